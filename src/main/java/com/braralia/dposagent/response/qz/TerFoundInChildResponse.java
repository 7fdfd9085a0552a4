/*
 * Holds a parsed JSON reply with four terminal totals and a TerminalInfo list that breaks the
 * figures down per model. The total getters, and three of the four per-model sum getters, turn a
 * null or empty value into "0" through TextUtils.isEmpty, so screens can show them without a null
 * check. The setters store whatever they are given. TerminalInfo itself has no such fallback and
 * is null when its key is absent. All counts stay Strings, so callers parse them before doing
 * arithmetic.
 */
package com.braralia.dposagent.response.qz;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class TerFoundInChildResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("InventoryTerCount")
        private String inventoryTerCount;
        @SerializedName("TerStockOutCount")
        private String terStockOutCount;
        @SerializedName("TerBindCount")
        private String terBindCount;
        @SerializedName("TerActiveCount")
        private String terActiveCount;
        @SerializedName("TerminalInfo")
        private List<TerminalInfoBean> terminalInfo;

        /**
         * TextUtils.isEmpty is true for null and for "", so a missing key and
         * "InventoryTerCount":"" both read as "0". A value of " " or "abc" is returned unchanged.
         */
        public String getInventoryTerCount() {
            if (TextUtils.isEmpty(inventoryTerCount)) {
                return "0";
            }
            return inventoryTerCount;
        }

        /**
         * Stores the value as given. Setting null or "" is allowed; it only shows up as "0" on the
         * next get.
         */
        public void setInventoryTerCount(String inventoryTerCount) {
            this.inventoryTerCount = inventoryTerCount;
        }

        public String getTerStockOutCount() {
            if (TextUtils.isEmpty(terStockOutCount)) {
                return "0";
            }
            return terStockOutCount;
        }

        public void setTerStockOutCount(String terStockOutCount) {
            this.terStockOutCount = terStockOutCount;
        }

        public String getTerBindCount() {
            if (TextUtils.isEmpty(terBindCount)) {
                return "0";
            }
            return terBindCount;
        }

        public void setTerBindCount(String terBindCount) {
            this.terBindCount = terBindCount;
        }

        public String getTerActiveCount() {
            if (TextUtils.isEmpty(terActiveCount)) {
                return "0";
            }
            return terActiveCount;
        }

        public void setTerActiveCount(String terActiveCount) {
            this.terActiveCount = terActiveCount;
        }

        /**
         * Returns the list as parsed: null when TerminalInfo is absent, and an empty list for an
         * empty JSON array.
         */
        public List<TerminalInfoBean> getTerminalInfo() {
            return terminalInfo;
        }

        public void setTerminalInfo(List<TerminalInfoBean> terminalInfo) {
            this.terminalInfo = terminalInfo;
        }

        /**
         * One row per model. ModelID, ManufacturerName, ModelName and ImgUrl come back as they
         * were parsed and may be null.
         */
        public static class TerminalInfoBean {
            @SerializedName("InventorySum")
            private String inventorySum;
            @SerializedName("OutboundSum")
            private String outboundSum;
            @SerializedName("BindingSum")
            private String bindingSum;
            @SerializedName("ActivatedSum")
            private String activatedSum;
            @SerializedName("ManufacturerName")
            private String manufacturerName;
            @SerializedName("ModelID")
            private String modelID;
            @SerializedName("ModelName")
            private String modelName;
            @SerializedName("ImgUrl")
            private String imgUrl;

            public String getModelID() {
                return modelID;
            }

            public void setModelID(String modelID) {
                this.modelID = modelID;
            }

            public String getManufacturerName() {
                return manufacturerName;
            }

            public void setManufacturerName(String manufacturerName) {
                this.manufacturerName = manufacturerName;
            }

            public String getModelName() {
                return modelName;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            /**
             * Uses the same fallback as the totals above: null or "" gives "0", so InventorySum,
             * OutboundSum and BindingSum each return a non-null String.
             */
            public String getInventorySum() {
                if (TextUtils.isEmpty(inventorySum)) {
                    return "0";
                }
                return inventorySum;
            }

            public void setInventorySum(String inventorySum) {
                this.inventorySum = inventorySum;
            }

            public String getOutboundSum() {
                if (TextUtils.isEmpty(outboundSum)) {
                    return "0";
                }
                return outboundSum;
            }

            public void setOutboundSum(String outboundSum) {
                this.outboundSum = outboundSum;
            }

            public String getBindingSum() {
                if (TextUtils.isEmpty(bindingSum)) {
                    return "0";
                }
                return bindingSum;
            }

            public void setBindingSum(String bindingSum) {
                this.bindingSum = bindingSum;
            }

            /**
             * Unlike the other three sums, this getter has no fallback, so a missing ActivatedSum
             * key returns null.
             */
            public String getActivatedSum() {
                return activatedSum;
            }

            public void setActivatedSum(String activatedSum) {
                this.activatedSum = activatedSum;
            }
        }
    }
}
