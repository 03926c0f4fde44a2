// Stand-in for Facebook AccountKit, a phone sign-in service that closed long ago: the verification screen, built in
// code. It shows the number it was given; its button verifies it, back cancels.
// It sends no SMS and asks no server.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.accountkit.AccountKitLoginResult;

public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";
    private static final String LOGIN_RESULT = "account_kit_log_in_result";

    public enum ResponseType {
        CODE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AccountKitConfiguration configuration =
                (AccountKitConfiguration) getIntent().getSerializableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        TextView number = new TextView(this);
        number.setText("Verify " + configuration.initialPhoneNumber);
        Button verify = new Button(this);
        verify.setId(android.R.id.button1);
        verify.setText("Verify");
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap succeeds at once here, whereas the real screen succeeds only after the SMS
                // code is confirmed with the server.
                setResult(RESULT_OK, new Intent().putExtra(LOGIN_RESULT, new AccountKitLoginResult(false)));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(number);
        layout.addView(verify);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent().putExtra(LOGIN_RESULT, new AccountKitLoginResult(true)));
        super.onBackPressed();
    }
}
