/*
 * Gson reads the reply's data array into a list of DataBean rows, one per member name. Each row
 * carries debit, credit, Alipay, WeChat, UnionPay debit and UnionPay credit rates plus a SingleFix
 * value. Every field is a string with a getter only, so a caller must parse a rate before
 * calculating with it and must handle null for any key the reply leaves out.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * Reply of the QZ back end; data is a JSON array. Values are kept as sent.
 */
public class QZMercRateResponse extends ResponseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("MemberName")
        private String memberName;
        @SerializedName("DebitRate")
        private String debitRate;
        @SerializedName("CreditRate")
        private String creditRate;
        @SerializedName("AlipayRate")
        private String alipayRate;
        @SerializedName("WechatRate")
        private String wechatRate;
        @SerializedName("UnionPayDebitRate")
        private String unionPayDebitRate;
        @SerializedName("UnionPayCreditRate")
        private String unionPayCreditRate;
        /**
         * This is the only key that names no payment channel; like the rates, it stays an unparsed
         * string.
         */
        @SerializedName("SingleFix")
        private String singleFix;

        public String getMemberName() {
            return memberName;
        }

        public String getDebitRate() {
            return debitRate;
        }

        public String getCreditRate() {
            return creditRate;
        }

        public String getAlipayRate() {
            return alipayRate;
        }

        public String getWechatRate() {
            return wechatRate;
        }

        public String getUnionPayDebitRate() {
            return unionPayDebitRate;
        }

        public String getUnionPayCreditRate() {
            return unionPayCreditRate;
        }

        public String getSingleFix() {
            return singleFix;
        }
    }
}
