/*
 * Parses a list of policy templates. Here data is a List of DataBean rather than a single object,
 * so the reply's data key must hold a JSON array; each element becomes one DataBean with an id,
 * name, terminal and agent counts, earnings and a creation time, all as text. The inner fields map
 * through @SerializedName, and the outer field maps through its plain name data. Nothing sorts or
 * filters the list, so its order is the array's order.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * 签赚政策模板返回信息
 */
public class PolicyTemplateResponse extends ResponseResult{

    //[{"OrgSubPolicyID":"666666","PolicyName":"绿豆粥","TerminalTotal":"1","TerminalActive":"2","SilenceTerminal":"4","OrgSum":"6","ProfitEarning":"1","ActiveReward":"2","MessageEarning":"1","CreateTime":"2018-03-03 16:03:29"}]

    private List<DataBean> data;

    /**
     * Returns null when the key is missing and an empty list for []; a list screen should treat
     * both as no templates.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One template summary row; every value is a String, whatever its meaning.
     */
    public static class DataBean {
        /**
         * OrgSubPolicyID : 666666
         * PolicyName : 绿豆粥
         * TerminalTotal : 1
         * TerminalActive : 2
         * SilenceTerminal : 4
         * OrgSum : 6
         * ProfitEarning : 1
         * ActiveReward : 2
         * MessageEarning : 1
         * CreateTime : 2018-03-03 16:03:29
         */

        @SerializedName("OrgSubPolicyID")
        private String orgSubPolicyID;
        /**
         * The display name and the id are separate fields, so two rows may carry the same name;
         * select a template by getOrgSubPolicyID() instead.
         */
        @SerializedName("PolicyName")
        private String policyName;
        @SerializedName("TerminalTotal")
        private String terminalTotal;
        /**
         * Terminal counts are kept as text and nothing checks they are consistent with one
         * another, so each must be parsed on its own.
         */
        @SerializedName("TerminalActive")
        private String terminalActive;
        @SerializedName("SilenceTerminal")
        private String silenceTerminal;
        @SerializedName("OrgSum")
        private String orgSum;
        /**
         * The earning and reward fields are amounts as text; adding them needs parsing, for
         * example with BigDecimal, to avoid binary rounding.
         */
        @SerializedName("ProfitEarning")
        private String profitEarning;
        @SerializedName("ActiveReward")
        private String activeReward;
        @SerializedName("MessageEarning")
        private String messageEarning;
        /**
         * A formatted timestamp string. Parse it with a pattern like yyyy-MM-dd HH:mm:ss if
         * sorting or time arithmetic is needed; the class does no conversion.
         */
        @SerializedName("CreateTime")
        private String createTime;

        /**
         * Kept as a String, so an id with leading zeros keeps them, which converting it to a
         * number would lose.
         */
        public String getOrgSubPolicyID() {
            return orgSubPolicyID;
        }

        public void setOrgSubPolicyID(String orgSubPolicyID) {
            this.orgSubPolicyID = orgSubPolicyID;
        }

        public String getPolicyName() {
            return policyName;
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public String getTerminalTotal() {
            return terminalTotal;
        }

        public void setTerminalTotal(String terminalTotal) {
            this.terminalTotal = terminalTotal;
        }

        public String getTerminalActive() {
            return terminalActive;
        }

        public void setTerminalActive(String terminalActive) {
            this.terminalActive = terminalActive;
        }

        public String getSilenceTerminal() {
            return silenceTerminal;
        }

        public void setSilenceTerminal(String silenceTerminal) {
            this.silenceTerminal = silenceTerminal;
        }

        public String getOrgSum() {
            return orgSum;
        }

        public void setOrgSum(String orgSum) {
            this.orgSum = orgSum;
        }

        public String getProfitEarning() {
            return profitEarning;
        }

        public void setProfitEarning(String profitEarning) {
            this.profitEarning = profitEarning;
        }

        public String getActiveReward() {
            return activeReward;
        }

        public void setActiveReward(String activeReward) {
            this.activeReward = activeReward;
        }

        public String getMessageEarning() {
            return messageEarning;
        }

        public void setMessageEarning(String messageEarning) {
            this.messageEarning = messageEarning;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
