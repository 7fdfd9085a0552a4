/*
 * Reply whose data gives a count as text and a detailinfo list of records with createtime,
 * modelname and terminalsn, beside status and msg from ResponseResult.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class TransRecodeDetailResponse extends ResponseResult {
    /**
     * Null unless the reply carries data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text sent by the reply; nothing ties it to detailinfo's size.
         */
        private String count;
        /**
         * Null, not empty, when absent.
         */
        private List<DetailinfoBean> detailinfo;

        public String getCount() {
            return count;
        }

        public List<DetailinfoBean> getDetailinfo() {
            return detailinfo;
        }

        public static class DetailinfoBean {
            private String createtime;
            private String modelname;
            private String terminalsn;

            public String getCreatetime() {
                return createtime;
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
