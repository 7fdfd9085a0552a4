/*
 * Gson reads the reply's data object into a DataBean whose BatchInfoList array becomes a list of
 * batch rows. Each row gives a batch number, a time, the BackOrgName organisation and a
 * serial-number range with its count, all as strings read through getters. The row has no batch ID
 * or status, unlike the row of TerOutRecodResponse, so code shared by the two record lists cannot
 * rely on those fields.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * Reply of the QZ back end; data is an object. Values are kept as sent.
 */
public class TerBackRecodResponse extends ResponseResult {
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
            @SerializedName("BackOrgName")
            private String backOrgName;
            @SerializedName("StartSN")
            private String startSN;
            @SerializedName("EndSN")
            private String endSN;
            @SerializedName("Count")
            private String count;

            public String getBatchNo() {
                return batchNo;
            }

            public String getTime() {
                return time;
            }

            public String getBackOrgName() {
                return backOrgName;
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
        }
    }
}
