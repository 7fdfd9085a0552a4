/*
 * Carries a month's profit breakdown read by Gson. The wrapper holds one DataBean under data,
 * which pairs a month total with a list of per-day DayProfitsBean entries. Each entry gives a day
 * total, a date string and separate settlement amounts. Nothing here does arithmetic or checks
 * that the day entries add up to the month total; all values are text passed straight through
 * getters.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class OrgProfitsDetailedResponse extends ResponseResult {
    /**
     * Null when the reply has no data key, so callers check it before reading the month total or
     * day list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("MonthProfitsTotal")
        private String monthProfitsTotal;
        /**
         * Null, not an empty list, when the key is absent; an empty JSON array gives an empty
         * list. Entries keep the order of the JSON array, so any re-sorting by date is left to the
         * caller.
         */
        @SerializedName("DayProfits")
        private List<DayProfitsBean> dayProfits;

        public String getMonthProfitsTotal() {
            return monthProfitsTotal;
        }

        public void setMonthProfitsTotal(String monthProfitsTotal) {
            this.monthProfitsTotal = monthProfitsTotal;
        }

        public List<DayProfitsBean> getDayProfits() {
            return dayProfits;
        }

        public void setDayProfits(List<DayProfitsBean> dayProfits) {
            this.dayProfits = dayProfits;
        }

        /**
         * Amounts stay as text; for example, "12.50" is kept as the string "12.50". Summing the
         * daySett* values or comparing them with dayProfitsTotal needs parsing first, and this
         * class does not relate them.
         */
        public static class DayProfitsBean {
            @SerializedName("DayProfitsTotal")
            private String dayProfitsTotal;
            /**
             * The date arrives in whatever text format the server sends and is never parsed here.
             * Sorting on this string only matches date order if that format allows it.
             */
            @SerializedName("StatDateTime")
            private String statDateTime;
            @SerializedName("DaySettShareMoney")
            private String daySettShareMoney;
            @SerializedName("DaySettReturnMoney")
            private String daySettReturnMoney;
            @SerializedName("DaySettMessageServiceFee")
            private String daySettMessageServiceFee;
            @SerializedName("DaySettAwardMoney")
            private String daySettAwardMoney;

            public String getDayProfitsTotal() {
                return dayProfitsTotal;
            }

            public void setDayProfitsTotal(String dayProfitsTotal) {
                this.dayProfitsTotal = dayProfitsTotal;
            }

            public String getStatDateTime() {
                return statDateTime;
            }

            public void setStatDateTime(String statDateTime) {
                this.statDateTime = statDateTime;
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

            public String getDaySettMessageServiceFee() {
                return daySettMessageServiceFee;
            }

            public void setDaySettMessageServiceFee(String daySettMessageServiceFee) {
                this.daySettMessageServiceFee = daySettMessageServiceFee;
            }

            public String getDaySettAwardMoney() {
                return daySettAwardMoney;
            }

            public void setDaySettAwardMoney(String daySettAwardMoney) {
                this.daySettAwardMoney = daySettAwardMoney;
            }
        }
    }
}
