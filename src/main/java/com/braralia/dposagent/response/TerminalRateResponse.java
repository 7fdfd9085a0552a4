/*
 * Rate reply: data wraps terminalrateinfo, one record per product with productname, producttype, a
 * canchange flag, terminalrate and orgrate, and minrate and maxrate bounds, all as text. No bound
 * is enforced in this class.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class TerminalRateResponse extends ResponseResult {
    /**
     * Only reflection fills data; null when absent.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TerminalrateinfoBean> terminalrateinfo;

        public List<TerminalrateinfoBean> getTerminalrateinfo() {
            return terminalrateinfo;
        }

        public static class TerminalrateinfoBean {
            /**
             * A text flag whose codes are not interpreted here.
             */
            private String canchange;
            /**
             * Bounds are strings, so comparing a rate against them needs parsing; compared as
             * text, "10" sorts before "9".
             */
            private String maxrate;
            private String minrate;
            private String orgrate;
            private String productname;
            private String producttype;
            private String terminalrate;

            public String getCanchange() {
                return canchange;
            }

            public String getMaxrate() {
                return maxrate;
            }

            public String getMinrate() {
                return minrate;
            }

            public String getOrgrate() {
                return orgrate;
            }

            public String getProductname() {
                return productname;
            }

            public String getProducttype() {
                return producttype;
            }

            public String getTerminalrate() {
                return terminalrate;
            }
        }
    }
}
