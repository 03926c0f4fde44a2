/*
 * Registers a new user: validates the form, verifies the phone number with Account Kit, then
 * writes the user record under users/<phone> in Firebase, crediting a referrer whose device id
 * matches the refer code. onClick validates and calls phoneVarification, which launches
 * AccountKitActivity for a result; onActivityResult builds the User from the saved form fields and
 * calls signUp. signUp reads the whole database once, rejects a phone already present, writes the
 * records and attaches postListener, which toasts the stored name, detaches itself and goes back.
 * The form fields must therefore persist across the verification round trip.
 */
package com.oblario.apps.ROYELCASH2;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener{
    private EditText signUpEditTextName, loginEditTextPhoneNo, loginEditTextPassword;
    private EditText signUpEditTextReferCode, loginEditTextEmailId;
    private Button signUpButton;

    private String name, phoneNo, password;
    private String emailId, referCode;
    private DatabaseReference mDatabase;

    /**
     * Filled by signUp when some user's deviceId equals the refer code; an empty string means no
     * referrer was found.
     */
    String referContact="";
    /**
     * The referrer's balance as read from the snapshot, used to compute the credited value.
     */
    float referBalance=0;
    /**
     * ANDROID_ID of this device; saved with the new user so that later sign-ups can enter it as a
     * refer code.
     */
    private  String deviceId;

    private Context context;

    /**
     * Tags the Account Kit request so onActivityResult can recognise its reply.
     */
    public static int APP_REQUEST_CODE = 99;

    /**
     * Built only after a successful phone verification; signUp writes it to the database.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        context = getApplicationContext();
        signUpEditTextName = findViewById(R.id.signUpEditTextName);
        loginEditTextPhoneNo = findViewById(R.id.loginEditTextPhoneNo);
        loginEditTextPassword = findViewById(R.id.loginEditTextPassword);
        signUpEditTextReferCode = findViewById(R.id.signUpEditTextReferCode);
        loginEditTextEmailId = findViewById(R.id.loginEditTextEmailId);

        signUpButton = findViewById(R.id.signUpButton);
        signUpButton.setOnClickListener(this);

        mDatabase = FirebaseDatabase.getInstance().getReference();
        deviceId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.signUpButton:
                // All five inputs are trimmed and kept in fields because they are read again after
                // the verification activity returns.
                name = signUpEditTextName.getText().toString().trim();
                phoneNo = loginEditTextPhoneNo.getText().toString().trim();
                password = loginEditTextPassword.getText().toString().trim();
                referCode = signUpEditTextReferCode.getText().toString().trim();
                emailId = loginEditTextEmailId.getText().toString().trim();

                // Validation order is name, phone, email, password; the first failing field gets
                // the error and focus, and the refer code is optional so it is never checked here.
                if(name.equals("")){
                    signUpEditTextName.setError("Name required!");
                    signUpEditTextName.requestFocus();

                } else if(phoneNo.equals("")){
                    loginEditTextPhoneNo.setError("Mobile No. required!");
                    loginEditTextPhoneNo.requestFocus();

                } else if(!(phoneNo.length()>=10 && phoneNo.length()<=13)){
                    loginEditTextPhoneNo.setError("Invalid mobile No.");
                    loginEditTextPhoneNo.requestFocus();

                } else if(emailId.equals("")){
                    loginEditTextEmailId.setError("Email-Id required!");
                    loginEditTextEmailId.requestFocus();

                } else if (!emailId.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                    loginEditTextEmailId.setError("Invalid Email-Id");
                    loginEditTextEmailId.requestFocus();

                } else if(password.equals("")){
                    loginEditTextPassword.setError("Password required!");
                    loginEditTextPassword.requestFocus();

                } else if(!(password.length()>=5 && password.length()<=15)){
                    loginEditTextPassword.setError("Invalid password, 5 to 15 Character");
                    loginEditTextPassword.requestFocus();

                } else {
                    // Only a fully valid form with a live network reaches phone verification.
                    if(isOnline())
                        phoneVarification(phoneNo);
                    else
                        Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }else return false;

    }

    private void showToast(String message){
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void signUp(){
        // Listens on the database root, so one snapshot covers every user record and serves both
        // the duplicate check and the referrer search.
        mDatabase.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        DataSnapshot users = dataSnapshot.child("users");
                        // Phone numbers are the keys under users, so an existing key means the
                        // number is taken and nothing is written.
                        if(!users.hasChild(phoneNo)) {
                            // the refer code is the referrer's device id
                            for (DataSnapshot data : users.getChildren()) {
                                HashMap mapped = (HashMap) data.getValue();
                                if (((String) mapped.get("deviceId")).equals(referCode) && !referCode.equals("")) {
                                    referContact = (String) mapped.get("phone");
                                    // Balances are stored as strings, so a referrer at "10.0"
                                    // becomes 10.0f and is written back as "12.0" below.
                                    referBalance = Float.parseFloat((String) mapped.get("balance"));
                                }
                            }
                            if (referContact.equals("")) {
                                mDatabase.child("users").child(phoneNo).setValue(user);
                            } else {
                                // The referrer's credit of 2 is written first, then the new
                                // record; these are two separate writes.
                                mDatabase.child("users").child(referContact).child("balance").setValue(
                                        String.valueOf(referBalance + 2));
                                mDatabase.child("users").child(phoneNo).setValue(user);
                            }
                        }else{
                            showToast("Mobile No already registered");
                            return;
                        }
                        // Reached only on the registration path, since the duplicate branch
                        // returns before this line.
                        mDatabase.addValueEventListener(postListener);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        showToast(databaseError.getMessage());
                    }
                });
    }

    /**
     * Root listener used to confirm the sign-up: it reads the new record from the snapshot it
     * receives and shows the stored name.
     */
    ValueEventListener postListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            HashMap response = (HashMap) dataSnapshot.child("users").child(phoneNo).getValue();
            showToast("SignUp successful as "+ response.get("name"));
            // Removing itself before going back keeps later database changes from firing more
            // toasts or back presses.
            mDatabase.removeEventListener(postListener);
            onBackPressed();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            showToast(databaseError.getMessage());
            mDatabase.removeEventListener(postListener);
        }
    };

    public void phoneVarification(String phoneNo)
    {
        // Account Kit is set up for phone login with the CODE response type.
        Intent intent = new Intent(context, AccountKitActivity.class);

        AccountKitConfiguration.AccountKitConfigurationBuilder builder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.CODE);

        // Lets Account Kit read the phone state and receive the verification SMS.
        builder.setReadPhoneStateEnabled(true);
        builder.setReceiveSMS(true);
        // The typed number is prefilled with "+91" as its country code.
        builder.setInitialPhoneNumber(new PhoneNumber("+91", phoneNo, "+91"));

        intent.putExtra( AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, builder.build());
        startActivityForResult(intent, APP_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(
            final int requestCode,
            final int resultCode,
            final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == APP_REQUEST_CODE) { // confirm that this response matches your request

            // The result is read from the extra shown; an error is checked before cancellation,
            // and only a result with neither counts as verified.
            AccountKitLoginResult loginResult = (AccountKitLoginResult) data.getParcelableExtra("account_kit_log_in_result");
            if(loginResult.getError() != null){
                showToast(loginResult.getError().getErrorType().getMessage());
                showToast(loginResult.getError().toString());
            }else if (loginResult.wasCancelled()){
                showToast("Login Cancelled");
            }else {
                //Ready call signup function!
                user = new User(name, phoneNo, password,
                        deviceId, referCode, emailId, "0.0");
                // The new user starts with a balance of "0.0", stored as text like every balance
                // read in signUp, and is written only by signUp.
                signUp();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches postListener if the screen is destroyed before the write is confirmed, so its
        // callback cannot act on a finished activity.
        mDatabase.removeEventListener(postListener);
    }
}
