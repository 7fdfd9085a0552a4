package com.braralia.dposagent.response;

/**
 * Common part of every reply: status "00" is success, any other status is an error told in msg.
 */
public class ResponseResult {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
