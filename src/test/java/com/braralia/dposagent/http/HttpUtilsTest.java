/*
 * Drives HttpUtils.getInstance() against a local StubServer or a dead address, chosen through the
 * HttpUtils.SERVER_PROPERTY system property. The listener stores the reply or the error and
 * whether it ran on the main looper, and await pumps that looper until one is set. tearDown clears
 * the property and stops the server so no test inherits them.
 */
package com.braralia.dposagent.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** The setting that points the app at a server, the signed request, and the error path. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private StubServer server;
    private String reply;
    private Throwable error;
    private boolean onMainThread;

    private final HttpUtils.HttpListener listener = new HttpUtils.HttpListener() {
        @Override
        public void onHttpSuccess(String response) {
            super.onHttpSuccess(response);
            // Recorded in each callback so the tests can assert that results are delivered on the
            // main thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            reply = response;
        }

        @Override
        public void onException(Throwable e) {
            super.onException(e);
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            error = e;
        }
    };

    @After
    public void tearDown() {
        System.clearProperty(HttpUtils.SERVER_PROPERTY);
        if (server != null) server.stop();
    }

    private void await() throws InterruptedException {
        // Runs at most 500 rounds of 10 ms looper time plus a 10 ms sleep, about five seconds in
        // all. The idle runs what the request posted to the main looper, and the sleep gives the
        // request time to progress.
        for (int i = 0; i < 500 && reply == null && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void signedRequestReachesTheServerOfTheSetting() throws Exception {
        server = StubServer.start(0);
        System.setProperty(HttpUtils.SERVER_PROPERTY, server.baseUrl());
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("Account", "qz001");
        params.add("Password", "123456");
        params.add("LoginDeviceID", "test-device");
        // The URL names another host, yet the reply must come from the stub server, so the setting
        // decides where the request goes.
        HttpUtils.getInstance().method("DoLogin").params(params)
                .executePost("https://agent.server.example/Api/Comm.ashx?action=", listener);
        await();
        assertNotNull("no reply: " + error, reply);
        assertTrue(reply, reply.contains("\"status\":\"00\""));
        assertTrue(onMainThread);
    }

    @Test
    public void unreachableServerReportsAnExceptionOnTheMainThread() throws Exception {
        // Loopback port 1 normally has no listener, so the connection fails and only onException
        // should fire.
        System.setProperty(HttpUtils.SERVER_PROPERTY, "http://127.0.0.1:1");
        HttpUtils.getInstance().method("Login").params(new HttpUtils.RequestParam()).executePost(listener);
        await();
        assertNotNull(error);
        assertEquals(null, reply);
        assertTrue(onMainThread);
    }
}
