/*
 * Sends requests asynchronously over one shared OkHttpClient and posts every result to the main
 * thread. enqueue builds the Request from an HttpInfo and derives a cache key from the method,
 * final URL and parameters. When cacheType is non-zero, it stores each successful reply in a
 * static cache. On network failure or a non-2xx status, failed() falls back to a cached reply
 * still within cacheSurvivalTime; otherwise onFailure runs. A system property can redirect every
 * request to another scheme, host and port.
 */
package com.example.module.common.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.module.common.http.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 封装：异步请求，回调在主线程执行
 */
public class OkHttpUtil {

    private static final String TAG = "OkHttpUtil";
    /**
     * 设置后替换请求地址的协议、主机和端口，如 http://127.0.0.1:8089
     */
    public static final String SERVER_URL = "server.url";

    /**
     * One client shared by every instance, so connection pooling and these timeouts apply to all
     * requests.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Static and shared across instances, keyed by request. Entries written by one caching
     * instance can be read by another, and nothing ever removes them.
     */
    private static final Map<String, CachedReply> cache = new ConcurrentHashMap<>();
    /**
     * Posts callbacks onto the main thread's looper.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Attached to every Request built by this instance.
     */
    private final Object tag;
    private final int cacheType;
    private final int cacheSurvivalTime;

    private OkHttpUtil(Object tag, int cacheType, int cacheSurvivalTime) {
        this.tag = tag;
        this.cacheType = cacheType;
        this.cacheSurvivalTime = cacheSurvivalTime;
    }

    /**
     * Uses the builder defaults: cacheType 0, so there is no caching and no fallback.
     */
    public static OkHttpUtil getDefault(Object tag) {
        return new Builder().build(tag);
    }

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * requestType 为 1 时 POST，否则 GET
     */
    public void doAsync(HttpInfo info, Callback callback) {
        // Any other value, including the default 0, sends a GET.
        enqueue(info, info.requestType == 1, callback);
    }

    public void doPostAsync(HttpInfo info, Callback callback) {
        enqueue(info, true, callback);
    }

    /**
     * 上传文件，结果交给 HttpInfo 的 ProgressCallback
     */
    public void doUploadFileAsync(final HttpInfo info) {
        // Read before sending; File.length gives 0 for a missing file, and that 0 is what the
        // progress call reports.
        final File file = new File(info.uploadFilePath);
        final long length = file.length();
        enqueue(info, true, new Callback() {
            @Override
            public void onSuccess(HttpInfo result) {
                // Progress is reported once, at 100 percent, only on success; the result callback
                // follows in the same main-thread run.
                info.progressCallback.onProgressMain(100, length, length, true);
                info.progressCallback.onResponseSync(info.uploadFilePath, result);
            }

            @Override
            public void onFailure(HttpInfo result) {
                info.progressCallback.onResponseSync(info.uploadFilePath, result);
            }
        });
    }

    private void enqueue(final HttpInfo info, boolean post, final Callback callback) {
        final String key;
        Call call;
        try {
            Request request = buildRequest(info, post);
            key = request.method() + " " + request.url() + " " + info.params + info.formData + info.paramJson;
            call = client.newCall(request);
        } catch (Exception e) {
            info.setResponse(0, "请求失败：" + e, new TreeMap<String, String>());
            deliver(info, callback, false);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                info.setResponse(0, "网络连接失败：" + e, new TreeMap<String, String>());
                failed(info, key, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Case-insensitive, so a lookup for "content-type" finds "Content-Type". Only one
                // value per header name is kept.
                Map<String, String> heads = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String name : response.headers().names()) {
                    heads.put(name, response.header(name));
                }
                // The whole body is read into memory before the response is closed.
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                // A non-2xx status is treated like a network failure, so the cache can still
                // answer. The detail text combines the code, the message and the body.
                if (!response.isSuccessful()) {
                    info.setResponse(response.code(), "服务器错误：" + response.code() + " " + response.message() + " " + body, heads);
                    failed(info, key, callback);
                    return;
                }
                info.setResponse(response.code(), body, heads);
                // Only successful bodies are cached, and each new success replaces the previous
                // entry for that key.
                if (cacheType != 0) {
                    cache.put(key, new CachedReply(body, heads));
                }
                deliver(info, callback, true);
            }
        });
    }

    /**
     * 网络失败时，有缓存且未超过存活时间（秒）则交出缓存的回复
     */
    private void failed(HttpInfo info, String key, Callback callback) {
        // A cacheSurvivalTime of 0 or less means cached replies never expire. With 60, a reply
        // stored up to 60000 ms ago is still used.
        CachedReply reply = cacheType == 0 ? null : cache.get(key);
        if (reply != null && (cacheSurvivalTime <= 0
                || System.currentTimeMillis() - reply.time <= cacheSurvivalTime * 1000L)) {
            // A cache hit is reported as 200 with the stored body and headers, as if it were a
            // fresh success.
            info.setResponse(200, reply.body, reply.heads);
            deliver(info, callback, true);
        } else {
            deliver(info, callback, false);
        }
    }

    private void deliver(final HttpInfo info, final Callback callback, final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Exceptions from the callback are logged and not rethrown, so they do not crash
                // the main thread.
                try {
                    if (success) {
                        callback.onSuccess(info);
                    } else {
                        callback.onFailure(info);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "callback of " + info.url + " threw", e);
                }
            }
        });
    }

    private Request buildRequest(HttpInfo info, boolean post) {
        // The server rewrite is applied before parsing, and a malformed URL throws here.
        HttpUrl url = HttpUrl.get(rewrite(info.url));
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> head : info.requestHeads.entrySet()) {
            // Headers with null values are skipped, because OkHttp rejects null header values.
            if (head.getValue() != null) {
                builder.header(head.getKey(), head.getValue());
            }
        }
        // GET adds params as query parameters after any already in the URL; form data, JSON and
        // the upload file are ignored.
        if (!post) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> param : info.params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        // Body precedence: JSON first, then multipart when there is an upload file or any form
        // data, otherwise a URL-encoded form of params.
        if (info.paramJson != null) {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), info.paramJson);
        } else if (info.uploadFilePath != null || !info.formData.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Multipart includes both params and formData, params first, with null values skipped.
            addParts(multipart, info.params);
            addParts(multipart, info.formData);
            if (info.uploadFilePath != null) {
                File file = new File(info.uploadFilePath);
                // The part's file name is taken from the last path segment of uploadFilePath.
                multipart.addFormDataPart(info.uploadParamName, file.getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), file));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : info.params.entrySet()) {
                if (param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }

    private static void addParts(MultipartBody.Builder multipart, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
        }
    }

    static String rewrite(String url) {
        // A JVM system property read on every request, so a change applies to later requests.
        String server = System.getProperty(SERVER_URL);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    public static class Builder {

        /**
         * Both default to 0: no caching, and no expiry if caching is switched on.
         */
        private int cacheType;
        private int cacheSurvivalTime;

        public Builder setCacheType(int cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        public Builder setCacheSurvivalTime(int cacheSurvivalTime) {
            this.cacheSurvivalTime = cacheSurvivalTime;
            return this;
        }

        public OkHttpUtil build(Object tag) {
            return new OkHttpUtil(tag, cacheType, cacheSurvivalTime);
        }
    }

    private static class CachedReply {
        /**
         * Set when the entry is created, which is when the reply is stored; failed() measures age
         * from this time.
         */
        final long time = System.currentTimeMillis();
        final String body;
        final Map<String, String> heads;

        CachedReply(String body, Map<String, String> heads) {
            this.body = body;
            this.heads = heads;
        }
    }
}
