/*
 * Maps a JSON reply with the same four terminal totals as TerFoundInChildResponse, paired with a
 * PolicyList instead of per-model rows. The total getters map null or "" to "0" through
 * TextUtils.isEmpty, so they never return null. PolicyList has no fallback and is null when its
 * key is absent. Each policy entry carries an ID, a name and an IsOpen flag.
 */
package com.braralia.dposagent.response.qz;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class TerFoundInResponse extends ResponseResult {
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
        @SerializedName("PolicyList")
        private List<PolicyListBean> policyList;

        /**
         * For example, a reply with "InventoryTerCount":null, or with no such key, reads as "0",
         * while "7" is returned as "7".
         */
        public String getInventoryTerCount() {
            if (TextUtils.isEmpty(inventoryTerCount)) {
                return "0";
            }
            return inventoryTerCount;
        }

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

        public List<PolicyListBean> getPolicyList() {
            return policyList;
        }

        public void setPolicyList(List<PolicyListBean> policyList) {
            this.policyList = policyList;
        }

        public static class PolicyListBean {
            @SerializedName("OrgSubPolicyID")
            private String orgSubPolicyID;
            @SerializedName("OrgSubPolicyName")
            private String orgSubPolicyName;

            /**
             * This is a primitive, so a missing IsOpen key leaves it false. The class declares no
             * constructor, so Gson uses the implicit no-arg one and this initializer runs.
             */
            @SerializedName("IsOpen")
            private boolean isOpen=false;
            public String getOrgSubPolicyID() {
                return orgSubPolicyID;
            }

            public void setOrgSubPolicyID(String orgSubPolicyID) {
                this.orgSubPolicyID = orgSubPolicyID;
            }

            public String getOrgSubPolicyName() {
                return orgSubPolicyName;
            }

            public void setOrgSubPolicyName(String orgSubPolicyName) {
                this.orgSubPolicyName = orgSubPolicyName;
            }

            /**
             * The accessors follow the bean pattern for a boolean property named open. Gson
             * ignores them and binds the isOpen field through its annotation, so renaming them
             * does not change the JSON key.
             */
            public boolean isOpen() {
                return isOpen;
            }

            public void setOpen(boolean open) {
                isOpen = open;
            }
        }
    }
}
