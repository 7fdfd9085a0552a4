/*
 * Holds the decoded reply of an agent-detail request. ResponseResult supplies the shared envelope
 * fields, and data carries one record of contact, registration, promotion, trade, income and
 * terminal-inventory figures plus a list of policies. Gson fills the objects by reflection,
 * matching each annotated field to its capitalised JSON key, and callers then read the values
 * through the getters. Every figure is kept as a String, so text such as "12.50" reaches the
 * caller unparsed, and a missing key leaves its field null. Nothing here validates or converts
 * values, so parsing and defaults are left to whoever reads them.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * Adds only the data payload to the inherited envelope. When the reply body has no matching key,
 * getData() returns null, so callers check it before reading any figure.
 */
public class AgtManageResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A flat record of one agent's figures. Field order has no effect on decoding, because Gson
     * matches fields by key name and not by position.
     */
    public static class DataBean {
        /**
         * Money and count fields are strings, so a caller that needs arithmetic must parse them.
         * For example, Double.parseDouble("1500.5") gives 1500.5, but a null value throws
         * NullPointerException and an empty one throws NumberFormatException, so guard before
         * parsing.
         */
        @SerializedName("AveTradeMoney")
        private String aveTradeMoney;
        @SerializedName("ContactPersonal")
        private String contactPersonal;
        @SerializedName("ContributionIncome")
        private String contributionIncome;
        /**
         * Direct and team inventory each arrive as an activated/not-activated pair of separate
         * keys, and the class does not total them. A caller that wants the direct total parses
         * DirectInventoryActivat and DirectInventoryNotActivat and adds them itself; for example,
         * "30" and "12" give 42.
         */
        @SerializedName("DirectInventoryActivat")
        private String directInventoryActivat;
        @SerializedName("DirectInventoryNotActivat")
        private String directInventoryNotActivat;
        @SerializedName("MobileTelphone")
        private String mobileTelphone;
        @SerializedName("MonthAvgTradeMoney")
        private String monthAvgTradeMoney;
        @SerializedName("MonthContributionIncome")
        private String monthContributionIncome;
        @SerializedName("MonthTradeMoney")
        private String monthTradeMoney;
        @SerializedName("OrgCode")
        private String orgCode;
        @SerializedName("PromoteMemberNewAdd")
        private String promoteMemberNewAdd;
        @SerializedName("PromoteMemberSum")
        private String promoteMemberSum;
        @SerializedName("PromoteOrgNewAdd")
        private String promoteOrgNewAdd;
        @SerializedName("PromoteOrgSum")
        private String promoteOrgSum;
        @SerializedName("RegisterTime")
        private String registerTime;
        @SerializedName("TeamInventoryActivat")
        private String teamInventoryActivat;
        @SerializedName("TeamInventoryNotActivat")
        private String teamInventoryNotActivat;
        @SerializedName("TradeMoney")
        private String tradeMoney;
        /**
         * Policy entries are decoded into PolicyBean objects in JSON array order. When the key is
         * absent the list is null rather than empty, so iterate only after a null check.
         */
        @SerializedName("Policy")
        private List<PolicyBean> policy;

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public String getMobileTelphone() {
            return mobileTelphone;
        }

        public void setMobileTelphone(String mobileTelphone) {
            this.mobileTelphone = mobileTelphone;
        }

        public String getContactPersonal() {
            return contactPersonal;
        }

        public void setContactPersonal(String contactPersonal) {
            this.contactPersonal = contactPersonal;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public String getPromoteOrgSum() {
            return promoteOrgSum;
        }

        public void setPromoteOrgSum(String promoteOrgSum) {
            this.promoteOrgSum = promoteOrgSum;
        }

        public String getPromoteOrgNewAdd() {
            return promoteOrgNewAdd;
        }

        public void setPromoteOrgNewAdd(String promoteOrgNewAdd) {
            this.promoteOrgNewAdd = promoteOrgNewAdd;
        }

        public String getPromoteMemberSum() {
            return promoteMemberSum;
        }

        public void setPromoteMemberSum(String promoteMemberSum) {
            this.promoteMemberSum = promoteMemberSum;
        }

        public String getPromoteMemberNewAdd() {
            return promoteMemberNewAdd;
        }

        public void setPromoteMemberNewAdd(String promoteMemberNewAdd) {
            this.promoteMemberNewAdd = promoteMemberNewAdd;
        }

        public String getTradeMoney() {
            return tradeMoney;
        }

        public void setTradeMoney(String tradeMoney) {
            this.tradeMoney = tradeMoney;
        }

        public String getMonthTradeMoney() {
            return monthTradeMoney;
        }

        public void setMonthTradeMoney(String monthTradeMoney) {
            this.monthTradeMoney = monthTradeMoney;
        }

        public String getContributionIncome() {
            return contributionIncome;
        }

        public void setContributionIncome(String contributionIncome) {
            this.contributionIncome = contributionIncome;
        }

        public String getMonthContributionIncome() {
            return monthContributionIncome;
        }

        public void setMonthContributionIncome(String monthContributionIncome) {
            this.monthContributionIncome = monthContributionIncome;
        }

        public String getAveTradeMoney() {
            return aveTradeMoney;
        }

        public void setAveTradeMoney(String aveTradeMoney) {
            this.aveTradeMoney = aveTradeMoney;
        }

        public String getMonthAvgTradeMoney() {
            return monthAvgTradeMoney;
        }

        public void setMonthAvgTradeMoney(String monthAvgTradeMoney) {
            this.monthAvgTradeMoney = monthAvgTradeMoney;
        }

        public String getTeamInventoryActivat() {
            return teamInventoryActivat;
        }

        public void setTeamInventoryActivat(String teamInventoryActivat) {
            this.teamInventoryActivat = teamInventoryActivat;
        }

        public String getTeamInventoryNotActivat() {
            return teamInventoryNotActivat;
        }

        public void setTeamInventoryNotActivat(String teamInventoryNotActivat) {
            this.teamInventoryNotActivat = teamInventoryNotActivat;
        }

        public String getDirectInventoryActivat() {
            return directInventoryActivat;
        }

        public void setDirectInventoryActivat(String directInventoryActivat) {
            this.directInventoryActivat = directInventoryActivat;
        }

        public String getDirectInventoryNotActivat() {
            return directInventoryNotActivat;
        }

        public void setDirectInventoryNotActivat(String directInventoryNotActivat) {
            this.directInventoryNotActivat = directInventoryNotActivat;
        }

        /**
         * Returns the stored list itself, not a copy, so any change a caller makes to it is seen
         * by every later reader of this DataBean.
         */
        public List<PolicyBean> getPolicy() {
            return policy;
        }

        /**
         * Keeps the caller's list reference without copying it. Passing null clears the policies.
         */
        public void setPolicy(List<PolicyBean> policy) {
            this.policy = policy;
        }

        /**
         * One policy entry, pairing an identifier with a name. Both are plain strings, and either
         * is null if the server omits its key.
         */
        public static class PolicyBean {
            @SerializedName("OrgSubPolicyID")
            private String orgSubPolicyID;
            @SerializedName("OrgSubPolicyName")
            private String orgSubPolicyName;

            public String getOrgSubPolicyID() {
                return orgSubPolicyID;
            }

            public void setOrgSubPolicyID(String orgSubPolicyID) {
                this.orgSubPolicyID = orgSubPolicyID;
            }

            public String getOrgSubPolicyName() {
                return orgSubPolicyName;
            }

            public void setOrgSubPolicyName(String orgSubPolicyName) {
                this.orgSubPolicyName = orgSubPolicyName;
            }
        }
    }
}
