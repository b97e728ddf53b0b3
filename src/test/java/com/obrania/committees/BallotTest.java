/*
 * Starts ballots from the Ballot screen and checks the result. A started account moves from the
 * list of startable accounts to the list of ballot accounts, and each active member gets one
 * numbered draw. Draw dates step by month or by week according to the account's type, and with no
 * active member nothing starts.
 */
package com.obrania.committees;

import android.app.Activity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class BallotTest extends AppTest {

    /**
     * Returns today shifted by amount in the given Calendar field, in the dd-MM-yyyy form the
     * tables show; for example, MONTH with 2 gives the date two months ahead.
     */
    static String day(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }

    @Test
    public void startingABallotDrawsEveryMemberOnce() {
        addAccount("GOLD", "500", false);
        addAccount("SILVER", "200", true);
        addMember("ALI", "", "03001234567");
        addMember("BILAL", "", "03001234568");
        addMember("CHAND", "", "03001234569");
        Activity ballot = startBallot("GOLD");
        // The toast names the account by its id, and GOLD is id 1 as the first account added.
        assertEquals("Account: 1 is started Ballot", toast());
        // GOLD has left the startable list and now appears only in the ballot list.
        assertEquals(Collections.singletonList("SILVER"), entries(ballot, R.id.accountLov));
        assertEquals(Collections.singletonList("GOLD"), entries(ballot, R.id.ballotAccounts));

        click(ballot, R.id.search);
        List<String> rows = rows(ballot, R.id.tbl_bal);
        assertEquals(3, rows.size());
        HashSet<String> members = new HashSet<String>();
        for (int i = 0; i < 3; i++) {
            // split takes a regex, so the pipe is escaped.
            String[] cells = rows.get(i).split("\\|");
            // Row i carries ballot number i+1, an open date i months after today, and Pending.
            // Member order is not fixed, so members are compared as a set.
            assertEquals(String.valueOf(i + 1), cells[0]);
            members.add(cells[1]);
            assertEquals(day(Calendar.MONTH, i), cells[2]);
            assertEquals("Pending", cells[3]);
        }
        assertEquals(new HashSet<String>(Arrays.asList("ALI", "BILAL", "CHAND")), members);

        // A weekly account opens its ballots a week apart.
        ballot = startBallot("SILVER");
        select(ballot, R.id.ballotAccounts, "SILVER");
        click(ballot, R.id.search);
        // Third draw of a weekly account: two steps of seven days each, which gives 14 days after
        // today.
        assertEquals(day(Calendar.DAY_OF_MONTH, 14), rows(ballot, R.id.tbl_bal).get(2).split("\\|")[2]);
    }

    @Test
    public void noActiveMemberStartsNothing() {
        addAccount("GOLD", "500", false);
        Activity ballot = startBallot("GOLD");
        // With no active member the account stays startable and the ballot list shows only its
        // placeholder.
        assertEquals("No Record Found", toast());
        assertEquals(Collections.singletonList("GOLD"), entries(ballot, R.id.accountLov));
        assertEquals(Collections.singletonList("No Data"), entries(ballot, R.id.ballotAccounts));
        click(ballot, R.id.search);
        assertEquals("No Data Found", toast());
    }
}
