/*
 * Holds an earnings-detail response: a total in sumearnmoney plus a list of entries keyed by
 * earndate, each with allearnmoney, tradeearnmoney and returnearnmoney text values. Data flows
 * from getData() to DataBean, then into the list of EarnmanagedetailinfoBean. No arithmetic
 * happens here, and sumearnmoney is stored as given rather than computed from the list entries.
 */
package com.braralia.dposagent.response;

import java.util.List;

public class EarnDetailResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a String, so any sum or comparison needs parsing by the caller, which must cope
         * with null and non-numeric text.
         */
        private String sumearnmoney;
        /**
         * Stays null when never set, and an absent list is not turned into an empty one, so check
         * it before iterating.
         */
        private List<EarnmanagedetailinfoBean> earnmanagedetailinfo;

        public String getSumearnmoney() {
            return sumearnmoney;
        }

        public void setSumearnmoney(String sumearnmoney) {
            this.sumearnmoney = sumearnmoney;
        }

        public List<EarnmanagedetailinfoBean> getEarnmanagedetailinfo() {
            return earnmanagedetailinfo;
        }

        public void setEarnmanagedetailinfo(List<EarnmanagedetailinfoBean> earnmanagedetailinfo) {
            this.earnmanagedetailinfo = earnmanagedetailinfo;
        }

        public static class EarnmanagedetailinfoBean {

            private String allearnmoney;
            private String earndate;
            private String returnearnmoney;
            private String tradeearnmoney;

            public String getEarndate() {
                return earndate;
            }

            public void setEarndate(String earndate) {
                this.earndate = earndate;
            }

            public String getAllearnmoney() {
                return allearnmoney;
            }

            public void setAllearnmoney(String allearnmoney) {
                this.allearnmoney = allearnmoney;
            }

            public String getTradeearnmoney() {
                return tradeearnmoney;
            }

            public void setTradeearnmoney(String tradeearnmoney) {
                this.tradeearnmoney = tradeearnmoney;
            }

            public String getReturnearnmoney() {
                return returnearnmoney;
            }

            public void setReturnearnmoney(String returnearnmoney) {
                this.returnearnmoney = returnearnmoney;
            }
        }
    }
}
