/*
 * Records payments for the ballots of started accounts. The spinner lists those accounts. Search
 * shows the payments of the chosen account and ballot number, and Receive stamps one payment,
 * picked by pay number, with today's date. After each receipt, the counts of paid and all payments
 * decide whether the ballot closes, and then the counts of closed and all ballots decide whether
 * the account's ballot ends. chosen() guards both buttons, and accountId() looks the id up from
 * the selected title each time it is called.
 */
package com.obrania.committees;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Receives the payments of a started account's ballot. A ballot closes when all its payments are
 * in, and the account's ballot ends when all its ballots are closed.
 */
public class MainPayment extends DrawerScreen {

	DatabaseHelper db = DatabaseHelper.getInstance(this);

	Spinner spin_view1;
	EditText edit_text1;
	EditText edit_text2;
	TableLayout table_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_app);

		spin_view1 = (Spinner)findViewById(R.id.ballotAccounts);
		edit_text1 = (EditText)findViewById(R.id.bal_no);
		edit_text2 = (EditText)findViewById(R.id.pay_no);
		table_layout = (TableLayout)findViewById(R.id.tbl_pay);
		fillSpinner(spin_view1, db.actBal(), 1);

		Button search = (Button)findViewById(R.id.search);
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chosen()) {
					update(accountId(), ballotNo());
				}
			}
		});

		Button receive = (Button)findViewById(R.id.receive);
		receive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pay number is read first but checked only after chosen(), so a missing
				// account or ballot number is reported ahead of a missing pay number.
				String num = edit_text2.getText().toString().trim();
				if (chosen()) {
					if (num.equals("")) {
						toast("Please Insert Pay No");
					} else {
						receive(accountId(), ballotNo(), Integer.parseInt(num));
					}
				}
			}
		});

		openOn(R.id.pay_view, PaymentView.class);
		openOn(R.id.pay_edit, PaymentEdit.class);
		setDrawer();
	}

	// Whether an account and a ballot no are given; says which is missing when not.
	private boolean chosen() {
		if (spin_view1.getSelectedItem().toString().equals("No Data")) {
			toast("No Data Found");
		} else if (edit_text1.getText().toString().trim().equals("")) {
			toast("Please Insert Ballot No");
		} else {
			return true;
		}
		return false;
	}

	private int accountId() {
		Cursor a = db.viewAccountId(spin_view1.getSelectedItem().toString());
		int id = a.getInt(0);
		a.close();
		return id;
	}

	private int ballotNo() {
		return Integer.parseInt(edit_text1.getText().toString().trim());
	}

	private void receive(int id, int no, int num) {

		// When no payment matches that account, ballot and pay number, the helper's alert is shown
		// and nothing changes.
		Cursor p = db.viewPaymentId(id, no, num);
		if (p.getCount() == 0) {
			p.close();
			toast(db.getAlert());
			return;
		}
		// java.sql.Date.toString gives yyyy-MM-dd, the stored form that showDate turns into
		// dd-MM-yyyy.
		String paydate = new java.sql.Date(Calendar.getInstance().getTimeInMillis()).toString();
		db.updatePayment(p.getInt(0), paydate);
		p.close();
		toast(db.getAlert());
		// The table is refreshed before the closing checks, so it already shows the payment just
		// received.
		update(id, no);

		// All payments of the ballot in: the ballot closes.
		Cursor paid = db.viewPaymentState(id, no);
		Cursor all = db.viewPayment(id, no);
		// Example: with three members each ballot has three payments; receiving the third makes
		// both counts 3 and closes the ballot.
		boolean closed = paid.getCount() == all.getCount();
		paid.close();
		all.close();
		if (closed) {
			Cursor b = db.viewBallotId(id, no);
			db.updateBallotState(b.getInt(0));
			b.close();

			// All ballots of the account closed: its ballot ends.
			Cursor done = db.chkBalState(id);
			Cursor ballots = db.allBallotNo(id);
			// The same count test one level up: when chkBalState returns as many rows as
			// allBallotNo, the account gets status "I", which MainAccount shows as Ballot Ended.
			boolean ended = done.getCount() == ballots.getCount();
			done.close();
			ballots.close();
			if (ended) {
				db.updateActBallot(id, "I");
				fillSpinner(spin_view1, db.actBal(), 1);
			}
		}
	}

	// Fills the table with the payments of one ballot, shown as PaymentView shows them.
	private void update(int id, int no) {

		clearTable(table_layout);
		Cursor c = db.viewPayment(id, no);
		if (c.getCount() > 0) {
			do {
				TableRow row = new TableRow(this);
				addCell(row, c.getString(0));
				Cursor ca = db.viewMemberName(c.getInt(1));
				addCell(row, ca.getString(0));
				ca.close();
				addCell(row, showDate(c.getString(2)));
				TextView status = addCell(row, c.getString(3));
				if (c.getString(3).equals("P")) {
					status.setText("Paid");
				} else if (c.getString(3).equals("N")) {
					status.setText("Unpaid");
					status.setBackgroundResource(R.drawable.cell_status);
				}
				table_layout.addView(row);
			} while (c.moveToNext());
		} else {
			toast(db.getAlert());
		}
		c.close();
	}
}
