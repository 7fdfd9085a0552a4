package com.braralia.dposagent.response;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class StateMementResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String statement;

        public String getStatement() {
            return statement;
        }
    }
}
