/*
 * Shows the app's label and its version name from the package manager in the about layout, then
 * sets up the drawer.
 */
package com.obrania.committees;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The app's name and its version, as the manifest gives them.
 */
public class MainAbout extends DrawerScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_app);

		TextView name = (TextView)findViewById(R.id.about_name);
		TextView version = (TextView)findViewById(R.id.about_version);
		name.setText(getApplicationInfo().loadLabel(getPackageManager()));
		try {
			version.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			version.setText("");
		}

		setDrawer();
	}
}
