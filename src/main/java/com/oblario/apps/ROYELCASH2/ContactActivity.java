/*
 * Shows the contact screen; tapping its button asks Android to open an email app addressed to the
 * contact_email string resource.
 */
package com.oblario.apps.ROYELCASH2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class ContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        findViewById(R.id.contactButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no app able to handle mailto links, startActivity throws
                // ActivityNotFoundException; catching it stops the tap crashing the app, though
                // the user sees nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("mailto:" + getString(R.string.contact_email))));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
    }
}
