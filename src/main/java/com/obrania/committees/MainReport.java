/*
 * Lists rows from viewPaymentReport, each with account title, member name, ballot number and pay
 * date, or toasts the helper's alert when there are none.
 */
package com.obrania.committees;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * The report of received payments: account, member, ballot number and pay date.
 */
public class MainReport extends DrawerScreen {

	DatabaseHelper db = DatabaseHelper.getInstance(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_app);

		TableLayout table_layout = (TableLayout)findViewById(R.id.tbl_report);
		Cursor c = db.viewPaymentReport();
		if (c.getCount() > 0) {
			do {
				TableRow row = new TableRow(this);
				// Columns 0 and 1 hold ids, so each row costs two more queries to turn them into a
				// title and a name.
				Cursor ca = db.viewAccountTitle(c.getInt(0));
				addCell(row, ca.getString(0));
				ca.close();
				Cursor cm = db.viewMemberName(c.getInt(1));
				addCell(row, cm.getString(0));
				cm.close();
				addCell(row, c.getString(2));
				addCell(row, showDate(c.getString(3)));
				table_layout.addView(row);
			} while (c.moveToNext());
		} else {
			toast(db.getAlert());
		}
		c.close();

		setDrawer();
	}
}
