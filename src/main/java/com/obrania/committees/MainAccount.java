package com.obrania.committees;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * The account list: every account, or those whose title starts with the searched text, and the
 * way to the add and edit screens.
 */
public class MainAccount extends DrawerScreen {

	DatabaseHelper db = DatabaseHelper.getInstance(this);

	EditText edit_text1;
	TableLayout table_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_app);

		edit_text1 = (EditText)findViewById(R.id.search_text);
		table_layout = (TableLayout)findViewById(R.id.tbl_act);

		Button search = (Button)findViewById(R.id.search);
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				update(edit_text1.getText().toString());
			}
		});

		openOn(R.id.act_add, AccountAdd.class);
		openOn(R.id.act_edit, AccountEdit.class);
		setDrawer();
		update("");
	}

	// Fills the table from viewAccounts: "" lists all, else title is a prefix. Type and status
	// codes show as AccountEdit shows them.
	private void update(String title) {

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
