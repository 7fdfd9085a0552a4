/*
 * Gson reads the reply's data object into a DataBean whose BatchInfoList array becomes a list of
 * batch rows. Each row carries a batch number, a time, a policy name, a serial-number range with
 * its count, and two money amounts from ActiveMoney and MessagePaymentMoney. Every value is a
 * string with a getter and no setter, so the rows are read-only once parsed.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * Reply of the QZ back end; data is an object. Values are kept as sent.
 */
public class TerPolicyRecodResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("BatchInfoList")
        private List<BatchInfoListBean> batchInfoList;

        public List<BatchInfoListBean> getBatchInfoList() {
            return batchInfoList;
        }

        public static class BatchInfoListBean {
            @SerializedName("BatchNo")
            private String batchNo;
            @SerializedName("Time")
            private String time;
            @SerializedName("PolicyName")
            private String policyName;
            @SerializedName("StartSN")
            private String startSN;
            @SerializedName("EndSN")
            private String endSN;
            @SerializedName("Count")
            private String count;
            /**
             * Both amounts are strings, so summing them across rows needs parsing first. A missing
             * key leaves the getter returning null, and a sum must allow for that.
             */
            @SerializedName("ActiveMoney")
            private String activeMoney;
            @SerializedName("MessagePaymentMoney")
            private String messagePaymentMoney;

            public String getBatchNo() {
                return batchNo;
            }

            public String getTime() {
                return time;
            }

            public String getPolicyName() {
                return policyName;
            }

            public String getStartSN() {
                return startSN;
            }

            public String getEndSN() {
                return endSN;
            }

            public String getCount() {
                return count;
            }

            public String getActiveMoney() {
                return activeMoney;
            }

            public String getMessagePaymentMoney() {
                return messagePaymentMoney;
            }
        }
    }
}
