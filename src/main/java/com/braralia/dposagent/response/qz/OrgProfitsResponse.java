/*
 * Models a list reply. The data key holds a JSON array of DataBean rows, and each row carries
 * seven text fields: name, wallet type, balance, amount, status, time and an auditing note. Gson
 * fills the rows; the classes only store and return them, with no parsing or validation.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class OrgProfitsResponse extends ResponseResult {
    /**
     * A List because the reply's data is an array. It is null when the key is missing and empty
     * for [], and rows follow the array's order.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("OrgName")
        private String orgName;
        @SerializedName("WalletType")
        private String walletType;
        @SerializedName("TxBalance")
        private String txBalance;
        @SerializedName("TxMoney")
        private String txMoney;
        @SerializedName("TxStatus")
        private String txStatus;
        @SerializedName("TxTime")
        private String txTime;
        /**
         * Plain text that may be null when the server leaves it out. Nothing here ties it to a
         * particular txStatus value.
         */
        @SerializedName("AuditingMind")
        private String auditingMind;

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getWalletType() {
            return walletType;
        }

        public void setWalletType(String walletType) {
            this.walletType = walletType;
        }

        public String getTxBalance() {
            return txBalance;
        }

        public void setTxBalance(String txBalance) {
            this.txBalance = txBalance;
        }

        public String getTxMoney() {
            return txMoney;
        }

        public void setTxMoney(String txMoney) {
            this.txMoney = txMoney;
        }

        public String getTxStatus() {
            return txStatus;
        }

        public void setTxStatus(String txStatus) {
            this.txStatus = txStatus;
        }

        public String getTxTime() {
            return txTime;
        }

        public void setTxTime(String txTime) {
            this.txTime = txTime;
        }

        public String getAuditingMind() {
            return auditingMind;
        }

        public void setAuditingMind(String auditingMind) {
            this.auditingMind = auditingMind;
        }
    }
}
