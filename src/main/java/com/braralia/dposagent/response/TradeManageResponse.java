/*
 * Trade summary reply: data gives alltrademoney, maxtrademoney, othertrademoney and selftrademoney
 * as text, plus a tradeinfo list of date-and-amount records. No check ties alltrademoney to
 * selftrademoney plus othertrademoney.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class TradeManageResponse extends ResponseResult {
    /**
     * Null unless the reply carries data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String alltrademoney;
        /**
         * Text; comparing as text misorders amounts, e.g. "9" sorts after "10", so parse before
         * comparing.
         */
        private String maxtrademoney;
        private String othertrademoney;
        private String selftrademoney;
        /**
         * Null, not empty, when absent.
         */
        private List<TradeinfoBean> tradeinfo;

        public String getAlltrademoney() {
            return alltrademoney;
        }

        public String getMaxtrademoney() {
            return maxtrademoney;
        }

        public String getOthertrademoney() {
            return othertrademoney;
        }

        public String getSelftrademoney() {
            return selftrademoney;
        }

        public List<TradeinfoBean> getTradeinfo() {
            return tradeinfo;
        }

        public static class TradeinfoBean {
            private String tradedate;
            private String trademoney;

            public String getTradedate() {
                return tradedate;
            }

            public String getTrademoney() {
                return trademoney;
            }
        }
    }
}
