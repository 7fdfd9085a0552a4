/*
 * Holds the data returned with a login result: seventeen text values in one DataBean, reached
 * through getData(). Flag-like values such as havepaypwd, isneedsecondaccount, isgotoh5 and
 * iscompleteaptitude are Strings rather than booleans, so any branch a caller makes on them is a
 * text comparison done outside this class. No value is checked or derived here; each getter
 * returns exactly what its setter stored.
 */
package com.braralia.dposagent.response;

public class LoginResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Flag-like but typed String, so a test on it must compare text, and a missing value
         * leaves it null rather than false.
         */
        private String havepaypwd;
        private String isneedsecondaccount;

        public String getHavepaypwd() {
            return havepaypwd;
        }

        public void setHavepaypwd(String havepaypwd) {
            this.havepaypwd = havepaypwd;
        }

        /**
         * Reads membership, which is declared further down. Java lets methods refer to fields
         * declared later in the class, so this field order has no effect on behavior.
         */
        public String getMembership() {
            return membership;
        }

        public void setMembership(String membership) {
            this.membership = membership;
        }

        private String membership;
        private String authstatus;
        private String serverphone;
        private String popstring;
        private String orgid;
        private String orgname;
        private String mobile;
        /**
         * balance is text, not a number, so a caller that formats or compares it must parse it and
         * handle null or malformed values.
         */
        private String balance;
        /**
         * isgotoh5 and h5address are separate values, and nothing here requires h5address to be
         * set when isgotoh5 is, so a caller about to use the address should check it for null.
         */
        private String isgotoh5;
        private String h5address;
        private String iscompleteaptitude;
        /**
         * These url fields and apkhash are stored exactly as set, with no format check in this
         * class.
         */
        private String sjburl;
        private String ocrurl;
        private String versionurl;
        private String apkhash;

        public String getAuthstatus() {
            return authstatus;
        }

        public void setAuthstatus(String authstatus) {
            this.authstatus = authstatus;
        }

        public String getServerphone() {
            return serverphone;
        }

        public void setServerphone(String serverphone) {
            this.serverphone = serverphone;
        }

        public String getPopstring() {
            return popstring;
        }

        public void setPopstring(String popstring) {
            this.popstring = popstring;
        }

        public String getOrgid() {
            return orgid;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getIsgotoh5() {
            return isgotoh5;
        }

        public void setIsgotoh5(String isgotoh5) {
            this.isgotoh5 = isgotoh5;
        }

        public String getH5address() {
            return h5address;
        }

        public void setH5address(String h5address) {
            this.h5address = h5address;
        }

        public String getIscompleteaptitude() {
            return iscompleteaptitude;
        }

        public void setIscompleteaptitude(String iscompleteaptitude) {
            this.iscompleteaptitude = iscompleteaptitude;
        }

        public String getSjburl() {
            return sjburl;
        }

        public void setSjburl(String sjburl) {
            this.sjburl = sjburl;
        }

        public String getOcrurl() {
            return ocrurl;
        }

        public void setOcrurl(String ocrurl) {
            this.ocrurl = ocrurl;
        }

        public String getVersionurl() {
            return versionurl;
        }

        public void setVersionurl(String versionurl) {
            this.versionurl = versionurl;
        }

        public String getApkhash() {
            return apkhash;
        }

        public void setApkhash(String apkhash) {
            this.apkhash = apkhash;
        }

        /**
         * The accessors for isneedsecondaccount come last although the field is declared second;
         * where they sit has no effect on behavior.
         */
        public String getIsneedsecondaccount() {
            return isneedsecondaccount;
        }

        public void setIsneedsecondaccount(String isneedsecondaccount) {
            this.isneedsecondaccount = isneedsecondaccount;
        }
    }
}
