/*
 * Adds a member after checking the form. The name is upper-cased as it is typed, an empty CNIC
 * becomes "N/A", and the contact is trimmed. The checks run in this order: name, contact, CNIC
 * length, contact length, and then a lookup through checkMember. Only a new name is inserted, with
 * the next id and status "A". The helper's alert is toasted either way, and the fields clear only
 * after success.
 */
package com.obrania.committees;

import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView.BufferType;

import java.util.Calendar;
import java.util.Date;

/**
 * Form that inserts one member with the next free id, an upper-case name and status "A", checked
 * as MemberEdit checks an update.
 */
public class MemberAdd extends DrawerScreen {

	DatabaseHelper db = DatabaseHelper.getInstance(this);

	Date create_on;

	EditText edit_text1;
	EditText edit_text2;
	EditText edit_text3;

	String mem1;
	String mem2;
	String mem3;

	/**
	 * These are minimum lengths: a contact of 10 characters after trimming is refused and 11
	 * passes, and a CNIC shorter than 15 is refused unless it is "N/A".
	 */
	int contactLength = 11;
	int cnicLength = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_add_app);

		edit_text1 = (EditText)findViewById(R.id.mem_name);
		edit_text2 = (EditText)findViewById(R.id.mem_cnic);
		edit_text3 = (EditText)findViewById(R.id.mem_contact);

		// Taken once when the screen opens, so every member added before leaving the screen gets
		// that creation date.
		create_on = Calendar.getInstance().getTime();

		// AllCaps is appended to the field's existing filters instead of replacing them.
		InputFilter[] editFilters = edit_text1.getFilters();
		InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
		System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
		newFilters[editFilters.length] = new InputFilter.AllCaps();
		edit_text1.setFilters(newFilters);

		edit_text2.addTextChangedListener(new TextChange(this, edit_text2));

		Button mem_add_btn = (Button)findViewById(R.id.mem_add_btn);
		mem_add_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				mem1 = edit_text1.getText().toString();
				mem2 = edit_text2.getText().toString();
				mem3 = edit_text3.getText().toString().trim();
				if (mem2.equals("")) {
					mem2 = "N/A";
				}

				if (mem1.equals("")) {
					toast("Please Insert Member Name");
				} else if (mem3.equals("")) {
					toast("Please Insert Member Contact");
				} else if ((mem2.length() < cnicLength) && (!mem2.equals("N/A"))) {
					toast("Please Insert Correct CNIC No");
				} else if (mem3.length() < contactLength) {
					toast("Please Insert Correct Contact No");
				} else {

					Member mem = new Member();

					mem.id = nextId(db.maxMemberId());

					mem.name = mem1;
					mem.cnic = mem2;
					mem.contact = mem3;
					mem.status = "A";
					mem.create_on = new java.sql.Date(create_on.getTime());

					Cursor c = db.checkMember(mem.name);
					if (c.getCount() > 0) {
						db.setAlert("Member: "+mem.name+" Already Exists");
					} else {
						db.addMember(mem);
					}
					c.close();

					toast(db.getAlert());

					// Success is read from the alert text, so the form keeps its values when the
					// alert reports anything else, such as an existing name.
					if (db.getAlert().equals("Member: "+mem.name+" Inserted")) {
						setNull();
					}
				}
			}
		});

		setDrawer();
	}

	@Override
	protected Class<?> backTo() {
		return MainMember.class;
	}

	public void setNull(){

		edit_text1.setText("",BufferType.EDITABLE);
		edit_text2.setText("",BufferType.EDITABLE);
		edit_text3.setText("",BufferType.EDITABLE);
	}
}
