package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class CityInfoResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CityinfoBean> cityinfo;

        public List<CityinfoBean> getCityinfo() {
            return cityinfo;
        }

        public static class CityinfoBean {
            private String citycode;
            private String cityname;

            public String getCitycode() {
                return citycode;
            }

            public String getCityname() {
                return cityname;
            }
        }
    }
}
