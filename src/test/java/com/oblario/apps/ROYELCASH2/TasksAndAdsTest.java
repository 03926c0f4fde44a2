/*
 * Drives the dashboard's tasks and ad screens against the stubbed ad services. Cracking a balloon
 * counts it under the task's preference and leads to the ad screen, and task 2 opens only once
 * task 1 reaches 30. A shown interstitial counts a view, and a tap on balloon 15's ad pays only if
 * the user stays away 30 seconds.
 */
package com.oblario.apps.ROYELCASH2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.AdActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** AdsActivity reads the clock with System.currentTimeMillis(): instrumented, it follows Robolectric's clock. */
@Config(instrumentedPackages = "com.oblario.apps.ROYELCASH2")
public class TasksAndAdsTest extends AppTestBase {
    /**
     * These are preference keys the tests only read. VIEWS counts shown interstitials, and CLICKS
     * must be 3 after a paid tap and 0 otherwise.
     */
    private static final String VIEWS = "com.oblario.apps.egghurt.C";
    private static final String CLICKS = "com.oblario.apps.egghurt.B";

    @Test
    public void task1CracksTheOpenBalloonCountsItAndOpensTheAdScreen() {
        loggedIn(0f).findViewById(R.id.task1).performClick();
        BalloonListActivity balloons = follow(BalloonListActivity.class);
        assertEquals("task1", balloons.getIntent().getStringExtra("TASK"));
        // Only the open balloon takes taps; the later ones stay locked.
        assertFalse(balloons.findViewById(R.id.balon2).hasOnClickListeners());

        balloons.findViewById(R.id.balon1).performClick();
        assertEquals(1, Preferences.getInt("task1", context));
        assertFalse(balloons.findViewById(R.id.balon1).hasOnClickListeners());
        // The ad screen is not started by the tap itself; it comes up only after this idle lets
        // pending main-looper work run.
        idle(700);
        follow(AdsActivity.class);

        // back on the list, the next balloon is the open one
        BalloonListActivity again = Robolectric.buildActivity(BalloonListActivity.class, balloons.getIntent()).setup().get();
        assertFalse(again.findViewById(R.id.balon1).hasOnClickListeners());
        assertTrue(again.findViewById(R.id.balon2).hasOnClickListeners());
    }

    @Test
    public void task2WaitsFor30InTask1() {
        // A count of 29 is one short of the 30 that task 2 needs, so the tap is refused with a
        // toast. The same dashboard opens task 2 once the count is 30.
        Preferences.setInt("task1", 29, context);
        DashboardActivity dashboard = loggedIn(0f);
        dashboard.findViewById(R.id.task2).performClick();
        assertEquals("Complete previous task first", ShadowToast.getTextOfLatestToast());

        Preferences.setInt("task1", 30, context);
        dashboard.findViewById(R.id.task2).performClick();
        assertEquals("task2", follow(BalloonListActivity.class).getIntent().getStringExtra("TASK"));
    }

    @Test
    public void showAdsOpensAnInterstitialThatCountsAView() {
        DashboardActivity dashboard = loggedIn(0f);
        // The stub's loadAd marks the ad loaded at once, so it is ready as soon as the dashboard
        // exists.
        assertTrue(DashboardActivity.interstitialAd1.isLoaded());
        dashboard.findViewById(R.id.showAds).performClick();
        AdsActivity ads = follow(AdsActivity.class);
        // Runs tasks already posted to the main looper, such as the stub's onAdLoaded, before the
        // interstitial is expected.
        idle(0);
        follow(AdActivity.class);
        assertEquals(1, Preferences.getInt(VIEWS, context));

        // Back within the first 10 seconds is refused, and the ad screen stays open.
        ads.onBackPressed();
        assertEquals("Please wait for 10 seconds", ShadowToast.getTextOfLatestToast());
        assertFalse(ads.isFinishing());
    }

    /** Cracks balloon 15 of task 1, taps the interstitial's ad and comes back after the given seconds. */
    private void tapAdOfBalloon15(int seconds) {
        // Task 1 at 14 makes balloon 15 the open one. The 2 passed to loggedIn matches the balance
        // expected when nothing is earned.
        Preferences.setInt("task1", 14, context);
        loggedIn(2f).findViewById(R.id.task1).performClick();
        follow(BalloonListActivity.class).findViewById(R.id.balon15).performClick();
        idle(700);
        assertTrue(Preferences.getBoolean("com.oblario.apps.egghurt.E", context));
        Intent adScreen = shadowOf(context).getNextStartedActivity();
        assertEquals(AdsActivity.class.getName(), adScreen.getComponent().getClassName());
        ActivityController<AdsActivity> ads = Robolectric.buildActivity(AdsActivity.class, adScreen).setup();
        idle(0);
        // button1 is the stub's ad button, and tapping it calls onAdLeftApplication.
        follow(AdActivity.class).findViewById(android.R.id.button1).performClick();
        // Pausing, idling and resuming stand for time spent on the advertiser's site. The idle
        // advances Robolectric's clock, which the instrumented AdsActivity reads.
        ads.pause();
        idle(seconds * 1000L);
        ads.resume();
    }

    @Test
    public void tappingTheAdOfBalloon15AndStaying30SecondsEarns3() {
        tapAdOfBalloon15(30);
        assertEquals("you earn BDT 3.0/-", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Preferences.getInt(CLICKS, context));
        // The 2 the test starts with plus the 3 earned gives 5.
        assertEquals(5.0f, Preferences.getFloat(BALANCE, context), 0);
    }

    @Test
    public void comingBackSoonerEarnsNothing() {
        tapAdOfBalloon15(10);
        assertEquals("You have to wait 30 seconds on website", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Preferences.getInt(CLICKS, context));
        assertEquals(2.0f, Preferences.getFloat(BALANCE, context), 0);
    }
}
