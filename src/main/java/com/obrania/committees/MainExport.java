/*
 * Backs up the database. One button copies the helper's database file, found through
 * getDatabasePath, to the external storage root under the same file name, and a toast reports
 * success or failure.
 */
package com.obrania.committees;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import java.io.File;
import java.io.IOException;

/**
 * Copies the database file to a file of the same name in the external storage directory.
 */
public class MainExport extends DrawerScreen {

	DatabaseHelper db = DatabaseHelper.getInstance(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.export_app);

		Button export_btn = (Button)findViewById(R.id.export_btn);
		export_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				File data = getDatabasePath(db.getDatabaseName());
				// An earlier backup with the same name is overwritten, since FileOutputStream
				// truncates the target.
				File backup = new File(Environment.getExternalStorageDirectory(), db.getDatabaseName());
				try {
					copyFile(data, backup);
					toast("Database Exported");
				} catch (IOException e) {
					toast("Export Failed");
				}
			}
		});

		setDrawer();
	}
}
