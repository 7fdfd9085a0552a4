/*
 * Gson reads the reply's data array into a list of DataBean rows, each pairing a bank code and
 * name with a branch ID and name. Unlike most replies in this package, the row class also has
 * setters, so code can fill or change rows after parsing; a changed row then no longer matches the
 * reply.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * Reply of the QZ back end; data is a JSON array. Values are kept as sent.
 */
public class GetBankRespose extends ResponseResult {
    /**
     * Gson leaves this null when the reply has no data key, so callers must check it before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("BankCode")
        private String bankCode;
        @SerializedName("BankName")
        private String bankName;
        @SerializedName("BankBranchID")
        private String bankBranchID;
        @SerializedName("BankBranchName")
        private String bankBranchName;

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankBranchID() {
            return bankBranchID;
        }

        public void setBankBranchID(String bankBranchID) {
            this.bankBranchID = bankBranchID;
        }

        public String getBankBranchName() {
            return bankBranchName;
        }

        public void setBankBranchName(String bankBranchName) {
            this.bankBranchName = bankBranchName;
        }
    }
}
