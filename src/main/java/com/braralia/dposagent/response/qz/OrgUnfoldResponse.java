/*
 * Holds one agent's settlement summary from a JSON reply: the agent name, a total amount, and
 * settled share, return and award amounts, all kept as text. Gson fills the outer data field by
 * its plain name and the inner fields through their @SerializedName keys; absent keys stay null.
 * The code does not check that TotalMoney equals the three settled amounts added up.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

public class OrgUnfoldResponse extends ResponseResult {


    /**
     * Bound to the JSON key data by its field name; null if the reply has no such key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All five values are Strings, so any sum needs parsing first. For example, new
     * BigDecimal("1.10").add(new BigDecimal("2.20")) gives 3.30 exactly, where adding doubles may
     * not.
     */
    public static class DataBean {
        /**
         * 代理商名称
         */
        @SerializedName("OrgName")
        private String orgName;

        /**
         * 总计金额
         */
        @SerializedName("TotalMoney")
        private String totalMoney;
        /**
         * 结算分润金额
         */
        @SerializedName("DaySettShareMoney")
        private String daySettShareMoney;
        /**
         * 结算返现金额
         */
        @SerializedName("DaySettReturnMoney")
        private String daySettReturnMoney;
        /**
         * 结算奖励金额
         */
        @SerializedName("DaySettAwardMoney")
        private String daySettAwardMoney;

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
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

        public String getDaySettAwardMoney() {
            return daySettAwardMoney;
        }

        public void setDaySettAwardMoney(String daySettAwardMoney) {
            this.daySettAwardMoney = daySettAwardMoney;
        }
    }
}
