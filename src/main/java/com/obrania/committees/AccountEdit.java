/*
 * Changes or deletes an existing account chosen by title from a spinner. setSpinner fills the
 * spinner from viewAccounts, and each selection reloads that account by title into the id, type,
 * status and date views and into the editable title and amount. Update and delete both refuse when
 * nothing is loaded or the shown status names a ballot, ask for confirmation, and check
 * chkBalAccount again. They then judge success by comparing db.getAlert() with an expected message
 * before clearing the fields and rebuilding the spinner. The drawer and options menu lead to the
 * other screens or end the app.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({ "deprecation", "unused" })
public class AccountEdit extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	
		DatabaseHelper db = DatabaseHelper.getInstance(this);
        
		Spinner spin_view1;
	    // These views hold the loaded account's id, type label, status label and formatted
	    // creation date; update and delete read the id and status back from them.
	    TextView text_view1;
	    TextView text_view2;
	    TextView text_view3;
	    TextView text_view4;
	    
	    // radio_btn1 and radio_btn2 are the M1 and W1 buttons that a selection checks; radio_btn
	    // starts as M1 too and is replaced by the checked button on each update click.
	    RadioButton radio_btn, radio_btn1, radio_btn2;
	    
	    RadioGroup radio_box1;
	    
		int selectedId;
	    
	    EditText edit_text1;
	    EditText edit_text2;
		
	    // act1 is the typed title, act2 the trimmed amount, act3 the shown status label and act4
	    // the selected spinner title, all read at click time.
	    String act1;
	    String act2;
	    String act3;
	    String act4;

		// Stored dates are parsed with dt as yyyy-MM-dd and shown with df as dd-MM-yyyy.
		DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	    DateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
	    
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);

			setContentView(R.layout.account_edit_app);
			
			text_view1 = (TextView)findViewById(R.id.act_e_id);
			text_view2 = (TextView)findViewById(R.id.act_e_type);
			text_view3 = (TextView)findViewById(R.id.act_e_status);
			text_view4 = (TextView)findViewById(R.id.act_e_createon);
	        
	        edit_text1 = (EditText)findViewById(R.id.act_e_title);
	        edit_text2 = (EditText)findViewById(R.id.act_e_amount);
	        radio_box1 = (RadioGroup)findViewById(R.id.act_u_type);
	        
	        radio_btn = (RadioButton)findViewById(R.id.M1);
	        radio_btn1 = (RadioButton)findViewById(R.id.M1);
	        radio_btn2 = (RadioButton)findViewById(R.id.W1);

	        // setSpinner assigns spin_view1 and, on an empty table, clears the four text views, so
	        // it must run after those views are found and before the listener is attached below.
	        setSpinner("");
	        
	        // The existing filters are copied because setFilters replaces the whole array; AllCaps
	        // keeps edited titles in upper case.
	        InputFilter[] editFilters = edit_text1.getFilters();
	        InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
	        System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
	        newFilters[editFilters.length] = new InputFilter.AllCaps();
	        edit_text1.setFilters(newFilters);
	        
			spin_view1.setOnItemSelectedListener(new OnItemSelectedListener() {
			    @Override
			    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
			    	
			    // The row is queried by the selected title even for the "No Data" placeholder; the
			    // cursor is closed after the branch either way.
			    Cursor c = db.checkAccount(spin_view1.getSelectedItem().toString());
			    
				if (spin_view1.getSelectedItem().toString().equals("No Data")) {
				} else {
					
				    // Columns are read by position: 0 id, 1 title, 2 amount, 3 type code, 4 status
				    // code, 5 creation date text.
				    c.moveToFirst();
				    
				    text_view1.setText(c.getString(0));
				    
					edit_text1.setText(c.getString(1),BufferType.EDITABLE);
					edit_text2.setText(c.getString(2),BufferType.EDITABLE);

					String str = c.getString(3);
					// "M" and "W" set the label and the matching radio button; any other code is
					// shown as stored and leaves the radios unchanged.
					if (str.equals("M")) {
						str = "Monthly";
						radio_btn1.setChecked(true);
						radio_btn2.setChecked(false);
					} else if (str.equals("W")) {
						str = "Weekly";
						radio_btn1.setChecked(false);
						radio_btn2.setChecked(true);
					}
					text_view2.setText(str);
					
					String st = c.getString(4);
					// These labels, not the codes, are what the update and delete buttons test; an
					// unknown code is shown raw with the previous background.
					if (st.equals("A")) {
						st = "Not Ballot";
						text_view3.setBackgroundResource(R.drawable.cell_shape);
					} else	
					if (st.equals("I")) {
						st = "Ballot Ended";
						text_view3.setBackgroundResource(R.drawable.cell_status);
					} else
					if (st.equals("B")) {
						st = "Ballot Started";
						text_view3.setBackgroundResource(R.drawable.cell_active);
					}
					text_view3.setText(st);
					
					str = c.getString(5);
					// If the stored text does not parse, it is shown unchanged.
					try {
						Date d = dt.parse(str);
						str = df.format(d);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					text_view4.setText(str);
					
				}
				c.close();
			    }
			    @Override
			    public void onNothingSelected(AdapterView<?> parentView) {
			    }
			});
			
			Button act_update = (Button)findViewById(R.id.act_update);
			act_update.setOnClickListener(new OnClickListener() {
			@Override
				public void onClick(View v) {
					
					act1 = edit_text1.getText().toString();
					act2 = edit_text2.getText().toString().trim();
					act3 = text_view3.getText().toString();
					act4 = spin_view1.getSelectedItem().toString();

					// The checked button is resolved now, before the dialog, and its label later
					// decides the type code.
					selectedId = radio_box1.getCheckedRadioButtonId();
					radio_btn = (RadioButton)findViewById(selectedId);

					// Every condition must hold to reach the dialog; the status test here uses the
					// shown label, and the database is checked again after "Yes".
					if (!act4.equals("No Data") && !act3.equals("Ballot Started") && !act3.equals("Ballot Ended") && !act1.equals("") && !act2.equals("")) {
						new AlertDialog.Builder(AccountEdit.this)
						.setMessage("Are you sure you want to update?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which){
							  
			        			Account act = new Account();
			        			
			        			// The id comes from the text view filled when the account was
			        			// selected.
			        			act.id = Integer.parseInt(text_view1.getText().toString().trim());
			    				act.title = act1;
			    				try {
			    					act.amount = Integer.parseInt(act2);
			    				} catch (NumberFormatException e) {
			    					Toast.makeText(getApplicationContext(), "Please Insert Correct Account Amount", Toast.LENGTH_SHORT).show();
			    					// A bad amount ends the handler before any database call.
			    					return;
			    				}
			        			// As on the add screen, "Monthly" gives "M" and any other label
			        			// gives "W".
			        			if(radio_btn.getText().equals("Monthly")){
			        				act.type = "M";
			        			} else {
			        				act.type = "W";
			        			}
			        			
			        			// Rows from chkBalAccount block the update even when the shown
			        			// status allowed it.
			        			Cursor ck = db.chkBalAccount(act.id);
			        			if (ck.getCount() > 0) {
			        				db.setAlert("Cannot Update Account: "+act.id+" is added to Ballot");
			        			} else
			        			{
									// The duplicate check runs only when the title changed:
									// renaming ALPHA to BETA while BETA exists is refused, while
									// saving ALPHA unchanged skips the check that would find its
									// own row.
									if(!spin_view1.getSelectedItem().toString().equals(act1)) {
					        			Cursor c = db.checkAccount(act1);
					        			if (c.getCount() > 0) {
					        				db.setAlert("Account: "+act.title+" Already Exists");
					        			} else {
					        				db.updateAccount(act);
					        				
					        			}
					        			c.close();

									} else {
										db.updateAccount(act);
									}
			        			}
			        			ck.close();

				        		Toast.makeText(getApplicationContext(), ""+db.getAlert(), Toast.LENGTH_SHORT).show();
				        		
				        		// Success is recognized by the id in the alert, unlike the add
				        		// screen's title; the spinner is then rebuilt with the new title
				        		// selected.
				        		if (db.getAlert().equals("Account: "+act.id+" Updated")) {
									setNull();
									setSpinner(act.title);
				        		}
							}
						})
						.setNegativeButton("No", null)
						.show();
        			} else {
        				// The first failing condition, in the order tested above, picks the
        				// message.
        				if (act4.equals("No Data")) {
        					Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
        				} else if (act3.equals("Ballot Started")) {
        						Toast.makeText(getApplicationContext(), "Cannot Update Account is added to Ballot", Toast.LENGTH_SHORT).show();
	        				} else if (act3.equals("Ballot Ended")) {
	        						Toast.makeText(getApplicationContext(), "Cannot Update Account is added to Ballot", Toast.LENGTH_SHORT).show();
	        					} else if (act1.equals("")) {
	        							Toast.makeText(getApplicationContext(), "Please Insert Account Title", Toast.LENGTH_SHORT).show();
	        						} else if (act2.equals("")) {
	        								Toast.makeText(getApplicationContext(), "Please Insert Account Amount", Toast.LENGTH_SHORT).show();
	        							}
        			}
					
				}
			});
			
			Button act_delete = (Button)findViewById(R.id.act_delete);
			act_delete.setOnClickListener(new OnClickListener() {
			@Override
				public void onClick(View v) {
					
					// Delete needs only the shown status and the selected title; the edited title
					// and amount are ignored.
					act3 = text_view3.getText().toString();
					act4 = spin_view1.getSelectedItem().toString();

					if (!act4.equals("No Data") && !act3.equals("Ballot Started") && !act3.equals("Ballot Ended")) {
						new AlertDialog.Builder(AccountEdit.this)
						.setMessage("Are you sure you want to delete?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which){
							  
			        			// The id is again taken from the text view of the loaded account.
			        			int id = Integer.parseInt(text_view1.getText().toString().trim());
			        			// Any ballot row for this id stops the delete, whatever the label
			        			// showed.
			        			Cursor ck = db.chkBalAccount(id);
			        			if (ck.getCount() > 0) {
			        				db.setAlert("Cannot Update Account: "+id+" is added to Ballot");
			        			} else
			        			{
			        				db.deleteAccount(id);
			        			}
			        			ck.close();

				        		Toast.makeText(getApplicationContext(), ""+db.getAlert(), Toast.LENGTH_SHORT).show();
				        		
				        		// Only the alert "Account: <id> Delete" counts as success; the
				        		// spinner is then rebuilt with no title requested, so it shows its
				        		// first entry or "No Data".
				        		if (db.getAlert().equals("Account: "+id+" Delete")) {
									setNull();
									setSpinner("");
				        		}
							}
						})
						.setNegativeButton("No", null)
						.show();
        			} else {
        				// Delete has no title or amount message because it does not read those
        				// fields.
        				if (act4.equals("No Data")) {
        					Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
        				} else if (act3.equals("Ballot Started")) {
        						Toast.makeText(getApplicationContext(), "Cannot Delete Account is added to Ballot", Toast.LENGTH_SHORT).show();
	        				} else if (act3.equals("Ballot Ended")) {
	        						Toast.makeText(getApplicationContext(), "Cannot Delete Account is added to Ballot", Toast.LENGTH_SHORT).show();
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

			// With the drawer open, back only closes it.
			DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
			if (drawer.isDrawerOpen(GravityCompat.START)) {
				drawer.closeDrawer(GravityCompat.START);
				return;
			} else {
				super.onBackPressed();
			}
			
			// With the drawer shut, back returns to the account list.
			Intent intent = new Intent(AccountEdit.this, MainAccount.class);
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
			// Exit is confirmed first; "Yes" opens the home screen, finishes this activity and
			// ends the process with System.exit.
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
			// The superclass result is returned for every item, exit included.
			return super.onOptionsItemSelected(item);
		}

		@Override
		public boolean onNavigationItemSelected(MenuItem item) {

			// Each known drawer item opens its screen and finishes this one; the getInstance calls
			// keep no result, and an unknown id only closes the drawer.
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
		
		// Only the title and amount are cleared; the id, type, status and date views keep their
		// text until another account is loaded into them.
		public void setNull(){
			
			edit_text1.setText("",BufferType.EDITABLE);
	        edit_text2.setText("",BufferType.EDITABLE);
		}
		
		// The list is rebuilt from column 0 of each viewAccounts("") row, and spin_view1 is looked
		// up again each time.
		public void setSpinner(String index){

	        List<String> list = new ArrayList<String>();
	        spin_view1 = (Spinner)findViewById(R.id.accountLov);
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,list);
			Cursor cr = db.viewAccounts("");
			
			if(cr.moveToFirst()){
			    do {
		    		list.add(cr.getString(0).toString());
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			        spin_view1.setAdapter(adapter);
				} while (cr.moveToNext());	
				// A non-empty index selects the entry equal to that title; an empty one leaves the
				// first entry selected.
				if(!index.equals("")){
					spin_view1.setSelection(adapter.getPosition(index));
				}
			} else {
    			// With no accounts the single entry "No Data" is the marker that the listener and
    			// both buttons test, and the detail views are emptied.
    			list.add("No Data");
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		        spin_view1.setAdapter(adapter);
			    text_view1.setText("");
				text_view2.setText("");
				text_view3.setText("");
				text_view4.setText("");
			}
			cr.close();

		}
}
