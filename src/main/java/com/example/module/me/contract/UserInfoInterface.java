/*
 * Callbacks for a user-info request: the loaded user data, or a logout notice.
 */
package com.example.module.me.contract;

import com.example.module.me.bean.UserInfoBean;

/**
 * UserInfoPresenter 的结果回调
 */
public interface UserInfoInterface {

    void responseUserInfo(UserInfoBean userInfoBean);

    void responseLoginOut();
}
