/*
 * Carries a reply whose data wraps an orginfo list of records, each giving orgcode, orgid, orgname
 * and orgphone as text, next to the status and msg from ResponseResult.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class PartnerReceiverResponse extends ResponseResult {
    /**
     * Null when the reply carries no data key, since nothing else assigns it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null rather than empty when absent; guard before iterating.
         */
        private List<OrginfoBean> orginfo;

        public List<OrginfoBean> getOrginfo() {
            return orginfo;
        }

        public static class OrginfoBean {
            private String orgcode;
            private String orgid;
            private String orgname;
            private String orgphone;

            public String getOrgcode() {
                return orgcode;
            }

            public String getOrgid() {
                return orgid;
            }

            public String getOrgname() {
                return orgname;
            }

            public String getOrgphone() {
                return orgphone;
            }
        }
    }
}
