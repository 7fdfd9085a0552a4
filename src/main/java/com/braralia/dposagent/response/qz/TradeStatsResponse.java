/*
 * Holds a parsed JSON reply for trade statistics as two lists. TradeType rows pair a TradeName
 * with a Percentage, and TradeTrend rows pair a TrendDate with a TradeMoney. All values stay
 * Strings, so dates and amounts are left for callers to parse, and either list is null when its
 * key is missing.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class TradeStatsResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("TradeType")
        private List<TradeTypeBean> tradeType;
        @SerializedName("TradeTrend")
        private List<TradeTrendBean> tradeTrend;

        public List<TradeTypeBean> getTradeType() {
            return tradeType;
        }

        public void setTradeType(List<TradeTypeBean> tradeType) {
            this.tradeType = tradeType;
        }

        public List<TradeTrendBean> getTradeTrend() {
            return tradeTrend;
        }

        public void setTradeTrend(List<TradeTrendBean> tradeTrend) {
            this.tradeTrend = tradeTrend;
        }

        /**
         * Percentage is kept as text, so a row like {"TradeName":"x","Percentage":"40"} reads back
         * "40". Summing percentages across rows needs parsing first.
         */
        public static class TradeTypeBean {
            @SerializedName("Percentage")
            private String percentage;
            @SerializedName("TradeName")
            private String tradeName;

            public String getPercentage() {
                return percentage;
            }

            public void setPercentage(String percentage) {
                this.percentage = percentage;
            }

            public String getTradeName() {
                return tradeName;
            }

            public void setTradeName(String tradeName) {
                this.tradeName = tradeName;
            }
        }

        /**
         * Rows come in the order of the JSON array; nothing here sorts them by TrendDate.
         */
        public static class TradeTrendBean {
            @SerializedName("TradeMoney")
            private String tradeMoney;
            @SerializedName("TrendDate")
            private String trendDate;

            public String getTradeMoney() {
                return tradeMoney;
            }

            public void setTradeMoney(String tradeMoney) {
                this.tradeMoney = tradeMoney;
            }

            public String getTrendDate() {
                return trendDate;
            }

            public void setTrendDate(String trendDate) {
                this.trendDate = trendDate;
            }
        }
    }
}
