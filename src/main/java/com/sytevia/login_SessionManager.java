/*
 * Keeps the signed-in user's profile in a private SharedPreferences file and sends the app to the
 * login or home screen based on it. The constructor opens the file and creates one Editor that
 * every write method reuses. createLoginSessionsm stores a true login flag plus nine profile
 * strings, getUserDetails reads those nine keys back into a map, and logoutUser erases the whole
 * file. isLoggedIn reads only the flag, so the profile keys play no part in whether a session
 * counts as active.
 */
package com.sytevia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class login_SessionManager {

    SharedPreferences pref;

    SharedPreferences.Editor editor;

    Context _context;
    //shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // shared pref file name
    private static final String PREF_NAME = "valo_battarys";
    /**
     * This is the key of the boolean login flag; it is private so that only this class writes or
     * reads it.
     */
    private static final String IS_LOGIN = "smm";

    /**
     * These keys are public so that callers can look up entries in the map returned by
     * getUserDetails.
     */
    public static final String KEY_id ="id";
    public static final String KEY_owner_name ="owner_name";
    public static final String KEY_biz_name ="biz_name";
    public static final String KEY_addres ="addres";
    public static final String KEY_phone ="phone";
    public static final String KEY_tbl_phnto ="tbl_phnto";
    public static final String KEY_status ="status";
    public static final String KEY_fld_type ="fld_type";
    public static final String KEY_login_type ="login_type";


    /**
     * Every instance opens the same file by name, so separate instances see and change the same
     * stored data.
     */
    public login_SessionManager (Context context){
        this._context = context;
        pref= _context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        editor=pref.edit();
    }
    /**
            * Create login session
     */
    public void createLoginSessionsm(String id,String owner_name,String biz_name,String addres,String phone,String tbl_phnto,
                                   String status,String fld_type,String login_type){
        editor.putBoolean(IS_LOGIN,true);
        editor.putString(KEY_id,id);
        editor.putString(KEY_owner_name,owner_name);
        editor.putString(KEY_biz_name,biz_name);
        editor.putString(KEY_addres,addres);
        editor.putString(KEY_phone,phone);
        editor.putString(KEY_tbl_phnto,tbl_phnto);
        editor.putString(KEY_status,status);
        editor.putString(KEY_fld_type,fld_type);
        editor.putString(KEY_login_type,login_type);

    // commit writes synchronously before returning, so a read made right after this call sees the
    // new values.
    editor.commit();
}
    /**
             * Check login method wil check user login status
             * If not logged in it will redirect user to login page and return true
     * Else won't do anything and return false
     */

    public boolean checkLogin(){
        // When the flag is absent or false, the login screen is started from whatever context this
        // manager holds.
        if(!this.isLoggedIn()){
            Intent i = new Intent(_context, Login_tab.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Staring Login Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        }
        // Nothing in this method changes the flag, so it returns true exactly when the redirect
        // above was started.
        return !this.isLoggedIn();
    }

    /**
     * Missing keys, such as before any login or after logout, map to null, so the map always holds
     * nine entries but any value may be null.
     */
    public HashMap<String,String> getUserDetails(){
        HashMap<String,String> user = new HashMap<>();
        user.put(KEY_id,pref.getString(KEY_id,null));
        user.put(KEY_owner_name,pref.getString(KEY_owner_name,null));
        user.put(KEY_biz_name,pref.getString(KEY_biz_name,null));
        user.put(KEY_addres,pref.getString(KEY_addres,null));
        user.put(KEY_phone,pref.getString(KEY_phone,null));
        user.put(KEY_tbl_phnto,pref.getString(KEY_tbl_phnto,null));
        user.put(KEY_status,pref.getString(KEY_status,null));
        user.put(KEY_fld_type,pref.getString(KEY_fld_type,null));
        user.put(KEY_login_type,pref.getString(KEY_login_type,null));
        return user;
    }
    /**
             * Clear session details
     * */

    public void logoutUser(){
        //clear all data from shared preferences
        editor.clear();
        // clear removes every key in this file, the login flag included, so isLoggedIn returns
        // false afterwards.
        editor.commit();
        Intent i = new Intent(_context,Home.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when _context is not an Activity; Android
        // throws without it in that case.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }
    public boolean isLoggedIn (){
        return pref.getBoolean(IS_LOGIN,false);
    }

}
