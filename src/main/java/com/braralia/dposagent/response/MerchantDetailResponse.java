/*
 * Holds a merchant-detail response split into four groups under one DataBean: base info,
 * settlement account, fees and terminal. A caller goes through getData() to one of getBaseinfo(),
 * getSettleinfo(), getFeeinfo() or getTerminalinfo(). Each group is null until set, so each must
 * be checked on its own before its getters are read. Every leaf value is a String, so rates, times
 * and codes all need parsing outside this class.
 */
package com.braralia.dposagent.response;

public class MerchantDetailResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The four groups are independent: a response may fill some and leave others null, and
         * nothing here links, for example, terminalinfo to baseinfo.
         */
        private BaseinfoBean baseinfo;
        private SettleinfoBean settleinfo;
        private FeeinfoBean feeinfo;
        private TerminalinfoBean terminalinfo;

        public BaseinfoBean getBaseinfo() {
            return baseinfo;
        }

        public void setBaseinfo(BaseinfoBean baseinfo) {
            this.baseinfo = baseinfo;
        }

        public SettleinfoBean getSettleinfo() {
            return settleinfo;
        }

        public void setSettleinfo(SettleinfoBean settleinfo) {
            this.settleinfo = settleinfo;
        }

        public FeeinfoBean getFeeinfo() {
            return feeinfo;
        }

        public void setFeeinfo(FeeinfoBean feeinfo) {
            this.feeinfo = feeinfo;
        }

        public TerminalinfoBean getTerminalinfo() {
            return terminalinfo;
        }

        public void setTerminalinfo(TerminalinfoBean terminalinfo) {
            this.terminalinfo = terminalinfo;
        }

        /**
         * Declared as a static nested class, so instances can be created without a DataBean; the
         * same holds for the other three groups.
         */
        public static class TerminalinfoBean {

            /**
             * activatetime is kept as text in whatever format it was set in, with no parsing or
             * time zone handling here.
             */
            private String activatetime;
            private String terminalsn;

            public String getTerminalsn() {
                return terminalsn;
            }

            public void setTerminalsn(String terminalsn) {
                this.terminalsn = terminalsn;
            }

            public String getActivatetime() {
                return activatetime;
            }

            public void setActivatetime(String activatetime) {
                this.activatetime = activatetime;
            }
        }

        /**
         * Holds seven fee values, each an independent String. No value is derived from another;
         * for instance, microdebitfee is not computed from debitfee.
         */
        public static class FeeinfoBean {

            private String wxfee;
            private String alifee;
            private String debitfee;
            private String creditfee;
            /**
             * debittop is stored beside debitfee, but neither bounds the other here; both must be
             * parsed separately, and either may be null.
             */
            private String debittop;
            private String microdebitfee;
            private String microcreditfee;

            public String getWxfee() {
                return wxfee;
            }

            public void setWxfee(String wxfee) {
                this.wxfee = wxfee;
            }

            public String getAlifee() {
                return alifee;
            }

            public void setAlifee(String alifee) {
                this.alifee = alifee;
            }

            public String getDebitfee() {
                return debitfee;
            }

            public void setDebitfee(String debitfee) {
                this.debitfee = debitfee;
            }

            public String getCreditfee() {
                return creditfee;
            }

            public void setCreditfee(String creditfee) {
                this.creditfee = creditfee;
            }

            public String getDebittop() {
                return debittop;
            }

            public void setDebittop(String debittop) {
                this.debittop = debittop;
            }

            public String getMicrodebitfee() {
                return microdebitfee;
            }

            public void setMicrodebitfee(String microdebitfee) {
                this.microdebitfee = microdebitfee;
            }

            public String getMicrocreditfee() {
                return microcreditfee;
            }

            public void setMicrocreditfee(String microcreditfee) {
                this.microcreditfee = microcreditfee;
            }
        }

        /**
         * Settlement account fields are stored as plain text. Because accountnumber is a String,
         * leading zeros survive, and this class does no masking or format check.
         */
        public static class SettleinfoBean {

            private String accountname;
            private String accountnumber;
            private String bankname;
            /**
             * branchbankname is independent of bankname, and nothing checks that the branch
             * belongs to the bank.
             */
            private String branchbankname;

            public String getAccountname() {
                return accountname;
            }

            public void setAccountname(String accountname) {
                this.accountname = accountname;
            }

            public String getAccountnumber() {
                return accountnumber;
            }

            public void setAccountnumber(String accountnumber) {
                this.accountnumber = accountnumber;
            }

            public String getBankname() {
                return bankname;
            }

            public void setBankname(String bankname) {
                this.bankname = bankname;
            }

            public String getBranchbankname() {
                return branchbankname;
            }

            public void setBranchbankname(String branchbankname) {
                this.branchbankname = branchbankname;
            }
        }

        /**
         * Base info fields, all text. membertype and authstatus are stored as given, so any
         * mapping of them to labels or states is done by the caller.
         */
        public static class BaseinfoBean {

            private String membername;
            private String mobile;
            private String membertype;
            private String membercode;
            /**
             * registertime is text in whatever format it was set in, so sorting or comparing by it
             * needs parsing first.
             */
            private String registertime;
            /**
             * Shares its name with LoginResponse's authstatus but is a separate field on a
             * separate class, so setting one has no effect on the other.
             */
            private String authstatus;

            public String getMembername() {
                return membername;
            }

            public void setMembername(String membername) {
                this.membername = membername;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getMembertype() {
                return membertype;
            }

            public void setMembertype(String membertype) {
                this.membertype = membertype;
            }

            public String getMembercode() {
                return membercode;
            }

            public void setMembercode(String membercode) {
                this.membercode = membercode;
            }

            public String getRegistertime() {
                return registertime;
            }

            public void setRegistertime(String registertime) {
                this.registertime = registertime;
            }

            public String getAuthstatus() {
                return authstatus;
            }

            public void setAuthstatus(String authstatus) {
                this.authstatus = authstatus;
            }
        }
    }
}
