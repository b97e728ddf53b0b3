/*
 * Before each test, the shared setup starts a ballot for the monthly GOLD account with three
 * members. Payments are then read by account, read by member, and received one by one on the
 * Payment screen. Receiving all of a ballot's payments marks it Complete and moves the next one to
 * Pending; after the last ballot the account ends.
 */
package com.obrania.committees;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PaymentTest extends AppTest {

    @Before
    public void ballotOfThree() {
        addAccount("GOLD", "500", false);
        addMember("ALI", "", "03001234567");
        addMember("BILAL", "", "03001234568");
        addMember("CHAND", "", "03001234569");
        startBallot("GOLD");
    }

    @Test
    public void paymentsByAccount() {
        Activity view = screen(R.id.nav_Payment, R.id.pay_view);
        select(view, R.id.ballotAccounts, "GOLD");
        click(view, R.id.search);
        List<String> rows = rows(view, R.id.tbl_bal_act);
        // Three ballots times three members give 9 rows, ordered from ballot 1 ALI to ballot 3
        // CHAND; an unpaid row shows N/A for its date.
        assertEquals(9, rows.size());
        assertEquals("1|ALI|N/A|Unpaid", rows.get(0));
        assertEquals("3|CHAND|N/A|Unpaid", rows.get(8));
    }

    @Test
    public void paymentsByMember() {
        Activity edit = screen(R.id.nav_Payment, R.id.pay_edit);
        // Each ballot number holds one row for BILAL.
        select(edit, R.id.ballotMembers, "BILAL");
        click(edit, R.id.search);
        assertEquals(java.util.Arrays.asList("GOLD|1|Unpaid|N/A", "GOLD|2|Unpaid|N/A", "GOLD|3|Unpaid|N/A"),
                rows(edit, R.id.tbl_bal_mem));
    }

    @Test
    public void receivingClosesTheBallotThenEndsTheAccount() {
        // Ballot number is checked first, then pay number; pay number 4 exceeds the three members,
        // so nothing is found.
        Activity pay = open(R.id.nav_Payment);
        click(pay, R.id.receive);
        assertEquals("Please Insert Ballot No", toast());
        type(pay, R.id.bal_no, "1");
        click(pay, R.id.receive);
        assertEquals("Please Insert Pay No", toast());
        type(pay, R.id.pay_no, "4");
        click(pay, R.id.receive);
        assertEquals("No Record Found", toast());

        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        for (int no = 1; no <= 3; no++) {
            type(pay, R.id.bal_no, String.valueOf(no));
            for (int num = 1; num <= 3; num++) {
                type(pay, R.id.pay_no, String.valueOf(num));
                click(pay, R.id.receive);
                assertEquals("Payment Have been Received", toast());
            }
            // After its third payment, the ballot's last row shows today's date and Paid.
            assertTrue(rows(pay, R.id.tbl_pay).get(2).endsWith("|" + today + "|Paid"));
            if (no < 3) {
                Activity ballot = open(R.id.nav_Ballot);
                click(ballot, R.id.search);
                // Ballot no is now Complete and the next one Pending; GOLD stays in the payment
                // list until its last ballot is closed.
                assertTrue(rows(ballot, R.id.tbl_bal).get(no - 1).endsWith("|Complete"));
                assertTrue(rows(ballot, R.id.tbl_bal).get(no).endsWith("|Pending"));
                assertEquals(Collections.singletonList("GOLD"), entries(pay, R.id.ballotAccounts));
            }
        }
        // Once ballot 3 is paid, GOLD leaves the payment list and its status reads "Ballot Ended".
        assertEquals(Collections.singletonList("No Data"), entries(pay, R.id.ballotAccounts));
        Activity edit = screen(R.id.nav_Account, R.id.act_edit);
        assertEquals("Ballot Ended", text(edit, R.id.act_e_status));
        Activity view = screen(R.id.nav_Payment, R.id.pay_view);
        click(view, R.id.search);
        assertEquals(9, rows(view, R.id.tbl_bal_act).size());
        for (String row : rows(view, R.id.tbl_bal_act)) {
            assertTrue(row.endsWith("|" + today + "|Paid"));
        }
        // All three ballots of account 1 match chkBalState after closing.
        assertEquals(3, DatabaseHelper.getInstance(view).chkBalState(1).getCount());
    }
}
