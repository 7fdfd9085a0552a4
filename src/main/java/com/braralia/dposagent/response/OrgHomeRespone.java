/*
 * Holds five text values in DataBean under getData(): two org counts, a member count, and a
 * referrer with its mobile. No count is derived here; in particular, directorgcount is stored as
 * given rather than computed from orgcount.
 */
package com.braralia.dposagent.response;

public class OrgHomeRespone extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Counts are Strings that stay null until set, so parse them before arithmetic and handle
         * null and non-numeric text.
         */
        private String orgcount;
        private String directorgcount;
        private String membercount;
        /**
         * referrer and referrermobile are separate values, and either may be null while the other
         * is set.
         */
        private String referrer;
        private String referrermobile;

        public String getOrgcount() {
            return orgcount;
        }

        public void setOrgcount(String orgcount) {
            this.orgcount = orgcount;
        }

        public String getDirectorgcount() {
            return directorgcount;
        }

        public void setDirectorgcount(String directorgcount) {
            this.directorgcount = directorgcount;
        }

        public String getMembercount() {
            return membercount;
        }

        public void setMembercount(String membercount) {
            this.membercount = membercount;
        }

        public String getReferrer() {
            return referrer;
        }

        public void setReferrer(String referrer) {
            this.referrer = referrer;
        }

        public String getReferrermobile() {
            return referrermobile;
        }

        public void setReferrermobile(String referrermobile) {
            this.referrermobile = referrermobile;
        }
    }
}
