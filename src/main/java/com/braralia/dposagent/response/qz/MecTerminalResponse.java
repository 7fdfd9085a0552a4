/*
 * Decodes a list of terminals under data. Each TerminalListBean carries an identifier, a number, a
 * serial, a policy code, an activation money value and a status, all as strings. Gson fills the
 * entries from their capitalised keys, and callers iterate getTerminalList().
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class MecTerminalResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the terminal list. An absent or null list key leaves the field null, while an empty
     * array gives an empty list.
     */
    public static class DataBean {
        private List<TerminalListBean> terminalList;

        public List<TerminalListBean> getTerminalList() {
            return terminalList;
        }

        public void setTerminalList(List<TerminalListBean> terminalList) {
            this.terminalList = terminalList;
        }

        /**
         * One row per terminal. TerminalID, TerminalNumber and TerminalSN are three separate keys,
         * and none is derived from another.
         */
        public static class TerminalListBean {
            @SerializedName("TerminalID")
            private String terminalID;
            @SerializedName("TerminalNumber")
            private String terminalNumber;
            @SerializedName("TerminalSN")
            private String terminalSN;
            @SerializedName("PolicyCode")
            private String policyCode;
            @SerializedName("ActiveMoney")
            private String activeMoney;
            /**
             * TerStatus is a raw status string. This class defines no mapping from its values to
             * states, so any comparison happens in the caller.
             */
            @SerializedName("TerStatus")
            private String terStatus;

            public String getTerminalID() {
                return terminalID;
            }

            public void setTerminalID(String terminalID) {
                this.terminalID = terminalID;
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

            public String getPolicyCode() {
                return policyCode;
            }

            public void setPolicyCode(String policyCode) {
                this.policyCode = policyCode;
            }

            public String getActiveMoney() {
                return activeMoney;
            }

            public void setActiveMoney(String activeMoney) {
                this.activeMoney = activeMoney;
            }

            public String getTerStatus() {
                return terStatus;
            }

            public void setTerStatus(String terStatus) {
                this.terStatus = terStatus;
            }
        }
    }
}
