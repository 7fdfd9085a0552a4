/*
 * Describes the JSON reply for a merchant list, read with Gson. The top-level object inherits from
 * ResponseResult and adds a data object holding several member counts plus a MemberList array.
 * Each array entry is one member with its identifiers, terminal, registration time, trade money
 * and an NFC flag. Gson writes straight into the fields named by the annotations, so the getters
 * and setters serve the rest of the app rather than parsing. Counts and money are Strings, so
 * summing or comparing them needs parsing, and a missing key leaves the matching field null.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class MercListResponse extends ResponseResult {


    /**
     * Read from a JSON key spelled data, since no annotation renames it; it is null when the reply
     * omits it, so guard before calling getMemberList or any count getter.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The counts come back as text rather than int. A caller that adds ActiveMemberCount "3"
         * and SilenceMemberCount "2" must parse both to get 5, or string concatenation gives 32.
         */
        @SerializedName("SuperiorMemberCount")
        private String superiorMemberCount;
        @SerializedName("ActiveMemberCount")
        private String activeMemberCount;
        @SerializedName("SilenceMemberCount")
        private String silenceMemberCount;
        @SerializedName("RapidMemberCount")
        private String rapidMemberCount;
        @SerializedName("NormalMemberCount")
        private String normalMemberCount;
        @SerializedName("StandardMemberCount")
        private String standardMemberCount;
        /**
         * An absent key gives null and an empty array gives an empty list; entries keep the order
         * they have in the reply, since Gson adds elements as it reads them.
         */
        @SerializedName("MemberList")
        private List<MemberListBean> memberList;

        public String getSuperiorMemberCount() {
            return superiorMemberCount;
        }

        public void setSuperiorMemberCount(String superiorMemberCount) {
            this.superiorMemberCount = superiorMemberCount;
        }

        public String getActiveMemberCount() {
            return activeMemberCount;
        }

        public void setActiveMemberCount(String activeMemberCount) {
            this.activeMemberCount = activeMemberCount;
        }

        public String getSilenceMemberCount() {
            return silenceMemberCount;
        }

        public void setSilenceMemberCount(String silenceMemberCount) {
            this.silenceMemberCount = silenceMemberCount;
        }

        public String getRapidMemberCount() {
            return rapidMemberCount;
        }

        public void setRapidMemberCount(String rapidMemberCount) {
            this.rapidMemberCount = rapidMemberCount;
        }

        public String getNormalMemberCount() {
            return normalMemberCount;
        }

        public void setNormalMemberCount(String normalMemberCount) {
            this.normalMemberCount = normalMemberCount;
        }

        public String getStandardMemberCount() {
            return standardMemberCount;
        }

        public void setStandardMemberCount(String standardMemberCount) {
            this.standardMemberCount = standardMemberCount;
        }

        /**
         * Hands back the stored list, not a copy, so edits by a caller change this DataBean.
         */
        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MemberListBean> memberList) {
            this.memberList = memberList;
        }

        /**
         * Static nested type for one MemberList entry. It has no equals or hashCode, so two
         * entries with the same MemberID are still distinct objects and a list may hold both.
         */
        public static class MemberListBean {

            @SerializedName("MemberID")
            private String memberID;
            @SerializedName("MemberType")
            private String memberType;
            @SerializedName("MemberCode")
            private String memberCode;
            @SerializedName("MerchantName")
            private String merchantName;
            @SerializedName("TerminalSN")
            private String terminalSN;
            @SerializedName("RegisterTime")
            private String registerTime;
            @SerializedName("TradeMoney")
            private String tradeMoney;
            /**
             * The flag stays text: if the reply sends a JSON boolean, Gson's String handling
             * stores it as "true" or "false", so compare strings instead of expecting a boolean.
             */
            @SerializedName("IsOpenNFCPayment")
            private String isOpenNFCPayment;

            public String getMerchantName() {
                return merchantName;
            }

            public void setMerchantName(String merchantName) {
                this.merchantName = merchantName;
            }

            public String getMemberID() {
                return memberID;
            }

            public void setMemberID(String memberID) {
                this.memberID = memberID;
            }

            public String getMemberType() {
                return memberType;
            }

            public void setMemberType(String memberType) {
                this.memberType = memberType;
            }

            public String getMemberCode() {
                return memberCode;
            }

            public void setMemberCode(String memberCode) {
                this.memberCode = memberCode;
            }

            public String getTerminalSN() {
                return terminalSN;
            }

            public void setTerminalSN(String terminalSN) {
                this.terminalSN = terminalSN;
            }

            public String getRegisterTime() {
                return registerTime;
            }

            public void setRegisterTime(String registerTime) {
                this.registerTime = registerTime;
            }

            public String getTradeMoney() {
                return tradeMoney;
            }

            public void setTradeMoney(String tradeMoney) {
                this.tradeMoney = tradeMoney;
            }

            public String getIsOpenNFCPayment() {
                return isOpenNFCPayment;
            }

            public void setIsOpenNFCPayment(String isOpenNFCPayment) {
                this.isOpenNFCPayment = isOpenNFCPayment;
            }
        }
    }
}
