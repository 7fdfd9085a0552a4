/*
 * Drives two user flows end to end under Robolectric and checks what leaves the app: the share
 * intent that the poster dialog starts, and the URL and JavaScript bridge of the portal web page.
 * Each test grants runtime permissions, logs in through the JobTest helpers, then steps screen by
 * screen, waiting for views that fill in later before touching them.
 */
package com.braralia.dposagent.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;

import com.braralia.dposagent.JobTest;
import com.braralia.dposagent.R;
import com.braralia.dposagent.ui.HomeTabActivity;
import com.braralia.dposagent.ui.LoginActivity;
import com.braralia.dposagent.ui.agent.AgentShareActivity;
import com.braralia.dposagent.ui.customwebview.H5WebviewActivity;
import com.braralia.dposagent.utils.SPHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sharing the invitation poster, and the H5 portal of an old account. */
public class ShareAndPortalJobsTest extends JobTest {

    /**
     * Grants the camera and storage permissions before any screen opens, so the app's permission
     * checks find them already granted.
     */
    private static void grantCameraAndStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void invitationPosterGoesToAWeChatChat() {
        grantCameraAndStorage();
        // Registers WeChat's share-image activity with the shadow package manager, so the share
        // intent the dialog builds has a component to resolve to.
        ComponentName chat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chat);
        HomeTabActivity home = login(OLD_ACCOUNT, PASSWORD, HomeTabActivity.class);
        click(home, R.id.home_agent);
        // The agent tab fills in after the click, so the share entry is waited for before it is
        // tapped.
        waitFor("the agent tab", () -> home.findViewById(R.id.tvAgentShare) != null);
        click(home, R.id.tvAgentShare);
        AgentShareActivity share = next(AgentShareActivity.class);
        click(share, R.id.rlShare);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivSendToF).performClick();
        // Takes the intent of the activity that the send button started; the three checks pin it
        // to an image send aimed at exactly the registered component.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(chat, sent.getComponent());
        assertEquals("image/*", sent.getType());
    }

    @Test
    public void portalAccountOpensItsPageAndThePageCanLogOut() throws Exception {
        grantCameraAndStorage();
        H5WebviewActivity portal = login("13800000006", PASSWORD, H5WebviewActivity.class);
        WebView web = portal.findViewById(R.id.web_view);
        assertEquals(server.baseUrl() + "/h5/portal.html", shadowOf(web).getLastLoadedUrl());
        // The object the page's script reaches as window.android; its type is not known here, so
        // switchToLoginAndroid is called by reflection, as the script would call it.
        Object page = shadowOf(web).getJavascriptInterface("android");
        page.getClass().getMethod("switchToLoginAndroid").invoke(page);
        // Logging out from the page must return to the login screen and leave no stored login.
        next(LoginActivity.class);
        assertNull(SPHelper.getLoginData());
    }
}
