package com.sytevia;

/**
 * The marketing agents' sign-in: Login's form, posted to marketing_login.php, stored as login type
 * "2".
 */
public class Marketing_login extends Login {

    public Marketing_login() {
        url_login_user = "marketing_login.php";
        login_type = "2";
    }
}
