/*
 * Restores the database from the file that MainExport writes to the external storage root. If that
 * file exists, the helper is closed and the file is copied over the database path, with a toast
 * for the outcome.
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
 * Copies the backup that MainExport wrote back over the database file.
 */
public class MainImport extends DrawerScreen {

	DatabaseHelper db = DatabaseHelper.getInstance(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.import_app);

		Button import_btn = (Button)findViewById(R.id.import_btn);
		import_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				File backup = new File(Environment.getExternalStorageDirectory(), db.getDatabaseName());
				// A missing backup returns before the helper is closed, so the current database is
				// left untouched.
				if (!backup.exists()) {
					toast("No Backup Found");
					return;
				}
				db.close();
				try {
					copyFile(backup, getDatabasePath(db.getDatabaseName()));
					toast("Database Imported");
				} catch (IOException e) {
					toast("Import Failed");
				}
			}
		});

		setDrawer();
	}
}
