/*
 * Reply whose data carries two lists: ActiveMoneyList, items with one ActiveMoney text each, and
 * MessageMoneyList, items with one Message text each. Gson maps the capitalised JSON keys onto the
 * lower-case fields through @SerializedName.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

/**
 * Reply of the QZ back end; data is an object. Values are kept as sent.
 */
public class ActiveOrMessageResponse extends ResponseResult {
    /**
     * No annotation here, so Gson reads the key named data; null when absent.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Renaming the Java field is harmless; changing the annotation string changes which key is
         * read, and a mismatch leaves the list null.
         */
        @SerializedName("ActiveMoneyList")
        private List<ActiveMoneyListBean> activeMoneyList;
        @SerializedName("MessageMoneyList")
        private List<MessageMoneyListBean> messageMoneyList;

        public List<ActiveMoneyListBean> getActiveMoneyList() {
            return activeMoneyList;
        }

        public List<MessageMoneyListBean> getMessageMoneyList() {
            return messageMoneyList;
        }

        public static class ActiveMoneyListBean {
            /**
             * Each item holds a single value, so a list of three items yields three strings.
             */
            @SerializedName("ActiveMoney")
            private String activeMoney;

            public String getActiveMoney() {
                return activeMoney;
            }
        }

        public static class MessageMoneyListBean {
            @SerializedName("Message")
            private String message;

            public String getMessage() {
                return message;
            }
        }
    }
}
