package com.obrania.committees;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The toolbar, drawer, Exit menu and Back of the screens that the drawer opens, as each of the
 * given screens writes them, together with the table cells and date display they share.
 */
public class DrawerScreen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	// Dates are stored as yyyy-MM-dd text and shown day first as dd-MM-yyyy.
	DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	DateFormat dt = new SimpleDateFormat("yyyy-MM-dd");

	// Sets the toolbar as the bar and hands the drawer's items to this screen; called after
	// setContentView.
	protected void setDrawer() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.syncState();

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
	}

	// The screen that Back leads to when the drawer is shut (an open drawer is only closed); null
	// leaves the app.
	protected Class<?> backTo() {
		return MainActivity.class;
	}

	// Opens the given screen in place of this one.
	protected void open(Class<?> screen) {
		DatabaseHelper.getInstance(this);
		Intent intent = new Intent(this, screen);
		startActivity(intent);
		finish();
	}

	// Makes a button open the given screen.
	protected void openOn(int button, final Class<?> screen) {
		findViewById(button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(screen);
			}
		});
	}

	@Override
	public void onBackPressed() {

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
			return;
		} else {
			super.onBackPressed();
		}
		if (backTo() != null) {
			open(backTo());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.action_exit) {
			confirm("Are you sure you want to exit?", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					System.exit(0);
				}
			});
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.nav_Home) {
			open(MainActivity.class);
		} else if (id == R.id.nav_Account) {
			open(MainAccount.class);
		} else if (id == R.id.nav_Member) {
			open(MainMember.class);
		} else if (id == R.id.nav_Ballot) {
			open(MainBallot.class);
		} else if (id == R.id.nav_Payment) {
			open(MainPayment.class);
		} else if (id == R.id.nav_Report) {
			open(MainReport.class);
		} else if (id == R.id.nav_import) {
			open(MainImport.class);
		} else if (id == R.id.nav_export) {
			open(MainExport.class);
		} else if (id == R.id.nav_DevelopedBy) {
			open(MainAbout.class);
		}
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	// A Yes/No dialog whose Yes runs the given listener.
	protected void confirm(String message, DialogInterface.OnClickListener yes) {
		new AlertDialog.Builder(this)
		.setMessage(message)
		.setPositiveButton("Yes", yes)
		.setNegativeButton("No", null)
		.show();
	}

	protected void toast(String message) {
		Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
	}

	// Removes every row of a table but its header row 0, from the end.
	protected void clearTable(TableLayout table) {
		while (table.getChildCount() > 1) {
			table.removeView(table.getChildAt(table.getChildCount() - 1));
		}
	}

	// Adds a cell as PaymentView makes them; an empty text shows as N/A.
	@SuppressWarnings("deprecation")
	protected TextView addCell(TableRow row, String str) {
		TextView tv = new TextView(this);
		tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
		tv.setBackgroundResource(R.drawable.cell_shape);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(12);
		tv.setTextColor(getResources().getColor(R.color.colorAppText));
		tv.setPadding(0, 5, 0, 5);
		tv.setText(str == null || str.equals("") ? "N/A" : str);
		row.addView(tv);
		return tv;
	}

	// Fills a spinner from column col of a cursor, or with the single "No Data" entry when the
	// cursor is empty, as the given screens' setSpinner does.
	protected void fillSpinner(Spinner spin, Cursor cr, int col) {
		List<String> list = new ArrayList<String>();
		if (cr.moveToFirst()) {
			do {
				list.add(cr.getString(col));
			} while (cr.moveToNext());
		} else {
			list.add("No Data");
		}
		cr.close();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(adapter);
	}

	// The id after the highest one that a max-id query found, 1 when it found none.
	protected int nextId(Cursor max) {
		int id = max.getCount() > 0 ? max.getInt(0)+1 : 1;
		max.close();
		return id;
	}

	// A stored yyyy-MM-dd date shown as dd-MM-yyyy; text that does not parse is shown unchanged.
	protected String showDate(String str) {
		try {
			return df.format(dt.parse(str));
		} catch (ParseException e) {
			return str;
		}
	}

	// Copies a file whole, as export and import do with the database file.
	protected void copyFile(File from, File to) throws IOException {
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		}
	}
}
