package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class TerminalDetailResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TerminaldetailinfoBean> terminaldetailinfo;

        public List<TerminaldetailinfoBean> getTerminaldetailinfo() {
            return terminaldetailinfo;
        }

        public static class TerminaldetailinfoBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
