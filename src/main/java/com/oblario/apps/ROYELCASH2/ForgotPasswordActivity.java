/*
 * Lets a user recover a stored password by entering a phone number and an email. The click handler
 * checks both fields, then forgotPass attaches postListener to the users/<phone> node. The
 * listener compares the stored emailId with the typed one and, on a match, shows the password in
 * place of the form. The typed values travel from the click to the asynchronous listener through
 * the email and mobile fields. The listener detaches itself after its first answer, so each click
 * gives one result.
 */
package com.oblario.apps.ROYELCASH2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class ForgotPasswordActivity extends AppCompatActivity {

    /**
     * The database root; every lookup in this class goes through its users child.
     */
    private DatabaseReference mDatabase;
    EditText phoneNo, emailId;
    Button getPassword;
    TextView passwordFound;

    /**
     * Filled on each click and read later by postListener, both for the email comparison and for
     * the path it detaches from.
     */
    String email, mobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        mDatabase = FirebaseDatabase.getInstance().getReference();

        phoneNo = findViewById(R.id.editTextPhoneNo);
        emailId = findViewById(R.id.editTextEmailId);
        passwordFound = findViewById(R.id.passwordFound);
        getPassword = findViewById(R.id.loginButton);

        getPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so leading or trailing spaces count neither toward the empty check nor
                // toward the length range below.
                mobile = phoneNo.getText().toString().trim();
                email = emailId.getText().toString().trim();

                if (mobile.equals("")) {
                    phoneNo.setError("Mobile No. required!");
                    phoneNo.requestFocus();
                    return;
                }

                // The range counts characters, not digits: a 10-character entry such as
                // "0123456789" passes, while a 9-character entry falls to the else branch.
                if (mobile.length() >= 10 && mobile.length() <= 13) {
                    if (email.equals("")) {
                        emailId.setError("Email-Id required!");
                        emailId.requestFocus();
                        return;
                    }

                    if (!email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                        emailId.setError("Invalid Email-Id");
                        emailId.requestFocus();
                        return;
                    }
                    // Reached only when both fields passed; the answer comes later through
                    // postListener, not from this call.
                    forgotPass();
                } else {
                    phoneNo.setError("Invalid mobile No.");
                    phoneNo.requestFocus();
                }
            }
        });
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * One shared instance, so the same object given to addValueEventListener can later be passed
     * to removeEventListener.
     */
    ValueEventListener postListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Only the snapshot key, which is the phone number, is logged, never the node's value.
            Log.e("Response", "" + dataSnapshot.getKey());
            if (dataSnapshot.exists()) {

                // The node is read as a map keyed by User's field names, so emailId and password
                // are the keys a written User produced.
                HashMap<String, Object> user = (HashMap<String, Object>) dataSnapshot.getValue();

                // An exact, case-sensitive comparison with the trimmed typed email.
                if (((String)user.get("emailId")).equals(email)){
                    // Hiding the inputs and the button leaves only the password text on screen, so
                    // no second request can be made from this activity.
                    phoneNo.setVisibility(View.GONE);
                    emailId.setVisibility(View.GONE);
                    getPassword.setVisibility(View.GONE);
                    passwordFound.setVisibility(View.VISIBLE);
                    passwordFound.setText("Your password\n" + user.get("password") );
                } else
                    showToast("Email Id not matches with phone no");
            } else
                showToast("Mobile No not exist");
            // Removing the listener after the first snapshot stops later changes under this node
            // from running the callback again.
            mDatabase.child("users").child(mobile).removeEventListener(postListener);

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            showToast(databaseError.getMessage());
            // A cancelled read also detaches, so a failure shows its message once and stops
            // listening.
            mDatabase.child("users").child(mobile).removeEventListener(postListener);
        }
    };


    private void forgotPass() {
        // addValueEventListener delivers the node's current value first, and postListener removes
        // itself after that, so each click behaves as a single read.
        mDatabase.child("users").child(mobile).addValueEventListener(postListener);

    }

}
