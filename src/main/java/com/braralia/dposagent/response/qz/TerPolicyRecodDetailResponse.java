/*
 * Holds a parsed JSON reply that is a single TerEditPolicyInfoList of per-SN rows, each with two
 * int amounts and a Status string. The row shape matches OutInfoListBean in
 * TerOutRecodDetailResponse, but it is its own type, so a change to one does not carry over to the
 * other.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class TerPolicyRecodDetailResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent. This reply has no header values, only the list.
         */
        @SerializedName("TerEditPolicyInfoList")
        private List<TerEditPolicyInfoListBean> terEditPolicyInfoList;

        public List<TerEditPolicyInfoListBean> getTerEditPolicyInfoList() {
            return terEditPolicyInfoList;
        }

        public void setTerEditPolicyInfoList(List<TerEditPolicyInfoListBean> terEditPolicyInfoList) {
            this.terEditPolicyInfoList = terEditPolicyInfoList;
        }

        public static class TerEditPolicyInfoListBean {
            @SerializedName("SN")
            private String sn;
            /**
             * Works like the amounts in OutInfoListBean: a missing key gives 0 and quoted integers
             * parse, while fractions or other text make the whole parse fail.
             */
            @SerializedName("ActiveMoney")
            private int activeMoney;
            @SerializedName("MessagePaymentMoney")
            private int messagePaymentMoney;
            @SerializedName("Status")
            private String status;

            public String getSN() {
                return sn;
            }

            public void setSN(String sn) {
                this.sn = sn;
            }

            public int getActiveMoney() {
                return activeMoney;
            }

            public void setActiveMoney(int activeMoney) {
                this.activeMoney = activeMoney;
            }

            public int getMessagePaymentMoney() {
                return messagePaymentMoney;
            }

            public void setMessagePaymentMoney(int messagePaymentMoney) {
                this.messagePaymentMoney = messagePaymentMoney;
            }

            /**
             * Gson binds the status field directly, so the JSON key stays "Status" whatever these
             * accessors are called.
             */
            public String getStatusX() {
                return status;
            }

            public void setStatusX(String status) {
                this.status = status;
            }
        }
    }
}
