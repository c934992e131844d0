/*
 * Result hooks that OkHttpUtil calls on the main thread. Anything either method throws is caught
 * and logged by OkHttpUtil.
 */
package com.example.module.common.http.callback;

import com.example.module.common.http.HttpInfo;

import java.io.IOException;

/**
 * 请求结果回调，在主线程执行
 */
public interface Callback {

    /**
     * Also called for a cached reply served after a network or server failure.
     */
    void onSuccess(HttpInfo info) throws Exception;

    void onFailure(HttpInfo info) throws IOException;
}
