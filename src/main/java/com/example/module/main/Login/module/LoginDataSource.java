/*
 * Asks for a login with a user name, password and mac value, and reports back through
 * LoginCallback: the UserInfo on success, or a code and message on failure.
 */
package com.example.module.main.Login.module;

import com.example.module.common.bean.UserInfo;

public interface LoginDataSource {

    interface LoginCallback {

        void onLoginSuccess(UserInfo userInfo);

        void onLoginFailure(int code, String msg);
    }

    void requestLogin(String userName, String passWord, String mac, LoginCallback callback);
}
