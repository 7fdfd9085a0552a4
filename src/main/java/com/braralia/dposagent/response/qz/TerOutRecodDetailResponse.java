/*
 * Maps a JSON reply made of a header (ReceiveOrgName, PolicyName, PolicyCode, Count and Time) and
 * an OutInfoList of per-SN rows. Header values are Strings kept as sent, and each row adds two int
 * amounts and a Status. No getter applies defaults, so missing keys give null for the Strings and
 * 0 for the ints.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class TerOutRecodDetailResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("Count")
        private String count;
        @SerializedName("Time")
        private String time;
        @SerializedName("ReceiveOrgName")
        private String receiveOrgName;
        @SerializedName("PolicyName")
        private String policyName;
        @SerializedName("PolicyCode")
        private String policyCode;
        /**
         * Null when OutInfoList is absent and an empty list for []. The Count in the header is
         * separate text and is not derived from the size of this list.
         */
        @SerializedName("OutInfoList")
        private List<OutInfoListBean> outInfoList;

        public String getReceiveOrgName() {
            return receiveOrgName;
        }

        public void setReceiveOrgName(String receiveOrgName) {
            this.receiveOrgName = receiveOrgName;
        }

        public String getPolicyName() {
            return policyName;
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public String getPolicyCode() {
            return policyCode;
        }

        public void setPolicyCode(String policyCode) {
            this.policyCode = policyCode;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<OutInfoListBean> getOutInfoList() {
            return outInfoList;
        }

        public void setOutInfoList(List<OutInfoListBean> outInfoList) {
            this.outInfoList = outInfoList;
        }

        public static class OutInfoListBean {
            @SerializedName("SN")
            private String sn;
            /**
             * This is a primitive int, so a missing key leaves 0. Gson parses a numeric string
             * such as "30" to 30, while a fractional value such as 30.5, or non-numeric text,
             * makes parsing fail with a JsonSyntaxException.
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
             * The getter and setter carry the name StatusX, but Gson binds the status field, so
             * the JSON key remains "Status".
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
