package com.sytevia;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown when there is no network. Its button closes it once the network is back.
 */
public class No_internet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        getSupportActionBar().hide();
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(getApplication())) {
                    finish();
                }
            }
        });
    }

    /**
     * The same check as User_onfo's.
     */
    public static class CheckNetwork extends User_onfo.CheckNetwork {
    }
}
