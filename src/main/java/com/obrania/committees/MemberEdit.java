package com.obrania.committees;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * Member Editing Menu performs to edit Members
 */
public class MemberEdit extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DatabaseHelper db=DatabaseHelper.getInstance(this);
    TextView text_view1,text_view2,text_view3;  
    EditText edit_text1,edit_text2,edit_text3;
    CheckBox check_box1;
    String mem1,mem2,mem3,mem4;
    Spinner spin_view1;
    // Date Format
    DateFormat df = new SimpleDateFormat("dd-MM-yyyy");   
    // Convert date from one format to another
    DateFormat dt =  new SimpleDateFormat("yyyy-MM-dd");
    // Count Number of Length
    int contactLength =11; //Contact Length
    int cnicLength = 15; //CNIC Length
    BroadcastReceiver sentReceiver,deliveredReceiver; // Receivers of the last SMS, released before the next and at destroy
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_edit_app); // Calling XML Layout
        //logic for member editing app
         // Add Widgets for application
        text_view1=(TextView)findViewById(R.id.mem_e_id); // Add Text View 1 for Member ID
        text_view2=(TextView)findViewById(R.id.mem_e_status); // Add Text View 2 for Member Status
        text_view3=(TextView)findViewById(R.id.mem_e_createon); // Add Text View 3 for Member Create_on Date
        edit_text1 = (EditText) findViewById(R.id.mem_e_name);   // Add Edit Text for Member Name
        edit_text2 = (EditText) findViewById(R.id.mem_e_cnic);  // Add Edit Text for Member CNIC
        edit_text3 = (EditText) findViewById(R.id.mem_e_contact); // Add Edit Text for Member Contact
        check_box1 = (CheckBox) findViewById(R.id.mem_u_status); //Add CheckBox Status
        //Set Spinner
        setSpinner("");
        //CAP ALL Edit Text
        InputFilter[] editFilters = edit_text1.getFilters();
        InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
        System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
        newFilters[editFilters.length] = new InputFilter.AllCaps();
        edit_text1.setFilters(newFilters);
        //CNIC Format
        edit_text2.addTextChangedListener(new TextChange(this,edit_text2));
         //Spinner View Item View
        spin_view1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id){
                //Check Member is known
                Cursor c=db.checkMember(spin_view1.getSelectedItem().toString());
                if(!spin_view1.getSelectedItem().toString().equals("No Data")) {
                    c.moveToFirst(); //Move cursor to first prefernce
                    text_view1.setText(c.getString(0));
                    edit_text1.setText(c.getString(1), TextView.BufferType.EDITABLE);
                    String str=c.getString(2); // Get Member CNIC 
                    if (str.equals("N/A")){
                        str="";
                    }
                    edit_text2.setText(str, TextView.BufferType.EDITABLE);
                    edit_text3.setText(c.getString(3), TextView.BufferType.EDITABLE);
                    String st;
                    if (c.getString(4).equals("A")) { //Status is Active or Inactive
                        st = "Active";
                        check_box1.setChecked(true);
                        text_view2.setBackgroundResource(R.drawable.cell_active);
                    } else {
                        st = "Not Active";
                        check_box1.setChecked(false);
                        text_view2.setBackgroundResource(R.drawable.cell_shape);
                    }
                    text_view2.setText(st);
                    str=c.getString(5); // Get Create Date
                    try {
                        Date d = dt.parse(str);
                        str= df.format(d);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    text_view3.setText(str);
                }
                c.close();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        //Button Update will update the member
        Button mem_update = (Button) findViewById(R.id.mem_update); //Add Button Update
        mem_update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Check for validation
                mem1 = edit_text1.getText().toString(); //Get Member Name
                mem2 = edit_text2.getText().toString(); //Get Member CNIC
                mem3 = edit_text3.getText().toString().trim(); //get Member Contact 
                mem4 = spin_view1.getSelectedItem().toString(); //get Selected Member
                if (mem2.equals("")) { //If Member CNIC is not inserted
                    mem2 = "N/A"; //then its value must be N/A
                }
                if (mem4.equals("No Data") || mem1.equals("") || mem3.equals("")) { //Check for missing data
                    if (mem4.equals("No Data")) { // Does Member Exist in Database!
                        Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
                    } else if (mem1.equals("")) { // Does Member Name is Inserted !
                        Toast.makeText(getApplicationContext(), "Please Insert Member Name",
                                Toast.LENGTH_SHORT).show();
                    } else if (mem3.equals("")) { // Does Contact is Inserted !
                        Toast.makeText(getApplicationContext(), "Please Insert Member Contact",
                                Toast.LENGTH_SHORT).show();
                    }
                } else if ((mem2.length() < cnicLength) && (!mem2.equals("N/A"))) { // If CNIC Length not equal then its must be N/A
                    Toast.makeText(getApplicationContext(), "Please Insert Correct CNIC No", //Please insert CnIC number correctly
                            Toast.LENGTH_SHORT).show();
                } else if (mem3.length() < contactLength) { // Contact is shorter than Contact Length
                    Toast.makeText(getApplicationContext(), "Please Insert Correct Contact No", //Please Insert Contact number correctly
                            Toast.LENGTH_SHORT).show();
                } else{
                    //Confrim Update Do you want to Update if needed
                    new android.app.AlertDialog.Builder(MemberEdit.this).
                            setMessage("Are you sure you want to update?").setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Member mem = new Member(); //Create to update Member Entry with ID set to id
                                    mem.id = Integer.parseInt(text_view1.getText().toString().trim()); //Get Member ID as integer
                                    mem.name = mem1; //Set Member Name
                                    mem.cnic = mem2; //Set Member CNIC
                                    mem.contact = mem3; //Set Member contact
                                    String str = text_view2.getText().toString();
                                    if (check_box1.isChecked()) {
                                        mem.status = "A"; //Set Member Status to A=Active
                                    } else {
                                        mem.status = "I"; //Set Member Status to I=Inactive
                                    }
                                    if (spin_view1.getSelectedItem().toString().equals(mem1) &&
                                            ((check_box1.isChecked()) || (!str.equals("Active")))){
                                        db.updateMember(mem);
                                        new AlertDialog.Builder(MemberEdit.this)
                                                .setIcon(R.drawable.bc_nav_coins)
                                                .setTitle("Do you want to update your member?")
                                                .setMessage("This may cause charges on your mobile account\nIf you have any SMS Bundles then no other charges will be required")
                                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        //Send Details of Member Via SMS
                                                        sendSMS(mem1,mem3);
                                                    }
                                                }).setNegativeButton("No", null).show();
                                    } else {
                                        Cursor c = db.checkMember(mem1); //Does Member already exists!
                                        //Check if balloted member
                                        Cursor ck = db.chkBalMember(mem.id);
                                        if (c.getCount() > 0 && !spin_view1.getSelectedItem().toString().equals(mem1)) {
                                            db.setAlert("Member: " + mem.name + " Already Exists"); // Then Alert Member is Already exists
                                        } else {
                                            if ((ck.getCount() > 0) && (!check_box1.isChecked()) && (str.equals("Active"))) {
                                                db.setAlert("Cannot Update Member is added to Ballot"); //Cannot deactivate Member then alert
                                                check_box1.setChecked(true);
                                            } else {
                                                db.updateMember(mem); //Update Member
                                                new AlertDialog.Builder(MemberEdit.this)
                                                        .setIcon(R.drawable.bc_nav_coins)
                                                        .setTitle("Do you want to update your member?")
                                                        .setMessage("This may cause charges on your mobile account\nIf you have any SMS Bundles then no other charges will be required")
                                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                //Send Details of Member Via SMS
                                                                sendSMS(mem1,mem3);
                                                            }
                                                        }).setNegativeButton("No", null).show();
                                            }
                                        }
                                        ck.close();
                                        c.close();
                                    }
                                    //Alert for Member Entry
                                    Toast.makeText(getApplicationContext(), "" + db.getAlert(),
                                            Toast.LENGTH_SHORT).show();
                                    //If Memeber is updated
                                    if (db.getAlert().equals("Member: " + mem.id + " Updated")) {
                                        setNull(); //Set All Widget to Null
                                        setSpinner(mem.name); //Reload Spinner and select the updated Member
                                    }
                                }
                            }).setNegativeButton("No", null).show();
                }
            }
        });
        // Button Delete Member from Database
        Button mem_delete = (Button) findViewById(R.id.mem_delete); // Add Button Delete
        mem_delete.setOnClickListener(new View.OnClickListener() { // When Button Delte is Clicked.
            public void onClick(View v) {
                mem4 = spin_view1.getSelectedItem().toString(); //Get Selected Member
                if (mem4.equals("No Data")) { // Is a Member selected or it should selected a String that is No Data
                    Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
                } else {
                    //Do you want to delete Member then sure
                    new android.app.AlertDialog.Builder(MemberEdit.this).
                            setMessage("Are you sure you want to delete?").setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    int id=Integer.parseInt(text_view1.getText().toString().trim()); //Get ID of Member in Integer
                                    Cursor ck = db.chkBalMember(id);// Check Member is Balloted or Not    
                                    if (ck.getCount()>0)  {
                                        db.setAlert("Cannot Delete Member is added to Ballot"); //Cannot delete Member then alert 
                                    }else {
                                        db.deleteMember(id); //Delete Member
                                    }
                                    ck.close(); //Close Cursor 
                                    //Alert Member is Deleted from Database
                                    Toast.makeText(getApplicationContext(), "" + db.getAlert(),
                                            Toast.LENGTH_SHORT).show();
                                    // Member Delete Alert
                                    if(db.getAlert().equals("Member: "+id+" Delete")) { // If Member is Delete successfully
                                        setNull(); //All widgets must be null
                                        setSpinner(""); //Set Spinner to default value
                                    }
                                }
                            }).setNegativeButton("No", null).show();
                }
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar); //Add tool bar
        setSupportActionBar(toolbar); //and set to native action bar
        //logic for Navigator View
        //Add Drawer Layout
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        //Set Action Bar Drawer Toogle Listener
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle( this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        //Add Navigation View Java code
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view); //Add NavigationView
        navigationView.setNavigationItemSelectedListener(this); // Set Selected Item Listener
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        } else {
            super.onBackPressed();
        }
        //Return to the Member Menu
        Intent intent = new Intent(MemberEdit.this, MainMember.class);
        startActivity(intent);
        finish(); //Finish Activity of Member Edit
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId()==R.id.action_exit) { //When Settings Menu Exit is clicked
            //Do you want to Exit from your application then confrim
            new android.app.AlertDialog.Builder(MemberEdit.this).
                    setMessage("Are you sure you want to exit?").setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent( Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent); //Start Activity is User Confirmed Yes
                            finish(); //this activity must be finished
                            System.exit(0); //system exit
                        }
                    }).setNegativeButton("No",null).show();
        }
        return super.onOptionsItemSelected(item); //So Finally On option Menu Item Selected;
    }
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId(); //Get Selected Item from list view
        if (id==R.id.nav_Home) { //If Home Button is selected then this would be call next
            DatabaseHelper.getInstance(this); //Calling Instance of Member Database
            Intent intent=new Intent(this,MainActivity.class); //Starts Activity for Home
            startActivity(intent);
            finish(); // This activity must be finish
        } else if (id == R.id.nav_Account) {
           DatabaseHelper.getInstance(this); //Calling Instance of Member Database
            Intent intent=new Intent(MemberEdit.this,MainAccount.class); //Starting Activity of Account
            startActivity(intent);
            finish(); // This activity must be finish
        } else if(id==R.id.nav_Member) { //If Member Button is selected then this would be call next
            DatabaseHelper.getInstance(this); //Calling Instance of Member Database
            Intent intent=new Intent(MemberEdit.this,MainMember.class); //Starting Activity of Member Menu
            startActivity(intent);
            finish(); // This activity must be finish
        }else if (id == R.id.nav_Ballot) { //If Ballot Button is selected then this would be call next
            DatabaseHelper.getInstance(this); //Calling Instance of Member Database
            Intent intent=new Intent(MemberEdit.this,MainBallot.class); //Starting Activity of Ballot
            startActivity(intent);
            finish(); // This activity must be finish
        } else if (id == R.id.nav_Payment) {
            DatabaseHelper.getInstance(this);
            Intent intent = new Intent(MemberEdit.this, MainPayment.class); //Starting Activity of Payment
            startActivity(intent);
            finish(); // This activity must be finish
        } else if (id == R.id.nav_Report) {
            DatabaseHelper.getInstance(this);
            Intent intent = new Intent(MemberEdit.this, MainReport.class);
            startActivity(intent);
            finish(); // This activity must be finish
        } else if (id == R.id.nav_import) {
            DatabaseHelper.getInstance(this);
            Intent intent = new Intent(MemberEdit.this, MainImport.class);
            startActivity(intent);
            finish(); // This activity must be finish
        } else if (id == R.id.nav_export) {
            DatabaseHelper.getInstance(this);
            Intent intent = new Intent(MemberEdit.this, MainExport.class);
            startActivity(intent);
            finish(); // This activity must be finish
        } else if (id == R.id.nav_DevelopedBy) {
            DatabaseHelper.getInstance(this);
            Intent intent = new Intent(MemberEdit.this, MainAbout.class);
            startActivity(intent);
            finish(); // This activity must be finish
        }
        //Close the navigation drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START); //draw close
        return true;
    }
    public void setNull() { //Set default values for member activity
        edit_text1.setText("",TextView.BufferType.EDITABLE); //name set to null
        edit_text2.setText("",TextView.BufferType.EDITABLE); //cnic set to null
        edit_text3.setText("",TextView.BufferType.EDITABLE); //contact set to null
        check_box1.setChecked(false); //Member status set to not active
    }
    public void setSpinner(String index) { //Set Spinner to Default View of Application
        List<String> list = new ArrayList<String>(); // Create a simple String Spinner items
        spin_view1 = (Spinner) findViewById(R.id.memberLov); // Adding Item view 1!
        //Add Each item one by one into spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout
                .simple_spinner_item, list);
        Cursor cr=db.viewMembers("");if (cr.moveToFirst()) { // When Cursor has data then move to first item of Spinner
            do {
                list.add(cr.getString(0).toString());
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_view1.setAdapter(adapter); // Set drop down to Spinner View 1
            } while (cr.moveToNext());
            if (!index.equals("")) {
                spin_view1.setSelection(adapter.getPosition(index));
            }
        } else {
            list.add("No Data"); // If No data is in Spinner then No Data must be Added to Spinner
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_view1.setAdapter(adapter); // Set drop down to Spinner View 1
            text_view1.setText(""); //Reset textview1 to null
            text_view2.setText(""); //Reset textview2 to null
            text_view3.setText(""); //Reset textview3 to null
        }
        cr.close(); //Cursor must be closed
    }
    //send Info
    public void sendSMS(String name,String phone) {
            final String SENT = "SMS_SENT";
            final String DELIVERED = "SMS_DELIVERED";
            String message="Dear Member: "+name+"\nYour details have been updated\nThis is System Generated Message";
            PendingIntent.getBroadcast(this, 0,
                    new Intent(SENT), 0);
            PendingIntent.getBroadcast(this, 0,
                    new Intent(DELIVERED), 0);
            unregisterSms();
            //---when the SMS has been sent---
            registerReceiver(sentReceiver=new BroadcastReceiver(){
                @Override
                public void onReceive(Context arg0, Intent arg1) {
                    switch (getResultCode())
                    {
                        case Activity.RESULT_OK:
                            Toast.makeText(getBaseContext(), "Message Sent", //Message sent sucessfully
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE: //Error if something went wrong
                            Toast.makeText(getBaseContext(), "Generic failure",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case SmsManager.RESULT_ERROR_NO_SERVICE: //No service Not available
                            Toast.makeText(getBaseContext(), "No service",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            Toast.makeText(getBaseContext(), "Null PDU",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case SmsManager.RESULT_ERROR_RADIO_OFF: //Radio is off from mobile
                            Toast.makeText(getBaseContext(), "Radio off",
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }, new IntentFilter(SENT));
            //---when the SMS has been delivered---
            registerReceiver(deliveredReceiver=new BroadcastReceiver(){
                @Override
                public void onReceive(Context arg0, Intent arg1) {
                    switch (getResultCode())
                    {
                        case Activity.RESULT_OK:
                            Toast.makeText(getBaseContext(), "Message Sent",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case Activity.RESULT_CANCELED:
                            Toast.makeText(getBaseContext(), "Message not delivered",
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }, new IntentFilter(DELIVERED));
            SmsManager sms = SmsManager.getDefault();
            ArrayList<String> messageParts = sms.divideMessage(message);
            int numParts = messageParts.size();
            ArrayList<PendingIntent> sentIntents = new ArrayList<>();
            ArrayList<PendingIntent> deliveryIntents = new ArrayList<>();
            for (int i = 0; i < numParts; i++) {
                sentIntents.add(PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0));
                deliveryIntents.add(PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0));
            }
            sms.sendMultipartTextMessage(phone, null, messageParts, sentIntents, deliveryIntents);
        }
    //Release the SMS receivers
    void unregisterSms() {
        if (sentReceiver != null) {
            unregisterReceiver(sentReceiver);
            unregisterReceiver(deliveredReceiver);
            sentReceiver = null;
        }
    }
    @Override
    protected void onDestroy() {
        unregisterSms();
        super.onDestroy();
    }
}
