/*
 * Drives the Member screens end to end. Adding checks the fields in a fixed order, stores names in
 * capitals and blank CNICs as "N/A", and refuses duplicates. The list screen searches by name
 * prefix. The edit screen validates input before asking for confirmation, refreshes its spinner
 * after an update or delete, and refuses to deactivate or delete a member who is in a ballot.
 * After an update it offers an SMS notice to the new contact number and listens for delivery
 * reports. The CNIC field inserts its dashes as digits are typed.
 */
package com.obrania.committees;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.SmsManager;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MemberTest extends AppTest {

    @Test
    public void addMemberWithItsRefusals() {
        Activity add = screen(R.id.nav_Member, R.id.mem_add);
        click(add, R.id.mem_add_btn);
        assertEquals("Please Insert Member Name", toast());
        type(add, R.id.mem_name, "ali");
        click(add, R.id.mem_add_btn);
        assertEquals("Please Insert Member Contact", toast());
        type(add, R.id.mem_cnic, "123");
        type(add, R.id.mem_contact, "03001234567");
        click(add, R.id.mem_add_btn);
        assertEquals("Please Insert Correct CNIC No", toast());
        type(add, R.id.mem_cnic, "");
        type(add, R.id.mem_contact, "0300");
        click(add, R.id.mem_add_btn);
        assertEquals("Please Insert Correct Contact No", toast());
        type(add, R.id.mem_contact, "03001234567");
        click(add, R.id.mem_add_btn);
        assertEquals("Member: ALI Inserted", toast());
        // A successful insert clears the form.
        assertEquals("", text(add, R.id.mem_name));

        // Column 0 is the id, column 2 the CNIC (a blank one is stored as "N/A"), and column 4 the
        // status.
        Cursor c = DatabaseHelper.getInstance(add).checkMember("ALI");
        assertEquals(1, c.getInt(0));
        assertEquals("N/A", c.getString(2));
        assertEquals("A", c.getString(4));
        c.close();

        // Typing the same name again is refused as a duplicate.
        type(add, R.id.mem_name, "ALI");
        type(add, R.id.mem_contact, "03001234567");
        click(add, R.id.mem_add_btn);
        assertEquals("Member: ALI Already Exists", toast());
    }

    @Test
    public void listSearchesByNamePrefix() {
        addMember("ALI", "", "03001234567");
        addMember("BILAL", "12345-1234567-1", "03007654321");
        Activity list = open(R.id.nav_Member);
        assertEquals(2, rows(list, R.id.tbl_mem).size());
        // The lowercase prefix "bi" still finds BILAL. Cells are name, contact, status text and
        // the creation date.
        type(list, R.id.search_text, "bi");
        click(list, R.id.search);
        String today = new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date());
        assertEquals(Collections.singletonList("BILAL|03007654321|Active|" + today), rows(list, R.id.tbl_mem));
    }

    @Test
    public void editUpdatesAndDeletesWithItsRefusals() {
        addMember("ALI", "", "03001234567");
        addMember("BILAL", "12345-1234567-1", "03007654321");
        Activity edit = screen(R.id.nav_Member, R.id.mem_edit);
        // Selecting a member fills the form; the stored "N/A" CNIC shows as empty.
        select(edit, R.id.memberLov, "ALI");
        assertEquals("1", text(edit, R.id.mem_e_id));
        assertEquals("", text(edit, R.id.mem_e_cnic));
        assertEquals("Active", text(edit, R.id.mem_e_status));

        // Field checks fail before any confirmation dialog appears.
        type(edit, R.id.mem_e_contact, "");
        click(edit, R.id.mem_update);
        assertEquals("Please Insert Member Contact", toast());
        type(edit, R.id.mem_e_contact, "03001234567");
        type(edit, R.id.mem_e_cnic, "12345");
        click(edit, R.id.mem_update);
        assertEquals("Please Insert Correct CNIC No", toast());
        type(edit, R.id.mem_e_cnic, "");

        // A clash with an existing name is only reported after Yes.
        type(edit, R.id.mem_e_name, "BILAL");
        click(edit, R.id.mem_update);
        answer(true);
        assertEquals("Member: BILAL Already Exists", toast());

        type(edit, R.id.mem_e_name, "ALI KHAN");
        ((CheckBox) edit.findViewById(R.id.mem_u_status)).setChecked(false);
        // The Yes confirms the update, which is followed by a second dialog; answering No here
        // sends no notice.
        click(edit, R.id.mem_update);
        answer(true);
        assertEquals("Member: 1 Updated", toast());
        answer(false);
        // The spinner reloads with the new name, and the status reads "Not Active".
        assertEquals(Arrays.asList("ALI KHAN", "BILAL"), entries(edit, R.id.memberLov));
        assertEquals("Not Active", text(edit, R.id.mem_e_status));

        select(edit, R.id.memberLov, "BILAL");
        click(edit, R.id.mem_delete);
        answer(true);
        assertEquals("Member: 2 Delete", toast());
        assertEquals(Collections.singletonList("ALI KHAN"), entries(edit, R.id.memberLov));
        // The list screen shows the renamed, inactive member.
        assertTrue(rows(open(R.id.nav_Member), R.id.tbl_mem).get(0).startsWith("ALI KHAN|03001234567|Not Active|"));
    }

    @Test
    public void ballotedMemberIsNeitherDeactivatedNorDeleted() {
        addAccount("GOLD", "500", false);
        addMember("ALI", "", "03001234567");
        startBallot("GOLD");
        Activity edit = screen(R.id.nav_Member, R.id.mem_edit);
        CheckBox active = edit.findViewById(R.id.mem_u_status);
        active.setChecked(false);
        // The member is in GOLD's ballot, so the update is refused and the checkbox goes back to
        // checked.
        click(edit, R.id.mem_update);
        answer(true);
        assertEquals("Cannot Update Member is added to Ballot", toast());
        assertTrue(active.isChecked());
        click(edit, R.id.mem_delete);
        answer(true);
        assertEquals("Cannot Delete Member is added to Ballot", toast());
    }

    @Test
    public void updateSendsTheSmsNotice() {
        addMember("ALI", "", "03001234567");
        Activity edit = screen(R.id.nav_Member, R.id.mem_edit);
        // A new contact number is typed, so the notice goes to the new number.
        type(edit, R.id.mem_e_contact, "03111234567");
        click(edit, R.id.mem_update);
        answer(true);
        assertEquals("Member: 1 Updated", toast());
        // The second Yes sends the notice, which goes out as a multipart message; joining its
        // parts gives the full text.
        answer(true);
        ShadowSmsManager sms = Shadow.extract(SmsManager.getDefault());
        ShadowSmsManager.TextMultipartParams sent = sms.getLastSentMultipartTextMessageParams();
        assertEquals("03111234567", sent.getDestinationAddress());
        assertEquals("Dear Member: ALI\nYour details have been updated\nThis is System Generated Message",
                String.join("", sent.getParts()));

        // A second notice leaves one receiver for each report, and the screen's end leaves none.
        click(edit, R.id.mem_update);
        answer(true);
        answer(true);
        // Exactly one extra toast after one delivery broadcast shows that only one receiver
        // answers; after onDestroy the count stays the same.
        int shown = ShadowToast.shownToastCount();
        edit.sendBroadcast(new Intent("SMS_DELIVERED"));
        ShadowLooper.idleMainLooper();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("Message not delivered", toast());
        ((MemberEdit) edit).onDestroy();
        edit.sendBroadcast(new Intent("SMS_DELIVERED"));
        ShadowLooper.idleMainLooper();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void cnicGetsItsDashesWhileTyping() {
        Activity add = screen(R.id.nav_Member, R.id.mem_add);
        EditText cnic = add.findViewById(R.id.mem_cnic);
        // Appending one digit at a time lets the watcher insert a dash after the fifth and the
        // twelfth digit, so 13 digits become 12345-1234567-1.
        for (char ch : "1234512345671".toCharArray()) {
            cnic.append(String.valueOf(ch));
        }
        assertEquals("12345-1234567-1", cnic.getText().toString());
        cnic.setText("12345-");
        // Deleting the trailing dash also removes the digit before it, so "12345-" becomes "1234".
        cnic.getText().delete(5, 6);
        assertEquals("1234", cnic.getText().toString());
    }
}
