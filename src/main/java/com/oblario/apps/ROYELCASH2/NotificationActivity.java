/*
 * Shows the notification screen from its layout; the tests expect its list to hold the notices
 * string array.
 */
package com.oblario.apps.ROYELCASH2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
    }
}
