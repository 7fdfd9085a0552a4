/*
 * Carries earnings totals and a per-date series. DataBean holds maxearnmoney, allearnmoney,
 * tradeearnmoney and returnearnmoney beside a list of EarninfoBean entries, each pairing earndate
 * with earnmoney, and callers reach the entries through getData().getEarninfo(). Nothing here ties
 * maxearnmoney to the largest earnmoney in the list; each value is stored exactly as set.
 */
package com.braralia.dposagent.response;

import java.util.List;

public class EarnManageResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All amounts are Strings, so a caller that scales, sums or charts them must parse each
         * one and handle null.
         */
        private String maxearnmoney;
        private String allearnmoney;
        private String tradeearnmoney;
        private String returnearnmoney;
        /**
         * Null unless set, and entries keep whatever order the list was given in, since nothing
         * here sorts them by earndate.
         */
        private List<EarninfoBean> earninfo;

        public String getMaxearnmoney() {
            return maxearnmoney;
        }

        public void setMaxearnmoney(String maxearnmoney) {
            this.maxearnmoney = maxearnmoney;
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

        public List<EarninfoBean> getEarninfo() {
            return earninfo;
        }

        public void setEarninfo(List<EarninfoBean> earninfo) {
            this.earninfo = earninfo;
        }

        public static class EarninfoBean {

            private String earndate;
            private String earnmoney;

            public String getEarndate() {
                return earndate;
            }

            public void setEarndate(String earndate) {
                this.earndate = earndate;
            }

            public String getEarnmoney() {
                return earnmoney;
            }

            public void setEarnmoney(String earnmoney) {
                this.earnmoney = earnmoney;
            }
        }
    }
}
