/*
 * Typed reply whose data wraps orgrateinfo, a list of rows. Each row holds product fields, several
 * rate strings and canchange. Rows expose getters only, so they cannot be changed after parsing.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class AgentRateResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is missing; an empty JSON array gives an empty list.
         */
        private List<OrgrateinfoBean> orgrateinfo;

        public List<OrgrateinfoBean> getOrgrateinfo() {
            return orgrateinfo;
        }

        public static class OrgrateinfoBean {
            /**
             * canchange and all the rate values stay strings, so comparing minrate and maxrate as
             * numbers needs parsing first.
             */
            private String canchange;
            private String maxrate;
            private String minrate;
            private String orgrate;
            private String productname;
            private String producttype;
            private String selfrate;

            public String getCanchange() {
                return canchange;
            }

            public String getMaxrate() {
                return maxrate;
            }

            public String getMinrate() {
                return minrate;
            }

            public String getOrgrate() {
                return orgrate;
            }

            public String getProductname() {
                return productname;
            }

            public String getProducttype() {
                return producttype;
            }

            public String getSelfrate() {
                return selfrate;
            }
        }
    }
}
