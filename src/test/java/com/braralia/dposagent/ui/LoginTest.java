/*
 * Logs in with each seeded account and checks that the matching home opens and the matching login
 * record is stored; the last test types a wrong password on a freshly set-up login screen and
 * expects the server's message as a toast.
 */
package com.braralia.dposagent.ui;

import static org.junit.Assert.assertEquals;

import com.braralia.dposagent.JobTest;
import com.braralia.dposagent.R;
import com.braralia.dposagent.utils.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Log in, in both flows. */
public class LoginTest extends JobTest {

    @Test
    public void qzAccountOpensTheQzHome() {
        login(QZ_ACCOUNT, PASSWORD, QZHomeTabActivity.class);
        assertEquals("QORG1", SPHelper.getQZLoginData().getData().getBodyID());
    }

    @Test
    public void oldAccountFallsBackToTheOldBackEndAndOpensTheOldHome() {
        login(OLD_ACCOUNT, PASSWORD, HomeTabActivity.class);
        assertEquals("ORG001", SPHelper.getLoginData().getData().getOrgid());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etOrgcode, OLD_ACCOUNT);
        type(login, R.id.etOrgpwd, "000000");
        click(login, R.id.tvConfirm);
        // The toast comes only once the server has answered, so it is waited for before its text
        // is compared.
        waitFor("the message", () -> toast() != null);
        assertEquals("账号或密码错误", toast());
    }
}
