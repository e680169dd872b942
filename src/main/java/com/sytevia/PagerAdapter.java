/*
 * Supplies the pages of a tabbed pager, with a Login fragment at position 0 and a Marketing_login
 * fragment at position 1, each given a "url" argument. The page count comes from the constructor.
 */
package com.sytevia;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class PagerAdapter extends FragmentStatePagerAdapter {

    int numberOfTabs;
    public PagerAdapter(FragmentManager fm, int numberOfTabs) {
        super(fm);
        this.numberOfTabs = numberOfTabs;

    }

    @Override
    public Fragment getItem(int position) {
        Bundle args_login = new Bundle();
        args_login.putString("url", "EKOK");

        Bundle args_marketing_login = new Bundle();
        args_marketing_login.putString("url", "EKOK");


        switch (position) {
            case 0:
                Login tab1 = new Login();
                tab1.setArguments(args_login);
                return tab1;
            case 1:
                Marketing_login tab2 = new Marketing_login();
                tab2.setArguments(args_marketing_login);
                return tab2;
            // Positions other than 0 and 1 return null, so numberOfTabs must not exceed 2.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return numberOfTabs;
    }
}
