/*
 * Shows a full-screen splash with a sliding logo. After three seconds a background thread opens
 * User_onfo on the first launch or Home otherwise, then finishes the splash.
 */
package com.sytevia;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        Thread timerThread = new Thread() {
            public void run() {
                try {
                    // The wait runs on this separate thread, so the main thread stays free to play
                    // the logo animation.
                    sleep(3000);
                    // The user has left the splash screen meanwhile.
                    if (isFinishing()) return;
                    // The default true is returned whenever FIRSTRUN has never been stored, as on
                    // a fresh install.
                    boolean previouslyStarted = PreferenceManager.getDefaultSharedPreferences(
                            getApplicationContext()).getBoolean("FIRSTRUN", true);
                    Intent intent = new Intent(getBaseContext(), Home.class);
                    // The first run opens the entry screen once.
                    if (previouslyStarted) {
                        // commit writes the false flag synchronously before User_onfo starts, so
                        // every later launch goes to Home.
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                .edit().putBoolean("FIRSTRUN", false).commit();
                        intent = new Intent(getBaseContext(), User_onfo.class);
                    }
                    startActivity(intent);
                    // finish takes the splash off the back stack, so Back from the next screen
                    // does not return here.
                    finish();
                } catch (Exception e) {
                }
            }
        };
        timerThread.start();

        //Load Font as typeface
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");

        ImageView logo = findViewById(R.id.logo);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);

        logo.setAnimation(animation);


    }
}
