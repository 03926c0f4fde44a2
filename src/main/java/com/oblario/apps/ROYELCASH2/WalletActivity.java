/*
 * Shows the balance stored in preferences under the key com.oblario.apps.egghurt.D.
 */
package com.oblario.apps.ROYELCASH2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class WalletActivity extends AppCompatActivity {

    private TextView balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        balance = findViewById(R.id.walletBalance);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart, so a return to this screen shows the current stored value; 7.5f
        // displays as "7.5" and a missing key as "0.0".
        balance.setText(Preferences.getFloat("com.oblario.apps.egghurt.D", getApplicationContext()) + "");
    }
}
