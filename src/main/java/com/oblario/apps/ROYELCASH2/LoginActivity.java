/*
 * Signs a user in by phone number and password against a Firebase Realtime Database node keyed by
 * phone, and routes to the sign-up and forgot-password screens. onCreate wires the three clickable
 * views to onClick, which validates the form into the phone and password fields, checks
 * connectivity with isOnline, then calls login. login reads users/<phone> once; on a match it
 * stores the user's name, phone and balance through Preferences, opens DashboardActivity and
 * finishes this screen. Every outcome is reported to the user with a toast.
 */
package com.oblario.apps.ROYELCASH2;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Application context, kept so the asynchronous database callback can pass it to Preferences
     * after the click handler has returned.
     */
    private Context context;
    private TextView textViewSignup;
    private EditText loginEditTextPhoneNo, loginEditTextPassword;
    private TextView loginTextViewForgotPassword;
    private Button loginButton;

    /**
     * Trimmed inputs from the last login click; login reads them later, so they must be set before
     * it runs.
     */
    private String phone, password;
    /**
     * Root reference of the default Firebase database, set once in onCreate and used for every
     * read.
     */
    private DatabaseReference mDatabase;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = getApplicationContext();
        textViewSignup = findViewById(R.id.loginTextViewSignup);
        loginEditTextPhoneNo = findViewById(R.id.loginEditTextPhoneNo);
        loginEditTextPassword = findViewById(R.id.loginEditTextPassword);
        loginTextViewForgotPassword = findViewById(R.id.loginTextViewForgotPassword);
        loginButton = findViewById(R.id.loginButton);

        textViewSignup.setOnClickListener(this);
        loginTextViewForgotPassword.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // Shared element for the transition to SignUpActivity; its transition name is read from
        // the view itself.
        imageView = findViewById(R.id.loginImageView);
        mDatabase = FirebaseDatabase.getInstance().getReference();
    }


    @Override
    public void onClick(View view) {
        // All three listeners point here, so the view id picks the action; a click from any other
        // view matches no case and does nothing.
        switch (view.getId()) {

            case R.id.loginTextViewSignup:
                Intent intent = new Intent(this, SignUpActivity.class); //login activity to signup activity
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { //shared-element transition where supported
                    startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                            imageView, ViewCompat.getTransitionName(imageView)).toBundle());
                } else {
                    startActivity(intent);
                }
                break;

            case R.id.loginTextViewForgotPassword:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;

            case R.id.loginButton:
                // Both values are trimmed, so leading or trailing spaces never count toward the
                // length rules below.
                phone = loginEditTextPhoneNo.getText().toString().trim();
                password = loginEditTextPassword.getText().toString().trim();

                // Checks run in order and stop at the first failure, which gets the error and the
                // focus; for example a 9-character phone fails the 10 to 13 length rule before the
                // password is looked at.
                if (phone.equals("")) {
                    loginEditTextPhoneNo.setError("Mobile No. required!");
                    loginEditTextPhoneNo.requestFocus();

                } else if (!(phone.length() >= 10 && phone.length() <= 13)) {
                    loginEditTextPhoneNo.setError("Invalid mobile No.");
                    loginEditTextPhoneNo.requestFocus();

                } else if (password.equals("")) {
                    loginEditTextPassword.setError("Password required!");
                    loginEditTextPassword.requestFocus();

                } else if (!(password.length() >= 5 && password.length() <= 15)) {
                    loginEditTextPassword.setError("Invalid password, 5 to 15 Character");
                    loginEditTextPassword.requestFocus();

                } else {
                    // The network is consulted only after every check passes, and the database is
                    // queried only when a connection is reported.
                    if (isOnline())
                        login();
                    else
                        Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * Returns true when an active network exists and is connected or connecting; a null active
     * network, as when none is up, returns false.
     */
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else return false;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero for both resource ids turns off the enter and exit animations for this transition.
        overridePendingTransition(0, 0);
        finish();
    }

    private void login() {

        // Reads users/<phone> a single time, so the listener is dropped after one callback and
        // later changes to the record do not trigger sign-in again.
        mDatabase.child("users").child(phone).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot user) {
                        if (user.exists()) {

                            // The stored password is read as text and compared exactly with the
                            // trimmed input; the name, phone and balance children are then read
                            // the same way.
                            if (user.child("password").getValue().toString().equals(password)) {
                                showToast("Welcome " + user.child("name").getValue());

                                Preferences.setString("name", user.child("name").getValue().toString(), context);
                                Preferences.setString("phone", user.child("phone").getValue().toString(), context);
                                // Balance is stored as text and parsed to a float here, so "12.5"
                                // becomes 12.5f, saved under the key given.
                                Preferences.setFloat("com.oblario.apps.egghurt.D", Float.parseFloat(user.child("balance").getValue().toString()), context);

                                startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                                // Finishing removes the login screen from the back stack, so Back
                                // from the dashboard does not return here.
                                finish();
                            } else {
                                showToast("Invalid password");
                            }
                        } else
                            showToast("User not exist");
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Read failures surface to the user only as the database's own error
                        // message.
                        showToast(databaseError.getMessage());
                    }
                });
    }


    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
