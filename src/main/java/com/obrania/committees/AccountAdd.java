/*
 * Takes a title, a whole-number amount and a monthly or weekly choice, and stores them as a new
 * account through DatabaseHelper. The add button checks both fields and gives the account the id
 * after the highest stored one. It refuses a title that checkAccount already finds, then reads the
 * helper's alert text both for the toast and to decide whether to clear the inputs. The toolbar,
 * drawer and options menu lead to the other screens or end the app.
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
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

@SuppressWarnings({ "deprecation", "unused" })
public class AccountAdd extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	DatabaseHelper db = DatabaseHelper.getInstance(this);

    // Set once in onCreate, so every account added while this screen stays open carries the moment
    // the screen was opened, not the moment of the click.
    Date create_on;
    
    RadioGroup radio_box1;
    
    // radio_btn1 and selectedId are refreshed from the radio group on each click; nothing reads
    // them before that.
    RadioButton radio_btn1;
    int selectedId;
    
    EditText edit_text1;
    EditText edit_text2;
    
    // act1 holds the title exactly as typed, spaces included; act2 holds the amount text with
    // outer whitespace trimmed before it is checked and parsed.
    String act1;
    String act2;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_add_app);
        
        edit_text1 = (EditText)findViewById(R.id.act_title);
        edit_text2 = (EditText)findViewById(R.id.act_amount);
        radio_box1 = (RadioGroup)findViewById(R.id.act_type);
        
        Calendar c = Calendar.getInstance();
        create_on = c.getTime();
        
        // setFilters replaces the whole array, so the existing filters are copied first and
        // AllCaps is appended at the end; titles therefore reach the duplicate check and the
        // database in upper case.
        InputFilter[] editFilters = edit_text1.getFilters();
        InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
        System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
        newFilters[editFilters.length] = new InputFilter.AllCaps();
        edit_text1.setFilters(newFilters);
		
		Button act_add_btn = (Button)findViewById(R.id.act_add_btn);
		act_add_btn.setOnClickListener(new OnClickListener() {
		@Override
			public void onClick(View v) {
		        
        		selectedId = radio_box1.getCheckedRadioButtonId();
        		radio_btn1 = (RadioButton)findViewById(selectedId);
        		act1 = edit_text1.getText().toString();
        		act2 = edit_text2.getText().toString().trim();
        		
        		// Both texts must be non-empty before anything touches the database; otherwise the
        		// else branch names the missing field.
        		if(!act1.equals("") && !act2.equals("")){
        			
        			Account act = new Account();
        		
        			// The new id is one past the value in column 0 of the maxAccountId cursor, for
        			// example 7 gives 8; a cursor with no rows gives 1.
        			Cursor max = db.maxAccountId();
        			if (max.getCount() > 0) {
        				act.id = max.getInt(0)+1;
        			} else {
        				act.id = 1;
        			}
        			max.close();

    				act.title = act1;
    				// Integer.parseInt throws NumberFormatException for text that is not a whole
    				// number that fits an int; that amount is refused.
    				try {
    					act.amount = Integer.parseInt(act2);
    				} catch (NumberFormatException e) {
    					Toast.makeText(getApplicationContext(), "Please Insert Correct Account Amount", Toast.LENGTH_SHORT).show();
    					// Returning here leaves the typed values in place and stores nothing.
    					return;
    				}
        			// The type code follows the button label: "Monthly" gives "M", and any other
        			// label gives "W".
        			if(radio_btn1.getText().equals("Monthly")){
        				act.type = "M";
        			} else {
        				act.type = "W";
        			}
        			// "A" is the status that the edit screen shows as "Not Ballot".
        			act.status = "A";
        			// Account keeps a java.sql.Date, so the captured time is carried over as
        			// milliseconds.
        			act.create_on = new java.sql.Date(create_on.getTime());
        		
        			
        			// A title that checkAccount already finds is not added; the alert is set here
        			// so the toast below reports the duplicate.
        			Cursor c = db.checkAccount(act.title);
        			if (c.getCount() > 0) {
        				db.setAlert("Account: "+act.title+" Already Exists");
        			} else {
        				db.addAccount(act);
        				
        			}
        			c.close();
        			
        			Toast.makeText(getApplicationContext(), ""+db.getAlert(), Toast.LENGTH_SHORT).show();
        			
        			// The form clears only when the alert reads exactly "Account: <title>
        			// Inserted"; the duplicate message never matches, so the typed values stay for
        			// correction.
        			if (db.getAlert().equals("Account: "+act.title+" Inserted")) {
        				setNull();
        			}

        		} else {
        			// With both fields empty only the title message appears, since the title is
        			// tested first.
        			if(act1.equals("")){
        				Toast.makeText(getApplicationContext(), "Please Insert Account Title", Toast.LENGTH_SHORT).show();
        			} else if(act2.equals("")){
        				Toast.makeText(getApplicationContext(), "Please Insert Account Amount", Toast.LENGTH_SHORT).show();
        			}
        		}
			}
		});
		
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

	@Override
	public void onBackPressed() {

		// A back press with the drawer open only closes the drawer and stays on this screen.
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
			return;
		} else {
			super.onBackPressed();
		}
		
		// With the drawer shut, back ends on the account list.
		Intent intent = new Intent(AccountAdd.this, MainAccount.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// Exit asks first; "Yes" brings up the home screen, finishes this activity and then ends
		// the process with System.exit.
		if (id == R.id.action_exit){
			new AlertDialog.Builder(this)
			.setMessage("Are you sure you want to exit?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					System.exit(0);
				}
			})
			.setNegativeButton("No", null)
			.show();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {

		// Each known drawer item starts its screen and finishes this one; the getInstance calls
		// before them keep no result, and an unknown id only closes the drawer.
		int id = item.getItemId();
		if(id == R.id.nav_Home){
			DatabaseHelper.getInstance(this);
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		} else if (id == R.id.nav_Account){
			DatabaseHelper.getInstance(this);
			Intent intent = new Intent(this, MainAccount.class);
			startActivity(intent);
			finish();
		} else if	(id == R.id.nav_Member){
			DatabaseHelper.getInstance(this);
			Intent intent = new Intent(this, MainMember.class);
			startActivity(intent);
			finish();
		} else if (id == R.id.nav_Ballot){
			DatabaseHelper.getInstance(this);
			Intent intent = new Intent(this, MainBallot.class);
			startActivity(intent);
			finish();
		} else if (id == R.id.nav_Payment){
			DatabaseHelper.getInstance(this);
			Intent intent = new Intent(this, MainPayment.class);
			startActivity(intent);
			finish();
		} else if (id == R.id.nav_Report){
			DatabaseHelper.getInstance(this);
			Intent intent = new Intent(this, MainReport.class);
			startActivity(intent);
			finish();
		} else if (id == R.id.nav_import){
			DatabaseHelper.getInstance(this);
			Intent intent = new Intent(this, MainImport.class);
			startActivity(intent);
			finish();
		} else if (id == R.id.nav_export){
			DatabaseHelper.getInstance(this);
			Intent intent = new Intent(this, MainExport.class);
			startActivity(intent);
			finish();
		} else if	(id == R.id.nav_DevelopedBy){
			DatabaseHelper.getInstance(this);
			Intent intent = new Intent(this, MainAbout.class);
			startActivity(intent);
			finish();
		}
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}
	
	// Clears only the title and amount; the radio choice and the captured creation date stay as
	// they were.
	public void setNull(){
		
		edit_text1.setText("",BufferType.EDITABLE);
        edit_text2.setText("",BufferType.EDITABLE);
	}
}
