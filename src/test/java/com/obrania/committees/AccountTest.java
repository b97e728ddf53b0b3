/*
 * Tests the account screens through AppTest's helpers: adding with each refusal, title-prefix
 * search in the list, update and delete in the edit screen, and the refusals once an account's
 * ballot has started. Messages are compared with the toast text, and rows with
 * title|amount|type|status strings.
 */
package com.obrania.committees;

import android.app.Activity;
import android.widget.RadioButton;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class AccountTest extends AppTest {

    @Test
    public void addAccountWithItsRefusals() {
        Activity add = screen(R.id.nav_Account, R.id.act_add);
        click(add, R.id.act_add_btn);
        assertEquals("Please Insert Account Title", toast());
        type(add, R.id.act_title, "gold");
        click(add, R.id.act_add_btn);
        assertEquals("Please Insert Account Amount", toast());
        // 3000000000 lies above Integer.MAX_VALUE (2147483647) and is refused, while 500 is
        // accepted.
        type(add, R.id.act_amount, "3000000000");
        click(add, R.id.act_add_btn);
        assertEquals("Please Insert Correct Account Amount", toast());
        type(add, R.id.act_amount, "500");
        click(add, R.id.act_add_btn);
        // Typed as "gold", the title is stored and reported in upper case.
        assertEquals("Account: GOLD Inserted", toast());
        assertEquals("", text(add, R.id.act_title));
        type(add, R.id.act_title, "GOLD");
        type(add, R.id.act_amount, "700");
        click(add, R.id.act_add_btn);
        assertEquals("Account: GOLD Already Exists", toast());
        // A refused duplicate leaves the title in the field, unlike the cleared form after
        // success.
        assertEquals("GOLD", text(add, R.id.act_title));
    }

    @Test
    public void listSearchesByTitlePrefix() {
        addAccount("GOLD", "500", false);
        addAccount("SILVER", "200", true);
        Activity list = open(R.id.nav_Account);
        assertEquals(Arrays.asList("GOLD|500|Monthly|Not Ballot", "SILVER|200|Weekly|Not Ballot"), rows(list, R.id.tbl_act));
        // Lower-case "si" still finds SILVER.
        type(list, R.id.search_text, "si");
        click(list, R.id.search);
        assertEquals(Collections.singletonList("SILVER|200|Weekly|Not Ballot"), rows(list, R.id.tbl_act));
        type(list, R.id.search_text, "X");
        click(list, R.id.search);
        assertEquals(0, rows(list, R.id.tbl_act).size());
        // No match gives no rows and the "No Record Found" alert.
        assertEquals("No Record Found", toast());
    }

    @Test
    public void editUpdatesAndDeletes() {
        addAccount("GOLD", "500", false);
        addAccount("SILVER", "200", true);
        Activity edit = screen(R.id.nav_Account, R.id.act_edit);
        select(edit, R.id.accountLov, "GOLD");
        // GOLD was added first, so it took id 1 and SILVER id 2, as the update and delete messages
        // show.
        assertEquals("1", text(edit, R.id.act_e_id));
        assertEquals("Monthly", text(edit, R.id.act_e_type));
        assertEquals("Not Ballot", text(edit, R.id.act_e_status));

        type(edit, R.id.act_e_title, "SILVER");
        click(edit, R.id.act_update);
        // Update and delete ask for confirmation, so each click needs answer(true) before the
        // toast is read.
        answer(true);
        assertEquals("Account: SILVER Already Exists", toast());

        type(edit, R.id.act_e_title, "PLATINUM");
        type(edit, R.id.act_e_amount, "3000000000");
        click(edit, R.id.act_update);
        answer(true);
        assertEquals("Please Insert Correct Account Amount", toast());
        type(edit, R.id.act_e_amount, "900");
        ((RadioButton) edit.findViewById(R.id.W1)).setChecked(true);
        click(edit, R.id.act_update);
        answer(true);
        assertEquals("Account: 1 Updated", toast());
        assertEquals("Weekly", text(edit, R.id.act_e_type));
        assertEquals("900", text(edit, R.id.act_e_amount));

        select(edit, R.id.accountLov, "SILVER");
        click(edit, R.id.act_delete);
        answer(true);
        assertEquals("Account: 2 Delete", toast());
        // After SILVER is deleted, the edit screen's spinner and the list both hold only the
        // renamed account.
        assertEquals(Collections.singletonList("PLATINUM"), entries(edit, R.id.accountLov));
        assertEquals(Collections.singletonList("PLATINUM|900|Weekly|Not Ballot"), rows(open(R.id.nav_Account), R.id.tbl_act));

        select(edit, R.id.accountLov, "PLATINUM");
        // An empty amount is refused without a dialog, unlike the duplicate title and the
        // out-of-range amount above, which are refused only after confirmation.
        type(edit, R.id.act_e_amount, "");
        click(edit, R.id.act_update);
        assertEquals("Please Insert Account Amount", toast());
    }

    @Test
    public void editRefusedOnceInBallot() {
        addAccount("GOLD", "500", false);
        addMember("ALI", "", "03001234567");
        startBallot("GOLD");
        Activity edit = screen(R.id.nav_Account, R.id.act_edit);
        select(edit, R.id.accountLov, "GOLD");
        assertEquals("Ballot Started", text(edit, R.id.act_e_status));
        // Once the ballot has started, update and delete are refused before any confirmation
        // dialog.
        click(edit, R.id.act_update);
        assertEquals("Cannot Update Account is added to Ballot", toast());
        click(edit, R.id.act_delete);
        assertEquals("Cannot Delete Account is added to Ballot", toast());
    }
}
