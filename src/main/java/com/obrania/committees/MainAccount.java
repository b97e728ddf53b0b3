package com.obrania.committees;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * The account list: every account, or those whose title starts with the searched text, and the
 * way to the add and edit screens.
 */
public class MainAccount extends ListScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setList(R.layout.account_app, R.id.tbl_act, R.id.act_add, AccountAdd.class, R.id.act_edit, AccountEdit.class);
	}

	// Fills the table from viewAccounts: "" lists all, else title is a prefix. Type and status
	// codes show as AccountEdit shows them.
	@Override
	void update(String title) {

		clearTable(table_layout);
		Cursor c = db.viewAccounts(title);
		if (c.getCount() > 0) {
			do {
				TableRow row = new TableRow(this);
				addCell(row, c.getString(0));
				addCell(row, c.getString(1));
				String str = c.getString(2);
				if (str.equals("M")) {
					str = "Monthly";
				} else if (str.equals("W")) {
					str = "Weekly";
				}
				addCell(row, str);
				TextView status = addCell(row, c.getString(3));
				str = c.getString(3);
				if (str.equals("A")) {
					status.setText("Not Ballot");
				} else if (str.equals("I")) {
					status.setText("Ballot Ended");
					status.setBackgroundResource(R.drawable.cell_status);
				} else if (str.equals("B")) {
					status.setText("Ballot Started");
					status.setBackgroundResource(R.drawable.cell_active);
				}
				table_layout.addView(row);
			} while (c.moveToNext());
		} else {
			toast(db.getAlert());
		}
		c.close();
	}
}
