/*
 * Describes a Gson-read reply whose data is an array rather than a single object. The top-level
 * object inherits from ResponseResult and holds a List of DataBean. Each entry is one statistics
 * record with an ID, a month total, month- and day-settlement money figures, a confirmation flag
 * and a time stamp. Gson fills the fields directly from the annotated keys, so the getters and
 * setters serve only the rest of the app. All values are Strings, so totals must be parsed before
 * any arithmetic.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class MonthOrgProfitsTotalResponse extends ResponseResult {

    /**
     * A JSON array under the key data. The field stays null if the key is missing and becomes an
     * empty list for [], so callers check both cases before taking get(0).
     */
    private List<DataBean> data;

    /**
     * Returns the list itself, so changes a caller makes to it are seen by anyone else holding
     * this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested record type for one array element; the month and day fields come in matching
     * pairs of share, return, adjust, message service fee and award money.
     */
    public static class DataBean {

        @SerializedName("OrgMonthEarnStatID")
        private String orgMonthEarnStatID;
        /**
         * Money arrives as text, so adding two figures needs parsing first: "1.50" plus "2.00" as
         * Strings concatenates to "1.502.00", while as decimals it gives 3.50.
         */
        @SerializedName("MonthProfitsTotal")
        private String monthProfitsTotal;
        @SerializedName("MonthSettShareMoney")
        private String monthSettShareMoney;
        @SerializedName("MonthSettReturnMoney")
        private String monthSettReturnMoney;
        @SerializedName("MonthSettAdjustMoney")
        private String monthSettAdjustMoney;
        @SerializedName("MonthSettMessageServiceFee")
        private String monthSettMessageServiceFee;
        @SerializedName("DaySettShareMoney")
        private String daySettShareMoney;
        @SerializedName("DaySettReturnMoney")
        private String daySettReturnMoney;
        @SerializedName("DaySettAdjustMoney")
        private String daySettAdjustMoney;
        @SerializedName("DaySettMessageServiceFee")
        private String daySettMessageServiceFee;
        /**
         * Stored as text whatever JSON form the flag takes; a JSON true becomes the String "true"
         * through Gson, so test it with string comparison.
         */
        @SerializedName("IsConfirm")
        private String isConfirm;
        @SerializedName("MonthSettAwardMoney")
        private String monthSettAwardMoney;
        @SerializedName("DaySettAwardMoney")
        private String daySettAwardMoney;
        /**
         * Left unparsed; no date format is applied here, so whatever layout the reply uses reaches
         * callers unchanged.
         */
        @SerializedName("StatDateTime")
        private String statDateTime;


        public String getOrgMonthEarnStatID() {
            return orgMonthEarnStatID;
        }

        public void setOrgMonthEarnStatID(String orgMonthEarnStatID) {
            this.orgMonthEarnStatID = orgMonthEarnStatID;
        }

        public String getMonthProfitsTotal() {
            return monthProfitsTotal;
        }

        public void setMonthProfitsTotal(String monthProfitsTotal) {
            this.monthProfitsTotal = monthProfitsTotal;
        }

        public String getMonthSettShareMoney() {
            return monthSettShareMoney;
        }

        public void setMonthSettShareMoney(String monthSettShareMoney) {
            this.monthSettShareMoney = monthSettShareMoney;
        }

        public String getMonthSettReturnMoney() {
            return monthSettReturnMoney;
        }

        public void setMonthSettReturnMoney(String monthSettReturnMoney) {
            this.monthSettReturnMoney = monthSettReturnMoney;
        }

        public String getMonthSettAdjustMoney() {
            return monthSettAdjustMoney;
        }

        public void setMonthSettAdjustMoney(String monthSettAdjustMoney) {
            this.monthSettAdjustMoney = monthSettAdjustMoney;
        }

        public String getMonthSettMessageServiceFee() {
            return monthSettMessageServiceFee;
        }

        public void setMonthSettMessageServiceFee(String monthSettMessageServiceFee) {
            this.monthSettMessageServiceFee = monthSettMessageServiceFee;
        }

        public String getDaySettShareMoney() {
            return daySettShareMoney;
        }

        public void setDaySettShareMoney(String daySettShareMoney) {
            this.daySettShareMoney = daySettShareMoney;
        }

        public String getDaySettReturnMoney() {
            return daySettReturnMoney;
        }

        public void setDaySettReturnMoney(String daySettReturnMoney) {
            this.daySettReturnMoney = daySettReturnMoney;
        }

        public String getDaySettAdjustMoney() {
            return daySettAdjustMoney;
        }

        public void setDaySettAdjustMoney(String daySettAdjustMoney) {
            this.daySettAdjustMoney = daySettAdjustMoney;
        }

        public String getDaySettMessageServiceFee() {
            return daySettMessageServiceFee;
        }

        public void setDaySettMessageServiceFee(String daySettMessageServiceFee) {
            this.daySettMessageServiceFee = daySettMessageServiceFee;
        }

        public String getMonthSettAwardMoney() {
            return monthSettAwardMoney;
        }

        public void setMonthSettAwardMoney(String monthSettAwardMoney) {
            this.monthSettAwardMoney = monthSettAwardMoney;
        }

        public String getDaySettAwardMoney() {
            return daySettAwardMoney;
        }

        public void setDaySettAwardMoney(String daySettAwardMoney) {
            this.daySettAwardMoney = daySettAwardMoney;
        }

        public String getIsConfirm() {
            return isConfirm;
        }

        public void setIsConfirm(String isConfirm) {
            this.isConfirm = isConfirm;
        }

        public String getStatDateTime() {
            return statDateTime;
        }

        public void setStatDateTime(String statDateTime) {
            this.statDateTime = statDateTime;
        }
    }
}
