/*
 * Holds one agent sub-policy's full settings as parsed from a JSON reply. Gson fills the data
 * field; its DataBean carries the rate and fee settings as text plus four lists of nested rule
 * rows. Each @SerializedName maps a capitalised JSON key onto a camel-case field, so a key the
 * reply spells differently leaves that field null instead of failing the parse. Every number-like
 * value, rate or money, is kept as a String, so any arithmetic needs parsing by the caller. Each
 * list is null when its key is missing and empty when the array is empty.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * 签赚代理商政策详情
 */
public class OrgSubPolicyDetailResponse extends ResponseResult{


    private DataBean data;

    /**
     * Returns the field itself, with no copy, so changes made through the returned bean are seen
     * by every later caller.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being a static nested class, it needs no enclosing OrgSubPolicyDetailResponse instance to be
     * created during parsing. The nested row beans below are static for the same reason.
     */
    public static class DataBean {
        /**
         * PolicyName : 体验版
         * CreditRate : 0.5
         * DebitRate : 0.5
         * DebitTop : 0.0
         * AlipayRate : 0.38
         * WechatRate : 0.4
         * UnionPayDebitRate : 7
         * UnionPayCreditRate : 9
         * SingleFix : 0
         * SingleFixShareRate : 0
         * ShareRate : 0
         * MultiPhaseSettleType : {0:按交易},1:按日结算
         * ActiveData : [{"ActiveMoney":"2","ActiveDays":"3","ActiveReturnMoney":"10","ParentActiveReturnMoney":"2","TradeMoney":"3","TradeReturnDays":"1","TradeReturnMoney":"12","ParentTradeReturnMoney":"5"}]
         * MultiPhaseData : [{"MultiPhaseAssessMoney":"12","MultiPhaseAssessDays":"2","MultiPhaseAssessAward":"12","ParentMultiPhaseAssessAward":"5"}]
         * ReachData : [{"ReachTradeType":"1","ReachDays":"2","ReachTradeMoney":"2","ReachReturnMoney":"12","ParentReachReturnMoney":"2"},{"ReachTradeType":"2","ReachDays":"3","ReachTradeMoney":"3","ReachReturnMoney":"15","ParentReachReturnMoney":"5"},{"ReachTradeType":"3","ReachDays":"2","ReachTradeMoney":"2","ReachReturnMoney":"12","ParentReachReturnMoney":"6"}]
         * MessageReachData : [{"MessagePaymentMoney":"1","MessageReturnMoney":"12","ParentMessageReturnMoney":"5"}]
         */

        @SerializedName("PolicyName")
        private String policyName;
        /**
         * Rates are kept as decimal text such as "0.5", so arithmetic must parse them first.
         * Double.parseDouble throws NullPointerException on null and NumberFormatException on an
         * empty string.
         */
        @SerializedName("CreditRate")
        private String creditRate;
        @SerializedName("DebitRate")
        private String debitRate;
        /**
         * The sample sends "0.0" here, so compare numerically rather than as text:
         * "0.0".equals("0") is false, while new BigDecimal("0.0").compareTo(BigDecimal.ZERO) is 0.
         */
        @SerializedName("DebitTop")
        private String debitTop;
        /**
         * Text comparison does not match numeric comparison: "0.4".equals("0.40") is false
         * although the values are equal, so parse these rates before comparing them.
         */
        @SerializedName("AlipayRate")
        private String alipayRate;
        @SerializedName("WechatRate")
        private String wechatRate;
        /**
         * The sample values 7 and 9 have no decimal part. Integer.parseInt would accept them but
         * would throw on a value like "0.5", while a decimal parser such as new BigDecimal accepts
         * both forms.
         */
        @SerializedName("UnionPayDebitRate")
        private String unionPayDebitRate;
        @SerializedName("UnionPayCreditRate")
        private String unionPayCreditRate;
        /**
         * The fixed-fee and share fields show 0 in the sample. "0", "0.0" and "0.00" are all zero
         * but are different strings, so test for zero after parsing, not with equals.
         */
        @SerializedName("SingleFix")
        private String singleFix;
        @SerializedName("SingleFixShareRate")
        private String singleFixShareRate;
        @SerializedName("ShareRate")
        private String shareRate;
        /**
         * The class defines a getter for this field but no setter. Its value comes only from Gson
         * writing the field directly during parsing.
         */
        @SerializedName("MultiPhaseSettleType")
        private String multiPhaseSettleType;
        /**
         * The list's element type tells Gson how to parse each array entry. The one-entry
         * ActiveData sample gives a list of size 1 whose element returns "2" from
         * getActiveMoney().
         */
        @SerializedName("ActiveData")
        private List<ActiveDataBean> activeData;
        @SerializedName("MultiPhaseData")
        private List<MultiPhaseDataBean> multiPhaseData;
        /**
         * List order follows the JSON array. In the sample the three rows have ReachTradeType "1",
         * "2" and "3", so a caller wanting one type must search by getReachTradeType() rather than
         * rely on the index.
         */
        @SerializedName("ReachData")
        private List<ReachDataBean> reachData;
        /**
         * A missing key leaves this null and [] gives an empty list, so loops over
         * getMessageReachData() must handle both.
         */
        @SerializedName("MessageReachData")
        private List<MessageReachDataBean> messageReachData;

        public String getPolicyName() {
            return policyName;
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public String getCreditRate() {
            return creditRate;
        }

        public void setCreditRate(String creditRate) {
            this.creditRate = creditRate;
        }

        public String getDebitRate() {
            return debitRate;
        }

        public void setDebitRate(String debitRate) {
            this.debitRate = debitRate;
        }

        public String getDebitTop() {
            return debitTop;
        }

        public void setDebitTop(String debitTop) {
            this.debitTop = debitTop;
        }

        public String getAlipayRate() {
            return alipayRate;
        }

        public void setAlipayRate(String alipayRate) {
            this.alipayRate = alipayRate;
        }

        public String getWechatRate() {
            return wechatRate;
        }

        public void setWechatRate(String wechatRate) {
            this.wechatRate = wechatRate;
        }

        public String getUnionPayDebitRate() {
            return unionPayDebitRate;
        }

        public void setUnionPayDebitRate(String unionPayDebitRate) {
            this.unionPayDebitRate = unionPayDebitRate;
        }

        public String getUnionPayCreditRate() {
            return unionPayCreditRate;
        }

        public void setUnionPayCreditRate(String unionPayCreditRate) {
            this.unionPayCreditRate = unionPayCreditRate;
        }

        public String getSingleFix() {
            return singleFix;
        }

        public void setSingleFix(String singleFix) {
            this.singleFix = singleFix;
        }

        public String getSingleFixShareRate() {
            return singleFixShareRate;
        }

        public void setSingleFixShareRate(String singleFixShareRate) {
            this.singleFixShareRate = singleFixShareRate;
        }

        public String getShareRate() {
            return shareRate;
        }

        public void setShareRate(String shareRate) {
            this.shareRate = shareRate;
        }

        /**
         * A missing key makes this return null, so "0".equals(getMultiPhaseSettleType()) is the
         * comparison that cannot throw; the reverse order would throw NullPointerException.
         */
        public String getMultiPhaseSettleType() {
            return multiPhaseSettleType;
        }

        public List<ActiveDataBean> getActiveData() {
            return activeData;
        }

        /**
         * Stores the caller's list reference as is, so later changes to that list show through
         * getActiveData(). The other list setters behave the same way.
         */
        public void setActiveData(List<ActiveDataBean> activeData) {
            this.activeData = activeData;
        }

        public List<MultiPhaseDataBean> getMultiPhaseData() {
            return multiPhaseData;
        }

        public void setMultiPhaseData(List<MultiPhaseDataBean> multiPhaseData) {
            this.multiPhaseData = multiPhaseData;
        }

        public List<ReachDataBean> getReachData() {
            return reachData;
        }

        public void setReachData(List<ReachDataBean> reachData) {
            this.reachData = reachData;
        }

        public List<MessageReachDataBean> getMessageReachData() {
            return messageReachData;
        }

        public void setMessageReachData(List<MessageReachDataBean> messageReachData) {
            this.messageReachData = messageReachData;
        }

        /**
         * One activation reward row: a money threshold and a day count, a return amount, and a
         * trade threshold with its own day count and return. Each return amount has a matching
         * Parent-prefixed field beside it. All values stay as text, as in the outer bean.
         */
        public static class ActiveDataBean {
            /**
             * ActiveMoney : 2
             * ActiveDays : 3
             * ActiveReturnMoney : 10
             * ParentActiveReturnMoney : 2
             * TradeMoney : 3
             * TradeReturnDays : 1
             * TradeReturnMoney : 12
             * ParentTradeReturnMoney : 5
             */

            @SerializedName("ActiveMoney")
            private String activeMoney;
            /**
             * Day counts are text too. Integer.parseInt("3") gives 3, but a missing key leaves
             * null and Integer.parseInt(null) throws NumberFormatException.
             */
            @SerializedName("ActiveDays")
            private String activeDays;
            @SerializedName("ActiveReturnMoney")
            private String activeReturnMoney;
            @SerializedName("ParentActiveReturnMoney")
            private String parentActiveReturnMoney;
            /**
             * TradeMoney and TradeReturnDays pair up the same way ActiveMoney and ActiveDays do;
             * in the sample they are "3" and "1".
             */
            @SerializedName("TradeMoney")
            private String tradeMoney;
            @SerializedName("TradeReturnDays")
            private String tradeReturnDays;
            @SerializedName("TradeReturnMoney")
            private String tradeReturnMoney;
            /**
             * In the sample the parent amount ("5") is smaller than TradeReturnMoney ("12").
             * Nothing in this class enforces any relation between the two fields.
             */
            @SerializedName("ParentTradeReturnMoney")
            private String parentTradeReturnMoney;

            public String getActiveMoney() {
                return activeMoney;
            }

            public void setActiveMoney(String activeMoney) {
                this.activeMoney = activeMoney;
            }

            public String getActiveDays() {
                return activeDays;
            }

            public void setActiveDays(String activeDays) {
                this.activeDays = activeDays;
            }

            public String getActiveReturnMoney() {
                return activeReturnMoney;
            }

            public void setActiveReturnMoney(String activeReturnMoney) {
                this.activeReturnMoney = activeReturnMoney;
            }

            public String getParentActiveReturnMoney() {
                return parentActiveReturnMoney;
            }

            public void setParentActiveReturnMoney(String parentActiveReturnMoney) {
                this.parentActiveReturnMoney = parentActiveReturnMoney;
            }

            public String getTradeMoney() {
                return tradeMoney;
            }

            public void setTradeMoney(String tradeMoney) {
                this.tradeMoney = tradeMoney;
            }

            public String getTradeReturnDays() {
                return tradeReturnDays;
            }

            public void setTradeReturnDays(String tradeReturnDays) {
                this.tradeReturnDays = tradeReturnDays;
            }

            public String getTradeReturnMoney() {
                return tradeReturnMoney;
            }

            public void setTradeReturnMoney(String tradeReturnMoney) {
                this.tradeReturnMoney = tradeReturnMoney;
            }

            public String getParentTradeReturnMoney() {
                return parentTradeReturnMoney;
            }

            public void setParentTradeReturnMoney(String parentTradeReturnMoney) {
                this.parentTradeReturnMoney = parentTradeReturnMoney;
            }
        }

        /**
         * One assessment row per array element, keeping the array's order, so index 0 is the first
         * element the reply sent. The sample gives a single row with MultiPhaseAssessMoney "12"
         * and MultiPhaseAssessDays "2".
         */
        public static class MultiPhaseDataBean {
            /**
             * MultiPhaseAssessMoney : 12
             * MultiPhaseAssessDays : 2
             * MultiPhaseAssessAward : 12
             * ParentMultiPhaseAssessAward : 5
             */

            @SerializedName("MultiPhaseAssessMoney")
            private String multiPhaseAssessMoney;
            @SerializedName("MultiPhaseAssessDays")
            private String multiPhaseAssessDays;
            @SerializedName("MultiPhaseAssessAward")
            private String multiPhaseAssessAward;
            /**
             * The parent award is parsed on its own and is not derived from MultiPhaseAssessAward;
             * the sample sends "5" against "12".
             */
            @SerializedName("ParentMultiPhaseAssessAward")
            private String parentMultiPhaseAssessAward;

            public String getMultiPhaseAssessMoney() {
                return multiPhaseAssessMoney;
            }

            public void setMultiPhaseAssessMoney(String multiPhaseAssessMoney) {
                this.multiPhaseAssessMoney = multiPhaseAssessMoney;
            }

            public String getMultiPhaseAssessDays() {
                return multiPhaseAssessDays;
            }

            public void setMultiPhaseAssessDays(String multiPhaseAssessDays) {
                this.multiPhaseAssessDays = multiPhaseAssessDays;
            }

            public String getMultiPhaseAssessAward() {
                return multiPhaseAssessAward;
            }

            public void setMultiPhaseAssessAward(String multiPhaseAssessAward) {
                this.multiPhaseAssessAward = multiPhaseAssessAward;
            }

            public String getParentMultiPhaseAssessAward() {
                return parentMultiPhaseAssessAward;
            }

            public void setParentMultiPhaseAssessAward(String parentMultiPhaseAssessAward) {
                this.parentMultiPhaseAssessAward = parentMultiPhaseAssessAward;
            }
        }

        /**
         * One reach-reward row. The trade type tells the rows apart, so the same class serves
         * every type shown in the ReachData sample.
         */
        public static class ReachDataBean {
            /**
             * ReachTradeType : 1
             * ReachDays : 2
             * ReachTradeMoney : 2
             * ReachReturnMoney : 12
             * ParentReachReturnMoney : 2
             */

            @SerializedName("ReachTradeType")
            private String reachTradeType;
            @SerializedName("ReachDays")
            private String reachDays;
            @SerializedName("ReachTradeMoney")
            private String reachTradeMoney;
            /**
             * Return amounts are not checked against ReachTradeMoney or ReachDays; each value is
             * stored exactly as the reply sent it.
             */
            @SerializedName("ReachReturnMoney")
            private String reachReturnMoney;
            @SerializedName("ParentReachReturnMoney")
            private String parentReachReturnMoney;

            public String getReachTradeType() {
                return reachTradeType;
            }

            public void setReachTradeType(String reachTradeType) {
                this.reachTradeType = reachTradeType;
            }

            public String getReachDays() {
                return reachDays;
            }

            public void setReachDays(String reachDays) {
                this.reachDays = reachDays;
            }

            public String getReachTradeMoney() {
                return reachTradeMoney;
            }

            public void setReachTradeMoney(String reachTradeMoney) {
                this.reachTradeMoney = reachTradeMoney;
            }

            public String getReachReturnMoney() {
                return reachReturnMoney;
            }

            public void setReachReturnMoney(String reachReturnMoney) {
                this.reachReturnMoney = reachReturnMoney;
            }

            public String getParentReachReturnMoney() {
                return parentReachReturnMoney;
            }

            public void setParentReachReturnMoney(String parentReachReturnMoney) {
                this.parentReachReturnMoney = parentReachReturnMoney;
            }
        }

        /**
         * One message-payment reward row: a payment amount with the return for this level and for
         * the parent level.
         */
        public static class MessageReachDataBean {
            /**
             * MessagePaymentMoney : 1
             * MessageReturnMoney : 12
             * ParentMessageReturnMoney : 5
             */

            @SerializedName("MessagePaymentMoney")
            private String messagePaymentMoney;
            /**
             * Sample "12" against a payment of "1". The class derives neither value from the
             * other, so both must come from the reply.
             */
            @SerializedName("MessageReturnMoney")
            private String messageReturnMoney;
            @SerializedName("ParentMessageReturnMoney")
            private String parentMessageReturnMoney;

            public String getMessagePaymentMoney() {
                return messagePaymentMoney;
            }

            public void setMessagePaymentMoney(String messagePaymentMoney) {
                this.messagePaymentMoney = messagePaymentMoney;
            }

            public String getMessageReturnMoney() {
                return messageReturnMoney;
            }

            public void setMessageReturnMoney(String messageReturnMoney) {
                this.messageReturnMoney = messageReturnMoney;
            }

            public String getParentMessageReturnMoney() {
                return parentMessageReturnMoney;
            }

            public void setParentMessageReturnMoney(String parentMessageReturnMoney) {
                this.parentMessageReturnMoney = parentMessageReturnMoney;
            }
        }
    }
}
