package com.braralia.dposagent.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the QZ back end's GetArea (Agent.ashx); data is a JSON array. Like MccTypeResponse2 it
 * sits in this package but reads the capitalised keys.
 */
public class ProviceResponse2 extends ResponseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("AreaCode")
        private String areaCode;
        @SerializedName("AreaName")
        private String areaName;

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
