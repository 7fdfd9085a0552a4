/*
 * Decodes the handling record of one work order. ResponseResult supplies the envelope, and data
 * carries the contact person and time, a contact telephone, the customer's name and telephone, the
 * handling result text and a list of attached file entries. Gson maps each annotated field to its
 * capitalised JSON key, and callers read the result through the getters. All values are strings,
 * the contact time included, and absent keys leave nulls.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class HandleWorkOrderDetailResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A flat handling record. ContactTelephone and ContactCustomerTelephone are distinct keys, so
     * when one is missing the other does not fill in for it.
     */
    public static class DataBean {
        @SerializedName("ContactPersonal")
        private String contactPersonal;
        @SerializedName("ContactTime")
        private String contactTime;
        @SerializedName("ContactTelephone")
        private String contactTelephone;
        @SerializedName("ContactCustomerName")
        private String contactCustomerName;
        @SerializedName("ContactCustomerTelephone")
        private String contactCustomerTelephone;
        @SerializedName("HandleResult")
        private String handleResult;
        /**
         * Each attachment decodes to an OrgFilesBean. An absent OrgFiles key leaves this field
         * null, while an empty JSON array gives an empty list, so handle both cases before listing
         * attachments.
         */
        @SerializedName("OrgFiles")
        private List<OrgFilesBean> orgFiles;

        public String getContactPersonal() {
            return contactPersonal;
        }

        public void setContactPersonal(String contactPersonal) {
            this.contactPersonal = contactPersonal;
        }

        public String getContactTime() {
            return contactTime;
        }

        public void setContactTime(String contactTime) {
            this.contactTime = contactTime;
        }

        public String getContactTelephone() {
            return contactTelephone;
        }

        public void setContactTelephone(String contactTelephone) {
            this.contactTelephone = contactTelephone;
        }

        public String getContactCustomerName() {
            return contactCustomerName;
        }

        public void setContactCustomerName(String contactCustomerName) {
            this.contactCustomerName = contactCustomerName;
        }

        public String getContactCustomerTelephone() {
            return contactCustomerTelephone;
        }

        public void setContactCustomerTelephone(String contactCustomerTelephone) {
            this.contactCustomerTelephone = contactCustomerTelephone;
        }

        public String getHandleResult() {
            return handleResult;
        }

        public void setHandleResult(String handleResult) {
            this.handleResult = handleResult;
        }

        public List<OrgFilesBean> getOrgFiles() {
            return orgFiles;
        }

        public void setOrgFiles(List<OrgFilesBean> orgFiles) {
            this.orgFiles = orgFiles;
        }

        /**
         * Wraps one Address string per attachment. The class does not check the value's form, so a
         * caller that loads it must handle null or malformed values itself.
         */
        public static class OrgFilesBean {
            @SerializedName("Address")
            private String address;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
