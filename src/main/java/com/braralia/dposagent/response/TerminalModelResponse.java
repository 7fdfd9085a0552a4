/*
 * Reply whose data wraps terminalmoduleinfo, a list of records each giving membername, orgname and
 * terminalsn as text, beside status and msg from ResponseResult.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class TerminalModelResponse extends ResponseResult {
    /**
     * Null unless the reply carries data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when the key is absent; guard before iterating.
         */
        private List<TerminalmoduleinfoBean> terminalmoduleinfo;

        public List<TerminalmoduleinfoBean> getTerminalmoduleinfo() {
            return terminalmoduleinfo;
        }

        public static class TerminalmoduleinfoBean {
            private String membername;
            private String orgname;
            private String terminalsn;

            public String getMembername() {
                return membername;
            }

            public String getOrgname() {
                return orgname;
            }

            public String getTerminalsn() {
                return terminalsn;
            }
        }
    }
}
