/*
 * Stores a QZ login parsed by GsonUtil, calls SPHelper.init again as app start-up would, reads
 * both fields back, then clears everything and expects no login.
 */
package com.braralia.dposagent.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braralia.dposagent.response.qz.QZLoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A stored login outlives a restart of the app, and logging out clears it. */
@RunWith(RobolectricTestRunner.class)
public class SPHelperTest {

    @Test
    public void keepsTheQzLoginAcrossARestartUntilCleared() {
        QZLoginResponse login = GsonUtil.GsonToBean(
                "{\"status\":\"00\",\"data\":{\"BodyID\":\"QORG1\",\"BodyName\":\"签赚一号\"}}", QZLoginResponse.class);
        SPHelper.setQZLoginData(login);
        // init is called again between the write and the reads; the following assertions still
        // expect the values that were stored before it.
        SPHelper.init(RuntimeEnvironment.getApplication());
        assertEquals("QORG1", SPHelper.getQZLoginData().getData().getBodyID());
        assertEquals("签赚一号", SPHelper.getQZLoginData().getData().getBodyName());
        SPHelper.clearAllData();
        assertNull(SPHelper.getQZLoginData());
    }
}
