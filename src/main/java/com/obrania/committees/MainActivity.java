package com.obrania.committees;

import android.os.Bundle;

/**
 * The launcher and Home screen. It creates the DatabaseHelper singleton, which the other screens
 * take in their field initializers.
 */
public class MainActivity extends DrawerScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		DatabaseHelper.getInstance(this);
		setContentView(R.layout.main_app);
		setDrawer();
	}

	// Back closes the drawer, else leaves the app.
	@Override
	protected Class<?> backTo() {
		return null;
	}
}
