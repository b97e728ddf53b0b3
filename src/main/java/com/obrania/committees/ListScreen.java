package com.obrania.committees;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;

/**
 * A list screen: the text of its search field fills its table on opening and on Search, and two
 * buttons open the screens that add and edit its rows.
 */
public abstract class ListScreen extends DrawerScreen {

	DatabaseHelper db = DatabaseHelper.getInstance(this);

	EditText edit_text1;
	TableLayout table_layout;

	protected void setList(int layout, int table, int add, Class<?> addScreen, int edit, Class<?> editScreen) {

		setContentView(layout);

		edit_text1 = (EditText)findViewById(R.id.search_text);
		table_layout = (TableLayout)findViewById(table);

		Button search = (Button)findViewById(R.id.search);
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				update(edit_text1.getText().toString());
			}
		});

		openOn(add, addScreen);
		openOn(edit, editScreen);
		setDrawer();
		update("");
	}

	// Fills the table with the rows whose first column starts with text; "" lists all.
	abstract void update(String text);
}
