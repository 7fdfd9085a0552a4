/*
 * A flat selectable row with an area code, an area name and a selection flag, all filled through
 * setters after construction.
 */
package com.braralia.dposagent.response;

/**
 * Row holder built by the app itself (not parsed from a reply).
 */
public class AddressInfo2 {
    public static class DataBean {
        private String areaCode;
        private String areaName;
        /**
         * Defaults to false, so a new row starts unselected. It is read through isIsSelected.
         */
        private boolean isSelected;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public boolean isIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
