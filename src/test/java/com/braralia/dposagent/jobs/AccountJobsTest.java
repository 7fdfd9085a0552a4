/*
 * Walks the account features as a user would, starting from the login screen, a home screen
 * reached by logging in, or the launcher. It checks both what the screens show and what the
 * server's tables hold afterwards. Helpers build the common routes: oldMine and oldSettings for
 * the older account kind, qzSettings for the QZ kind, and changePassword for the screen both kinds
 * share. SMS codes are read back from the server's smscodes table, and toasts are awaited rather
 * than read once. Some tests repoint the dposagent.server property at a wrong or unreachable
 * address to drive the failure paths.
 */
package com.braralia.dposagent.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.braralia.dposagent.JobTest;
import com.braralia.dposagent.R;
import com.braralia.dposagent.ui.ChangePassWordActivity;
import com.braralia.dposagent.ui.FeedBackActivity;
import com.braralia.dposagent.ui.HomeTabActivity;
import com.braralia.dposagent.ui.LauncherActivity;
import com.braralia.dposagent.ui.LoginActivity;
import com.braralia.dposagent.ui.QZHomeTabActivity;
import com.braralia.dposagent.ui.account.AboutActivity;
import com.braralia.dposagent.ui.account.ForgetPassWordActivity;
import com.braralia.dposagent.ui.account.RegisterActivity;
import com.braralia.dposagent.ui.account.SettingsActivity;
import com.braralia.dposagent.ui.account.SysOperationActivity;
import com.braralia.dposagent.ui.account.UserCancleActivity;
import com.braralia.dposagent.ui.account.UserOperationActivity;
import com.braralia.dposagent.ui.customwebview.KeFuWebviewActivity;
import com.braralia.dposagent.ui.ui_qz.QZSettingsActivity;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Account, settings and the update, each from the login (or launcher) screen. */
public class AccountJobsTest extends JobTest {

    /**
     * Polls until the latest toast equals msg, because several of these toasts appear only after a
     * server reply.
     */
    private void toastIs(String msg) {
        waitFor("toast " + msg, () -> msg.equals(toast()));
    }

    /**
     * Reads the code the server generated for this number, so no real text message is needed; it
     * throws if no code was requested for the number, since the record is then null.
     */
    private String smsCode(String mobile) {
        return server.record("smscodes", "mobilenumber", mobile).get("code").getAsString();
    }

    /**
     * Logs in with the given account of the older kind, opens the mine tab and then its settings
     * row.
     */
    private SettingsActivity oldSettings(String account) {
        click(oldMine(account), R.id.rlSettings);
        return next(SettingsActivity.class);
    }

    private QZSettingsActivity qzSettings() {
        QZHomeTabActivity home = login(QZ_ACCOUNT, PASSWORD, QZHomeTabActivity.class);
        click(home, R.id.mine_tab);
        click(home, R.id.rlSettings);
        return next(QZSettingsActivity.class);
    }

    private HomeTabActivity oldMine(String account) {
        HomeTabActivity home = login(account, PASSWORD, HomeTabActivity.class);
        click(home, R.id.mine_tab);
        return home;
    }

    /**
     * Presses note_comfirm on whichever dialog was shown last; this serves the logout
     * confirmation, the cancel-account password dialog and the feedback result.
     */
    private void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.note_comfirm).performClick();
    }

    @Test
    public void registerWithTheSmsCodeThenTheLoginScreenHoldsTheNumber() {
        // The login screen is built directly so that the registration result can be handed back to
        // it at the end.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvRegist);
        RegisterActivity reg = next(RegisterActivity.class);
        type(reg, R.id.etPhone, "13900000009");
        tap(reg, R.id.tvBtnGetIdentifyCode);
        toastIs("发送验证码成功，请查收");
        type(reg, R.id.etPassword, "abc123");
        type(reg, R.id.etPasswordConfirm, "abc123");
        // Pressing confirm before the code is typed must stop at the code prompt.
        tap(reg, R.id.tvConfirm);
        toastIs("请输入验证码");
        type(reg, R.id.etIdentifyCode, smsCode("13900000009"));
        // Ticks the agreement box before the second confirm.
        tap(reg, R.id.tvCheckedControl);
        tap(reg, R.id.tvConfirm);
        waitFor("register", reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        assertEquals("abc123", server.record("orgs", "mobile", "13900000009").get("orgpwd").getAsString());
        // Robolectric does not pass the finished activity's result to its caller by itself, so it
        // is delivered by hand, and the login screen must then fill in the registered number.
        shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        assertEquals("13900000009", text(login, R.id.etOrgcode));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvPassWord);
        ForgetPassWordActivity forget = next(ForgetPassWordActivity.class);
        type(forget, R.id.etPhone, OLD_ACCOUNT);
        tap(forget, R.id.tvBtnGetIdentify);
        toastIs("发送验证码成功，请查收");
        type(forget, R.id.etIdentifyCode, smsCode(OLD_ACCOUNT));
        // Confirming with the code but no new password must ask for the password first.
        tap(forget, R.id.tvConfirm);
        toastIs("请输入密码");
        type(forget, R.id.etNewpassword, "abc123");
        type(forget, R.id.etConfirmNewpassword, "abc123");
        tap(forget, R.id.tvConfirm);
        // A reset returns to the login screen with the account filled in, and ORG001 is the org
        // record whose password the reset changes.
        LoginActivity again = next(LoginActivity.class);
        assertEquals("abc123", server.record("orgs", "orgid", "ORG001").get("orgpwd").getAsString());
        assertEquals(OLD_ACCOUNT, text(again, R.id.etOrgcode));
    }

    /**
     * Shared by both account kinds. The first commit lacks the current password and must be
     * refused with a prompt; the second succeeds and leads back to the login screen.
     */
    private void changePassword(Activity settings) {
        tap(settings, R.id.llResetPwd);
        ChangePassWordActivity change = next(ChangePassWordActivity.class);
        type(change, R.id.newPw, "abc123");
        type(change, R.id.newPwRep, "abc123");
        tap(change, R.id.commitBtn);
        toastIs("请输入原始密码");
        type(change, R.id.currentPw, PASSWORD);
        tap(change, R.id.commitBtn);
        next(LoginActivity.class);
    }

    @Test
    public void oldAccountChangesItsLoginPassword() {
        changePassword(oldSettings(OLD_ACCOUNT));
        // The older kind keeps its password in orgs.orgpwd and the QZ kind in qorgs.Password, and
        // both must drop the stored login data.
        assertEquals("abc123", server.record("orgs", "orgid", "ORG001").get("orgpwd").getAsString());
        assertNull(SPHelper.getLoginData());
    }

    @Test
    public void qzAccountChangesItsLoginPassword() {
        changePassword(qzSettings());
        assertEquals("abc123", server.record("qorgs", "OrgID", "QORG1").get("Password").getAsString());
        assertNull(SPHelper.getQZLoginData());
    }

    @Test
    public void oldAccountLogsOut() {
        SettingsActivity settings = oldSettings(OLD_ACCOUNT);
        // Logging in set the server's online flag to 1, and logging out must set it back to 0 as
        // well as clearing the local login data.
        assertEquals("1", server.record("orgs", "orgid", "ORG001").get("online").getAsString());
        tap(settings, R.id.llLogout);
        confirmDialog();
        next(LoginActivity.class);
        assertEquals("0", server.record("orgs", "orgid", "ORG001").get("online").getAsString());
        assertNull(SPHelper.getLoginData());
    }

    @Test
    public void qzAccountLogsOut() {
        QZSettingsActivity settings = qzSettings();
        tap(settings, R.id.llLogout);
        confirmDialog();
        next(LoginActivity.class);
        assertNull(SPHelper.getQZLoginData());
    }

    @Test
    public void accountIsCancelledWithTheLoginPassword() {
        SettingsActivity settings = oldSettings("13800000004");
        // No value stored in the dposagent preferences may equal the login password as typed.
        assertFalse(settings.getSharedPreferences("dposagent", 0).getAll().containsValue(PASSWORD));
        tap(settings, R.id.llUserOperation);
        UserOperationActivity op = next(UserOperationActivity.class);
        click(op, R.id.llUserCancle);
        UserCancleActivity cancel = next(UserCancleActivity.class);
        click(cancel, R.id.llConfirmCancleUser);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first confirm has an empty input and must prompt. The next uses the wrong password
        // "654321". The last, after reopening from the cancel row, uses the right one.
        confirmDialog();
        toastIs("请输入登录密码");
        ((android.widget.TextView) dialog.findViewById(R.id.note_content)).setText("654321");
        confirmDialog();
        toastIs("登录密码输入错误");
        click(cancel, R.id.llConfirmCancleUser);
        ((android.widget.TextView) dialog.findViewById(R.id.note_content)).setText(PASSWORD);
        confirmDialog();
        final Intent[] started = new Intent[1];
        // The login screen is started from the application with a new, cleared task, so it is
        // taken from the application's shadow rather than the activity's.
        waitFor("login", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started[0].getFlags());
        // Cancelling must delete ORG004, the record behind 13800000004, and clear the stored login
        // data.
        assertNull(server.record("orgs", "orgid", "ORG004"));
        assertNull(SPHelper.getLoginData());
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
        // 2048 bytes in the cache directory make sure the shown size is not 0K before clearing.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[2048]);
        SettingsActivity settings = oldSettings(OLD_ACCOUNT);
        assertNotEquals("0K", text(settings, R.id.txt_cache));
        tap(settings, R.id.llClearCache);
        // The size label must be refreshed to 0K after the clear, and the file must be gone.
        waitFor("the new size", () -> "0K".equals(text(settings, R.id.txt_cache)));
        assertFalse(junk.exists());
    }

    @Test
    public void manualUpdateCheckSaysTheAppIsCurrent() {
        QZSettingsActivity settings = qzSettings();
        tap(settings, R.id.llUpdateVersion);
        // The server's app record is not raised here, so a manual check must answer that the app
        // is current.
        toastIs("当前已是最新版本");
    }

    @Test
    public void feedbackIsStoredWithTheContact() {
        HomeTabActivity home = oldMine(OLD_ACCOUNT);
        click(home, R.id.rlAdvice);
        FeedBackActivity feed = next(FeedBackActivity.class);
        type(feed, R.id.etContact, "13900000001");
        click(feed, R.id.tvConfirmSubmit);
        // A contact alone is refused, because content is required.
        toastIs("请输入意见内容");
        type(feed, R.id.etFeedContent, "加载慢");
        // The three characters typed give a counter of 3 out of 200.
        assertEquals("3/200字", text(feed, R.id.tvCountTip));
        click(feed, R.id.tvConfirmSubmit);
        // Waits for both the stored row and the emptied input, since either can be seen before the
        // other.
        waitFor("the reply", () -> server.table("feedback").size() == 1 && "".equals(text(feed, R.id.etFeedContent)));
        // The stored content is the text, a hyphen and the contact.
        assertEquals("加载慢-13900000001", server.table("feedback").get(0).getAsJsonObject().get("content").getAsString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirmDialog();
        // With the address unreachable, the second submit fails, and the test only needs the
        // loading dialog to close.
        System.setProperty("dposagent.server", "http://127.0.0.1:1"); // the network is down
        type(feed, R.id.etFeedContent, "加载慢");
        click(feed, R.id.tvConfirmSubmit);
        waitFor("the loading dialog to close", () -> replied(feed));
    }

    @Test
    public void aLoginReplyThatIsNotJsonClosesTheLoadingDialog() {
        // The trailing question mark puts whatever follows the setting into the query string, so
        // the login is answered with a PNG instead of JSON and the screen must still close its
        // loading dialog.
        System.setProperty("dposagent.server", server.baseUrl() + "/files/banner1.png?"); // a picture answers
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etOrgcode, QZ_ACCOUNT);
        type(login, R.id.etOrgpwd, PASSWORD);
        click(login, R.id.tvConfirm);
        waitFor("the loading dialog to close", () -> replied(login));
    }

    @Test
    public void customerServiceOpensTheChatPageAndAboutDialsTheServicePhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        HomeTabActivity home = oldMine(OLD_ACCOUNT);
        click(home, R.id.rlContactService);
        KeFuWebviewActivity kefu = next(KeFuWebviewActivity.class);
        // The chat page loads a URL carrying the tenant id, and About's service row dials the
        // number without the dashes it is shown with.
        assertEquals("https://kefu.easemob.com/webim/im.html?tenantId=YOUR_TENANT_ID",
                shadowOf((WebView) kefu.findViewById(R.id.kefuWebView)).getLastLoadedUrl());
        click(home, R.id.rlAboutUs);
        AboutActivity about = next(AboutActivity.class);
        click(about, R.id.llKefu);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008000001", dial.getDataString());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPage() {
        HomeTabActivity home = oldMine(OLD_ACCOUNT);
        click(home, R.id.rlAboutUs);
        AboutActivity about = next(AboutActivity.class);
        // The version label and the phone are checked as About displays them, and the privacy row
        // opens the web page with its own title and URL.
        assertEquals("代理商助手V1.0.0", text(about, R.id.tvAppVersion));
        assertEquals("400-800-0001", text(about, R.id.tvTelNum));
        click(about, R.id.llAgree);
        WebViewActivity page = next(WebViewActivity.class);
        assertEquals("隐私权政策", text(page, R.id.tvTitle));
        assertEquals("https://api.payagent.example/resource/Deal/agentPolicy.html",
                shadowOf((WebView) page.findViewById(R.id.plainWebView)).getLastLoadedUrl());
    }

    @Test
    public void permissionRowsOpenTheAppsSystemSettings() {
        SettingsActivity settings = oldSettings(OLD_ACCOUNT);
        tap(settings, R.id.llUserOperation);
        click(next(UserOperationActivity.class), R.id.llSysManage);
        SysOperationActivity sys = next(SysOperationActivity.class);
        click(sys, R.id.llLocation);
        Intent i = shadowOf(sys).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        // The location row opens the system details page for this app's package.
        assertEquals("package:com.braralia.dposagent", i.getDataString());
    }

    @Test
    public void aFailedUpdateDownloadLetsTheLauncherGoOn() {
        // Raising the server's version to 2 makes the launcher offer an update.
        server.record("apps", "id", "YOUR_APP_ID").addProperty("version", "2");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdateNow) != null);
        // The file is changed only after the offer appears, so the download the button starts asks
        // for a file the server lacks, and the launcher must then go on to its guide pages.
        server.record("apps", "id", "YOUR_APP_ID").addProperty("file", "gone.apk"); // the offered build is gone
        ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdateNow).performClick();
        waitFor("the guide pages", () -> ((androidx.viewpager.widget.ViewPager) launcher.findViewById(R.id.viewpager)).getAdapter() != null);
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        server.record("apps", "id", "YOUR_APP_ID").addProperty("version", "2");
        // Install permission is granted up front so the download can end in an install intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdateNow) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("1. 修复已知问题\n2. 优化首页加载",
                ((android.widget.TextView) update.findViewById(R.id.tvUpdateContent)).getText().toString());
        update.findViewById(R.id.tvUpdateNow).performClick();
        List<String> progress = new ArrayList<>();
        Intent install = null;
        // Runs the main looper one task at a time for up to 15 s, so each progress message can be
        // seen before the next replaces it. The loop stops once an activity start appears.
        long end = System.currentTimeMillis() + 15000;
        while (install == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof ProgressDialog) {
                String m = String.valueOf(shadowOf((ProgressDialog) d).getMessage());
                // A message is added only when it differs from the last one recorded.
                if (progress.isEmpty() || !m.equals(progress.get(progress.size() - 1))) progress.add(m);
            }
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(5);
        }
        assertTrue(progress.toString(), progress.contains("正在下载 100%"));
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is saved as xsdpos.apk in the files directory with exactly the server's
        // file body, and the stored version code becomes 2.
        File apk = new File(launcher.getFilesDir(), "xsdpos.apk");
        assertEquals("stand-in apk build 2", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertEquals(2, SPHelper.getVersionCode());
    }
}
