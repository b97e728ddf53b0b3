/*
 * Checks navigation from the home screen. Each drawer item starts its screen and finishes the
 * screen it came from, and exit asks for confirmation. A back press closes an open drawer before
 * it finishes the activity, and a back press on other screens starts their parent screen.
 */
package com.obrania.committees;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void homeOpensEveryDrawerItem() {
        // Items and screen classes are paired by index; Home starts MainActivity again.
        int[] items = {R.id.nav_Home, R.id.nav_Account, R.id.nav_Member, R.id.nav_Ballot, R.id.nav_Payment,
                R.id.nav_Report, R.id.nav_import, R.id.nav_export, R.id.nav_DevelopedBy};
        Class<?>[] screens = {MainActivity.class, MainAccount.class, MainMember.class, MainBallot.class, MainPayment.class,
                MainReport.class, MainImport.class, MainExport.class, MainAbout.class};
        for (int i = 0; i < items.length; i++) {
            // A fresh home screen is used for each item, since the previous one is finishing.
            Activity from = Robolectric.buildActivity(MainActivity.class).setup().get();
            Activity to = drawer(from, items[i]);
            assertEquals(screens[i], to.getClass());
            assertTrue(from.isFinishing());
        }
    }

    @Test
    public void exitAsksFirst() {
        Activity a = home();
        // A fake menu item carrying the exit id is passed to the options handler, as a tap on Exit
        // would be.
        MenuItem exit = new RoboMenuItem(R.id.action_exit);
        a.onOptionsItemSelected(exit);
        assertEquals("Are you sure you want to exit?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Answering No keeps the activity running.
        answer(false);
        assertFalse(a.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenGoesWhereTheScreenSays() {
        Activity a = home();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        a.onBackPressed();
        // The drawer slides shut as frames are drawn; this host draws none, so run the frames.
        for (int i = 0; i < 50; i++) {
            // Fifty steps of 20 ms give the slide about one second to finish.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());
        // With the drawer shut, back finishes home without starting another screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        Activity list = open(R.id.nav_Account);
        list.onBackPressed();
        // Back on a list screen goes to home, and back on a sub screen goes to its list screen.
        assertEquals(MainActivity.class, next(list).getClass());
        Activity add = screen(R.id.nav_Member, R.id.mem_add);
        add.onBackPressed();
        assertEquals(MainMember.class, next(add).getClass());
    }
}
