/*
 * Decodes four summary totals (inventory, merchants, active and trade money) into one DataBean
 * under data, which Gson fills from the capitalised keys. The values stay as strings, so callers
 * parse them before doing any arithmetic.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

public class HomeStatsResponse extends ResponseResult {
    /**
     * Data : {"InventoryTotal":"805","MerchantTotal":"82","ActiveTotal":"79","TradeMoneyTotal":"0.000000"}
     */

    private DataBean data;

    /**
     * Returns null when the reply has no data object, so guard before calling the nested getters.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * InventoryTotal : 805
         * MerchantTotal : 82
         * ActiveTotal : 79
         * TradeMoneyTotal : 0.000000
         */

        @SerializedName("InventoryTotal")
        private String inventoryTotal;
        @SerializedName("MerchantTotal")
        private String merchantTotal;
        /**
         * ActiveTotal and MerchantTotal are separate keys. The class neither checks nor derives
         * either one from the other.
         */
        @SerializedName("ActiveTotal")
        private String activeTotal;
        /**
         * Trade money arrives with fixed decimals, as in the sample's "0.000000".
         * Double.parseDouble turns that text into 0.0, and formatting it for display is left to
         * the caller.
         */
        @SerializedName("TradeMoneyTotal")
        private String tradeMoneyTotal;

        public String getInventoryTotal() {
            return inventoryTotal;
        }

        public void setInventoryTotal(String inventoryTotal) {
            this.inventoryTotal = inventoryTotal;
        }

        public String getMerchantTotal() {
            return merchantTotal;
        }

        public void setMerchantTotal(String merchantTotal) {
            this.merchantTotal = merchantTotal;
        }

        public String getActiveTotal() {
            return activeTotal;
        }

        public void setActiveTotal(String activeTotal) {
            this.activeTotal = activeTotal;
        }

        public String getTradeMoneyTotal() {
            return tradeMoneyTotal;
        }

        public void setTradeMoneyTotal(String tradeMoneyTotal) {
            this.tradeMoneyTotal = tradeMoneyTotal;
        }
    }
}
