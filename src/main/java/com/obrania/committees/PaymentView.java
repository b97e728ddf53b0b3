/*
 * Lists the payment records of one account in a table. setSpinner fills a spinner with account
 * labels from DatabaseHelper.viewAccounts. The search button passes the chosen label to update,
 * which resolves the account id, fetches its payments and rebuilds the rows below the header.
 * Cells are rewritten as they are added: the member id in column 1 becomes the member name, the
 * date in column 2 goes from yyyy-MM-dd to dd-MM-yyyy, and the status code in column 3 becomes
 * Paid or Unpaid. The drawer items and the exit option leave the screen by starting another
 * activity or the home screen and finishing this one.
 */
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
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaymentView extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Label of the account last chosen; written by the search click and passed to update, where a
     * parameter of the same name shadows it.
     */
    String act1;
    /**
     * Shared helper for the account, payment and member-name queries and for the empty-result
     * alert.
     */
    DatabaseHelper db;
    /**
     * Display format applied to each date that parses.
     */
    DateFormat df;
    /**
     * Storage format used to parse column 2; a value in any other layout is left as stored.
     */
    DateFormat dt;
    /**
     * Set inside setSpinner; the search click depends on it, so setSpinner is called in onCreate
     * before the button can be pressed.
     */
    Spinner spin_view1;
    /**
     * Child 0 is the header row; update deletes only the rows after it.
     */
    TableLayout table_layout;

    // default constructor
    public PaymentView() {
        // Created with the activity, so the helper and formats are ready before onCreate runs.
        this.db = DatabaseHelper.getInstance(this);
        this.df = new SimpleDateFormat("dd-MM-yyyy");
        this.dt = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_view_app);
        this.table_layout = (TableLayout) findViewById(R.id.tbl_bal_act);

        // load spinner data
        this.setSpinner("");

        // set search button click event
        Button search = (Button) findViewById(R.id.search);
        // Whatever the spinner shows, an account label or No Data, is handed to update, which
        // deals with both.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner list is never empty, since setSpinner adds No Data when there are no
                // accounts, so getSelectedItem has a value here.
                act1 = spin_view1.getSelectedItem().toString();
                // table data update
                update(act1);
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Called once the listener is attached, so the toolbar's drawer icon reflects the drawer's
        // present state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer taps go to onNavigationItemSelected in this class.
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is only closed; otherwise this screen opens MainPayment and finishes, so
        // Back leads to MainPayment.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        } else {
            super.onBackPressed();
        }
        Intent intent = new Intent(PaymentView.this, MainPayment.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu - adds items to the action bar (if present).
        getMenuInflater().inflate(R.menu.main, menu);
        // True means the menu is displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks.
        // click E X I T
        if (item.getItemId() == R.id.action_exit) {
            // show() returns immediately, so the superclass call below runs without waiting; No
            // just closes the dialog.
            new AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to exit?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes shows the home screen, finishes this activity and ends the
                            // process with System.exit(0), so no screen of the task comes back.
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(startMain);
                            finish();
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }

        // All items, exit too, are forwarded to the superclass and its answer is returned.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // HOME PAGE
        if (id == R.id.nav_Home) {
            // The returned helper is not used; each branch starts its destination and finishes
            // this screen so it is removed from the back stack.
            DatabaseHelper.getInstance(PaymentView.this);
            Intent intent = new Intent(PaymentView.this, MainActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_Account) {
            DatabaseHelper.getInstance(PaymentView.this);
            Intent intent = new Intent(PaymentView.this, MainAccount.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_Member) {
            DatabaseHelper.getInstance(PaymentView.this);
            Intent intent = new Intent(PaymentView.this, MainMember.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_Ballot) {
            DatabaseHelper.getInstance(PaymentView.this);
            Intent intent = new Intent(PaymentView.this, MainBallot.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_Payment) {
            DatabaseHelper.getInstance(PaymentView.this);
            Intent intent = new Intent(PaymentView.this, MainPayment.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_Report) {
            DatabaseHelper.getInstance(PaymentView.this);
            Intent intent = new Intent(PaymentView.this, MainReport.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_import) {
            DatabaseHelper.getInstance(PaymentView.this);
            Intent intent = new Intent(PaymentView.this, MainImport.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_export) {
            DatabaseHelper.getInstance(PaymentView.this);
            Intent intent = new Intent(PaymentView.this, MainExport.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_DevelopedBy) {
            DatabaseHelper.getInstance(PaymentView.this);
            Intent intent = new Intent(PaymentView.this, MainAbout.class);
            startActivity(intent);
            finish();
        }

        // Runs for every id, so an unmatched item only closes the drawer; true marks the item as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void update(final String act1) {

        // Trims from the end until only the header remains; with a header and two data rows (count
        // 3) it removes children 2 and then 1.
        while (this.table_layout.getChildCount() > 1) {
            this.table_layout.removeView(this.table_layout.getChildAt(this.table_layout.getChildCount() - 1));
        }

        // No Data is setSpinner's placeholder for an empty accounts query, so no lookup is tried
        // for it.
        if (act1.equals("No Data")) {
            Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
        } else {
            // get the row in table - accounts
            Cursor c1 = this.db.viewAccountId(act1);
            // Column 0 of the account lookup is the id given to viewPayment.
            Cursor c = this.db.viewPayment(c1.getInt(0));

            // Closed once the id has been read into the payment query.
            c1.close();                                             // close the cursor

            // Counts are read once; the outer loop runs exactly rows times and advances the cursor
            // by hand.
            int rows = c.getCount();                                // counter for number of rows
            int cols = c.getColumnCount();                          // counter for number of columns
            c.moveToFirst();                                        // move to the first row

            if (c.getCount() > 0) {                                 // if records retrieved
                for (int i = 0; i < rows; i++) {                    // for each row
                    TableRow row = new TableRow(this);              // create new row
                    row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    for (int j = 0; j < cols; j++) {                // for each column
                        TextView tv = new TextView(this);           // make a text view
                        tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                        tv.setBackgroundResource(R.drawable.cell_shape);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(12);
                        tv.setTextColor(getResources().getColor(R.color.colorAppText));
                        tv.setPadding(0, 5, 0, 5);
                        // All columns come back as text; columns 1, 2 and 3 are rewritten below.
                        String str = c.getString(j);        // retrieve the details from the record
                        // Column 1 holds a member id; it is replaced by column 0 of
                        // viewMemberName, and that cursor is closed at once so none stays open per
                        // row.
                        if (j == 1) {
                            Cursor ca = this.db.viewMemberName(c.getInt(j));
                            str = ca.getString(0);
                            ca.close();
                        }
                        // A ParseException prints its stack trace and leaves the stored text in
                        // place.
                        if (j == 2) {
                            try {
                                Date d = dt.parse(str);
                                str = df.format(d);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs before the status mapping, so an empty status becomes N/A and is
                        // never compared with P or N; an empty date, which cannot parse, also ends
                        // up as N/A.
                        if (str.equals("")) {
                            str = "N/A";
                        }
                        // Only P and N are turned into words; Unpaid also gets the cell_status
                        // background, and other codes pass through unchanged.
                        if (j == 3 && str.equals("P")) str = "Paid";
                        else if (j == 3 && str.equals("N")) {
                            str = "Unpaid";
                            tv.setBackgroundResource(R.drawable.cell_status);
                        }
                        tv.setText(str);

                        row.addView(tv);                            // add the column to the table row
                    }
                    // Each row is finished before the cursor advances, so table order follows
                    // cursor order.
                    c.moveToNext();                                 // move to next row
                    this.table_layout.addView(row);                 // add the row to the table layout
                }
            } else {
                // no records in the database
                String msg = this.db.getAlert();
                // The empty-string append makes msg a String, a null alert showing as null.
                Toast.makeText(getApplicationContext(), msg + "", Toast.LENGTH_SHORT).show();
            }
            // Closed on both branches, with or without rows.
            c.close();                                              // close the cursor
        }
    }

    /**
     * Loads column 0 of every row from viewAccounts("") into spin_view1, in cursor order. A
     * non-empty index names an account label to preselect; onCreate passes an empty string. When
     * there are no rows the only entry is No Data, the value update checks for.
     */
    public void setSpinner(String index) {
        // retrieve the accounts from database and set their values
        List<String> list = new ArrayList<String>();

        // locate spinner view
        this.spin_view1 = (Spinner) this.findViewById(R.id.ballotAccounts);

        // array adapter is a bridge between data set and parent view
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        Cursor cr = this.db.viewAccounts("");

        if (cr.moveToFirst()) {         // if records found
            do {             // set spinner to have all database values
                list.add(cr.getString(0).toString());                   // add the value to the data array
                // Re-attaching after each add leaves the final attach after the last label has
                // been added.
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // array adapter for spin view 1
                this.spin_view1.setAdapter(adapter);                    // attach array to the view 1
            } while (cr.moveToNext());
            // getPosition yields the label's index, or -1 when index is not in the list.
            if (!index.equals("")) this.spin_view1.setSelection(adapter.getPosition(index));
        } else {                                                   // if no records found
            list.add("No Data");                                    // set spinner to have a no data option
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // array adapter for spin view 1
            this.spin_view1.setAdapter(adapter);                    // attach array to the view 1
        }
        // Closed after the labels have been copied, on both branches.
        cr.close();                                                 // close the cursor
    }
}
