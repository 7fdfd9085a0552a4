/*
 * Withdrawal page reply: data is one flat object with availablebalance, balance, bankcardnumber,
 * bankname and minmoney and maxmoney bounds, all as text.
 */
package com.braralia.dposagent.response;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class WithDrawPageResponse extends ResponseResult {
    /**
     * Null unless the reply carries data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String availablebalance;
        private String balance;
        private String bankcardnumber;
        private String bankname;
        /**
         * Bounds are not checked here; a caller testing an amount must parse all three, since as
         * text "100" compares below "50".
         */
        private String maxmoney;
        private String minmoney;

        public String getAvailablebalance() {
            return availablebalance;
        }

        public String getBalance() {
            return balance;
        }

        public String getBankcardnumber() {
            return bankcardnumber;
        }

        public String getBankname() {
            return bankname;
        }

        public String getMaxmoney() {
            return maxmoney;
        }

        public String getMinmoney() {
            return minmoney;
        }
    }
}
