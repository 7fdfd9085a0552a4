/*
 * Gson reads the reply's data object into one DataBean describing a single terminal. It holds the
 * bound merchant (member code, name, mobile number, bind time) and the device (terminal number,
 * serial, manufacturer, model, the IsOwnMachine flag). It also holds its policy and its
 * activation, stock-in and reach state. All fourteen values are strings exposed through getters
 * only, so the bean is read-only after parsing.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

/**
 * Reply of the QZ back end; data is an object. Values are kept as sent.
 */
public class TerminalInfoResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("MemberCode")
        private String memberCode;
        @SerializedName("MerchantName")
        private String merchantName;
        @SerializedName("MobileTelphoneNumber")
        private String mobileTelphoneNumber;
        @SerializedName("BindTime")
        private String bindTime;
        @SerializedName("TerminalNumber")
        private String terminalNumber;
        @SerializedName("TerminalSN")
        private String terminalSN;
        @SerializedName("PolicyName")
        private String policyName;
        @SerializedName("ManufacturerName")
        private String manufacturerName;
        @SerializedName("ModelName")
        private String modelName;
        /**
         * This is a string, not a boolean, so a check needs the back end's exact text;
         * Boolean.parseBoolean would read anything other than "true" in any case as false.
         */
        @SerializedName("IsOwnMachine")
        private String isOwnMachine;
        /**
         * ActiveStatus and ReachStatus stay raw status strings with no mapping to meanings here.
         * ActiveTime and StockInTime are likewise unparsed times, so ordering or comparing them
         * needs parsing first.
         */
        @SerializedName("ActiveStatus")
        private String activeStatus;
        @SerializedName("ActiveTime")
        private String activeTime;
        @SerializedName("StockInTime")
        private String stockInTime;
        @SerializedName("ReachStatus")
        private String reachStatus;

        public String getMemberCode() {
            return memberCode;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getMobileTelphoneNumber() {
            return mobileTelphoneNumber;
        }

        public String getBindTime() {
            return bindTime;
        }

        public String getTerminalNumber() {
            return terminalNumber;
        }

        public String getTerminalSN() {
            return terminalSN;
        }

        public String getPolicyName() {
            return policyName;
        }

        public String getManufacturerName() {
            return manufacturerName;
        }

        public String getModelName() {
            return modelName;
        }

        public String getIsOwnMachine() {
            return isOwnMachine;
        }

        public String getActiveStatus() {
            return activeStatus;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public String getStockInTime() {
            return stockInTime;
        }

        public String getReachStatus() {
            return reachStatus;
        }
    }
}
