package testsupport;

import android.os.Looper;

import com.example.module.common.bean.User;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.utils.AlertDialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import stub.server.Store;
import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the replacement server: starts it on an ephemeral loopback port,
 * points server.url at it and resets the app's shared state afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StubServer server;

    protected StubServer startServer(String json) throws Exception {
        server = new StubServer(Store.fromJson(json.replace('\'', '"'))).start(0);
        System.setProperty("server.url", server.url());
        return server;
    }

    /**
     * Makes the path fail as an unreachable server would.
     */
    protected void down(String path) {
        server.on(path, req -> {
            throw new IOException("down");
        });
    }

    /**
     * Logs the given account in on the server and keeps its token in User, as a login does.
     */
    protected String loginAs(String userId) {
        String token = server.store.issueToken(userId);
        User.getInstance().setSign(token);
        User.getInstance().setLogin(true);
        return token;
    }

    /**
     * ARouter is initialised once per JVM; navigation() without a context starts screens from the
     * application it keeps, so point it at this test's application.
     */
    @Before
    public void routeFromThisApplication() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    @SuppressWarnings("unchecked")
    public void resetShared() throws Exception {
        if (server != null) {
            server.stop();
        }
        client().connectionPool().evictAll();
        System.clearProperty("server.url");
        User.getInstance().reset();
        User.getInstance().save();
        AlertDialogUtils.is401DialogShow = false;
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<Object, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    private static OkHttpClient client() throws Exception {
        Field client = OkHttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        return (OkHttpClient) client.get(null);
    }

    /**
     * Waits until no request is waiting for its reply, then runs the callbacks the replies queued
     * on the main looper.
     */
    public static void allReplied() throws Exception {
        until(() -> client().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (replies arrive on OkHttp's threads).
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(10);
        }
    }
}
