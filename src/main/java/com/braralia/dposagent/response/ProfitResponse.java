/*
 * Profit reply: data pairs a profitinfo list of per-item records with one summoney value, beside
 * the status and msg from ResponseResult. Nothing here sums the list, so summoney is whatever the
 * reply states.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class ProfitResponse extends ResponseResult {
    /**
     * Only reflection fills this field; it is null when the key is missing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when absent; guard before iterating.
         */
        private List<ProfitinfoBean> profitinfo;
        /**
         * A string, so arithmetic needs parsing, e.g. new BigDecimal(summoney); an empty value
         * makes that throw NumberFormatException.
         */
        private String summoney;

        public List<ProfitinfoBean> getProfitinfo() {
            return profitinfo;
        }

        public String getSummoney() {
            return summoney;
        }

        public static class ProfitinfoBean {
            private String createtime;
            private String profitid;
            private String profitmoney;
            private String profittype;
            private String terminalsn;

            public String getCreatetime() {
                return createtime;
            }

            public String getProfitid() {
                return profitid;
            }

            public String getProfitmoney() {
                return profitmoney;
            }

            public String getProfittype() {
                return profittype;
            }

            public String getTerminalsn() {
                return terminalsn;
            }
        }
    }
}
