/*
 * Gson reads the reply's data object into a DataBean whose AuthInfoList array becomes a list of
 * rows, each with a bank name, a card number and a member name. The row uses the same three keys
 * as MercBankInfoResponse.DataBean but is a separate type, so rows from the two replies cannot be
 * mixed without copying fields.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * Reply of the QZ back end; data is an object. Values are kept as sent.
 */
public class MercUpAmountResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("AuthInfoList")
        private List<AuthInfoListBean> authInfoList;

        public List<AuthInfoListBean> getAuthInfoList() {
            return authInfoList;
        }

        public static class AuthInfoListBean {
            @SerializedName("BankName")
            private String bankName;
            @SerializedName("BankCardNumber")
            private String bankCardNumber;
            @SerializedName("MemberName")
            private String memberName;

            public String getBankName() {
                return bankName;
            }

            public String getBankCardNumber() {
                return bankCardNumber;
            }

            public String getMemberName() {
                return memberName;
            }
        }
    }
}
