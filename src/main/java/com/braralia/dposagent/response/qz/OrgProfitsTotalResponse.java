/*
 * Holds one summary object of profit figures for three periods (this month, today and all time)
 * plus two cash-back totals. Gson maps it from the data key onto String fields. The class only
 * stores and returns these values. It computes no total and does not check that an all-total
 * equals the sum of its parts.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

public class OrgProfitsTotalResponse extends ResponseResult {
    /**
     * Null when the reply carries no data key, so every getter on DataBean needs a prior null
     * check on this object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("MonthProfitsAllTotal")
        private String monthProfitsAllTotal;    // 总本月收益
        @SerializedName("MonthProfitsTotal")
        private String monthProfitsTotal;       // 分润标准本月收益
        @SerializedName("MonthRewardTotal")
        private String monthRewardTotal;        // 奖励本月收益

        @SerializedName("TodayProfitsAllTotal")
        private String todayProfitsAllTotal;    // 总今日收益
        @SerializedName("TodayProfitsTotal")
        private String todayProfitsTotal;       // 分润标准今日收益
        @SerializedName("TodayCashBackTotal")
        private String todayCashBackTotal;      // 返现标准今日收益
        /**
         * Key matching is case-sensitive, so TodaystandardTotal and MonthreCashBack must stay
         * spelled exactly as the reply sends them. Otherwise those fields are silently left null.
         */
        @SerializedName("TodaystandardTotal")
        private String todaystandardTotal;      // 标准交易今日收益

        @SerializedName("ProfitsAllTotal")
        private String profitsAllTotal;         // 总累计收益
        @SerializedName("ProfitsTotal")
        private String profitsTotal;            // 分润标准累计收益
        @SerializedName("RewardTotal")
        private String rewardTotal;             // 奖励累计收益

        @SerializedName("CashBack")
        private String cashBack;                // 累计总返现
        @SerializedName("MonthreCashBack")
        private String monthreCashBack;         // 月总返现

        /**
         * Each getter returns the stored text unchanged and null when its key was absent. Callers
         * that display or add these amounts must parse the strings and handle null themselves.
         */
        public String getProfitsAllTotal() {
            return profitsAllTotal;
        }

        public void setProfitsAllTotal(String profitsAllTotal) {
            this.profitsAllTotal = profitsAllTotal;
        }

        public String getProfitsTotal() {
            return profitsTotal;
        }

        public void setProfitsTotal(String profitsTotal) {
            this.profitsTotal = profitsTotal;
        }

        public String getRewardTotal() {
            return rewardTotal;
        }

        public void setRewardTotal(String rewardTotal) {
            this.rewardTotal = rewardTotal;
        }

        public String getMonthProfitsAllTotal() {
            return monthProfitsAllTotal;
        }

        public void setMonthProfitsAllTotal(String monthProfitsAllTotal) {
            this.monthProfitsAllTotal = monthProfitsAllTotal;
        }

        public String getMonthProfitsTotal() {
            return monthProfitsTotal;
        }

        public void setMonthProfitsTotal(String monthProfitsTotal) {
            this.monthProfitsTotal = monthProfitsTotal;
        }

        public String getMonthRewardTotal() {
            return monthRewardTotal;
        }

        public void setMonthRewardTotal(String monthRewardTotal) {
            this.monthRewardTotal = monthRewardTotal;
        }

        public String getTodayProfitsAllTotal() {
            return todayProfitsAllTotal;
        }

        public void setTodayProfitsAllTotal(String todayProfitsAllTotal) {
            this.todayProfitsAllTotal = todayProfitsAllTotal;
        }

        public String getTodayProfitsTotal() {
            return todayProfitsTotal;
        }

        public void setTodayProfitsTotal(String todayProfitsTotal) {
            this.todayProfitsTotal = todayProfitsTotal;
        }

        public String getTodayCashBackTotal() {
            return todayCashBackTotal;
        }

        public void setTodayCashBackTotal(String todayCashBackTotal) {
            this.todayCashBackTotal = todayCashBackTotal;
        }

        public String getTodaystandardTotal() {
            return todaystandardTotal;
        }

        public void setTodaystandardTotal(String todaystandardTotal) {
            this.todaystandardTotal = todaystandardTotal;
        }

        public String getCashBack() {
            return cashBack;
        }

        public void setCashBack(String cashBack) {
            this.cashBack = cashBack;
        }

        public String getMonthreCashBack() {
            return monthreCashBack;
        }

        public void setMonthreCashBack(String monthreCashBack) {
            this.monthreCashBack = monthreCashBack;
        }
    }
}
