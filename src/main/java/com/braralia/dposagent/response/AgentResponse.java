/*
 * Typed reply whose data wraps orginfo, a list of rows with id, name, mobile, creation time and
 * two count strings. All are read through getters only.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class AgentResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is missing, so iterate only after a null check. An empty array gives
         * an empty list.
         */
        private List<OrginfoBean> orginfo;

        public List<OrginfoBean> getOrginfo() {
            return orginfo;
        }

        public static class OrginfoBean {
            private String createtime;
            /**
             * The counts arrive as strings, so summing membercount or nextcount needs parsing.
             */
            private String membercount;
            private String mobile;
            private String nextcount;
            private String orgid;
            private String orgname;

            public String getCreatetime() {
                return createtime;
            }

            public String getMembercount() {
                return membercount;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNextcount() {
                return nextcount;
            }

            public String getOrgid() {
                return orgid;
            }

            public String getOrgname() {
                return orgname;
            }
        }
    }
}
