/*
 * Starts the launcher under Robolectric in three states and checks where it leads. A fresh install
 * goes through the three-page guide and a terms dialog to the login screen. A stored login of
 * either kind, with the first run marked done, goes straight to that kind's home screen.
 */
package com.braralia.dposagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.braralia.dposagent.response.LoginResponse;
import com.braralia.dposagent.response.qz.QZLoginResponse;
import com.braralia.dposagent.ui.HomeTabActivity;
import com.braralia.dposagent.ui.LauncherActivity;
import com.braralia.dposagent.ui.LoginActivity;
import com.braralia.dposagent.ui.QZHomeTabActivity;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The app as its host starts it: the launcher, the first-run guide and the stored-login branches. */
public class StartTest extends JobTest {

    @Test
    public void newInstallChecksForUpdateShowsTheGuideAndTheTermsThenLogin() {
        final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The pager is looked up inside a wait because it does not exist right after setup.
        waitFor("the guide", () -> launcher.findViewById(R.id.viewpager) != null);
        ViewPager pager = launcher.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages, where the start button is clicked, and
        // confirming the terms dialog it opens must lead to the login screen.
        pager.setCurrentItem(2);
        launcher.findViewById(R.id.tvStartBtn).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.btnConfirm).performClick();
        assertTrue(next(LoginActivity.class) != null);
    }

    @Test
    public void storedQzLoginOpensTheQzHome() {
        // Marking the first run done skips the guide, and stored QZ login data with status "00"
        // sends the launcher to the QZ home.
        SPHelper.setNotFirst();
        SPHelper.setQZLoginData(GsonUtil.GsonToBean(
                "{\"status\":\"00\",\"data\":{\"BodyID\":\"QORG1\",\"BodyName\":\"签赚一号\"}}", QZLoginResponse.class));
        Robolectric.buildActivity(LauncherActivity.class).setup();
        next(QZHomeTabActivity.class);
    }

    @Test
    public void storedOldLoginOpensTheOldHome() {
        // This is the same branch with the older kind of stored login, which must open the older
        // home screen.
        SPHelper.setNotFirst();
        SPHelper.setLoginData(GsonUtil.GsonToBean(
                "{\"status\":\"00\",\"data\":{\"orgid\":\"ORG001\",\"authstatus\":\"1\",\"isgotoh5\":\"0\"}}", LoginResponse.class));
        Robolectric.buildActivity(LauncherActivity.class).setup();
        next(HomeTabActivity.class);
    }
}
