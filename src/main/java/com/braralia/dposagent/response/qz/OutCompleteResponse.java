package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

/**
 * Reply of the QZ back end; data is an object. Values are kept as sent.
 */
public class OutCompleteResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("SuccessCount")
        private String successCount;
        @SerializedName("FailCount")
        private String failCount;

        public String getSuccessCount() {
            return successCount;
        }

        public String getFailCount() {
            return failCount;
        }
    }
}
