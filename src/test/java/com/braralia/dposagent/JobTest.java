package com.braralia.dposagent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braralia.dposagent.ui.LoginActivity;
import com.braralia.dposagent.ui.agent.CardTakeActivity;
import com.braralia.dposagent.ui.agent.SearchBankActivity;
import com.braralia.dposagent.utils.QuickClickUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
        System.clearProperty(StubServer.BANK_CARD_PROPERTY);
        server.stop();
    }

    /** Makes the stand-in camera see this bank card: the stand-in OCR service reads its number and bank. */
    protected void bankCard(String number, String bank) throws IOException {
        File card = File.createTempFile("bankcard", ".json");
        card.deleteOnExit();
        Files.write(card.toPath(), ("{\"acc_no\":\"" + number + "\",\"bank_name\":\"" + bank + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty(StubServer.BANK_CARD_PROPERTY, card.getPath());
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

    /** The text of the TextView id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Lets the 500 ms double-tap guard of QuickClickUtil pass the next click. */
    protected static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Lets the double-tap guard pass, then clicks. */
    protected static void tap(Activity a, int id) {
        pause();
        click(a, id);
    }

    /** The first RecyclerView in v, v itself included (e.g. inside a SuperRefreshRecyclerView), or null. */
    protected static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** The first RecyclerView under the activity's content. */
    protected static RecyclerView list(Activity a) {
        return list(a.findViewById(android.R.id.content));
    }

    /** The RecyclerView in the view id of the activity. */
    protected static RecyclerView list(Activity a, int id) {
        return list(a.findViewById(id));
    }

    /** The number of rows of the first list in v (0 without an adapter). */
    protected static int count(View v) {
        RecyclerView r = list(v);
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    /** The row at position of the first list in v, after laying the list out on a tall screen. */
    protected static View row(View v, int position) {
        RecyclerView rv = list(v);
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        View row = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, row);
        return row;
    }

    /** The shown TextView under v that reads text, or null. */
    protected static View shown(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = shown(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Clicks the shown text's nearest clickable view; false while nothing shows the text. */
    protected static boolean clickRow(View root, String text) {
        View v = shown(root, text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v != null && v.performClick();
    }

    /** The activity's first fragment of the type, or null. */
    protected static <T extends Fragment> T frag(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The latest showing dialog of the type (a loading dialog may show over it), or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T dialog(Class<T> type) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (type.isInstance(d) && d.isShowing()) return (T) d;
        }
        return null;
    }

    /** The showing dialog of the screen that holds the view id, or null. */
    protected static Dialog dialog(Activity a, int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != a) c = ((ContextWrapper) c).getBaseContext();
            if (c == a && d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    /** Pulls a SwipeRefreshLayout down, as the finger does: its listener runs. */
    protected static void pull(SwipeRefreshLayout layout) {
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** True once the screen shows no dialog, its loading one included: its last request has its reply. */
    protected static boolean replied(Activity a) {
        return dialog(a, android.R.id.content) == null;
    }

    /** On the camera screen just started: lets the surface appear and the camera settle, then presses the shutter. */
    protected void takePhoto() {
        CardTakeActivity cam = next(CardTakeActivity.class);
        SurfaceView surface = cam.findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        pause();
        try {
            Thread.sleep(1000); // the camera's own wait, by the wall clock
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(cam, R.id.btn_take_photo);
        assertTrue(cam.isFinishing());
    }

    /** Opens the bank or branch search, searches and chooses a row; the choice goes back to the screen. */
    protected SearchBankActivity search(Activity from, int id, String keyword, String choice) {
        click(from, id);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        SearchBankActivity search = Robolectric.buildActivity(SearchBankActivity.class, started.intent).setup().get();
        type(search, R.id.etSearchBank, keyword);
        click(search, R.id.tvSearchBank);
        waitFor(choice, () -> clickRow(search.getWindow().getDecorView(), choice));
        shadowOf(from).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        return search;
    }
}
