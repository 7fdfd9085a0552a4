/*
 * Typed reply whose data wraps rateinfo, a list of rate rows. Each row has product fields,
 * canchange, memberrate, orgrate and bounds. Unlike most of the other parsed rows, every field
 * here has a setter, so a row can be edited in place after parsing.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class MemberRateResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is missing; an empty array gives an empty list.
         */
        private List<RateinfoBean> rateinfo;

        public List<RateinfoBean> getRateinfo() {
            return rateinfo;
        }

        public static class RateinfoBean {
            /**
             * canchange is a string, not a boolean, so test it by comparing its text as sent.
             */
            private String canchange;
            private String maxrate;
            /**
             * memberrate, orgrate, minrate and maxrate are all strings. Nothing here keeps
             * memberrate within minrate..maxrate, so any such bound is up to the caller and needs
             * numeric parsing.
             */
            private String memberrate;
            private String minrate;
            private String orgrate;
            private String productname;
            private String producttype;

            public String getCanchange() {
                return canchange;
            }

            public void setCanchange(String canchange) {
                this.canchange = canchange;
            }

            public String getMaxrate() {
                return maxrate;
            }

            public void setMaxrate(String maxrate) {
                this.maxrate = maxrate;
            }

            public String getMemberrate() {
                return memberrate;
            }

            public void setMemberrate(String memberrate) {
                // Replaces the value in place; the new string is not checked or parsed.
                this.memberrate = memberrate;
            }

            public String getMinrate() {
                return minrate;
            }

            public void setMinrate(String minrate) {
                this.minrate = minrate;
            }

            public String getOrgrate() {
                return orgrate;
            }

            public void setOrgrate(String orgrate) {
                this.orgrate = orgrate;
            }

            public String getProductname() {
                return productname;
            }

            public void setProductname(String productname) {
                this.productname = productname;
            }

            public String getProducttype() {
                return producttype;
            }

            public void setProducttype(String producttype) {
                this.producttype = producttype;
            }
        }
    }
}
