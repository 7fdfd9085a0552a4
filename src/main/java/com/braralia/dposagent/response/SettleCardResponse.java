package com.braralia.dposagent.response;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class SettleCardResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bankcardnumber;
        private String bankname;
        private String secondbankcardnumber;
        private String secondbankname;

        public String getBankcardnumber() {
            return bankcardnumber;
        }

        public String getBankname() {
            return bankname;
        }

        public String getSecondbankcardnumber() {
            return secondbankcardnumber;
        }

        public String getSecondbankname() {
            return secondbankname;
        }
    }
}
