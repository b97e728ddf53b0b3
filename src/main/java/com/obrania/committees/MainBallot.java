package com.obrania.committees;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Starts the ballot of an account: one ballot a member, drawn at random, and a payment of every
 * member in every ballot. Lists the ballots of the started accounts.
 */
public class MainBallot extends DrawerScreen {

	DatabaseHelper db = DatabaseHelper.getInstance(this);

	Spinner spin_view1;
	Spinner spin_view2;
	TableLayout table_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ballot_app);

		spin_view1 = (Spinner)findViewById(R.id.accountLov);
		spin_view2 = (Spinner)findViewById(R.id.ballotAccounts);
		table_layout = (TableLayout)findViewById(R.id.tbl_bal);
		setSpinner();

		Button bal_start = (Button)findViewById(R.id.bal_start);
		bal_start.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String act = spin_view1.getSelectedItem().toString();
				if (act.equals("No Data")) {
					toast("No Data Found");
				} else {
					confirm("Are you sure you want to start ballot?", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							start(act);
						}
					});
				}
			}
		});

		Button search = (Button)findViewById(R.id.search);
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				update(spin_view2.getSelectedItem().toString());
			}
		});

		setDrawer();
	}

	// Accounts not yet balloted (actLov gives the title first), and started ones (actBal gives
	// the id first).
	private void setSpinner() {
		fillSpinner(spin_view1, db.actLov(), 0);
		fillSpinner(spin_view2, db.actBal(), 1);
	}

	private void start(String title) {

		Cursor a = db.checkAccount(title);
		int id = a.getInt(0);
		String type = a.getString(3);
		a.close();

		Cursor m = db.memLov();
		if (m.getCount() == 0) {
			m.close();
			toast(db.getAlert());
			return;
		}
		List<Integer> members = new ArrayList<Integer>();
		do {
			Cursor mi = db.viewMemberId(m.getString(0));
			members.add(mi.getInt(0));
			mi.close();
		} while (m.moveToNext());
		m.close();
		int n = members.size();
		java.sql.Date today = new java.sql.Date(Calendar.getInstance().getTimeInMillis());

		// One ballot a member, opening a month (or a week) after the one before.
		int balId = nextId(db.maxBallotId());
		for (int no = 1; no <= n; no++) {
			Ballot bal = new Ballot();
			bal.id = balId++;
			bal.act_id = id;
			bal.no = no;
			Calendar open = Calendar.getInstance();
			open.add(type.equals("M") ? Calendar.MONTH : Calendar.WEEK_OF_YEAR, no - 1);
			bal.open_date = new java.sql.Date(open.getTimeInMillis());
			bal.status = "A";
			bal.create_on = today;
			db.addBallot(bal);
		}

		// The draw: the ballots, lowest first, get the members in a random order.
		List<Integer> drawn = new ArrayList<Integer>(members);
		Collections.shuffle(drawn);
		Cursor b = db.allBallotNo(id);
		for (int i = 0; i < drawn.size() && i < b.getCount(); i++) {
			b.moveToPosition(i);
			db.updateBallotName(b.getInt(0), drawn.get(i));
		}
		b.close();

		// Every member pays in every ballot, pay numbers 1 to n.
		int payId = nextId(db.maxPayId());
		for (int no = 1; no <= n; no++) {
			for (int k = 0; k < n; k++) {
				Payment pay = new Payment();
				pay.id = payId++;
				pay.act_id1 = id;
				pay.no = no;
				pay.pay_no = k + 1;
				pay.mem_id1 = members.get(k);
				pay.status = "N";
				pay.create_on = today;
				db.addPayment(pay);
			}
		}

		db.updateActBallot(id, "B");
		toast(db.getAlert());
		setSpinner();
	}

	// Fills the table with the ballots of the started account named title.
	private void update(String title) {

		clearTable(table_layout);
		if (title.equals("No Data")) {
			toast("No Data Found");
			return;
		}
		Cursor a = db.viewAccountId(title);
		Cursor c = db.viewBallot(a.getInt(0));
		a.close();
		if (c.getCount() > 0) {
			do {
				TableRow row = new TableRow(this);
				addCell(row, c.getString(0));
				String name = "N/A";
				if (!c.isNull(1)) {
					Cursor ca = db.viewMemberName(c.getInt(1));
					name = ca.getString(0);
					ca.close();
				}
				addCell(row, name);
				addCell(row, showDate(c.getString(2)));
				TextView status = addCell(row, c.getString(3));
				if (c.getString(3).equals("A")) {
					status.setText("Pending");
					status.setBackgroundResource(R.drawable.cell_status);
				} else if (c.getString(3).equals("B")) {
					status.setText("Complete");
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
