package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * Reply of the QZ back end; data is a JSON array. Values are kept as sent.
 */
public class GetBankBranchRespose extends ResponseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("BankBranchID")
        private String bankBranchID;
        @SerializedName("BankBranchName")
        private String bankBranchName;

        public String getBankBranchID() {
            return bankBranchID;
        }

        public String getBankBranchName() {
            return bankBranchName;
        }
    }
}
