/*
 * Describes the JSON reply for a merchant's rate settings, read with Gson. The top-level object
 * inherits from ResponseResult and adds one data object of rate and cost values keyed by the
 * annotation strings. All values stay as text, so callers parse them and handle null for any key
 * the reply omits.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

public class MercRateResponse extends ResponseResult {

    /**
     * Filled from a key spelled data; null if the reply has none.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        @SerializedName("DebitTop")
        private String debitTop;
        @SerializedName("Credit1000UpDPayCost")
        private String credit1000UpDPayCost;
        @SerializedName("UnionPayCreditRate")
        private String unionPayCreditRate;
        @SerializedName("UnionPayDebitRate")
        private String unionPayDebitRate;
        /**
         * The field name wXRate is matched only through the annotation, so Gson reads the key
         * WXRate. Callers use getWXRate and setWXRate, and renaming them does not affect parsing.
         */
        @SerializedName("WXRate")
        private String wXRate;
        @SerializedName("AliRate")
        private String aliRate;
        @SerializedName("DebitRate")
        private String debitRate;
        /**
         * Like the other rates here, kept exactly as the reply wrote it, with no scale or unit
         * applied.
         */
        @SerializedName("CreditRate")
        private String creditRate;

        public String getDebitRate() {
            return debitRate;
        }

        public void setDebitRate(String debitRate) {
            this.debitRate = debitRate;
        }

        public String getDebitTop() {
            return debitTop;
        }

        public void setDebitTop(String debitTop) {
            this.debitTop = debitTop;
        }

        public String getCreditRate() {
            return creditRate;
        }

        public void setCreditRate(String creditRate) {
            this.creditRate = creditRate;
        }

        public String getCredit1000UpDPayCost() {
            return credit1000UpDPayCost;
        }

        public void setCredit1000UpDPayCost(String credit1000UpDPayCost) {
            this.credit1000UpDPayCost = credit1000UpDPayCost;
        }

        public String getWXRate() {
            return wXRate;
        }

        public void setWXRate(String wXRate) {
            this.wXRate = wXRate;
        }

        public String getUnionPayCreditRate() {
            return unionPayCreditRate;
        }

        public void setUnionPayCreditRate(String unionPayCreditRate) {
            this.unionPayCreditRate = unionPayCreditRate;
        }

        public String getUnionPayDebitRate() {
            return unionPayDebitRate;
        }

        public void setUnionPayDebitRate(String unionPayDebitRate) {
            this.unionPayDebitRate = unionPayDebitRate;
        }

        public String getAliRate() {
            return aliRate;
        }

        public void setAliRate(String aliRate) {
            this.aliRate = aliRate;
        }
    }
}
