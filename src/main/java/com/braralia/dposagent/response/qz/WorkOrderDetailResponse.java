/*
 * Holds the parsed reply for one work order: the status fields checked by callers come from
 * ResponseResult, and the record itself sits in a nested DataBean. When Gson reads the reply,
 * @SerializedName binds each field to a capitalised JSON key. Every scalar value is kept as a
 * String, so callers parse any numbers or times themselves. Attachments arrive as a list of
 * FilesBean entries, each holding one Address string.
 */
package com.braralia.dposagent.response.qz;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

import java.util.List;

public class WorkOrderDetailResponse extends ResponseResult {

    /**
     * Gson leaves this null when the reply has no Data object, so check the inherited status
     * before dereferencing it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("WorkOrderID")
        private String workOrderID;
        @SerializedName("WorkOrderStatus")
        private String workOrderStatus;
        @SerializedName("WorkOrderType")
        private String workOrderType;
        /**
         * This is a String rather than a number, so any arithmetic needs an explicit parse, and
         * that parse can fail on an empty or malformed value.
         */
        @SerializedName("ReferMoney")
        private String referMoney;
        @SerializedName("MerchantName")
        private String merchantName;
        @SerializedName("MerchantCode")
        private String merchantCode;
        @SerializedName("MerchantType")
        private String merchantType;
        @SerializedName("TerminalMode")
        private String terminalMode;
        /**
         * The field starts with a lower-case s while the accessors are getSNNumber and
         * setSNNumber; Gson matches on the annotation, so this casing has no effect on parsing.
         */
        @SerializedName("SNNumber")
        private String sNNumber;
        @SerializedName("DirectOrg")
        private String directOrg;
        /**
         * Times are kept as raw strings. No date parsing happens here, so formatting, ordering or
         * comparison of CreateTime, LateTime and ContactTime is left to the caller.
         */
        @SerializedName("CreateTime")
        private String createTime;
        @SerializedName("LateTime")
        private String lateTime;
        @SerializedName("Remark")
        private String remark;
        /**
         * The three Contact keys and the two ContactCustomer keys are separate values in the
         * reply; keep them apart when they are shown on screen.
         */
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
         * Attachment list under the Files key. It is null when the key is absent and may also be
         * empty, so check for null before iterating.
         */
        @SerializedName("Files")
        private List<FilesBean> files;

        public String getWorkOrderID() {
            return workOrderID;
        }

        public void setWorkOrderID(String workOrderID) {
            this.workOrderID = workOrderID;
        }

        public String getWorkOrderStatus() {
            return workOrderStatus;
        }

        public void setWorkOrderStatus(String workOrderStatus) {
            this.workOrderStatus = workOrderStatus;
        }

        public String getWorkOrderType() {
            return workOrderType;
        }

        public void setWorkOrderType(String workOrderType) {
            this.workOrderType = workOrderType;
        }

        public String getReferMoney() {
            return referMoney;
        }

        public void setReferMoney(String referMoney) {
            this.referMoney = referMoney;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantCode() {
            return merchantCode;
        }

        public void setMerchantCode(String merchantCode) {
            this.merchantCode = merchantCode;
        }

        public String getMerchantType() {
            return merchantType;
        }

        public void setMerchantType(String merchantType) {
            this.merchantType = merchantType;
        }

        public String getTerminalMode() {
            return terminalMode;
        }

        public void setTerminalMode(String terminalMode) {
            this.terminalMode = terminalMode;
        }

        public String getSNNumber() {
            return sNNumber;
        }

        public void setSNNumber(String sNNumber) {
            this.sNNumber = sNNumber;
        }

        public String getDirectOrg() {
            return directOrg;
        }

        public void setDirectOrg(String directOrg) {
            this.directOrg = directOrg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLateTime() {
            return lateTime;
        }

        public void setLateTime(String lateTime) {
            this.lateTime = lateTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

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

        public List<FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<FilesBean> files) {
            this.files = files;
        }

        /**
         * One attachment entry; its only field is the Address string.
         */
        public static class FilesBean {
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
