package com.braralia.dposagent.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.braralia.dposagent.response.LoginResponse;
import com.braralia.dposagent.response.qz.QZLoginResponse;

/**
 * Settings and the logged-in account, kept in SharedPreferences. The two logins (old flow and QZ
 * flow) are stored as JSON; a missing login reads as null.
 */
public class SPHelper {

    private static final String LOGIN_DATA = "login_data";
    private static final String QZ_LOGIN_DATA = "qz_login_data";
    private static final String LOGIN_PSW = "login_psw";
    private static final String ORGID = "orgid";
    private static final String IS_FIRST = "is_first";
    private static final String VERSION_CODE = "version_code";
    private static final String QUIT_CONFIRM = "quit_confirm";

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("dposagent", Context.MODE_PRIVATE);
    }

    public static LoginResponse getLoginData() {
        String json = sp.getString(LOGIN_DATA, null);
        return json == null ? null : GsonUtil.GsonToBean(json, LoginResponse.class);
    }

    public static void setLoginData(LoginResponse data) {
        putJson(LOGIN_DATA, data);
    }

    public static QZLoginResponse getQZLoginData() {
        String json = sp.getString(QZ_LOGIN_DATA, null);
        return json == null ? null : GsonUtil.GsonToBean(json, QZLoginResponse.class);
    }

    public static void setQZLoginData(QZLoginResponse data) {
        putJson(QZ_LOGIN_DATA, data);
    }

    private static void putJson(String key, Object data) {
        if (data == null) {
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, GsonUtil.GsonString(data)).apply();
        }
    }

    public static String getLoginPsw() {
        return sp.getString(LOGIN_PSW, "");
    }

    public static void setLoginPsw(String psw) {
        sp.edit().putString(LOGIN_PSW, psw).apply();
    }

    /** The account last logged in with, shown again on the login screen. */
    public static String getOrgid() {
        return sp.getString(ORGID, "");
    }

    public static void setOrgid(String orgid) {
        sp.edit().putString(ORGID, orgid).apply();
    }

    public static boolean getIsFirst() {
        return sp.getBoolean(IS_FIRST, true);
    }

    public static void setNotFirst() {
        sp.edit().putBoolean(IS_FIRST, false).apply();
    }

    /** Version code of the downloaded update package. */
    public static int getVersionCode() {
        return sp.getInt(VERSION_CODE, 0);
    }

    public static void setVersionCode(int versionCode) {
        sp.edit().putInt(VERSION_CODE, versionCode).apply();
    }

    public static void setQuitConfirm(String quitConfirm) {
        sp.edit().putString(QUIT_CONFIRM, quitConfirm).apply();
    }

    /**
     * Logs out: drops both logins and the saved password. The remembered account, the first-start
     * flag and the quit flag stay.
     */
    public static void clearAllData() {
        sp.edit().remove(LOGIN_DATA).remove(QZ_LOGIN_DATA).remove(LOGIN_PSW).apply();
    }
}
