/*
 * Typed form of a reply whose data object holds two nested objects, baseinfo and businessinfo,
 * alongside whatever ResponseResult declares. Every field is a String reached only through
 * getters, so after parsing the values can be read but not changed. Field names equal the JSON
 * keys, and a parser that maps by name leaves any renamed field null.
 */
package com.braralia.dposagent.response;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class AgentDetailResponse extends ResponseResult {
    /**
     * Null when the reply has no data key, so check it before calling getData().getBaseinfo() or
     * getBusinessinfo().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BaseinfoBean baseinfo;
        /**
         * Either nested object is null when its key is absent, independently of the other one.
         */
        private BusinessinfoBean businessinfo;

        public BaseinfoBean getBaseinfo() {
            return baseinfo;
        }

        public BusinessinfoBean getBusinessinfo() {
            return businessinfo;
        }

        public static class BaseinfoBean {
            private String authstatus;
            private String createtime;
            private String mobile;
            private String orgcode;
            private String orgname;
            private String orgtype;

            public String getAuthstatus() {
                return authstatus;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getMobile() {
                return mobile;
            }

            public String getOrgcode() {
                return orgcode;
            }

            public String getOrgname() {
                return orgname;
            }

            public String getOrgtype() {
                return orgtype;
            }
        }

        public static class BusinessinfoBean {
            /**
             * These are strings as sent, so any numeric use needs parsing by the caller, including
             * handling null when a key is missing.
             */
            private String activatecount;
            private String orgcount;
            private String sumprofitmoney;
            private String sumtrademoney;
            private String unactivatecount;

            public String getActivatecount() {
                return activatecount;
            }

            public String getOrgcount() {
                return orgcount;
            }

            public String getSumprofitmoney() {
                return sumprofitmoney;
            }

            public String getSumtrademoney() {
                return sumtrademoney;
            }

            public String getUnactivatecount() {
                return unactivatecount;
            }
        }
    }
}
