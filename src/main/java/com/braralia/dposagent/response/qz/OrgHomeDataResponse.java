/*
 * Gson reads the reply's data object into one DataBean of five summary figures: trade money, trade
 * count, and the added counts of members, binds and activations. Each figure is a string, so a
 * caller must parse it before comparing or adding. A key missing from the reply leaves its getter
 * returning null.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

/**
 * Reply of the QZ back end; data is an object. Values are kept as sent.
 */
public class OrgHomeDataResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("TradeMoney")
        private String tradeMoney;
        @SerializedName("TradeNum")
        private String tradeNum;
        @SerializedName("AddMemberCount")
        private String addMemberCount;
        @SerializedName("AddBindCount")
        private String addBindCount;
        @SerializedName("AddActiveCount")
        private String addActiveCount;

        public String getTradeMoney() {
            return tradeMoney;
        }

        public String getTradeNum() {
            return tradeNum;
        }

        public String getAddMemberCount() {
            return addMemberCount;
        }

        public String getAddBindCount() {
            return addBindCount;
        }

        public String getAddActiveCount() {
            return addActiveCount;
        }
    }
}
