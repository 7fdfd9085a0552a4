/*
 * Typed reply whose data wraps replacerecordinfo, a list of rows with old and new terminal
 * numbers, reason, member text and time, all strings read through getters.
 */
package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class ExchangeInfoResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is missing; an empty array gives an empty list.
         */
        private List<ReplacerecordinfoBean> replacerecordinfo;

        public List<ReplacerecordinfoBean> getReplacerecordinfo() {
            return replacerecordinfo;
        }

        public static class ReplacerecordinfoBean {
            private String createtime;
            private String memberinfo;
            /**
             * Holds the text as sent; nothing here checks it against oldterminalsn.
             */
            private String newterminalsn;
            private String oldterminalsn;
            private String reason;

            public String getCreatetime() {
                return createtime;
            }

            public String getMemberinfo() {
                return memberinfo;
            }

            public String getNewterminalsn() {
                return newterminalsn;
            }

            public String getOldterminalsn() {
                return oldterminalsn;
            }

            public String getReason() {
                return reason;
            }
        }
    }
}
