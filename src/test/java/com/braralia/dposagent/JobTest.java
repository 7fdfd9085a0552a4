package com.braralia.dposagent;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.braralia.dposagent.ui.LoginActivity;
import com.braralia.dposagent.utils.QuickClickUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Base of the job tests: starts the back-end stand-in on a free port of 127.0.0.1, points the app at it
 * through the setting dposagent.server, and drives screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /** Seed accounts of stubs/server. */
    protected static final String OLD_ACCOUNT = "13800000001", QZ_ACCOUNT = "qz001", PASSWORD = "123456";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // each test is a new process for the app: no click of an earlier test counts as a double tap
        Field last = QuickClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
        // and FileProvider reads its roots again from this test's data folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        Map<?, ?> cached = (Map<?, ?>) roots.get(null);
        if (cached != null) cached.clear();
        server = StubServer.start(0);
        System.setProperty("dposagent.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("dposagent.server");
        server.stop();
    }

    /** Lets the main looper and the clock run until the condition holds (HTTP replies arrive off the main thread). */
    protected void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Boolean done = condition.call();
                if (done != null && done) return;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Waits for the next activity that the app starts and starts it as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> type) {
        final Intent[] started = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        });
        assertNotNull(started[0].getComponent());
        if (!type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Logs in on LoginActivity and returns the home screen it opens. */
    protected <T extends Activity> T login(String account, String password, Class<T> home) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etOrgcode, account);
        type(login, R.id.etOrgpwd, password);
        click(login, R.id.tvConfirm);
        return next(home);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("view " + id, v);
        v.performClick();
    }

    /** The text of the latest toast: the app shows its messages in its own toast view. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) t.getView().findViewById(R.id.toast_content)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
