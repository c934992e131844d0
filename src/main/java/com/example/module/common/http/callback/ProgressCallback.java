/*
 * Upload hooks used by doUploadFileAsync. On success, onProgressMain runs once with 100 and the
 * file length, and then onResponseSync runs with the file path and the result. On failure, only
 * onResponseSync runs.
 */
package com.example.module.common.http.callback;

import com.example.module.common.http.HttpInfo;

/**
 * 上传进度与结果回调，在主线程执行
 */
public abstract class ProgressCallback {

    public abstract void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done);

    public abstract void onResponseSync(String filePath, HttpInfo info);
}
