package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

/**
 * Reply of the QZ back end; data is an object. Values are kept as sent.
 */
public class QzFaceRecResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("RecID")
        private String recID;

        public String getRecID() {
            return recID;
        }
    }
}
