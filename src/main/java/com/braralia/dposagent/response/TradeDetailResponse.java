/*
 * Trade detail reply: data carries count, membername, mobile and sumtrademoney as text, plus a
 * tradeinfo list of amount-and-time records. Nothing ties count to the list's size or
 * sumtrademoney to the sum of its amounts.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class TradeDetailResponse extends ResponseResult {
    /**
     * Null unless the reply carries data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String count;
        private String membername;
        private String mobile;
        /**
         * Text; parse with new BigDecimal before arithmetic.
         */
        private String sumtrademoney;
        /**
         * Null, not empty, when absent.
         */
        private List<TradeinfoBean> tradeinfo;

        public String getCount() {
            return count;
        }

        public String getMembername() {
            return membername;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSumtrademoney() {
            return sumtrademoney;
        }

        public List<TradeinfoBean> getTradeinfo() {
            return tradeinfo;
        }

        public static class TradeinfoBean {
            private String trademoney;
            private String tradetime;

            public String getTrademoney() {
                return trademoney;
            }

            public String getTradetime() {
                return tradetime;
            }
        }
    }
}
