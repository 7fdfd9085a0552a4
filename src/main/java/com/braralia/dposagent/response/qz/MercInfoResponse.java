/*
 * Describes the JSON reply for one merchant's details, read with Gson. The top-level object
 * inherits from ResponseResult and adds a data object. That object holds the merchant's names,
 * codes, counts and money totals, plus a list of trade-type entries. Gson fills the fields
 * directly from the JSON keys named in the annotations, not through the setters, so the setters
 * matter only for code that builds or edits an instance by hand. Every scalar value is kept as a
 * String, so any arithmetic or formatting has to parse the text first and cope with null for keys
 * the reply leaves out.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class MercInfoResponse extends ResponseResult {

    /**
     * No annotation renames this field, so Gson looks for a key spelled exactly data; if the reply
     * lacks it or sends null, getData returns null and callers must check before reading any
     * member.
     */
    private DataBean data;



    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be constructed without an enclosing MercInfoResponse instance; each
     * field maps one capitalized JSON key to a camel-case field.
     */
    public static class DataBean {
        /**
         * The annotation string, not the field name, chooses the JSON key, so a field can be
         * renamed freely, while editing the string, even its letter case, makes Gson skip the key
         * and leave the field null.
         */
        @SerializedName("MemberName")
        private String memberName;
        @SerializedName("MerchantName")
        private String merchantName;
        @SerializedName("MemberCode")
        private String memberCode;
        @SerializedName("MemberType")
        private String memberType;
        @SerializedName("WechatMerchantNumber")
        private String wechatMerchantNumber;
        @SerializedName("AlipayMerchantNumber")
        private String alipayMerchantNumber;
        @SerializedName("SilenceDay")
        private String silenceDay;
        @SerializedName("TradeMoney")
        private String tradeMoney;
        @SerializedName("TradeNum")
        private String tradeNum;
        @SerializedName("BindTerCount")
        private String bindTerCount;
        @SerializedName("RegisterTime")
        private String registerTime;
        @SerializedName("CreditTradeMoney")
        private String creditTradeMoney;
        @SerializedName("AlipayTradeMoney")
        private String alipayTradeMoney;
        @SerializedName("MobileTelphoneNumber")
        private String mobileTelphoneNumber;
        @SerializedName("WechatTradeMoney")
        private String wechatTradeMoney;
        @SerializedName("DebitTradeMoney")
        private String debitTradeMoney;
        @SerializedName("UnionPayCreditMoney")
        private String unionPayCreditMoney;
        /**
         * A JSON array becomes a List of TradeTypeBean; an absent key gives null and [] gives an
         * empty list, so loops over it need a null check. For example,
         * "TradeType":[{"TradeName":"a","Percentage":"10"}] yields one entry whose getPercentage
         * returns the text 10.
         */
        @SerializedName("TradeType")
        private List<TradeTypeBean> tradeType;

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public String getMemberType() {
            return memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public String getWechatMerchantNumber() {
            return wechatMerchantNumber;
        }

        public void setWechatMerchantNumber(String wechatMerchantNumber) {
            this.wechatMerchantNumber = wechatMerchantNumber;
        }

        public String getAlipayMerchantNumber() {
            return alipayMerchantNumber;
        }

        public void setAlipayMerchantNumber(String alipayMerchantNumber) {
            this.alipayMerchantNumber = alipayMerchantNumber;
        }

        public String getSilenceDay() {
            return silenceDay;
        }

        public void setSilenceDay(String silenceDay) {
            this.silenceDay = silenceDay;
        }

        public String getTradeMoney() {
            return tradeMoney;
        }

        public void setTradeMoney(String tradeMoney) {
            this.tradeMoney = tradeMoney;
        }

        public String getTradeNum() {
            return tradeNum;
        }

        public void setTradeNum(String tradeNum) {
            this.tradeNum = tradeNum;
        }

        public String getBindTerCount() {
            return bindTerCount;
        }

        public void setBindTerCount(String bindTerCount) {
            this.bindTerCount = bindTerCount;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public String getCreditTradeMoney() {
            return creditTradeMoney;
        }

        public void setCreditTradeMoney(String creditTradeMoney) {
            this.creditTradeMoney = creditTradeMoney;
        }

        public String getAlipayTradeMoney() {
            return alipayTradeMoney;
        }

        public void setAlipayTradeMoney(String alipayTradeMoney) {
            this.alipayTradeMoney = alipayTradeMoney;
        }

        public String getMobileTelphoneNumber() {
            return mobileTelphoneNumber;
        }

        public void setMobileTelphoneNumber(String mobileTelphoneNumber) {
            this.mobileTelphoneNumber = mobileTelphoneNumber;
        }

        public String getWechatTradeMoney() {
            return wechatTradeMoney;
        }

        public void setWechatTradeMoney(String wechatTradeMoney) {
            this.wechatTradeMoney = wechatTradeMoney;
        }

        public String getDebitTradeMoney() {
            return debitTradeMoney;
        }

        public void setDebitTradeMoney(String debitTradeMoney) {
            this.debitTradeMoney = debitTradeMoney;
        }

        public String getUnionPayCreditMoney() {
            return unionPayCreditMoney;
        }

        public void setUnionPayCreditMoney(String unionPayCreditMoney) {
            this.unionPayCreditMoney = unionPayCreditMoney;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes entries
         * changes this object's data.
         */
        public List<TradeTypeBean> getTradeType() {
            return tradeType;
        }

        public void setTradeType(List<TradeTypeBean> tradeType) {
            this.tradeType = tradeType;
        }

        /**
         * One element of the TradeType array, pairing a name with a percentage, both left as text.
         */
        public static class TradeTypeBean {

            @SerializedName("TradeName")
            private String tradeName;
            /**
             * Kept as the raw text from the reply; no range check or parsing happens here, so a
             * value like 10 and an empty string both pass through unchanged.
             */
            @SerializedName("Percentage")
            private String percentage;

            public String getTradeName() {
                return tradeName;
            }

            public void setTradeName(String tradeName) {
                this.tradeName = tradeName;
            }

            public String getPercentage() {
                return percentage;
            }

            public void setPercentage(String percentage) {
                this.percentage = percentage;
            }
        }
    }
}
