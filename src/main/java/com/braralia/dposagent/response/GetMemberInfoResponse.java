/*
 * Typed reply whose data holds orgname plus two lists of generic key/value rows, baseinfo and
 * rateinfo. Because the rows are plain pairs, both the labels and the values come from the reply
 * itself.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class GetMemberInfoResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BaseinfoBean> baseinfo;
        private String orgname;
        /**
         * Either list is null when its key is absent, independently of the other.
         */
        private List<RateinfoBean> rateinfo;

        public List<BaseinfoBean> getBaseinfo() {
            return baseinfo;
        }

        public String getOrgname() {
            return orgname;
        }

        public List<RateinfoBean> getRateinfo() {
            return rateinfo;
        }

        /**
         * Same shape as RateinfoBean but a separate type, so a list of one cannot be assigned to a
         * variable of the other.
         */
        public static class BaseinfoBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }

        public static class RateinfoBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
