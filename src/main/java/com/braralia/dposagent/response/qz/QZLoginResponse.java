/*
 * Carries the login reply. data holds the logged-in body's id, code, name, two type codes, a
 * direct-agreement flag, a must-change-password flag and a membership value, all as text. Gson
 * fills each inner field through its @SerializedName key and the outer data field through its
 * plain name. Flags stay Strings such as "0", so callers compare text rather than test booleans.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

/**
 * 签赚登陆成功返回信息
 */

public class QZLoginResponse extends ResponseResult{

    /**
     * BodyType : 0
     * BodyDetailType : 00
     * BodyIsDirectAgreement : 0（0：非直代协议 1：直代协议）
     * IsNeedModifyPwd : 0
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is optional in the parse: a key missing from the reply leaves its field null
     * rather than causing an error.
     */
    public static class DataBean {
        @SerializedName("BodyType")
        private String bodyType;
        /**
         * Type codes keep leading zeros because they are Strings: BodyDetailType "00" would become
         * 0 as a number and no longer match the code.
         */
        @SerializedName("BodyDetailType")
        private String bodyDetailType;
        /**
         * The id and code are separate values; both stay as text, so neither is range-checked or
         * parsed here.
         */
        @SerializedName("BodyID")
        private String bodyID;
        @SerializedName("BodyCode")
        private String bodyCode;
        /**
         * A flag as text; "1".equals(getBodyIsDirectAgreement()) is false both for "0" and for a
         * missing key, so test for null separately if that difference matters.
         */
        @SerializedName("BodyIsDirectAgreement")
        private String bodyIsDirectAgreement;
        /**
         * "0" in the sample. A null here means the key was absent, which is a different case from
         * "0", so handle it on its own.
         */
        @SerializedName("IsNeedModifyPwd")
        private String isNeedModifyPwd;
        @SerializedName("BodyName")
        private String bodyName;
        /**
         * Stored as sent. Gson matches it by the Membership key, so the accessors being declared
         * before the other fields has no effect.
         */
        @SerializedName("Membership")
        private String membership;

        public String getMembership() {
            return membership;
        }

        public void setMembership(String membership) {
            this.membership = membership;
        }

        public String getBodyID() {
            return bodyID;
        }

        public void setBodyID(String bodyID) {
            this.bodyID = bodyID;
        }

        public String getBodyType() {
            return bodyType;
        }

        public void setBodyType(String bodyType) {
            this.bodyType = bodyType;
        }

        public String getBodyDetailType() {
            return bodyDetailType;
        }

        public void setBodyDetailType(String bodyDetailType) {
            this.bodyDetailType = bodyDetailType;
        }

        public String getBodyCode() {
            return bodyCode;
        }

        public void setBodyCode(String bodyCode) {
            this.bodyCode = bodyCode;
        }

        public String getIsNeedModifyPwd() {
            return isNeedModifyPwd;
        }

        public void setIsNeedModifyPwd(String isNeedModifyPwd) {
            this.isNeedModifyPwd = isNeedModifyPwd;
        }

        public String getBodyName() {
            return bodyName;
        }

        public void setBodyName(String bodyName) {
            this.bodyName = bodyName;
        }

        public String getBodyIsDirectAgreement() {
            return bodyIsDirectAgreement;
        }

        public void setBodyIsDirectAgreement(String bodyIsDirectAgreement) {
            this.bodyIsDirectAgreement = bodyIsDirectAgreement;
        }
    }
}
