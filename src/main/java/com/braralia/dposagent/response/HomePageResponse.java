/*
 * Holds seven text values in DataBean, reached through getData(). No field is derived from
 * another: todayearn is not computed from todayprofit and todayreturncash, and each today/yestoday
 * pair holds two independent values.
 */
package com.braralia.dposagent.response;

public class HomePageResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Every field is a String that stays null until set, so counts such as todayactivatecount
         * must be parsed before arithmetic, and any parse must handle null or non-numeric text.
         */
        private String todayearn;
        private String todayprofit;
        private String todayreturncash;
        private String todayactivatecount;
        private String yestodayactivatecount;
        private String todaytrademoney;
        private String yestodaytrademoney;

        public String getTodayearn() {
            return todayearn;
        }

        public void setTodayearn(String todayearn) {
            this.todayearn = todayearn;
        }

        public String getTodayprofit() {
            return todayprofit;
        }

        public void setTodayprofit(String todayprofit) {
            this.todayprofit = todayprofit;
        }

        public String getTodayreturncash() {
            return todayreturncash;
        }

        public void setTodayreturncash(String todayreturncash) {
            this.todayreturncash = todayreturncash;
        }

        public String getTodayactivatecount() {
            return todayactivatecount;
        }

        public void setTodayactivatecount(String todayactivatecount) {
            this.todayactivatecount = todayactivatecount;
        }

        public String getYestodayactivatecount() {
            return yestodayactivatecount;
        }

        public void setYestodayactivatecount(String yestodayactivatecount) {
            this.yestodayactivatecount = yestodayactivatecount;
        }

        public String getTodaytrademoney() {
            return todaytrademoney;
        }

        public void setTodaytrademoney(String todaytrademoney) {
            this.todaytrademoney = todaytrademoney;
        }

        public String getYestodaytrademoney() {
            return yestodaytrademoney;
        }

        public void setYestodaytrademoney(String yestodaytrademoney) {
            this.yestodaytrademoney = yestodaytrademoney;
        }
    }
}
