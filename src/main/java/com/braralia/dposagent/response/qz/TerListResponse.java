/*
 * Holds a parsed JSON reply with a list of terminals. Each row has a number, SN, name, bind
 * status, active status, policy name, policy ID and a stock-out ID. Every row value is a String
 * copied from the reply with no defaults or checks, so any of them may be null. Status fields are
 * kept as the text sent; nothing here maps them to meanings.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class TerListResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<TerminalListBean> terminalList;

        public List<TerminalListBean> getTerminalList() {
            return terminalList;
        }

        public void setTerminalList(List<TerminalListBean> terminalList) {
            this.terminalList = terminalList;
        }

        /**
         * One row per terminal; the accessors are plain get/set pairs over the annotated fields.
         */
        public static class TerminalListBean {
            @SerializedName("TerminalNumber")
            private String terminalNumber;
            @SerializedName("TerminalSN")
            private String terminalSN;
            @SerializedName("TerminalName")
            private String terminalName;
            @SerializedName("BindStatus")
            private String bindStatus;
            @SerializedName("ActiveStatus")
            private String activeStatus;
            @SerializedName("PolicyName")
            private String policyName;
            @SerializedName("PolicyID")
            private String policyID;
            @SerializedName("TerminalStockOutID")
            private String terminalStockOutID;

            public String getTerminalStockOutID() {
                return terminalStockOutID;
            }

            public void setTerminalStockOutID(String terminalStockOutID) {
                this.terminalStockOutID = terminalStockOutID;
            }

            public String getTerminalNumber() {
                return terminalNumber;
            }

            public void setTerminalNumber(String terminalNumber) {
                this.terminalNumber = terminalNumber;
            }

            public String getTerminalSN() {
                return terminalSN;
            }

            public void setTerminalSN(String terminalSN) {
                this.terminalSN = terminalSN;
            }

            public String getTerminalName() {
                return terminalName;
            }

            public void setTerminalName(String terminalName) {
                this.terminalName = terminalName;
            }

            /**
             * BindStatus and ActiveStatus are free text here, so comparing them needs the exact
             * strings the server sends. A missing key gives null, so either compare with the
             * literal first or check for null.
             */
            public String getBindStatus() {
                return bindStatus;
            }

            public void setBindStatus(String bindStatus) {
                this.bindStatus = bindStatus;
            }

            public String getActiveStatus() {
                return activeStatus;
            }

            public void setActiveStatus(String activeStatus) {
                this.activeStatus = activeStatus;
            }

            public String getPolicyName() {
                return policyName;
            }

            public void setPolicyName(String policyName) {
                this.policyName = policyName;
            }

            public String getPolicyID() {
                return policyID;
            }

            public void setPolicyID(String policyID) {
                this.policyID = policyID;
            }
        }
    }
}
