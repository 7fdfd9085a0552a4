/*
 * Terminal list reply: data wraps terminalinfo, records with activatestatus, bindstatus, orgname
 * and terminalsn as text. It matches SelfTerminalResponse except that orgname takes the place of
 * membername.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class TerminalResponse extends ResponseResult {
    /**
     * Null unless the reply carries data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TerminalinfoBean> terminalinfo;

        public List<TerminalinfoBean> getTerminalinfo() {
            return terminalinfo;
        }

        public static class TerminalinfoBean {
            /**
             * Flags are text and are not decoded here; compare them as strings.
             */
            private String activatestatus;
            private String bindstatus;
            private String orgname;
            private String terminalsn;

            public String getActivatestatus() {
                return activatestatus;
            }

            public String getBindstatus() {
                return bindstatus;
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
