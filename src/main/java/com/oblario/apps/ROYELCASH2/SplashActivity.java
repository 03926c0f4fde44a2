/*
 * Shows an animated splash, then after 1.5 seconds opens DashboardActivity if Preferences holds a
 * non-empty name and phone, otherwise LoginActivity, and finishes itself 200 ms later. Both
 * delayed tasks go through one Handler, which onDestroy clears so neither runs after the screen is
 * gone.
 */
package com.oblario.apps.ROYELCASH2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashActivity extends AppCompatActivity {
    Intent intent;
    ImageView imageView;
    Handler handler;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        context = getApplicationContext();
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.scale);
        Animation fadeIn = AnimationUtils.loadAnimation(this,R.anim.fade);

        imageView = findViewById(R.id.splashImageView);
        imageView.startAnimation(animation);

        TextView textView = findViewById(R.id.splashTextView);
        textView.startAnimation(fadeIn);

        handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                intent = new Intent(SplashActivity.this, LoginActivity.class);
                // A saved session needs both values; with either one empty, such as a name but no
                // phone, the login screen is shown.
                if (!Preferences.getString("name", context).equals("")
                        && !Preferences.getString("phone", context).equals("")) {
                    intent = new Intent(SplashActivity.this, DashboardActivity.class);
                }
                startActivity(intent);
            }
        },1500);
        // Finishing after the next screen has started keeps the splash out of the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },1700);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
