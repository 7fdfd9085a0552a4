/*
 * Wraps a list of per-org terminal counts, where each JuniorterminalinfoBean pairs an orgname with
 * sumcount, activatecount and unactivatecount. The list sits in DataBean and is reached through
 * getData().getJuniorterminalinfo().
 */
package com.braralia.dposagent.response;

import java.util.List;

public class JuniorTerminalResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when never set, so check it before iterating.
         */
        private List<JuniorterminalinfoBean> juniorterminalinfo;

        public List<JuniorterminalinfoBean> getJuniorterminalinfo() {
            return juniorterminalinfo;
        }

        public void setJuniorterminalinfo(List<JuniorterminalinfoBean> juniorterminalinfo) {
            this.juniorterminalinfo = juniorterminalinfo;
        }

        public static class JuniorterminalinfoBean {

            private String orgname;
            /**
             * The three counts are independent Strings, and nothing checks that activatecount plus
             * unactivatecount equals sumcount. For example, "10" with "7" and "3" adds up, but
             * nothing here rejects "10" with "7" and "4", so a caller that relies on the sum must
             * verify it after parsing.
             */
            private String sumcount;
            private String activatecount;
            private String unactivatecount;

            public String getOrgname() {
                return orgname;
            }

            public void setOrgname(String orgname) {
                this.orgname = orgname;
            }

            public String getSumcount() {
                return sumcount;
            }

            public void setSumcount(String sumcount) {
                this.sumcount = sumcount;
            }

            public String getActivatecount() {
                return activatecount;
            }

            public void setActivatecount(String activatecount) {
                this.activatecount = activatecount;
            }

            public String getUnactivatecount() {
                return unactivatecount;
            }

            public void setUnactivatecount(String unactivatecount) {
                this.unactivatecount = unactivatecount;
            }
        }
    }
}
