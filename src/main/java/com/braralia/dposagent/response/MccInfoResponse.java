/*
 * Wraps a list of entries that pair mcccode with mccname, each with its own selection flag, inside
 * DataBean under getData().
 */
package com.braralia.dposagent.response;

import java.util.List;

public class MccInfoResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, so check it before iterating.
         */
        private List<MccinfoBean> mccinfo;

        public List<MccinfoBean> getMccinfo() {
            return mccinfo;
        }

        public void setMccinfo(List<MccinfoBean> mccinfo) {
            this.mccinfo = mccinfo;
        }

        public static class MccinfoBean {

            /**
             * Defaults to false and changes only through setSelected, so it holds state set by the
             * caller rather than anything derived here. A list kept across uses keeps earlier
             * selections until each entry is reset.
             */
            private boolean isSelected;

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            private String mcccode;
            private String mccname;

            public String getMcccode() {
                return mcccode;
            }

            public void setMcccode(String mcccode) {
                this.mcccode = mcccode;
            }

            public String getMccname() {
                return mccname;
            }

            public void setMccname(String mccname) {
                this.mccname = mccname;
            }
        }
    }
}
