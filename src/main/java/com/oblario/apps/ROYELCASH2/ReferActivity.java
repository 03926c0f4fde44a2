/*
 * Puts the secure ANDROID_ID setting on screen when the activity is created, so the code shown
 * depends only on the device and not on the logged-in account.
 */
package com.oblario.apps.ROYELCASH2;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class ReferActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);
        // the refer code is this device's id, as SignUpActivity matches it
        ((TextView) findViewById(R.id.referCode)).setText(
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
