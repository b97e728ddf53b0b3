package com.obrania.committees;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * The member list: every member, or those whose name starts with the searched text, and the way
 * to the add and edit screens.
 */
public class MainMember extends ListScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setList(R.layout.member_app, R.id.tbl_mem, R.id.mem_add, MemberAdd.class, R.id.mem_edit, MemberEdit.class);
	}

	// Fills the table from viewMembers: "" lists all, else name is a prefix. Status A shows as
	// Active, as MemberEdit shows it.
	@Override
	void update(String name) {

		clearTable(table_layout);
		Cursor c = db.viewMembers(name);
		if (c.getCount() > 0) {
			do {
				TableRow row = new TableRow(this);
				addCell(row, c.getString(0));
				addCell(row, c.getString(1));
				TextView status = addCell(row, "Not Active");
				if (c.getString(2).equals("A")) {
					status.setText("Active");
					status.setBackgroundResource(R.drawable.cell_active);
				}
				addCell(row, showDate(c.getString(3)));
				table_layout.addView(row);
			} while (c.moveToNext());
		} else {
			toast(db.getAlert());
		}
		c.close();
	}
}
