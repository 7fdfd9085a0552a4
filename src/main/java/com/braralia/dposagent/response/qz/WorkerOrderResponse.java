/*
 * Gson reads the reply's data array into a list of DataBean rows, one per work order. Each row
 * holds the order's ID, type, status, number, merchant information, creation time and LateTime as
 * strings. MerchantInfo arrives as one string, not a nested object, so this class does not break
 * it into fields. Only getters exist, so rows are read-only after parsing.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * Reply of the QZ back end; data is a JSON array. Values are kept as sent.
 */
public class WorkerOrderResponse extends ResponseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("WorkOrderID")
        private String workOrderID;
        @SerializedName("WorkOrderType")
        private String workOrderType;
        @SerializedName("WorkOrderStatus")
        private String workOrderStatus;
        @SerializedName("WorkOrderNumber")
        private String workOrderNumber;
        @SerializedName("MerchantInfo")
        private String merchantInfo;
        @SerializedName("CreateTime")
        private String createTime;
        @SerializedName("LateTime")
        private String lateTime;

        public String getWorkOrderID() {
            return workOrderID;
        }

        public String getWorkOrderType() {
            return workOrderType;
        }

        public String getWorkOrderStatus() {
            return workOrderStatus;
        }

        public String getWorkOrderNumber() {
            return workOrderNumber;
        }

        public String getMerchantInfo() {
            return merchantInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getLateTime() {
            return lateTime;
        }
    }
}
