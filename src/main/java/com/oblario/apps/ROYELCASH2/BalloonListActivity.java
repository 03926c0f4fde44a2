package com.oblario.apps.ROYELCASH2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

public class BalloonListActivity extends AppCompatActivity implements View.OnClickListener
{

    ImageView balon1,balon2,balon3,balon4,balon5,balon6,balon7,balon8,balon9,
            balon10,balon11,balon12,balon13,balon14,balon15,balon16,balon17,balon18,
            balon19,balon20,balon21,balon22,balon23,balon24,balon25,balon26,balon27,
            balon28,balon29,balon30;
    Handler handler;
    Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baloon_list);
        context = getApplicationContext();
        handler = new Handler();
        balon1=findViewById(R.id.balon1);
        balon2=findViewById(R.id.balon2);
        balon3=findViewById(R.id.balon3);
        balon4=findViewById(R.id.balon4);
        balon5=findViewById(R.id.balon5);
        balon6=findViewById(R.id.balon6);
        balon7=findViewById(R.id.balon7);
        balon8=findViewById(R.id.balon8);
        balon9=findViewById(R.id.balon9);
        balon10=findViewById(R.id.balon10);
        balon11=findViewById(R.id.balon11);
        balon12=findViewById(R.id.balon12);
        balon13=findViewById(R.id.balon13);
        balon14=findViewById(R.id.balon14);
        balon15=findViewById(R.id.balon15);
        balon16=findViewById(R.id.balon16);
        balon17=findViewById(R.id.balon17);
        balon18=findViewById(R.id.balon18);
        balon19=findViewById(R.id.balon19);
        balon20=findViewById(R.id.balon20);
        balon21=findViewById(R.id.balon21);
        balon22=findViewById(R.id.balon22);
        balon23=findViewById(R.id.balon23);
        balon24=findViewById(R.id.balon24);
        balon25=findViewById(R.id.balon25);
        balon26=findViewById(R.id.balon26);
        balon27=findViewById(R.id.balon27);
        balon28=findViewById(R.id.balon28);
        balon29=findViewById(R.id.balon29);
        balon30=findViewById(R.id.balon30);

        balon1.setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">Crack Insurance</font>"));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null)
        {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        setBlasted();


    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.balon1:
                startAds(balon1,false);
                break;
            case R.id.balon2:
                startAds(balon2,false);
                break;
            case R.id.balon3:
                startAds(balon3,false);
                break;
            case R.id.balon4:
                startAds(balon4,false);
                break;
            case R.id.balon5:
                startAds(balon5,false);
                break;
            case R.id.balon6:
                startAds(balon6,false);
                break;
            case R.id.balon7:
                startAds(balon7,false);
                break;
            case R.id.balon8:
                startAds(balon8,false);
                break;
            case R.id.balon9:
                startAds(balon9,false);
                break;
            case R.id.balon10:
                startAds(balon10,false);
                break;
            case R.id.balon11:
                startAds(balon11,false);
                break;
            case R.id.balon12:
                startAds(balon12,false);
                break;
            case R.id.balon13:
                startAds(balon13,false);
                break;
            case R.id.balon14:
                startAds(balon14,false);
                break;
            case R.id.balon15:
                showToast("Please touch mobile");
                startAds(balon15,true);
                break;
            case R.id.balon16:
                startAds(balon16,false);
                break;
            case R.id.balon17:
                startAds(balon17,false);
                break;
            case R.id.balon18:
                startAds(balon18,false);
                break;
            case R.id.balon19:
                startAds(balon19,false);
                break;
            case R.id.balon20:
                startAds(balon20,false);
                break;
            case R.id.balon21:
                startAds(balon21,false);
                break;
            case R.id.balon22:
                startAds(balon22,false);
                break;
            case R.id.balon23:
                startAds(balon23,false);
                break;
            case R.id.balon24:
                startAds(balon24,false);
                break;
            case R.id.balon25:
                startAds(balon25,false);
                break;
            case R.id.balon26:
                startAds(balon26,false);
                break;
            case R.id.balon27:
                startAds(balon27,false);
                break;
            case R.id.balon28:
                startAds(balon28,false);
                break;
            case R.id.balon29:
                startAds(balon29,false);
                break;
            case R.id.balon30:
                showToast("Please touch mobile");
                startAds(balon30,true);
                break;
        }
    }

    private void startAds(final ImageView baloon, final boolean isMobileTouch)
    {
        Preferences.setBoolean("com.oblario.apps.egghurt.E", isMobileTouch,context);
        Preferences.setInt(getIntent().getStringExtra("TASK"), Preferences.getInt(getIntent().getStringExtra("TASK"), context)+1, context);
        baloon.setOnClickListener(null);
        Animation animation = AnimationUtils.loadAnimation(context,R.anim.scale_up);
        animation.setDuration(500);
        baloon.startAnimation(animation);
        baloon.postDelayed(new Runnable() {
            @Override
            public void run() {
                baloon.setImageResource(R.drawable.cracked);
            }
        },500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(BalloonListActivity.this,AdsActivity.class));
            }
        },700);

    }

    private void showToast(String string) {
        Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT).show();
    }

    private void setBlasted() {
        int clicks = Preferences.getInt(getIntent().getStringExtra("TASK"), context);
        for (int i =0; i<clicks; i++)
        {
            switch (i)
            {
                case 0:
                    balon1.setOnClickListener(null);
                    balon2.setOnClickListener(this);
                    balon1.setImageResource(R.drawable.cracked);
                    break;
                case 1:
                    balon2.setOnClickListener(null);
                    balon3.setOnClickListener(this);
                    balon2.setImageResource(R.drawable.cracked);
                    break;
                case 2:
                    balon3.setOnClickListener(null);
                    balon4.setOnClickListener(this);
                    balon3.setImageResource(R.drawable.cracked);
                    break;
                case 3:
                    balon4.setOnClickListener(null);
                    balon5.setOnClickListener(this);
                    balon4.setImageResource(R.drawable.cracked);
                    break;
                case 4:
                    balon5.setOnClickListener(null);
                    balon6.setOnClickListener(this);
                    balon5.setImageResource(R.drawable.cracked);
                    break;
                case 5:
                    balon6.setOnClickListener(null);
                    balon7.setOnClickListener(this);
                    balon6.setImageResource(R.drawable.cracked);
                    break;
                case 6:
                    balon7.setOnClickListener(null);
                    balon8.setOnClickListener(this);
                    balon7.setImageResource(R.drawable.cracked);
                    break;
                case 7:
                    balon8.setOnClickListener(null);
                    balon9.setOnClickListener(this);
                    balon8.setImageResource(R.drawable.cracked);
                    break;
                case 8:
                    balon9.setOnClickListener(null);
                    balon10.setOnClickListener(this);
                    balon9.setImageResource(R.drawable.cracked);
                    break;
                case 9:
                    balon10.setOnClickListener(null);
                    balon11.setOnClickListener(this);
                    balon10.setImageResource(R.drawable.cracked);
                    break;
                case 10:
                    balon11.setOnClickListener(null);
                    balon12.setOnClickListener(this);
                    balon11.setImageResource(R.drawable.cracked);
                    break;
                case 11:
                    balon12.setOnClickListener(null);
                    balon13.setOnClickListener(this);
                    balon12.setImageResource(R.drawable.cracked);
                    break;
                case 12:
                    balon13.setOnClickListener(null);
                    balon14.setOnClickListener(this);
                    balon13.setImageResource(R.drawable.cracked);
                    break;
                case 13:
                    balon14.setOnClickListener(null);
                    balon15.setOnClickListener(this);
                    balon14.setImageResource(R.drawable.cracked);
                    break;
                case 14:
                    balon15.setOnClickListener(null);
                    balon16.setOnClickListener(this);
                    balon15.setImageResource(R.drawable.cracked);
                    break;
                case 15:
                    balon16.setOnClickListener(null);
                    balon17.setOnClickListener(this);
                    balon16.setImageResource(R.drawable.cracked);
                    break;
                case 16:
                    balon17.setOnClickListener(null);
                    balon18.setOnClickListener(this);
                    balon17.setImageResource(R.drawable.cracked);
                    break;
                case 17:
                    balon18.setOnClickListener(null);
                    balon19.setOnClickListener(this);
                    balon18.setImageResource(R.drawable.cracked);
                    break;
                case 18:
                    balon19.setOnClickListener(null);
                    balon20.setOnClickListener(this);
                    balon19.setImageResource(R.drawable.cracked);
                    break;
                case 19:
                    balon20.setOnClickListener(null);
                    balon21.setOnClickListener(this);
                    balon20.setImageResource(R.drawable.cracked);
                    break;
                case 20:
                    balon21.setOnClickListener(null);
                    balon22.setOnClickListener(this);
                    balon21.setImageResource(R.drawable.cracked);
                    break;
                case 21:
                    balon22.setOnClickListener(null);
                    balon23.setOnClickListener(this);
                    balon22.setImageResource(R.drawable.cracked);
                    break;
                case 22:
                    balon23.setOnClickListener(null);
                    balon24.setOnClickListener(this);
                    balon23.setImageResource(R.drawable.cracked);
                    break;
                case 23:
                    balon24.setOnClickListener(null);
                    balon25.setOnClickListener(this);
                    balon24.setImageResource(R.drawable.cracked);
                    break;
                case 24:
                    balon25.setOnClickListener(null);
                    balon26.setOnClickListener(this);
                    balon25.setImageResource(R.drawable.cracked);
                    break;
                case 25:
                    balon26.setOnClickListener(null);
                    balon27.setOnClickListener(this);
                    balon26.setImageResource(R.drawable.cracked);
                    break;
                case 26:
                    balon27.setOnClickListener(null);
                    balon28.setOnClickListener(this);
                    balon27.setImageResource(R.drawable.cracked);
                    break;
                case 27:
                    balon28.setOnClickListener(null);
                    balon29.setOnClickListener(this);
                    balon28.setImageResource(R.drawable.cracked);
                    break;
                case 28:
                    balon29.setOnClickListener(null);
                    balon30.setOnClickListener(this);
                    balon29.setImageResource(R.drawable.cracked);
                    break;
                case 29:
                    balon30.setOnClickListener(null);
                    balon30.setImageResource(R.drawable.cracked);
                    break;
                default:
                    break;
            }
        }
    }
}
