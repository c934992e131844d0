/*
 * Two-method callback reporting getSign failure or success, each with a message.
 */
package com.example.module.common.utils;

public interface LiveAndSignCallBack {
    void getSignFail(String message);
    void getSignSuccess(String message);
}
