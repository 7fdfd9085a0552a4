/*
 * Reply whose data wraps recordinfo, a list of batch records each with backbatchno, backtime and
 * count as text.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class TerminalBackResponse extends ResponseResult {
    /**
     * Set only by reflection; null when absent.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecordinfoBean> recordinfo;

        public List<RecordinfoBean> getRecordinfo() {
            return recordinfo;
        }

        public static class RecordinfoBean {
            private String backbatchno;
            private String backtime;
            /**
             * A string; parse with Integer.parseInt before adding, which throws
             * NumberFormatException on empty or non-digit text.
             */
            private String count;

            public String getBackbatchno() {
                return backbatchno;
            }

            public String getBacktime() {
                return backtime;
            }

            public String getCount() {
                return count;
            }
        }
    }
}
