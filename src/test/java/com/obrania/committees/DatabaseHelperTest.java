/*
 * Calls DatabaseHelper directly against the Robolectric application's database, with no screen
 * involved. Each call leaves a message that getAlert returns, and the tests assert on that message
 * as well as on cursor contents. The helper methods insert rows with chosen ids and a fixed date,
 * and they return the objects so a test can change them and then call an update.
 */
package com.obrania.committees;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DatabaseHelperTest extends AppTest {

    DatabaseHelper db;
    /**
     * A fixed date keeps create_on and open_date independent of the clock.
     */
    java.sql.Date today = java.sql.Date.valueOf("2026-01-31");

    @Before
    public void open() {
        // Runs before each test; the field AppTest clears after each test keeps instances from
        // crossing tests.
        db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Inserts a monthly ("M") active account worth 100; the insert's outcome is left in the alert.
     */
    Account account(int id, String title) {
        Account act = new Account();
        act.id = id;
        act.title = title;
        act.amount = 100;
        act.type = "M";
        act.status = "A";
        act.create_on = today;
        db.addAccount(act);
        return act;
    }

    Member member(int id, String name) {
        Member mem = new Member();
        mem.id = id;
        mem.name = name;
        mem.cnic = "N/A";
        mem.contact = "03001234567";
        mem.status = "A";
        mem.create_on = today;
        db.addMember(mem);
        return mem;
    }

    /**
     * mem is an Integer, so passing null inserts a ballot with no member.
     */
    Ballot ballot(int id, int act, int no, Integer mem) {
        Ballot bal = new Ballot();
        bal.id = id;
        bal.act_id = act;
        bal.no = no;
        bal.mem_id = mem;
        bal.open_date = today;
        bal.status = "A";
        bal.create_on = today;
        db.addBallot(bal);
        return bal;
    }

    /**
     * Reads the row count, then closes the cursor so tests do not leave cursors open.
     */
    static int count(Cursor c) {
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void insertsRefuseDuplicatesAndMissingParents() {
        // On an empty table maxAccountId gives no rows and sets the alert to "No Record Found".
        assertEquals(0, count(db.maxAccountId()));
        assertEquals("No Record Found", db.getAlert());
        account(1, "GOLD");
        assertEquals("Account: GOLD Inserted", db.getAlert());
        // A repeated id is refused, and so is a repeated title under a new id; only the first row
        // remains.
        account(1, "SILVER");
        assertEquals("Error While Transaction", db.getAlert());
        account(2, "GOLD");
        assertEquals("Error While Transaction", db.getAlert());
        assertEquals(1, count(db.viewAccounts("")));

        member(1, "ALI");
        // A member name already in use is refused under a new id.
        member(2, "ALI");
        assertEquals("Error While Transaction", db.getAlert());

        // Account 9 does not exist, so the ballot is refused; the same row for account 1 then goes
        // in.
        ballot(1, 9, 1, null);
        assertEquals("Error While Transaction", db.getAlert());
        ballot(1, 1, 1, null);
        assertEquals("Ballot No: 1 Inserted", db.getAlert());
        // An update that refers to a row that does not exist is refused as well.
        db.updateBallotName(1, 9);
        assertEquals("Error While Transaction", db.getAlert());
    }

    @Test
    public void updatesAndDeletesSayWhatHappened() {
        Account act = account(1, "GOLD");
        account(2, "SILVER");
        // Id 7 matches no row. Id 2 is SILVER's, so writing the title GOLD there would duplicate
        // row 1 and is refused.
        act.id = 7;
        db.updateAccount(act);
        assertEquals("Account: 7 Not Found", db.getAlert());
        act.id = 2;
        db.updateAccount(act);
        assertEquals("Error While Transaction", db.getAlert());

        Member mem = member(1, "ALI");
        member(2, "BILAL");
        // Renaming ALI to BILAL clashes with member 2.
        mem.name = "BILAL";
        db.updateMember(mem);
        assertEquals("Error While Transaction", db.getAlert());
        db.deleteMember(5);
        assertEquals("Member: 5 Not Found", db.getAlert());

        // A referenced account or member stays.
        ballot(1, 1, 1, 1);
        db.deleteAccount(1);
        assertEquals("Error While Transaction", db.getAlert());
        db.deleteMember(1);
        assertEquals("Error While Transaction", db.getAlert());
        // The refused delete left GOLD in place, while SILVER, which no ballot references, is
        // deleted.
        assertEquals(1, count(db.checkAccount("GOLD")));
        db.deleteAccount(2);
        assertEquals("Account: 2 Delete", db.getAlert());
    }

    @Test
    public void ballotCallsNoScreenMakes() {
        account(1, "GOLD");
        account(2, "SILVER");
        member(1, "ALI");
        // Ballot 5 has member 1; ballot 6 has no member.
        ballot(5, 1, 1, 1);
        ballot(6, 1, 2, null);

        // The cursor comes back already on its row, so getInt reads without a move; the highest
        // number for account 1 is 2.
        Cursor c = db.maxBallotNo(1);
        assertEquals(2, c.getInt(0));
        c.close();
        // Account 2 has no ballots, so the result is an empty cursor and a "Not Found" alert.
        assertEquals(0, count(db.maxBallotNo(2)));
        assertEquals("Ballot: 2 Not Found", db.getAlert());

        // allBallotNo leaves the alert as it was when it finds nothing.
        db.setAlert("before");
        assertEquals(0, count(db.allBallotNo(2)));
        assertEquals("before", db.getAlert());

        // Renumbers ballot 6 to 3 with a new open date; an update for the missing id 99 leaves the
        // alert unchanged.
        db.updateBallotNo(6, 3, "2026-03-01");
        db.setAlert("before");
        db.updateBallotNo(99, 3, "2026-03-01");
        assertEquals("before", db.getAlert());
        // Column 0 is the id, column 2 is the member (null here), and column 3 is the open date
        // returned as the text it was given.
        c = db.viewBallotId(1, 3);
        assertEquals(6, c.getInt(0));
        assertTrue(c.isNull(2));
        assertEquals("2026-03-01", c.getString(3));
        c.close();

        // Only ballot 5 is tied to member 1; its column 2 holds the status "A".
        c = db.viewMemBallot(1);
        assertEquals(1, c.getCount());
        assertEquals(1, c.getInt(0));
        assertEquals("A", c.getString(2));
        c.close();
        assertEquals(1, count(db.chkBalMember(1)));

        db.deleteBallot(6);
        assertEquals("Ballot is Delete", db.getAlert());
        // After ballot 6 is deleted, one ballot remains under account 1.
        assertEquals(1, count(db.allBallotNo(1)));
        db.updateBallotState(5);
        assertEquals(1, count(db.chkBalState(1)));
    }

    @Test
    public void upgradeWipesEveryTable() {
        account(1, "GOLD");
        member(1, "ALI");
        ballot(1, 1, 1, 1);
        // Upgrading wipes the data, and the tables still accept rows afterwards, so they are
        // rebuilt.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, count(db.viewAccounts("")));
        assertEquals(0, count(db.viewMembers("")));
        account(1, "GOLD");
        assertEquals("Account: GOLD Inserted", db.getAlert());
    }

    @Test
    public void listsFollowTheStatusAndPrefix() {
        account(1, "GOLD");
        account(2, "GOLDEN CIRCLE");
        account(3, "SILVER");
        // The search ignores case and matches only at the start: "gold" finds GOLD and GOLDEN
        // CIRCLE, while "OLD" finds nothing.
        assertEquals(2, count(db.viewAccounts("gold")));
        assertEquals(0, count(db.viewAccounts("OLD")));
        // Status "B" marks account 2 as in ballot. actLov then lists the other two, and actBal's
        // row is account 2.
        db.updateActBallot(2, "B");
        assertEquals("Account: 2 is started Ballot", db.getAlert());
        assertEquals(2, count(db.actLov()));
        Cursor c = db.actBal();
        assertEquals("GOLDEN CIRCLE", c.getString(1));
        c.close();
        db.updateActBallot(9, "B");
        assertEquals("Account: 9 Not Found", db.getAlert());
    }
}
