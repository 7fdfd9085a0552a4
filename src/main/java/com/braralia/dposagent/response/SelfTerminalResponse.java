/*
 * Terminal list reply: data wraps terminalinfo, records with activatestatus, bindstatus,
 * membername and terminalsn as text, plus status and msg from ResponseResult.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class SelfTerminalResponse extends ResponseResult {
    /**
     * Stays null unless the reply carries data, since no code here assigns it.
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
             * Status flags are strings whose codes are not interpreted here, so compare them as
             * text.
             */
            private String activatestatus;
            private String bindstatus;
            private String membername;
            private String terminalsn;

            public String getActivatestatus() {
                return activatestatus;
            }

            public String getBindstatus() {
                return bindstatus;
            }

            public String getMembername() {
                return membername;
            }

            public String getTerminalsn() {
                return terminalsn;
            }
        }
    }
}
