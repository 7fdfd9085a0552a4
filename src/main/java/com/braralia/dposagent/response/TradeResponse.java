/*
 * Trade report reply: data gives sumtradecount and sumtrademoney as text plus a tradeinfo list of
 * per-date count and amount records. Totals are read as sent, not built from the list.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class TradeResponse extends ResponseResult {
    /**
     * Null unless the reply carries data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sumtradecount;
        private String sumtrademoney;
        /**
         * Null, not empty, when absent; guard before iterating.
         */
        private List<TradeinfoBean> tradeinfo;

        public String getSumtradecount() {
            return sumtradecount;
        }

        public String getSumtrademoney() {
            return sumtrademoney;
        }

        public List<TradeinfoBean> getTradeinfo() {
            return tradeinfo;
        }

        public static class TradeinfoBean {
            /**
             * Text; Integer.parseInt turns "5" into 5 and throws NumberFormatException on empty
             * text.
             */
            private String tradecount;
            private String tradedate;
            private String trademoney;

            public String getTradecount() {
                return tradecount;
            }

            public String getTradedate() {
                return tradedate;
            }

            public String getTrademoney() {
                return trademoney;
            }
        }
    }
}
