/*
 * Runs the main screen of a rewards app that shows a user's balance, daily ad counters and task
 * statuses, and opens the other screens. onCreate calls initialize() to bind views, create the ad
 * objects and subscribe to the user's Firebase record, then wires the drawer and calls
 * checkConnection(), which adds click listeners only when a network is up. The Firebase listener
 * copies the remote balance into Preferences, and onStart reads the counters and balance back from
 * Preferences, writes the balance to Firebase and resets the daily counters once the stored day is
 * past. Task rows open BalloonListActivity, each task after the first only once the task before it
 * is done.
 */
package com.oblario.apps.ROYELCASH2;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Serves as the drawer's item listener and as the shared click handler for the task rows and the
 * floating button.
 */
public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Both are built once in initialize(); the interstitial request is reused by onStart for every
     * interstitial load.
     */
    AdRequest interstitialAdRequest, bannerAdRequest;
    /**
     * Day-only pattern, so dates parsed with it compare by calendar day with no time of day.
     */
    SimpleDateFormat sdfDate;
    private DatabaseReference mDatabase;
    private Intent intent;
    private Context context;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private FloatingActionButton fab;
    private NavigationView navigationView;
    View inflatedView;
    private TextView name, phoneNo, balance;
    private TextView adViewCount, adClickCount, toClick, toRead;
    private LinearLayout task1, task2, task3, task4, task5, task6, task7, task8, task9, task10;
    Handler handler;
    private AdView bannerAdBottom;
    /**
     * Public static so any class can reach the loaded ads as DashboardActivity.interstitialAdN;
     * each onCreate replaces all five with new instances tied to the new activity.
     */
    public static InterstitialAd interstitialAd1, interstitialAd2, interstitialAd3, interstitialAd4, interstitialAd5;
    private CardView showAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        context = getApplicationContext();
        // Must run before the toggle is built, because it assigns the drawerLayout and toolbar
        // fields that the toggle needs.
        initialize();

        // The same string resource is passed for both the open and the close description.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_open) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Sets the toolbar's drawer indicator to match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        // Runs last, after every view that setListeners() touches has been bound.
        checkConnection();
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which gives false here;
     * a connection still being set up counts as online.
     */
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Without a network the screen shows a long toast and finishes, so setListeners() is never
     * called.
     */
    public void checkConnection() {

        if (isOnline()) {
            setListeners();
        } else {
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * The drawer and the showAds card get their listeners only here; the task rows and fab already
     * got theirs in initialize().
     */
    private void setListeners() {
        navigationView.setNavigationItemSelectedListener(this);
        showAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, AdsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the stored "phone" string first, since it is the key of the user record under "users"
     * and is also shown in the drawer header.
     */
    private void initialize() {
        context = getApplicationContext();
        handler = new Handler();
        sdfDate = new SimpleDateFormat("yyyy-MM-dd");

        mDatabase = FirebaseDatabase.getInstance().getReference();
        // postListener is a field initializer, so it already exists when this line runs; context
        // was set just above, so the callback can use it.
        mDatabase.child("users").child(Preferences.getString("phone", context)).addValueEventListener(postListener);

        toolbar = findViewById(R.id.toolbar);
        fab = findViewById(R.id.fab);
        balance = toolbar.findViewById(R.id.amount);
        showAds = findViewById(R.id.showAds);
        navigationView = findViewById(R.id.navigation_view);
        // The name and phone views sit in the navigation header, so they are looked up on header 0
        // rather than on the activity.
        inflatedView = navigationView.getHeaderView(0);
        name = inflatedView.findViewById(R.id.profileName);
        phoneNo = inflatedView.findViewById(R.id.profileEmail);
        adViewCount = findViewById(R.id.adViewCount);
        adClickCount = findViewById(R.id.adClickCount);

        task1 = findViewById(R.id.task1);
        task2 = findViewById(R.id.task2);
        task1.setOnClickListener(this);
        task2.setOnClickListener(this);
        fab.setOnClickListener(this);

        toRead = findViewById(R.id.toRead);
        toClick = findViewById(R.id.toClick);

        name.setText(Preferences.getString("name", context));
        phoneNo.setText(Preferences.getString("phone", context));

        drawerLayout = findViewById(R.id.drawerLayout);
        // A transparent scrim leaves the content behind the open drawer undimmed.
        drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        // Wraps the home title in a white font tag so Html.fromHtml styles the toolbar text white.
        toolbar.setTitle(Html.fromHtml("<font color=\"" + "#ffffff" + "\">" + getString(R.string.home) + "</font>"));

        setSupportActionBar(toolbar);

        //ADS
        bannerAdBottom = findViewById(R.id.bannerAdBottom);

        bannerAdRequest = new AdRequest
                .Builder()
                .build();
        interstitialAdRequest = new AdRequest
                .Builder()
                .build();

        bannerAdBottom.loadAd(bannerAdRequest);

        // All five ads are bound to this activity and get their unit ids from string resources;
        // loading happens later, in onStart.
        interstitialAd1 = new InterstitialAd(this);
        interstitialAd2 = new InterstitialAd(this);
        interstitialAd3 = new InterstitialAd(this);
        interstitialAd4 = new InterstitialAd(this);
        interstitialAd5 = new InterstitialAd(this);

        interstitialAd1.setAdUnitId(getString(R.string.interstitial_ad_unit_id1));
        interstitialAd2.setAdUnitId(getString(R.string.interstitial_ad_unit_id2));
        interstitialAd3.setAdUnitId(getString(R.string.interstitial_ad_unit_id3));
        interstitialAd4.setAdUnitId(getString(R.string.interstitial_ad_unit_id4));
        interstitialAd5.setAdUnitId(getString(R.string.interstitial_ad_unit_id5));

        // Request code 3 marks this storage permission request in the result callback.
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                3);

    }

    /**
     * Fires once with the current value of users/<phone> and again on each change to it.
     */
    ValueEventListener postListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Log.e("Response", "" + dataSnapshot.getKey());
            // The record is read as a map whose "balance" entry must be a String; a missing
            // record, a missing key or a non-numeric string throws and is silently ignored,
            // leaving the stored balance unchanged.
            HashMap<String, Object> user = (HashMap<String, Object>) dataSnapshot.getValue();
            try {
                // Example: a "balance" of "12.5" is stored as the float 12.5 under the ...D key
                // that onStart displays.
                Preferences.setFloat("com.oblario.apps.egghurt.D", Float.parseFloat((String) user.get("balance")), context);
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // On a cancelled read the listener is detached from the same users/<phone> path it was
            // added to, so no further updates arrive.
            mDatabase.child("users").child(Preferences.getString("phone", context)).removeEventListener(postListener);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Only ads that are not loaded yet start a new load, so returning to this screen keeps ads
        // that are ready.
        if (!interstitialAd1.isLoaded()) {
            interstitialAd1.loadAd(interstitialAdRequest);
        }
        if (!interstitialAd2.isLoaded()) {
            interstitialAd2.loadAd(interstitialAdRequest);
        }
        if (!interstitialAd3.isLoaded()) {
            interstitialAd3.loadAd(interstitialAdRequest);
        }
        if (!interstitialAd4.isLoaded()) {
            interstitialAd4.loadAd(interstitialAdRequest);
        }
        if (!interstitialAd5.isLoaded()) {
            interstitialAd5.loadAd(interstitialAdRequest);
        }

        // The ...C count is shown as is, and toRead shows 225 minus it; a stored 25 shows 25 and
        // 200.
        adViewCount.setText(Preferences.getInt("com.oblario.apps.egghurt.C", context) + "");
        toRead.setText(String.valueOf(225 - Preferences.getInt("com.oblario.apps.egghurt.C", context)));

        adClickCount.setText(Preferences.getInt("com.oblario.apps.egghurt.B", context) + "");
        // Same scheme for the ...B count with 15: a stored 4 shows 4 and 11 to go.
        toClick.setText(String.valueOf(15 - Preferences.getInt("com.oblario.apps.egghurt.B", context)));

        // Writes the locally stored balance back to Firebase as a string on every start, then
        // shows the same value in the toolbar.
        mDatabase.child("users").child(Preferences.getString("phone", context)).child("balance").setValue(String.valueOf(Preferences.getFloat("com.oblario.apps.egghurt.D", context)));
        balance.setText(Preferences.getFloat("com.oblario.apps.egghurt.D", context) + "");


        // A task shows "Success" only when its stored count is exactly 30; any other value,
        // including higher ones, shows "Pending".
        if (Preferences.getInt("task1", context) == 30) {
            ((TextView) findViewById(R.id.status1)).setText("Success");
        } else {
            ((TextView) findViewById(R.id.status1)).setText("Pending");
        }
        if (Preferences.getInt("task2", context) == 30) {
            ((TextView) findViewById(R.id.status2)).setText("Success");
        } else {
            ((TextView) findViewById(R.id.status2)).setText("Pending");
        }

        //reset daily counters
        Date date = new Date();
        // Today is formatted and then parsed back below, which drops the time of day, so a reset
        // date equal to today does not compare as earlier.
        String strDate = sdfDate.format(date);
        String reset = Preferences.getString("com.oblario.apps.egghurt.A", context);

        try {
            Date resetDate = sdfDate.parse(reset);
            // Resets only when the stored day is strictly earlier than today; a stored value that
            // does not parse in the yyyy-MM-dd pattern throws ParseException, which is printed,
            // and nothing is reset.
            if (resetDate.compareTo(sdfDate.parse(strDate)) < 0) {
                // Saving today first means later starts on the same day skip the reset; both
                // counters and both task counts go back to 0, so the statuses above read "Pending"
                // from the next start.
                Preferences.setString("com.oblario.apps.egghurt.A", strDate, context);
                Preferences.setInt("com.oblario.apps.egghurt.B", 0, context);
                Preferences.setInt("com.oblario.apps.egghurt.C", 0, context);
                Preferences.setInt("task1", 0, context);
                Preferences.setInt("task2", 0, context);

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the toggle handle a tap on the toolbar's drawer icon before the default handling.
        if (actionBarDrawerToggle.onOptionsItemSelected(item))
            return true;

        return super.onOptionsItemSelected(item);
    }

    /**
     * Most items close the drawer and act 200 ms later on the main thread through the handler, so
     * the close starts before the next screen appears.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.itemHome:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);
                break;
            case R.id.itemWallet:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(DashboardActivity.this, WalletActivity.class);
                        // The activity is started from the application context, which Android only
                        // allows with FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, 200);
                break;
            case R.id.itemShare:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareApp(context);
                    }
                }, 200);
                break;
            case R.id.itemReferEarn:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(DashboardActivity.this, ReferActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, 200);
                break;
            case R.id.notification:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(DashboardActivity.this, NotificationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Started from the activity itself rather than the application context.
                        startActivity(intent);
                    }
                }, 200);
                break;
            // Opens the store page right away without closing the drawer; if no app can handle the
            // link, the ActivityNotFoundException is swallowed and nothing happens.
            case R.id.nav_rate:
                try {
                    appLinks("https://play.google.com/store/apps/details?id=" + context.getPackageName());
                } catch (ActivityNotFoundException ignored) {
                }
                break;
            case R.id.itemContactUs:
                drawerLayout.closeDrawer(Gravity.LEFT);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(DashboardActivity.this, ContactActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, 200);
                break;
        }
        // Returning false means the tapped item is not shown as selected in the drawer.
        return false;
    }

    /**
     * ACTION_VIEW on the parsed URL; it throws ActivityNotFoundException when no installed app can
     * handle it.
     */
    private void appLinks(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Static, so it can be called with any Context; it sends plain text holding the store link
     * built from the package name.
     */
    public static void shareApp(Context context) {
        String s = context.getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out Royel cash App at: https://play.google.com/store/apps/details?id=" + s);
        sendIntent.setType("text/plain");
        // NEW_TASK is set because the caller here passes the application context.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sendIntent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open left drawer; only a second press leaves the screen.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
            // Passing 0, 0 turns off the exit animation before the activity finishes.
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Task rows go through startBaloons with their task name; the fab opens the wallet
        // directly.
        switch (v.getId()) {
            case R.id.task1:
                startBaloons("task1");
                break;
            case R.id.task2:
                startBaloons("task2");
                break;
            case R.id.fab:
                startActivity(new Intent(this, WalletActivity.class));
                break;
        }
    }

    /**
     * task1 always opens the balloon list; any other task opens it only when beforeTask(task) has
     * a stored count of exactly 30, otherwise a toast asks to finish the previous task.
     */
    private void startBaloons(String task) {
        if (task.equals("task1")) {
            intent = new Intent(DashboardActivity.this, BalloonListActivity.class);
            intent.putExtra("TASK", task);
            startActivity(intent);
        } else {
            // Example: for "task2", beforeTask gives "task1", so a stored task1 of 30 opens the
            // list and 29 shows the toast.
            if (Preferences.getInt(beforeTask(task), context) == 30) {
                intent = new Intent(DashboardActivity.this, BalloonListActivity.class);
                intent.putExtra("TASK", task);
                startActivity(intent);
            } else {
                showToast("Complete previous task first");
            }
        }
    }

    private void showToast(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps "taskN" to "task(N-1)" for N from 2 to 10.
     */
    private String beforeTask(String task) {
        switch (task) {
            case "task10":
                return "task9";
            case "task9":
                return "task8";
            case "task8":
                return "task7";
            case "task7":
                return "task6";
            case "task6":
                return "task5";
            case "task5":
                return "task4";
            case "task4":
                return "task3";
            case "task3":
                return "task2";
            case "task2":
                return "task1";
            // Any other name, "task1" included, maps to "task6"; startBaloons never sends "task1"
            // here because it handles that case first.
            default:
                return "task6";
        }
    }

}
