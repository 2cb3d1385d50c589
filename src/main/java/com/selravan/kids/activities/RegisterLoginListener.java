/*
 * Handles the login response during registration. Code 0 stores the user id, key, products and the
 * given credentials in AppConfig, then requests the terminal list. A network error sets step to
 * -2, shows the no-connection toast and re-enables next on page three.
 */
package com.selravan.kids.activities;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.register.RegisterStep3Page;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.LoginResult;

import common.util.ToastUtil;

class RegisterLoginListener implements NetworkListener {
    final RegisterActivity activity;
    /**
     * username, password and country are the values sent with the login, and they are stored only
     * on success.
     */
    final String username;
    final String password;
    final String country;

    RegisterLoginListener(RegisterActivity activity, String username, String password, String country) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.country = country;
    }

    @Override
    public void onSuccess(Object data) {
        LoginResult result = (LoginResult) data;
        handleLoginResult(result);
    }

    @Override
    public void onError(VolleyError error) {
        // Assumes the pages list holds a RegisterStep3Page at index 2.
        activity.step = -2;
        ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
        ((RegisterStep3Page) activity.pages.get(2)).setNextEnabled(true);
    }

    public void handleLoginResult(LoginResult result) {
        // Any non-zero code is ignored: nothing is stored and no terminal list is requested.
        if (result.code == 0) {
            AppConfig cache = new AppConfig();
            cache.setUserId(result.result.userid);
            cache.setUserKey(result.result.userkey);
            cache.setProducts(result.result.products);
            cache.setUsername(username);
            cache.setPassword(password);
            cache.setRegisterCountry(country);
            // The terminal list request uses the key and id from this response.
            activity.requestTerminalList(result.result.userkey, result.result.userid);
        }
    }
}
