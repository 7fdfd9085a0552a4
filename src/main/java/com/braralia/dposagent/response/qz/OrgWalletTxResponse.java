package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

/**
 * Reply of the QZ back end; data is an object. Values are kept as sent.
 */
public class OrgWalletTxResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("TxStatus")
        private String txStatus;

        public String getTxStatus() {
            return txStatus;
        }
    }
}
