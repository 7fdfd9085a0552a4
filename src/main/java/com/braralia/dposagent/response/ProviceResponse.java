package com.braralia.dposagent.response;

import java.util.List;

/**
 * Reply of the old back end; data is an object. Values are kept as sent.
 */
public class ProviceResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ProvinceinfoBean> provinceinfo;

        public List<ProvinceinfoBean> getProvinceinfo() {
            return provinceinfo;
        }

        public static class ProvinceinfoBean {
            private String provincecode;
            private String provincename;

            public String getProvincecode() {
                return provincecode;
            }

            public String getProvincename() {
                return provincename;
            }
        }
    }
}
