/*
 * Reply whose data wraps recorddetailinfo, a list of records each giving backtime, modelname and
 * terminalsn as text; status and msg come from ResponseResult.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class TerminalBackDetailResponse extends ResponseResult {
    /**
     * Null if the reply omits data; check before calling getRecorddetailinfo.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null rather than empty when the key is absent.
         */
        private List<RecorddetailinfoBean> recorddetailinfo;

        public List<RecorddetailinfoBean> getRecorddetailinfo() {
            return recorddetailinfo;
        }

        public static class RecorddetailinfoBean {
            private String backtime;
            private String modelname;
            private String terminalsn;

            public String getBacktime() {
                return backtime;
            }

            public String getModelname() {
                return modelname;
            }

            public String getTerminalsn() {
                return terminalsn;
            }
        }
    }
}
