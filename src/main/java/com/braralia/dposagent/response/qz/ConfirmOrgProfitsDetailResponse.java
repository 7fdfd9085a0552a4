/*
 * Decodes a monthly earnings statement for an organisation. data holds one DataBean whose fields
 * give per-day and per-month settlement amounts by category, the statement's identifier and stat
 * time, a monthly total and a flag keyed IsConfirm. Gson populates the fields from the capitalised
 * keys shown in the sample, and callers read them through the getters. All amounts and the flag
 * stay as strings, so arithmetic, comparison and formatting are the reader's job.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

/**
 * Adds the statement payload to the inherited envelope fields and nothing else.
 */
public class ConfirmOrgProfitsDetailResponse extends ResponseResult {


    /**
     * Data : {"DaySettAdjustMoney":"0","MonthSettAdjustMoney":"0","MonthSettShareMoney":"2105.65","MonthSettReturnMoney":"21145","DaySettShareMoney":"200","DaySettReturnMoney":"0","StatDateTime":"2017-04-16","MonthSettMessageServiceFee":"45","DaySettMessageServiceFee":"0","MonthSettAwardMoney":"0","DaySettAwardMoney":"0","OrgMonthEarnStatID":"5200923171141","MonthProfitsTotal":"24015.65","IsConfirm":"0"}
     */

    private DataBean data;

    /**
     * Returns null when the reply lacked the data key or sent it as JSON null, so check the result
     * before dereferencing it.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each settlement category appears twice, once with a Day prefix and once with a Month prefix.
     * The two are separate keys, and nothing here ties one to the other or derives one from the
     * other.
     */
    public static class DataBean {
        /**
         * DaySettAdjustMoney : 0
         * MonthSettAdjustMoney : 0
         * MonthSettShareMoney : 2105.65
         * MonthSettReturnMoney : 21145
         * DaySettShareMoney : 200
         * DaySettReturnMoney : 0
         * StatDateTime : 2017-04-16
         * MonthSettMessageServiceFee : 45
         * DaySettMessageServiceFee : 0
         * MonthSettAwardMoney : 0
         * DaySettAwardMoney : 0
         * OrgMonthEarnStatID : 5200923171141
         * MonthProfitsTotal : 24015.65
         * IsConfirm : 0
         */

        @SerializedName("DaySettAdjustMoney")
        private String daySettAdjustMoney;
        /**
         * Amounts may or may not carry decimals; in the sample, share money is "2105.65" and
         * return money is "21145". Parse them with a decimal type such as new
         * BigDecimal("2105.65"), because Integer.parseInt throws NumberFormatException on the
         * first form.
         */
        @SerializedName("MonthSettAdjustMoney")
        private String monthSettAdjustMoney;
        @SerializedName("MonthSettShareMoney")
        private String monthSettShareMoney;
        @SerializedName("MonthSettReturnMoney")
        private String monthSettReturnMoney;
        @SerializedName("DaySettShareMoney")
        private String daySettShareMoney;
        @SerializedName("DaySettReturnMoney")
        private String daySettReturnMoney;
        /**
         * StatDateTime is plain text. Turning it into a date object needs a parser built for the
         * server's format, and no format is fixed here.
         */
        @SerializedName("StatDateTime")
        private String statDateTime;
        @SerializedName("MonthSettMessageServiceFee")
        private String monthSettMessageServiceFee;
        @SerializedName("DaySettMessageServiceFee")
        private String daySettMessageServiceFee;
        @SerializedName("MonthSettAwardMoney")
        private String monthSettAwardMoney;
        @SerializedName("DaySettAwardMoney")
        private String daySettAwardMoney;
        /**
         * The statement identifier is a long digit string. Keeping it as a String avoids overflow:
         * the sample value has 13 digits, while an int tops out at 2147483647.
         */
        @SerializedName("OrgMonthEarnStatID")
        private String orgMonthEarnStatID;
        /**
         * The monthly total is taken straight from the payload. No getter here derives it from the
         * individual monthly amount fields, so changing those fields leaves this value unchanged.
         */
        @SerializedName("MonthProfitsTotal")
        private String monthProfitsTotal;
        /**
         * The flag is a string, not a boolean; the sample sends "0". Compare it with the literal
         * on the left, as in "0".equals(getIsConfirm()), which returns false for null instead of
         * throwing.
         */
        @SerializedName("IsConfirm")
        private String isConfirm;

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
