/*
 * Typed reply whose data wraps withdrawinfo, a list of rows with an id, card number, amount,
 * status and time, all strings read through getters.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class CashOutListResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent; an empty array gives an empty list.
         */
        private List<WithdrawinfoBean> withdrawinfo;

        public List<WithdrawinfoBean> getWithdrawinfo() {
            return withdrawinfo;
        }

        public static class WithdrawinfoBean {
            private String bankcardnumber;
            private String createtime;
            /**
             * money is the text as sent, so any arithmetic or formatting needs parsing by the
             * caller first.
             */
            private String money;
            private String orderstatus;
            private String withdrawid;

            public String getBankcardnumber() {
                return bankcardnumber;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getMoney() {
                return money;
            }

            public String getOrderstatus() {
                return orderstatus;
            }

            public String getWithdrawid() {
                return withdrawid;
            }
        }
    }
}
