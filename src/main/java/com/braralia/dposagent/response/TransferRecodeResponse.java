/*
 * Reply whose data wraps transrecordinfo, one record per batch with batchno, count, createtime,
 * modelname and orgname as text.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class TransferRecodeResponse extends ResponseResult {
    /**
     * Only reflection fills data; null when absent.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when the key is absent.
         */
        private List<TransrecordinfoBean> transrecordinfo;

        public List<TransrecordinfoBean> getTransrecordinfo() {
            return transrecordinfo;
        }

        public static class TransrecordinfoBean {
            private String batchno;
            /**
             * Text; parse before adding counts across batches, since "2" and "3" joined as text
             * give "23", not 5.
             */
            private String count;
            private String createtime;
            private String modelname;
            private String orgname;

            public String getBatchno() {
                return batchno;
            }

            public String getCount() {
                return count;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getModelname() {
                return modelname;
            }

            public String getOrgname() {
                return orgname;
            }
        }
    }
}
