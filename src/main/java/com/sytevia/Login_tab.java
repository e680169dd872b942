/*
 * Sets up sign-in as a two-page ViewPager, with one tab for shops and one for marketing agents.
 */
package com.sytevia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Sign-in, with a tab for shops (Login) and one for marketing agents (Marketing_login).
 */
public class Login_tab extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_tab);
        getSupportActionBar().hide();
        ViewPager pager = findViewById(R.id.pager);
        // Two pages are needed: setupWithViewPager makes one tab per page, and getTabAt(1) below
        // relies on a second tab existing.
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), 2));
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
        tabs.getTabAt(0).setText(R.string.tab_shop);
        tabs.getTabAt(1).setText(R.string.tab_marketing);
    }
}
