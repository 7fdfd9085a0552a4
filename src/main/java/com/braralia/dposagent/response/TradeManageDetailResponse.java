/*
 * Per-day trade list reply: data wraps tradebydayinfo, records each giving cardtype, createtime,
 * membername, terminalsn, trademoney and tradestatus as text, alongside status and msg from
 * ResponseResult.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class TradeManageDetailResponse extends ResponseResult {
    /**
     * Only reflection fills data; null when absent.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TradebydayinfoBean> tradebydayinfo;

        public List<TradebydayinfoBean> getTradebydayinfo() {
            return tradebydayinfo;
        }

        public static class TradebydayinfoBean {
            private String cardtype;
            private String createtime;
            private String membername;
            private String terminalsn;
            /**
             * Amounts are text; new BigDecimal("0.10") keeps the exact value and two decimal
             * places, which a double cannot hold exactly.
             */
            private String trademoney;
            /**
             * A text code, not decoded here.
             */
            private String tradestatus;

            public String getCardtype() {
                return cardtype;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getMembername() {
                return membername;
            }

            public String getTerminalsn() {
                return terminalsn;
            }

            public String getTrademoney() {
                return trademoney;
            }

            public String getTradestatus() {
                return tradestatus;
            }
        }
    }
}
