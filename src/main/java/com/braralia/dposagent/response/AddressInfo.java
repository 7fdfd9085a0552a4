/*
 * Holds one selectable code/name pair nested two levels deep inside DataBean. Everything is
 * mutable through setters and nothing checks the values.
 */
package com.braralia.dposagent.response;

/**
 * Row holder built by the app itself (not parsed from a reply).
 */
public class AddressInfo {
    public static class DataBean {
        public static class AddressinfoBean {
            private String code;
            private String name;
            /**
             * Starts false, so each new row is unselected until setSelected(true) is called.
             */
            private boolean isSelected;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }
        }
    }
}
