/*
 * Runs OkHttpUtil against a stub server. One test checks that callbacks run on the main looper and
 * that an exception thrown by a callback neither escapes nor becomes a failure callback. The other
 * checks that a cached POST reply is served once the server is gone.
 */
package com.example.module.common.http;

import android.os.Looper;

import com.example.module.common.http.callback.Callback;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import stub.server.Reply;
import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class OkHttpUtilTest extends ServerTest {

    @Test
    public void callbacksRunOnMainThreadAndAThrowDoesNotEscape() throws Exception {
        startServer("{}").on("/api/echo", req -> Reply.ok(req.param("q")));
        final AtomicReference<Thread> thread = new AtomicReference<>();
        final AtomicReference<String> failure = new AtomicReference<>();
        // The doubled slash in the path must still reach the /api/echo route, since the test waits
        // for onSuccess.
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl("https://learning.example/api//echo?q=1").build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                thread.set(Thread.currentThread());
                // Thrown on purpose, so that the test can show it is swallowed instead of escaping
                // or reaching onFailure.
                throw new IllegalStateException("thrown by the caller");
            }

            @Override
            public void onFailure(HttpInfo info) {
                failure.set(info.getRetDetail());
            }
        });
        until(() -> thread.get() != null);

        // onSuccess must run on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        // The exception from onSuccess must not have been turned into a failure.
        assertNull(failure.get());
    }

    @Test
    public void cachedReplyServesWhenNetworkFails() throws Exception {
        startServer("{}").on("/api/count", req -> Reply.ok(req.param("n")));
        final AtomicReference<String> body = new AtomicReference<>();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                body.set(info.getRetDetail());
            }

            @Override
            public void onFailure(HttpInfo info) {
                body.set("failed");
            }
        };
        HttpInfo first = HttpInfo.Builder().setUrl("https://api.example/api/count").addParams(java.util.Collections.singletonMap("n", "7")).build();
        // Both builders use the same cache type, so the second identical request can be answered
        // from the first reply.
        OkHttpUtil.Builder().setCacheType(4).build(this).doPostAsync(first, callback);
        until(() -> body.get() != null);
        // With the server stopped, the second request can only succeed through the cache.
        server.stop();
        // Cleared so that the wait below observes only the second callback.
        body.set(null);
        HttpInfo again = HttpInfo.Builder().setUrl("https://api.example/api/count").addParams(java.util.Collections.singletonMap("n", "7")).build();
        OkHttpUtil.Builder().setCacheType(4).build(this).doPostAsync(again, callback);
        until(() -> body.get() != null);

        // The stub wraps the echoed n = 7 in a Type/Message/Data envelope, and the cached copy
        // must match it exactly.
        assertEquals("{\"Type\":1,\"Message\":\"成功\",\"Data\":\"7\"}", body.get());
    }
}
