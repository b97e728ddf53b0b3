/*
 * Base class for the screen tests. It builds MainActivity lazily, reaches other screens by calling
 * the drawer listener directly, and then builds whichever activity the previous one recorded as
 * started. Small helpers type into fields, click buttons, pick spinner entries, answer the latest
 * dialog and read toasts and table rows. Each click, select and answer idles the main looper, so
 * posted work has run before the test asserts. The data helpers at the end enter records through
 * the app's own screens and assert on the success toast, so a refused insert stops the test at
 * that point. After each test, a static field of DatabaseHelper is cleared by reflection.
 */
package com.obrania.committees;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the screens as a person would: opens them from MainActivity through the drawer, types,
 * clicks and answers the Yes/No dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Cached MainActivity, null until home() first runs; JUnit makes a new test instance per
     * method, so each test starts without one.
     */
    Activity home;

    // The singleton outlives one Robolectric test.
    @After
    public void resetHelper() throws Exception {
        // The field is private and static, so reflection is needed to reach it; setting it to null
        // drops the instance held from this test.
        Field f = DatabaseHelper.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Builds and resumes MainActivity only on the first call in a test; later calls return the
     * same running activity.
     */
    Activity home() {
        if (home == null) {
            home = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        return home;
    }

    // Opens a drawer item from the given screen, and the screen that it starts.
    Activity drawer(Activity from, int item) {
        NavigationView nav = from.findViewById(R.id.nav_view);
        ((NavigationView.OnNavigationItemSelectedListener) from).onNavigationItemSelected(nav.getMenu().findItem(item));
        // Calling the listener with the real menu item stands in for a tap; the cast fails unless
        // the activity implements the listener.
        return next(from);
    }

    Activity open(int item) {
        return drawer(home(), item);
    }

    // The screen that the given one started, running.
    Activity next(Activity from) {
        // Robolectric removes each recorded intent as it is returned, so calling next twice for
        // one start fails the assertion the second time.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The target is built from the same intent, so any extras the previous screen put in
            // it reach the new one.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class named in an intent but absent from the classpath becomes a test failure.
            throw new AssertionError(e);
        }
    }

    /**
     * setText replaces the whole field at once; text watchers see a single change, unlike the
     * per-character typing used in the CNIC test.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        ((Button) a.findViewById(id)).performClick();
        // The click listener runs synchronously; idling then runs whatever it posted to the main
        // thread before the caller checks a toast or dialog.
        ShadowLooper.idleMainLooper();
    }

    static void select(Activity a, int id, String entry) {
        Spinner spin = a.findViewById(id);
        for (int i = 0; i < spin.getCount(); i++) {
            // Entries are matched by their toString, so an adapter's placeholder text, such as "No
            // Data", can be selected or found just like a real entry.
            if (spin.getItemAtPosition(i).toString().equals(entry)) {
                spin.setSelection(i);
                // Spinner selection callbacks are posted rather than called at once, so the looper
                // must idle for the screen's selection handler to run.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // An entry that is not present fails the test instead of leaving the previous selection in
        // place.
        throw new AssertionError(entry + " not in the spinner");
    }

    static List<String> entries(Activity a, int id) {
        Spinner spin = a.findViewById(id);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < spin.getCount(); i++) {
            // Entries are returned in adapter order, which lets tests compare the whole list,
            // including its placeholder entry.
            list.add(spin.getItemAtPosition(i).toString());
        }
        return list;
    }

    // Answers Yes or No to the latest dialog.
    static void answer(boolean yes) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        // Positive is the Yes button and negative is the No button.
        int which = yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
        // Screens may build either the framework or the support AlertDialog, so both types are
        // handled.
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) d).getButton(which).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    static String toast() {
        // Only the most recent toast is returned; earlier toasts from the same action go
        // unchecked.
        return ShadowToast.getTextOfLatestToast();
    }

    // The table's rows below its header, each as its cells' texts joined by "|".
    static List<String> rows(Activity a, int id) {
        TableLayout table = a.findViewById(id);
        List<String> rows = new ArrayList<String>();
        // Index 0 is the header row and is skipped; every other child must be a TableRow of
        // TextViews. For example, the cells 1, ALI and Pending give "1|ALI|Pending".
        for (int i = 1; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                sb.append(j == 0 ? "" : "|").append(((TextView) row.getChildAt(j)).getText());
            }
            rows.add(sb.toString());
        }
        return rows;
    }

    //----- Data entered through the app's own screens -----

    Activity screen(int item, int button) {
        // Opens the list screen for a drawer item, clicks the button that starts its sub screen,
        // and returns that sub screen running.
        Activity list = open(item);
        click(list, button);
        return next(list);
    }

    void addAccount(String title, String amount, boolean weekly) {
        Activity add = screen(R.id.nav_Account, R.id.act_add);
        type(add, R.id.act_title, title);
        type(add, R.id.act_amount, amount);
        ((RadioButton) add.findViewById(weekly ? R.id.act_weekly : R.id.act_monthly)).setChecked(true);
        click(add, R.id.act_add_btn);
        // The success toast is asserted here, so any validation refusal or duplicate fails the
        // caller at once.
        assertEquals("Account: " + title + " Inserted", toast());
    }

    void addMember(String name, String cnic, String contact) {
        Activity add = screen(R.id.nav_Member, R.id.mem_add);
        type(add, R.id.mem_name, name);
        type(add, R.id.mem_cnic, cnic);
        type(add, R.id.mem_contact, contact);
        click(add, R.id.mem_add_btn);
        assertEquals("Member: " + name + " Inserted", toast());
    }

    /**
     * Picks the account, presses start and answers Yes to the confirmation; the ballot screen
     * stays open so callers can read its lists afterwards.
     */
    Activity startBallot(String title) {
        Activity ballot = open(R.id.nav_Ballot);
        select(ballot, R.id.accountLov, title);
        click(ballot, R.id.bal_start);
        answer(true);
        return ballot;
    }
}
