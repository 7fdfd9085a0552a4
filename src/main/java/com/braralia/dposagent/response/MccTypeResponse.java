/*
 * Wraps a flat list in which each McctypeinfoBean carries both a type (mcctypecode, mcctypename)
 * and an item (mcccode, mccname), plus a selection flag. The list sits in DataBean under
 * getData(), and any grouping of entries by type is left to the caller.
 */
package com.braralia.dposagent.response;

import java.util.List;

public class MccTypeResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null unless set. Entries of one type are not guaranteed to be adjacent, because nothing
         * here sorts or groups them.
         */
        private List<McctypeinfoBean> mcctypeinfo;

        public List<McctypeinfoBean> getMcctypeinfo() {
            return mcctypeinfo;
        }

        public void setMcctypeinfo(List<McctypeinfoBean> mcctypeinfo) {
            this.mcctypeinfo = mcctypeinfo;
        }

        public static class McctypeinfoBean {

            private String mcccode;
            private String mccname;
            /**
             * Starts false and changes only through setSelected. Selecting one entry does not
             * clear any other, so single-choice behavior must be enforced by the caller.
             */
            private boolean isSelected;
            private String mcctypecode;
            private String mcctypename;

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

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public String getMcctypecode() {
                return mcctypecode;
            }

            public void setMcctypecode(String mcctypecode) {
                this.mcctypecode = mcctypecode;
            }

            public String getMcctypename() {
                return mcctypename;
            }

            public void setMcctypename(String mcctypename) {
                this.mcctypename = mcctypename;
            }
        }
    }
}
