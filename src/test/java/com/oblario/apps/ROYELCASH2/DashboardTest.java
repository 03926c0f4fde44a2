/*
 * Checks the dashboard that loggedIn opens. It covers the drawer header and counters read from
 * preferences, the balance mirrored both ways between preferences and the database, and the daily
 * reset of counters. It also checks where each drawer item and the fab lead. The counter keys and
 * task1/task2 are seeded before the dashboard is built, since it reads them during setup.
 */
package com.oblario.apps.ROYELCASH2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class DashboardTest extends AppTestBase {
    /**
     * The store page link that both the share text and the rate intent must carry.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.oblario.apps.ROYELCASH2";

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheUserTodaysCountersAndKeepsTheBalanceInStep() {
        // Storing today's date under A keeps the seeded counters from being reset when the
        // dashboard starts.
        Preferences.setString("com.oblario.apps.egghurt.A", AdsActivity.getCurrentDate(), context);
        Preferences.setInt("com.oblario.apps.egghurt.C", 10, context);
        Preferences.setInt("com.oblario.apps.egghurt.B", 3, context);
        Preferences.setInt("task1", 30, context);
        Preferences.setInt("task2", 15, context);
        DashboardActivity dashboard = loggedIn(5.0f);

        NavigationView drawer = dashboard.findViewById(R.id.navigation_view);
        assertEquals("Rahim", ((TextView) drawer.getHeaderView(0).findViewById(R.id.profileName)).getText().toString());
        assertEquals(PHONE, ((TextView) drawer.getHeaderView(0).findViewById(R.id.profileEmail)).getText().toString());
        // The preference balance 5.0 is shown as "5.0" and is also written to the user's node as
        // the text "5.0".
        assertEquals("5.0", text(dashboard, R.id.amount));
        assertEquals("5.0", read("users/" + PHONE + "/balance").getValue());
        assertEquals("10", text(dashboard, R.id.adViewCount));
        // With C at 10 and B at 3, the toRead and toClick views are expected to show "215" and
        // "12" next to the raw counts.
        assertEquals("215", text(dashboard, R.id.toRead));
        assertEquals("3", text(dashboard, R.id.adClickCount));
        assertEquals("12", text(dashboard, R.id.toClick));
        // task1 at 30 shows Success, while task2 at 15 shows Pending.
        assertEquals("Success", text(dashboard, R.id.status1));
        assertEquals("Pending", text(dashboard, R.id.status2));

        // A change made directly in the database must flow back into the BALANCE preference, and
        // the Response log must not mention the balance.
        db().child("users").child(PHONE).child("balance").setValue("8.0");
        idle(0);
        assertEquals(8.0f, Preferences.getFloat(BALANCE, context), 0);
        assertFalse(ShadowLog.getLogsForTag("Response").toString().contains("balance"));
    }

    @Test
    public void dailyCountersResetWhenTheStoredDayIsPast() {
        // A date long past under A makes the dashboard reset A to today and every counter, task1
        // included, to 0 during setup.
        Preferences.setString("com.oblario.apps.egghurt.A", "2000-01-01", context);
        Preferences.setInt("com.oblario.apps.egghurt.C", 50, context);
        Preferences.setInt("com.oblario.apps.egghurt.B", 6, context);
        Preferences.setInt("task1", 30, context);
        loggedIn(5.0f);
        assertEquals(AdsActivity.getCurrentDate(), Preferences.getString("com.oblario.apps.egghurt.A", context));
        assertEquals(0, Preferences.getInt("com.oblario.apps.egghurt.C", context));
        assertEquals(0, Preferences.getInt("com.oblario.apps.egghurt.B", context));
        assertEquals(0, Preferences.getInt("task1", context));
    }

    /** Picks the drawer item and lets the drawer close. */
    private Intent fromDrawer(int item) {
        DashboardActivity dashboard = loggedIn(5.0f);
        NavigationView drawer = dashboard.findViewById(R.id.navigation_view);
        // performIdentifierAction runs the same handler that a tap on the item would.
        drawer.getMenu().performIdentifierAction(item, 0);
        idle(200);
        // peek leaves the intent queued, so a later follow can still take it.
        return shadowOf(context).peekNextStartedActivity();
    }

    @Test
    public void shareSendsTheStoreLinkAndRateOpensTheStorePage() {
        Intent share = fromDrawer(R.id.itemShare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // endsWith allows any message text before the link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_LINK));

        Intent rate = fromDrawer(R.id.nav_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_LINK, rate.getDataString());
    }

    @Test
    public void walletShowsTheBalanceFromTheDrawerAndTheFab() {
        fromDrawer(R.id.itemWallet);
        assertEquals("5.0", text(follow(WalletActivity.class), R.id.walletBalance));

        // A second dashboard seeded with 7.5 shows that the fab opens the same screen with the
        // balance it was given.
        loggedIn(7.5f).findViewById(R.id.fab).performClick();
        assertEquals("7.5", text(follow(WalletActivity.class), R.id.walletBalance));
    }

    @Test
    public void referAndEarnShowsThisDevicesReferCode() {
        // Set before the dashboard is built, so the refer screen reads this id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-R");
        fromDrawer(R.id.itemReferEarn);
        assertEquals("device-R", text(follow(ReferActivity.class), R.id.referCode));
    }

    @Test
    public void notificationListsTheNotices() {
        fromDrawer(R.id.notification);
        ListView list = follow(NotificationActivity.class).findViewById(R.id.notificationList);
        // Compared with the notices array in resources, so the test holds for whatever notices the
        // resources define.
        String[] notices = context.getResources().getStringArray(R.array.notices);
        assertEquals(notices.length, list.getAdapter().getCount());
        assertEquals(notices[0], list.getAdapter().getItem(0).toString());
    }

    @Test
    public void contactUsMailsTheSupportAddress() {
        fromDrawer(R.id.itemContactUs);
        follow(ContactActivity.class).findViewById(R.id.contactButton).performClick();
        Intent mail = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail intent's mailto URI is built from the contact_email string resource.
        assertEquals("mailto:" + context.getString(R.string.contact_email), mail.getDataString());
    }
}
