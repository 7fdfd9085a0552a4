/*
 * Wraps a response whose data holds a list of activation entries, each with three text values:
 * membername, orgname and terminalsn. The outer class adds only the data field to whatever
 * ResponseResult supplies. DataBean holds the list and ActivateinfoBean holds each entry, so a
 * reader calls getData(), then getActivateinfo(), then each entry's getters.
 */
package com.braralia.dposagent.response;

import java.util.List;

public class ActiviteDataResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays null until set rather than becoming an empty list, so check it before iterating.
         */
        private List<ActivateinfoBean> activateinfo;

        public List<ActivateinfoBean> getActivateinfo() {
            return activateinfo;
        }

        public void setActivateinfo(List<ActivateinfoBean> activateinfo) {
            this.activateinfo = activateinfo;
        }

        public static class ActivateinfoBean {

            private String membername;
            private String orgname;
            private String terminalsn;

            public String getTerminalsn() {
                return terminalsn;
            }

            public void setTerminalsn(String terminalsn) {
                this.terminalsn = terminalsn;
            }

            public String getMembername() {
                return membername;
            }

            public void setMembername(String membername) {
                this.membername = membername;
            }

            public String getOrgname() {
                return orgname;
            }

            public void setOrgname(String orgname) {
                this.orgname = orgname;
            }
        }
    }
}
