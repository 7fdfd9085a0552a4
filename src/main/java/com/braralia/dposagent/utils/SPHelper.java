package com.braralia.dposagent.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.braralia.dposagent.response.LoginResponse;
import com.braralia.dposagent.response.qz.QZLoginResponse;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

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

    /** Whether psw is the login password; it is kept as a salted PBKDF2 hash, never as text. */
    public static boolean isLoginPsw(String psw) {
        String[] stored = sp.getString(LOGIN_PSW, "").split(":");
        return stored.length == 2 && stored[1].equals(hash(psw, Base64.decode(stored[0], Base64.NO_WRAP)));
    }

    public static void setLoginPsw(String psw) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        sp.edit().putString(LOGIN_PSW, Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + hash(psw, salt)).apply();
    }

    private static String hash(String psw, byte[] salt) {
        try {
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(psw.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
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
