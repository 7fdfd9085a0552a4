/*
 * Holds the parsed JSON reply for rate statistics. Gson fills the data field from the "data" key
 * with a DataBean that carries four lists, and each entry in them is a small bean with only String
 * fields. Three of the lists (CardRate, MerchantRate, TradeRate) use beans with the same two keys,
 * Rates and Percentage, kept as separate types so each list stays typed on its own. The fourth
 * list, RateStats, carries per-rate merchant counts. Every value is kept as the text the server
 * sent and nothing here parses or checks it, so callers convert it and guard against null
 * themselves.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.io.Serializable;
import java.util.List;

public class RateStatsResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable, as do all four row types, and Gson builds List fields as ArrayList
     * instances, so a whole DataBean can go through Java serialization. A list whose key is
     * missing stays null, while an empty JSON array gives an empty list, so callers must tell the
     * two cases apart.
     */
    public static class DataBean implements Serializable {
        @SerializedName("CardRate")
        private List<CardRateBean> cardRate;
        @SerializedName("MerchantRate")
        private List<MerchantRateBean> merchantRate;
        @SerializedName("TradeRate")
        private List<TradeRateBean> tradeRate;
        @SerializedName("RateStats")
        private List<RateStatsBean> rateStats;

        public List<CardRateBean> getCardRate() {
            return cardRate;
        }

        public void setCardRate(List<CardRateBean> cardRate) {
            this.cardRate = cardRate;
        }

        public List<MerchantRateBean> getMerchantRate() {
            return merchantRate;
        }

        public void setMerchantRate(List<MerchantRateBean> merchantRate) {
            this.merchantRate = merchantRate;
        }

        public List<TradeRateBean> getTradeRate() {
            return tradeRate;
        }

        public void setTradeRate(List<TradeRateBean> tradeRate) {
            this.tradeRate = tradeRate;
        }

        public List<RateStatsBean> getRateStats() {
            return rateStats;
        }

        public void setRateStats(List<RateStatsBean> rateStats) {
            this.rateStats = rateStats;
        }

        /**
         * Both values are held as the strings sent; a JSON number such as 25 is stored as the text
         * "25" by Gson's String adapter. The same holds for MerchantRateBean and TradeRateBean,
         * which have the identical shape.
         */
        public static class CardRateBean implements Serializable {
            @SerializedName("Rates")
            private String rates;
            @SerializedName("Percentage")
            private String percentage;

            public String getRates() {
                return rates;
            }

            public void setRates(String rates) {
                this.rates = rates;
            }

            public String getPercentage() {
                return percentage;
            }

            public void setPercentage(String percentage) {
                this.percentage = percentage;
            }
        }

        public static class MerchantRateBean implements Serializable {
            @SerializedName("Rates")
            private String rates;
            @SerializedName("Percentage")
            private String percentage;

            public String getRates() {
                return rates;
            }

            public void setRates(String rates) {
                this.rates = rates;
            }

            public String getPercentage() {
                return percentage;
            }

            public void setPercentage(String percentage) {
                this.percentage = percentage;
            }
        }

        public static class TradeRateBean implements Serializable {
            @SerializedName("Rates")
            private String rates;
            @SerializedName("Percentage")
            private String percentage;

            public String getRates() {
                return rates;
            }

            public void setRates(String rates) {
                this.rates = rates;
            }

            public String getPercentage() {
                return percentage;
            }

            public void setPercentage(String percentage) {
                this.percentage = percentage;
            }
        }

        /**
         * One row per rate. It is Serializable on its own, so a
         * single row can go into a Bundle or Intent extra.
         */
        public static class RateStatsBean implements Serializable {
            /**
             * All five fields are Strings, so counts such as MerchantNumber come back as text, for
             * example "12", and callers parse them before any arithmetic. A missing key leaves the
             * field null.
             */
            @SerializedName("Rates")
            private String rates;
            @SerializedName("MerchantNumber")
            private String merchantNumber;
            @SerializedName("ActiveMerchantNumber")
            private String activeMerchantNumber;
            @SerializedName("SilenceMerchantNumber")
            private String silenceMerchantNumber;
            @SerializedName("SingleFix")
            private String singleFix;

            public String getRates() {
                return rates;
            }

            public void setRates(String rates) {
                this.rates = rates;
            }

            public String getSingleFix() {
                return singleFix;
            }

            public void setSingleFix(String singleFix) {
                this.singleFix = singleFix;
            }

            public String getMerchantNumber() {
                return merchantNumber;
            }

            public void setMerchantNumber(String merchantNumber) {
                this.merchantNumber = merchantNumber;
            }

            public String getActiveMerchantNumber() {
                return activeMerchantNumber;
            }

            public void setActiveMerchantNumber(String activeMerchantNumber) {
                this.activeMerchantNumber = activeMerchantNumber;
            }

            public String getSilenceMerchantNumber() {
                return silenceMerchantNumber;
            }

            public void setSilenceMerchantNumber(String silenceMerchantNumber) {
                this.silenceMerchantNumber = silenceMerchantNumber;
            }
        }


    }
}
