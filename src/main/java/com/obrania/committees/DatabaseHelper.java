package com.obrania.committees;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

/**
 * A singleton helper for the four tables ACCOUNT, MEMBER, BALLOT and PAYMENT. Writes report their
 * result through the alert string rather than by return value or exception.
 */
public class DatabaseHelper extends SQLiteOpenHelper{

    /**
     * Holds the outcome message of the most recent call. Because the helper is a singleton, every
     * caller shares it and the next operation overwrites it. Reads set it only when nothing is
     * found, and some updates only when a row changed. After a successful call it may still hold
     * an older message.
     */
    private String alert;

    //----- Encapsulation Get Set Alert Msg -----
    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    private static DatabaseHelper sInstance;

    /**
     * Changing this number runs onUpgrade on existing installs, which wipes all stored data.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "BC_DATA";
    private static final String TBL_ACCOUNT = "ACCOUNT";
    private static final String TBL_MEMBER = "MEMBER";
    private static final String TBL_BALLOT = "BALLOT";
    private static final String TBL_PAYMENT = "PAYMENT";
    private static final String KEY_ACT_ID = "ID";
    private static final String KEY_ACT_TITLE = "TITLE";
    private static final String KEY_ACT_AMOUNT = "AMOUNT";
    private static final String KEY_ACT_TYPE = "TYPE";
    private static final String KEY_ACT_STATUS = "STATUS";
    private static final String KEY_ACT_CREATE_ON = "CREATE_ON";
    private static final String KEY_MEM_ID = "ID";
    private static final String KEY_MEM_NAME = "NAME";
    private static final String KEY_MEM_CNIC = "CNIC";
    private static final String KEY_MEM_CONTACT = "CONTACT";
    private static final String KEY_MEM_STATUS = "STATUS";
    private static final String KEY_MEM_CREATE_ON = "CREATE_ON";
    private static final String KEY_BAL_ID = "ID";
    private static final String KEY_BAL_NO = "NO";
    /**
     * KEY_BAL_NO_FK has the same text as KEY_BAL_NO, so PAYMENT gets a column named NO that holds
     * the ballot number. It has no REFERENCES clause, so nothing ties it to a BALLOT row. Queries
     * on PAYMENT use KEY_BAL_NO and KEY_BAL_NO_FK interchangeably.
     */
    private static final String KEY_BAL_NO_FK = "NO";
    private static final String KEY_BAL_DATE = "OPEN_DATE";
    private static final String KEY_BAL_STATUS = "STATUS";
    private static final String KEY_BAL_CREATE_ON = "CREATE_ON";
    private static final String KEY_PAY_ID = "ID";
    private static final String KEY_PAY_NO = "PAY_NO";
    private static final String KEY_PAY_DATE = "PAY_DATE";
    private static final String KEY_PAY_STATUS = "STATUS";
    private static final String KEY_PAY_CREATE_ON = "CREATE_ON";
    /**
     * The FK and FK1 constants resolve to the same column names, ACT_ID and MEM_ID, in both BALLOT
     * and PAYMENT. That is why PayView can filter PAYMENT with KEY_ACT_ID_FK.
     */
    private static final String KEY_ACT_ID_FK = "ACT_ID";
    private static final String KEY_MEM_ID_FK = "MEM_ID";
    private static final String KEY_ACT_ID_FK1 = "ACT_ID";
    private static final String KEY_MEM_ID_FK1 = "MEM_ID";

    /*
     * Use the Singleton pattern to ensuring that only ever one instance
     * of this SQLiteOpenHelper class is instantiated per open database.
    */
     public static synchronized DatabaseHelper getInstance(Context context) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            // The application context outlives any Activity, so the singleton holds no screen
            // alive.
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /*
     * Constructor ensure that only ever one instance
     * of this SQLiteOpenHelper class is instantiated per open database.
    */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // ForeignKey Constraints Support (API 16)
    // called (ONLY in Android Version 4.1.x onwards) to enable Foreign Key Constraints feature
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // SQLite starts every connection with foreign key checks off. This turns them on for each
        // connection the helper opens, so the REFERENCES clauses in BALLOT and PAYMENT are
        // enforced. Inserting an ACT_ID or MEM_ID with no parent row then fails. Deleting a
        // referenced account or member also fails, because no ON DELETE action is declared.
        db.setForeignKeyConstraintsEnabled(true);
    }

    //----- Table Create Query -----
    private static final String CREATE_TBL_ACCOUNT = "CREATE TABLE "+TBL_ACCOUNT+"("
            + KEY_ACT_ID + " INTEGER NOT NULL PRIMARY KEY,"
            + KEY_ACT_TITLE + " TEXT NOT NULL UNIQUE,"
            + KEY_ACT_AMOUNT + " INTEGER NOT NULL,"
            + KEY_ACT_TYPE + " TEXT NOT NULL,"
            + KEY_ACT_STATUS + " TEXT NOT NULL,"
            + KEY_ACT_CREATE_ON + " DATE NOT NULL"+")";

    /**
     * NAME is UNIQUE, so lookups by name return at most one row and a duplicate name fails on
     * insert or update. CNIC is the only column that may be NULL.
     */
    private static final String CREATE_TBL_MEMBER = "CREATE TABLE "+TBL_MEMBER+"("
            + KEY_MEM_ID + " INTEGER NOT NULL PRIMARY KEY,"
            + KEY_MEM_NAME + " TEXT NOT NULL UNIQUE,"
            + KEY_MEM_CNIC + " TEXT,"
            + KEY_MEM_CONTACT + " TEXT NOT NULL,"
            + KEY_MEM_STATUS + " TEXT NOT NULL,"
            + KEY_MEM_CREATE_ON + " DATE NOT NULL"+")";

    /**
     * ACT_ID and MEM_ID allow NULL, so a ballot can be stored before a member is assigned;
     * updateBallotName sets the member later. A REFERENCES clause without a column list points at
     * the parent's primary key. NO is not unique.
     */
    private static final String CREATE_TBL_BALLOT = "CREATE TABLE "+TBL_BALLOT+"("
            + KEY_ACT_ID_FK + " INTEGER REFERENCES "+TBL_ACCOUNT+","
            + KEY_BAL_ID + " INTEGER NOT NULL PRIMARY KEY,"
            + KEY_BAL_NO + " INTEGER NOT NULL,"
            + KEY_MEM_ID_FK + " INTEGER REFERENCES "+TBL_MEMBER+","
            + KEY_BAL_DATE + " DATE NOT NULL,"
            + KEY_BAL_STATUS + " TEXT NOT NULL,"
            + KEY_BAL_CREATE_ON + " DATE NOT NULL"+")";

    /**
     * NO holds the ballot number and PAY_NO the payment number within it. PAY_DATE is the only
     * optional column.
     */
    private static final String CREATE_TBL_PAYMENT = "CREATE TABLE "+TBL_PAYMENT+"("
            + KEY_ACT_ID_FK1 + " INTEGER REFERENCES "+TBL_ACCOUNT+","
            + KEY_PAY_ID + " INTEGER NOT NULL PRIMARY KEY,"
            + KEY_BAL_NO_FK + " INTEGER NOT NULL,"
            + KEY_PAY_NO + " INTEGER NOT NULL,"
            + KEY_MEM_ID_FK1 + " INTEGER REFERENCES "+TBL_MEMBER+","
            + KEY_PAY_STATUS + " TEXT NOT NULL,"
            + KEY_PAY_DATE + " DATE,"
            + KEY_PAY_CREATE_ON + " DATE NOT NULL"+")";

    //----- On Create event Method -----
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Parent tables are created before the tables that reference them. SQLite itself checks
        // the references only when rows are written.
        db.execSQL(CREATE_TBL_ACCOUNT);
        db.execSQL(CREATE_TBL_MEMBER);
        db.execSQL(CREATE_TBL_BALLOT);
        db.execSQL(CREATE_TBL_PAYMENT);
    }

    //----- On Update event Method -----
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all four tables and recreates them, discarding every row. Raise
        // DATABASE_VERSION only when that loss is acceptable. The tables that reference others
        // go first, as foreign key checks refuse to drop a parent whose rows are still used.
        if(oldVersion != newVersion){
            db.execSQL("DROP TABLE IF EXISTS "+TBL_PAYMENT);
            db.execSQL("DROP TABLE IF EXISTS "+TBL_BALLOT);
            db.execSQL("DROP TABLE IF EXISTS "+TBL_ACCOUNT);
            db.execSQL("DROP TABLE IF EXISTS "+TBL_MEMBER);
            this.onCreate(db);
        }
    }

    //---------------- Query Declaration ------------------
    String ActMaxID = String.format("SELECT %s FROM %s ORDER BY %s DESC LIMIT 1", KEY_ACT_ID, TBL_ACCOUNT, KEY_ACT_ID);
    String ActChkTitle = String.format("SELECT *  FROM %s WHERE %s = ?", TBL_ACCOUNT, KEY_ACT_TITLE);
    /**
     * The max-ID queries return a single row with the highest ID, or no row when the table is
     * empty.
     */
    String MemMaxID = String.format("SELECT %s FROM %s ORDER BY %s DESC LIMIT 1", KEY_MEM_ID, TBL_MEMBER, KEY_MEM_ID);
    String MemChkName = String.format("SELECT *  FROM %s WHERE %s = ?", TBL_MEMBER, KEY_MEM_NAME);
    String BalMaxID = String.format("SELECT %s FROM %s ORDER BY %s DESC LIMIT 1", KEY_BAL_ID, TBL_BALLOT, KEY_BAL_ID);
    /**
     * The highest ballot number within one account, not across the whole table. An account with no
     * ballots gives no row.
     */
    String BalMaxNo = String.format("SELECT %s FROM %s Where %s = ? ORDER BY %s DESC LIMIT 1", KEY_BAL_NO, TBL_BALLOT, KEY_ACT_ID_FK, KEY_BAL_NO);
    String PayMaxID = String.format("SELECT %s FROM %s ORDER BY %s DESC LIMIT 1", KEY_PAY_ID, TBL_PAYMENT, KEY_PAY_ID);
    /**
     * Every ballot ID of one account, lowest first.
     */
    String BalTolNo = String.format("SELECT %s FROM %s Where %s = ? ORDER BY %s", KEY_BAL_ID, TBL_BALLOT, KEY_ACT_ID_FK, KEY_BAL_ID);
    String ChkBalMember = String.format("SELECT *  FROM %s WHERE %s = ?", TBL_BALLOT, KEY_MEM_ID_FK);
    String ChkActMember = String.format("SELECT *  FROM %s WHERE %s = ?", TBL_BALLOT, KEY_ACT_ID_FK);
    /**
     * Ballots of one account whose status is 'B', the value updateBallotState writes.
     */
    String ChkBalStatus = String.format("SELECT *  FROM %s WHERE %s = ? and %s = 'B'", TBL_BALLOT, KEY_ACT_ID_FK, KEY_BAL_STATUS);
    String ActView = String.format("SELECT %s,%s,%s,%s  FROM %s WHERE %s like ?", KEY_ACT_TITLE, KEY_ACT_AMOUNT, KEY_ACT_TYPE, KEY_ACT_STATUS, TBL_ACCOUNT, KEY_ACT_TITLE);
    String ActViewTitle = String.format("SELECT %s  FROM %s WHERE %s = ?", KEY_ACT_TITLE, TBL_ACCOUNT, KEY_ACT_ID);
    String ActViewId = String.format("SELECT %s,%s  FROM %s WHERE %s = ?", KEY_ACT_ID, KEY_ACT_AMOUNT, TBL_ACCOUNT, KEY_ACT_TITLE);
    /**
     * Accounts with status 'B', the value set through updateActBallot when balloting starts.
     * BallotAct lists accounts with status 'A', so changing an account's status moves it from one
     * list to the other.
     */
    String ActViewBal = String.format("SELECT %s,%s  FROM %s WHERE %s = 'B'", KEY_ACT_ID, KEY_ACT_TITLE, TBL_ACCOUNT, KEY_ACT_STATUS);
    String MemView = String.format("SELECT %s,%s,%s,%s  FROM %s WHERE %s like ?", KEY_MEM_NAME, KEY_MEM_CONTACT, KEY_MEM_STATUS, KEY_MEM_CREATE_ON, TBL_MEMBER, KEY_MEM_NAME);
    String MemViewId = String.format("SELECT %s  FROM %s WHERE %s = ?", KEY_MEM_ID, TBL_MEMBER, KEY_MEM_NAME);
    String MemViewName = String.format("SELECT %s  FROM %s WHERE %s = ?", KEY_MEM_NAME, TBL_MEMBER, KEY_MEM_ID);
    /**
     * The first column is KEY_MEM_ID, whose text is "ID", so against BALLOT it returns the
     * ballot's own primary key and not a member. The member comes from the third column, MEM_ID.
     * The columns come back in the order ID, STATUS, MEM_ID, OPEN_DATE.
     */
    String BalViewId = String.format("SELECT %s,%s,%s,%s  FROM %s WHERE %s = ? and %s = ?", KEY_MEM_ID, KEY_BAL_STATUS, KEY_MEM_ID_FK, KEY_BAL_DATE, TBL_BALLOT, KEY_ACT_ID_FK, KEY_BAL_NO);
    String BallotAct = String.format("SELECT %s,%s,%s,%s  FROM %s WHERE %s = 'A'", KEY_ACT_TITLE, KEY_ACT_AMOUNT, KEY_ACT_TYPE, KEY_ACT_STATUS, TBL_ACCOUNT, KEY_ACT_STATUS);
    String BallotMem = String.format("SELECT %s,%s,%s,%s  FROM %s WHERE %s = 'A'", KEY_MEM_NAME, KEY_MEM_CONTACT, KEY_MEM_STATUS, KEY_MEM_CREATE_ON, TBL_MEMBER, KEY_MEM_STATUS);
    String BalView = String.format("SELECT %s,%s,%s,%s  FROM %s WHERE %s = ?", KEY_BAL_NO, KEY_MEM_ID_FK, KEY_BAL_DATE, KEY_BAL_STATUS, TBL_BALLOT, KEY_ACT_ID_FK);
    /**
     * Filters PAYMENT by ACT_ID and returns ballot number, member, pay date and status.
     */
    String PayView = String.format("SELECT %s,%s,%s,%s  FROM %s WHERE %s = ?", KEY_BAL_NO, KEY_MEM_ID_FK1, KEY_PAY_DATE, KEY_PAY_STATUS, TBL_PAYMENT, KEY_ACT_ID_FK);
    String BalMemView = String.format("SELECT %s,%s,%s,%s  FROM %s WHERE %s = ?", KEY_ACT_ID_FK, KEY_BAL_NO, KEY_BAL_STATUS, KEY_BAL_DATE, TBL_BALLOT, KEY_MEM_ID_FK);
    String PayMemView = String.format("SELECT %s,%s,%s,%s  FROM %s WHERE %s = ?", KEY_ACT_ID_FK1, KEY_BAL_NO, KEY_PAY_STATUS, KEY_PAY_DATE, TBL_PAYMENT, KEY_MEM_ID_FK1);
    /**
     * Matches on account, ballot number and payment number, and returns the payment ID and member
     * for that row.
     */
    String PayViewId = String.format("SELECT %s,%s  FROM %s WHERE %s = ? and %s = ? and %s = ?", KEY_PAY_ID, KEY_MEM_ID_FK1, TBL_PAYMENT, KEY_ACT_ID_FK1, KEY_BAL_NO, KEY_PAY_NO);
    String PaymentView = String.format("SELECT %s,%s,%s,%s  FROM %s WHERE %s = ? and %s = ?", KEY_PAY_NO, KEY_MEM_ID_FK1, KEY_PAY_DATE, KEY_PAY_STATUS, TBL_PAYMENT, KEY_ACT_ID_FK1, KEY_BAL_NO);
    /**
     * Like PaymentView, but only rows already marked paid with 'P'.
     */
    String PayViewState = String.format("SELECT %s,%s,%s,%s  FROM %s WHERE %s = ? and %s = ? and %s ='P'", KEY_PAY_NO, KEY_MEM_ID_FK1, KEY_PAY_DATE, KEY_PAY_STATUS, TBL_PAYMENT, KEY_ACT_ID_FK1, KEY_BAL_NO, KEY_PAY_STATUS);
    String PayReport = String.format("SELECT %s,%s,%s,%s  FROM %s WHERE %s ='P'", KEY_ACT_ID_FK1, KEY_MEM_ID_FK1, KEY_BAL_NO, KEY_PAY_DATE, TBL_PAYMENT, KEY_PAY_STATUS);
    //---------------- Query Declaration ------------------

    //---------------- Account List Declaration -----------
    String[] ActViewAll = {KEY_ACT_TITLE, KEY_ACT_AMOUNT, KEY_ACT_TYPE, KEY_ACT_STATUS};
    //---------------- Member List Declaration ------------
    String[] MemViewAll = {KEY_MEM_NAME, KEY_MEM_CONTACT, KEY_MEM_STATUS, KEY_MEM_CREATE_ON};


    //-----------------------------------------------------------------------------------------
    //Get Max Account ID
    public Cursor maxAccountId() {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(ActMaxID, null);
        // Every read below follows this pattern. A non-empty cursor is moved to its first row, so
        // the caller can read the first result straight away. An empty cursor is still returned,
        // with a count of zero, so callers check getCount rather than null.
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;

    }

    //--------------------------------------------
    //Get Max Member ID
    public Cursor maxMemberId() {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(MemMaxID, null);
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //--------------------------------------------
    //Get Max Ballot ID
    public Cursor maxBallotId() {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(BalMaxID, null);
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //--------------------------------------------
    //Get Max Ballot No of an Account
    public Cursor maxBallotNo(int id) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(BalMaxNo, new String[] { String.valueOf(id) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("Ballot: "+ id + " Not Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //--------------------------------------------
    //Get Max Payment ID
    public Cursor maxPayId() {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(PayMaxID, null);
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    // -------------------------------------------
    //Get all Ballot IDs of an Account
    public Cursor allBallotNo(int id) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(BalTolNo, new String[] { String.valueOf(id) });
        // Unlike the other reads, an empty result sets no alert here.
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }
        // 5. return
        db.close();
        return c;
    }

    //-----------------------------------------------------------------------------------------
    //Check Account by Title
    public Cursor checkAccount(String title) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(ActChkTitle, new String[] { String.valueOf(title) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("Account: "+ title + " Not Found");
        }
        // 5. return record
        db.close();
        return c;
    }

    //-----------------------------------------------------------------------------------------
    //Check Member by Name
    public Cursor checkMember(String name) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(MemChkName, new String[] { String.valueOf(name) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("Member: "+ name + " Not Found");
        }
        // 5. return record
        db.close();
        return c;
    }

    //--------------------------------------------
    //is Ballot has Assign to a Member
    public Cursor chkBalMember(int id) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(ChkBalMember, new String[] { String.valueOf(id) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("Member: "+ id + " Not Found");
        }
        // 5. return record
        db.close();
        return c;
    }

    //--------------------------------------------
    //Check Account Associate to Ballot
    public Cursor chkBalAccount(int id) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(ChkActMember, new String[] { String.valueOf(id) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("Account: "+ id + " Not Found");
        }
        // 5. return record
        db.close();
        return c;
    }

    //--------------------------------------------
    //Check Account Ballot Status
    public Cursor chkBalState(int id) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(ChkBalStatus, new String[] { String.valueOf(id) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("Account: "+ id + " Not Found");
        }
        // 5. return record
        db.close();
        return c;
    }

    //----- Table Account Insertion -----
    public void addAccount(Account act) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The ID comes from the caller and is not generated here. A value already in the table
        // makes the insert fail.
        values.put(KEY_ACT_ID, act.id);
        values.put(KEY_ACT_TITLE, act.title);
        values.put(KEY_ACT_AMOUNT, act.amount);
        values.put(KEY_ACT_TYPE, act.type);
        values.put(KEY_ACT_STATUS, act.status);
        // toString() runs before the transaction starts. A null create_on therefore throws
        // NullPointerException to the caller instead of becoming an alert.
        values.put(KEY_ACT_CREATE_ON, (act.create_on).toString());


        // 3. insert
        db.beginTransaction();
        try{
            // insertOrThrow throws on any constraint violation: a duplicate ID, a TITLE already in
            // use, or a NULL in a NOT NULL column. The catch turns that into an alert. Since
            // setTransactionSuccessful was skipped, endTransaction rolls the insert back.
            db.insertOrThrow(TBL_ACCOUNT, null, values);
            db.setTransactionSuccessful();
            //Alert Msg
            setAlert("Account: " + act.title + " Inserted");

        } catch (Exception e) {
            setAlert("Error While Transaction");
        }finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }

    }

    //----- Table Member Insertion -----
    public void addMember(Member mem) {
        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MEM_ID, mem.id);
        values.put(KEY_MEM_NAME, mem.name);
        values.put(KEY_MEM_CNIC, mem.cnic);
        values.put(KEY_MEM_CONTACT, mem.contact);
        values.put(KEY_MEM_STATUS, mem.status);
        // A null create_on throws here, before the transaction, and is not caught.
        values.put(KEY_MEM_CREATE_ON, (mem.create_on).toString());


        // 3. insert
        db.beginTransaction();
        try{
            db.insertOrThrow(TBL_MEMBER, null, values);
            db.setTransactionSuccessful();
            //Alert Msg
            setAlert("Member: " + mem.name + " Inserted");

        } catch (Exception e) {
            setAlert("Error While Transaction");
        }finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    //----- Table Ballot Insertion -----
    public void addBallot(Ballot bal) {
        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // act_id must match an existing account, and a non-null mem_id an existing member, or the
        // insert fails.
        values.put(KEY_ACT_ID_FK, bal.act_id);
        values.put(KEY_BAL_ID, bal.id);
        values.put(KEY_BAL_NO, bal.no);
        values.put(KEY_MEM_ID_FK, bal.mem_id);
        values.put(KEY_BAL_DATE, (bal.open_date).toString());
        values.put(KEY_BAL_STATUS, bal.status);
        values.put(KEY_BAL_CREATE_ON, (bal.create_on).toString());

        // 3. insert
        db.beginTransaction();
        try{
            db.insertOrThrow(TBL_BALLOT, null, values);
            db.setTransactionSuccessful();
            //Alert Msg
            setAlert("Ballot No: " + bal.no + " Inserted");

        } catch (Exception e) {
            setAlert("Error While Transaction");
        }finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }

    }

    //----- Table Payment Insertion -----
    public void addPayment(Payment pay) {
        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ACT_ID_FK1, pay.act_id1);
        values.put(KEY_PAY_ID, pay.id);
        values.put(KEY_BAL_NO_FK, pay.no);
        values.put(KEY_PAY_NO, pay.pay_no);
        values.put(KEY_MEM_ID_FK1, pay.mem_id1);
        values.put(KEY_PAY_STATUS, pay.status);
        // PAY_DATE starts as an empty string, not NULL, even though the column allows NULL. Tell
        // unpaid rows apart by STATUS, not by PAY_DATE IS NULL. updatePayment replaces the empty
        // string with the real date.
        values.put(KEY_PAY_DATE, "");
        values.put(KEY_PAY_CREATE_ON, (pay.create_on).toString());

        // 3. insert
        db.beginTransaction();
        try{
            db.insertOrThrow(TBL_PAYMENT, null, values);
            db.setTransactionSuccessful();
            //Alert Msg
            setAlert("Payment No: " + pay.no + " Inserted");

        } catch (Exception e) {
            setAlert("Error While Transaction");
        }finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }

    }

    //----- Table Account Fetch and Retrieve -----
    public Cursor viewAccounts(String title) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c;
        // An empty title returns every account. Otherwise the title is a prefix: "Gold" becomes
        // "Gold%" and matches both "Gold" and "Golden Circle". SQLite LIKE ignores case for ASCII
        // letters, and a % or _ inside the title acts as a wildcard. Both branches return TITLE,
        // AMOUNT, TYPE, STATUS in that order. A null title throws NullPointerException at equals.
        if(title.equals(""))
        {
            c = db.query(TBL_ACCOUNT, ActViewAll, null, null, null, null, null);

        }else{
            c = db.rawQuery(ActView, new String[] { String.valueOf(title+"%") });
        }
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;

    }

    //----- Table Account Fetch and Retrieve -----
    public Cursor actLov() {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(BallotAct,null);
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;

    }

    //----- Table Member Fetch and Retrieve -----
    public Cursor memLov() {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(BallotMem,null);
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;

    }

    //----- View Member by Name -----
    public Cursor viewMembers(String name) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c;
        // An empty name lists every member; otherwise the name is used as a LIKE prefix. Both
        // branches return NAME, CONTACT, STATUS, CREATE_ON in that order. A null name throws at
        // equals.
        if(name.equals(""))
        {
            c = db.query(TBL_MEMBER, MemViewAll, null, null, null, null, null);

        }else{
            c = db.rawQuery(MemView, new String[] { String.valueOf(name+"%") });
        }
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;

    }

    //----- View Member ID by Name -----
    public Cursor viewMemberId(String name) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(MemViewId, new String[] { String.valueOf(name) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //----- View Account ID by Title -----
    public Cursor viewAccountId(String title) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(ActViewId, new String[] { String.valueOf(title) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //----- View Balloting by ID -----
    public Cursor viewBallotId(int id,int no) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(BalViewId, new String[] { String.valueOf(id), String.valueOf(no) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //----- View Payment by ID -----
    public Cursor viewPaymentId(int id,int no,int num) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(PayViewId, new String[] { String.valueOf(id), String.valueOf(no), String.valueOf(num) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //----- View Payment by Account ID and Ballot No -----
    public Cursor viewPayment(int id,int no) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(PaymentView, new String[] { String.valueOf(id), String.valueOf(no) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //----- View Member Name by ID -----
    public Cursor viewMemberName(int id) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(MemViewName, new String[] { String.valueOf(id) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //----- View Account Title by ID -----
    public Cursor viewAccountTitle(int id) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(ActViewTitle, new String[] { String.valueOf(id) });
        // The lookup is by primary key, so there is at most one row.
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //----- View Ballot Account -----
    public Cursor actBal() {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(ActViewBal,null);
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //----- View Ballot List by Account ID -----
    public Cursor viewBallot(int id) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(BalView, new String[] { String.valueOf(id) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //----- View Payment List by Account ID -----
    public Cursor viewPayment(int id) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(PayView, new String[] { String.valueOf(id) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //----- View Payment Status by Account ID -----
    public Cursor viewPaymentState(int id, int no) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(PayViewState, new String[] { String.valueOf(id), String.valueOf(no)  });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //----- View Payment Status Report -----
    public Cursor viewPaymentReport() {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(PayReport, null);
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //----- View Ballot List by Member ID -----
    public Cursor viewMemBallot(int id) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(BalMemView, new String[] { String.valueOf(id) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //----- View Payment List by Member ID -----
    public Cursor viewMemPayment(int id) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor c = db.rawQuery(PayMemView, new String[] { String.valueOf(id) });
        if (c.getCount() >0) {
            // 3. if we got results get the first one
            c.moveToFirst();
        }else
        {
            setAlert("No Record Found");
        }
        // 5. return
        db.close();
        return c;
    }

    //----- Table Account (Record) Update -----
    public void updateAccount(Account act) {
        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 4. map title, amount and type to row
        ContentValues values = new ContentValues();
        values.put(KEY_ACT_TITLE, act.title);
        values.put(KEY_ACT_AMOUNT, act.amount);
        values.put(KEY_ACT_TYPE, act.type);

        // 5. update it
        db.beginTransaction();
        try{
            // The transaction commits even when no row matched, and the miss shows only in the
            // alert. STATUS and CREATE_ON are left unchanged. A title already used by another
            // account fails the UNIQUE check and is caught.
            int rows = db.update(TBL_ACCOUNT, values, KEY_ACT_ID+" = ?", new String[] { String.valueOf(act.id) });
            db.setTransactionSuccessful();
            if (rows > 0) {
                setAlert("Account: "+ String.valueOf(act.id) + " Updated");
            }else
            {
                setAlert("Account: "+ String.valueOf(act.id) + " Not Found");
            }

        } catch (Exception e) {
            setAlert("Error While Transaction");
        }finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    //----- Account is Started Ballot Update -----
    public void updateActBallot(int id, String status) {
        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 4. map status to row
        ContentValues values = new ContentValues();
        // Status is written as given. 'A' and 'B' are the values the list queries select on.
        values.put(KEY_ACT_STATUS, status);

        // 5. update it
        db.beginTransaction();
        try{
            int rows = db.update(TBL_ACCOUNT, values, KEY_ACT_ID+" = ?", new String[] { String.valueOf(id) });
            db.setTransactionSuccessful();
            if (rows > 0) {
                setAlert("Account: "+ String.valueOf(id) + " is started Ballot");
            }else
            {
                setAlert("Account: "+ String.valueOf(id) + " Not Found");
            }

        } catch (Exception e) {
            setAlert("Error While Transaction");
        }finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    //----- Table Member (Record) Update -----
    public void updateMember(Member mem) {
        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 4. map name, cnic, contact and status to row
        ContentValues values = new ContentValues();
        values.put(KEY_MEM_NAME, mem.name);
        values.put(KEY_MEM_CNIC, mem.cnic);
        values.put(KEY_MEM_CONTACT, mem.contact);
        values.put(KEY_MEM_STATUS, mem.status);

        // 5. update it
        db.beginTransaction();
        try{
            // A name already used by another member fails the UNIQUE check and is caught.
            int rows = db.update(TBL_MEMBER, values, KEY_MEM_ID+" = ?", new String[] { String.valueOf(mem.id) });
            db.setTransactionSuccessful();
            if (rows > 0) {
                setAlert("Member: "+ String.valueOf(mem.id) + " Updated");
            }else
            {
                setAlert("Member: "+ String.valueOf(mem.id) + " Not Found");
            }

        } catch (Exception e) {
            setAlert("Error While Transaction");
        }finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }

    }

    //----- Update Ballot No and Open Date -----
    public void updateBallotNo(int id, int no, String date) {
        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 4. map no and date to row
        ContentValues values = new ContentValues();
        values.put(KEY_BAL_NO, no);
        values.put(KEY_BAL_DATE, date);

        // 5. update it
        db.beginTransaction();
        try{
            // Keyed by the ballot's primary key. When no row matches, the alert is left as it was.
            int rows = db.update(TBL_BALLOT, values, KEY_BAL_ID+" = ?", new String[] { String.valueOf(id) });
            db.setTransactionSuccessful();
            if (rows > 0) {
                setAlert("Ballot is Delete");
            }

        } catch (Exception e) {
            setAlert("Error While Transaction");
        }finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    //----- Update Ballot State to 'B' -----
    public void updateBallotState(int id) {
        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 4. map status to row
        ContentValues values = new ContentValues();
        // 'B' is the status ChkBalStatus counts for an account.
        values.put(KEY_BAL_STATUS, "B");

        // 5. update it
        db.beginTransaction();
        try{
            int rows = db.update(TBL_BALLOT, values, KEY_BAL_ID+" = ?", new String[] { String.valueOf(id) });
            db.setTransactionSuccessful();
            if (rows > 0) {
                setAlert("Ballot is Updated");
            }

        } catch (Exception e) {
            setAlert("Error While Transaction");
        }finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    //----- Assign Member to Ballot -----
    public void updateBallotName(int id, int mem_id) {
        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 4. map member_id to row
        ContentValues values = new ContentValues();
        // With foreign keys on, mem_id must match an existing member or the update fails into the
        // catch.
        values.put(KEY_MEM_ID_FK, mem_id);
        // 5. update it
        db.beginTransaction();
        try{
            int rows = db.update(TBL_BALLOT, values, KEY_BAL_ID+" = ?", new String[] { String.valueOf(id) });
            db.setTransactionSuccessful();
            if (rows > 0) {
                setAlert("Ballot is Auto Generated");
            }

        } catch (Exception e) {
            setAlert("Error While Transaction");
        }finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    //----- Delete Account Record (Perm) -----
    public void deleteAccount(int id) {
        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. delete account by ID
        db.beginTransaction();
        try{
            // With foreign keys on, deleting an account that any BALLOT or PAYMENT row still
            // references throws. The catch sets "Error While Transaction" and the row stays. Zero
            // matching rows is not an error: the transaction commits and the alert says "Not
            // Found".
            int rows = db.delete(TBL_ACCOUNT, KEY_ACT_ID+" = ?", new String[] { String.valueOf(id) });
            db.setTransactionSuccessful();
            if (rows > 0) {
                setAlert("Account: "+ String.valueOf(id) + " Delete");
            }else
            {
                setAlert("Account: "+ String.valueOf(id) + " Not Found");
            }

        } catch (Exception e) {
            setAlert("Error While Transaction");
        }finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    //----- Delete Member Record (Perm) -----
    public void deleteMember(int id) {
        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. delete member by ID
        db.beginTransaction();
        try{
            // As with accounts, a member still referenced by a BALLOT or PAYMENT row cannot be
            // deleted. The failure ends up in the alert and the row is kept.
            int rows = db.delete(TBL_MEMBER, KEY_MEM_ID+" = ?", new String[] { String.valueOf(id) });
            db.setTransactionSuccessful();
            if (rows > 0) {
                setAlert("Member: "+ String.valueOf(id) + " Delete");
            }else
            {
                setAlert("Member: "+ String.valueOf(id) + " Not Found");
            }

        } catch (Exception e) {
            setAlert("Error While Transaction");
        }finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    //----- Delete Ballot Record (Perm) -----
    public void deleteBallot(int id) {
        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. delete ballot by ID
        db.beginTransaction();
        try{
            // PAYMENT rows do not reference BALLOT. Deleting a ballot therefore leaves any
            // payments that carry the same account and ballot number.
            int rows = db.delete(TBL_BALLOT, KEY_BAL_ID+" = ?", new String[] { String.valueOf(id) });
            db.setTransactionSuccessful();
            if (rows > 0) {
                setAlert("Ballot is Delete");
            }

        } catch (Exception e) {
            setAlert("Error While Transaction");
        }finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }

    //----- Update Payment Status Record (Perm) -----
    public void updatePayment(int id, String paydate) {
        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 4. map status and pay date to row
        ContentValues values = new ContentValues();
        // 'P' is the status that PayViewState and PayReport select on. A payment stays out of both
        // until this update runs.
        values.put(KEY_PAY_STATUS, "P");
        values.put(KEY_PAY_DATE, paydate);

        // 5. update it
        db.beginTransaction();
        try{
            int rows = db.update(TBL_PAYMENT, values, KEY_PAY_ID+" = ?", new String[] { String.valueOf(id) });
            db.setTransactionSuccessful();
            if (rows > 0) {
                setAlert("Payment Have been Received");
            }

        } catch (Exception e) {
            setAlert("Error While Transaction");
        }finally {
            db.endTransaction();
            db.close(); // Closing database connection
        }
    }
}
