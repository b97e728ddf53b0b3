/*
 * Checks the Report screen, the export and import buttons, and the About screen. The report starts
 * empty and lists only received payments, each row giving the account, member, ballot number and
 * date. An import restores an account that was deleted after the export. The About screen shows
 * the app's name and version.
 */
package com.obrania.committees;

import android.app.Activity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;

public class ReportTest extends AppTest {

    @Test
    public void reportListsTheReceivedPayments() {
        addAccount("GOLD", "500", false);
        addMember("ALI", "", "03001234567");
        addMember("BILAL", "", "03001234568");
        // With no payments received, the report has no rows and shows "No Record Found".
        assertEquals(0, rows(open(R.id.nav_Report), R.id.tbl_report).size());
        assertEquals("No Record Found", toast());

        startBallot("GOLD");
        Activity pay = open(R.id.nav_Payment);
        // Pay number 2 is received for ballot 2 and then for ballot 1, with the pay field left
        // unchanged; the report still lists ballot 1 first.
        type(pay, R.id.bal_no, "2");
        type(pay, R.id.pay_no, "2");
        click(pay, R.id.receive);
        type(pay, R.id.bal_no, "1");
        click(pay, R.id.receive);
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals(Arrays.asList("GOLD|BILAL|1|" + today, "GOLD|BILAL|2|" + today),
                rows(open(R.id.nav_Report), R.id.tbl_report));
    }

    @Test
    public void importBringsBackWhatWasExported() {
        // An import before any export finds no backup.
        click(open(R.id.nav_import), R.id.import_btn);
        assertEquals("No Backup Found", toast());

        addAccount("GOLD", "500", false);
        click(open(R.id.nav_export), R.id.export_btn);
        assertEquals("Database Exported", toast());

        Activity edit = screen(R.id.nav_Account, R.id.act_edit);
        click(edit, R.id.act_delete);
        answer(true);
        assertEquals("Account: 1 Delete", toast());
        assertEquals(0, rows(open(R.id.nav_Account), R.id.tbl_act).size());

        // The import brings back the account deleted after the export, with its original amount
        // and type.
        click(open(R.id.nav_import), R.id.import_btn);
        assertEquals("Database Imported", toast());
        assertEquals(Collections.singletonList("GOLD|500|Monthly|Not Ballot"), rows(open(R.id.nav_Account), R.id.tbl_act));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        Activity about = open(R.id.nav_DevelopedBy);
        assertEquals("Committees", text(about, R.id.about_name));
        assertEquals("Version 1.0", text(about, R.id.about_version));
    }
}
