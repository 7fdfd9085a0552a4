/*
 * Holds the member list reply: status and msg come from ResponseResult, and data wraps a
 * memberinfo list of flat records with five text fields each. Nothing here converts or checks the
 * values.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class MerchantResponse extends ResponseResult {
    /**
     * No setter or constructor exists, so only reflection fills data; it stays null when the reply
     * has no data key, so check it before calling getMemberinfo.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when the key is absent.
         */
        private List<MemberinfoBean> memberinfo;

        public List<MemberinfoBean> getMemberinfo() {
            return memberinfo;
        }

        public static class MemberinfoBean {
            private String memberid;
            private String mobile;
            private String name;
            /**
             * Kept as text, so ordering members by this time needs parsing first.
             */
            private String registertime;
            private String terminalsn;

            public String getMemberid() {
                return memberid;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public String getRegistertime() {
                return registertime;
            }

            public String getTerminalsn() {
                return terminalsn;
            }
        }
    }
}
