/*
 * Shows a screen whose only wired action is a skip button that opens Home, set up only when a
 * connectivity check passes. onCreate hides the action bar and asks the nested CheckNetwork helper
 * whether the active network is connected. If it is, the skip listener is attached; otherwise
 * No_internet is started on top of this activity without finishing it. CheckNetwork is static and
 * keeps no state, so it can be called with any Context.
 */
package com.sytevia;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class User_onfo extends AppCompatActivity {

String URL;

    Button Continuesm, Skips;

    EditText Names,Mobiles,Emails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_onfo);
        // This requires a theme that supplies an action bar; with none, getSupportActionBar
        // returns null and this call throws.
        getSupportActionBar().hide();

        // The check runs once, at creation, so losing the connection later does not change what
        // this screen does.
        if (CheckNetwork.isInternetAvailable(getApplication())){
            Skips = findViewById(R.id.skip);
            Skips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(User_onfo.this, Home.class);
                    // Home is started, and finish() then removes this screen, so pressing Back
                    // from Home does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();


                }
            });



            // this block is to execute only when internet is available.
        } else {
            // This activity is not finished, so leaving No_internet with Back returns to this
            // screen, which has no listener attached.
            startActivity(new Intent(this,No_internet.class));
        }

    }
    public static class CheckNetwork {

        private static final String TAG = CheckNetwork.class.getSimpleName();

        /**
         * Returns true only when the active network is connected.
         */
        public static boolean isInternetAvailable(Context context)
        {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

            // A null NetworkInfo means there is no active network at all. This case is handled
            // first so that isConnected is never called on null.
            if (info == null)
            {
                Log.d(TAG,"no internet connection");
                return false;
            }
            else
            {
                // A network can exist while still connecting or after disconnecting, so its
                // presence alone does not count as being online.
                if(info.isConnected())
                {
                    Log.d(TAG," internet connection available...");
                    return true;
                }
                else
                {
                    Log.d(TAG," internet connection");
                    return false;
                }

            }
        }
    }

}
