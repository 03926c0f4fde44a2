/*
 * Holds the constants and helpers the tests share. PHONE is the account number most tests use, and
 * BALANCE is the preference key that holds the balance. Every helper that touches the database or
 * an activity ends with idle, so queued main-looper work, including database callbacks, has run
 * before a test asserts. loggedIn seeds the preferences a login writes and opens the dashboard
 * directly.
 */
package com.oblario.apps.ROYELCASH2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** What the tests share: an empty database at the start, and ways to read it and to follow the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String PHONE = "0123456789";
    static final String BALANCE = "com.oblario.apps.egghurt.D";
    /**
     * The Robolectric application, shared by the Preferences calls and shadowOf lookups.
     */
    Application context = RuntimeEnvironment.getApplication();

    @Before
    public void emptyDatabase() {
        // Setting the root to null deletes every node, so each test starts with no users.
        db().setValue(null);
        idle(0);
    }

    static DatabaseReference db() {
        return FirebaseDatabase.getInstance().getReference();
    }

    static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener hand its snapshot back. It stays null if
        // onCancelled runs, or if the callback has not run by the time idle returns.
        final DataSnapshot[] result = new DataSnapshot[1];
        db().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle(0);
        return result[0];
    }

    /**
     * idle(0) runs only tasks that are already due; a larger value also advances the clock, as
     * fromDrawer does with 200 to let the drawer close.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Starts the activity that the app started last, as Android would. */
    <T extends Activity> T follow(Class<T> expected) {
        // getNextStartedActivity takes the intent off the queue, so each started activity can be
        // followed only once.
        Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Writes the name, phone and balance that a login stores, then builds the dashboard and clears
     * what its setup started, so follow sees only what the test triggers.
     */
    DashboardActivity loggedIn(float balance) {
        Preferences.setString("name", "Rahim", context);
        Preferences.setString("phone", PHONE, context);
        Preferences.setFloat(BALANCE, balance, context);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle(0);
        shadowOf(context).clearNextStartedActivities(); // its request for storage permissions
        return dashboard;
    }
}
