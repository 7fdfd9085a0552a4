/*
 * Holds a profile record built by Gson from a server reply. The outer class wraps one nested
 * DataBean read from the data key, and DataBean maps each capitalised JSON key onto a String field
 * through @SerializedName. Values flow one way: Gson fills the fields, getters hand them out, and
 * setters only overwrite a single field with no cross-field checks. Five of the Second* getters
 * turn null or empty into an empty string. Every other getter returns the raw value, which is null
 * when the reply omits its key.
 */
package com.braralia.dposagent.response.qz;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.braralia.dposagent.response.ResponseResult;

public class OrgInfoResponse extends ResponseResult {
    /**
     * With Gson's default field naming this is read from the JSON key data. It stays null when the
     * reply lacks that key or sends null, so callers of getData() must check for null before
     * reading any DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("OrgName")
        private String orgName;
        @SerializedName("ContactPersonal")
        private String contactPersonal;
        @SerializedName("MobileTelphone")
        private String mobileTelphone;
        @SerializedName("CertificateNumber")
        private String certificateNumber;
        @SerializedName("Email")
        private String email;
        @SerializedName("Address")
        private String address;
        @SerializedName("BankCode")
        private String bankCode;
        @SerializedName("BankName")
        private String bankName;
        @SerializedName("BranchBankID")
        private String branchBankID;
        @SerializedName("BranchBankName")
        private String branchBankName;
        @SerializedName("BankCardNumber")
        private String bankCardNumber;
        @SerializedName("AccountName")
        private String accountName;
        @SerializedName("ReservedMobileTelphone")
        private String reservedMobileTelphone;
        @SerializedName("BankCardFrontAddress")
        private String bankCardFrontAddress;
        @SerializedName("BankCardReverseAddress")
        private String bankCardReverseAddress;
        @SerializedName("AccountType")
        private String accountType;
        @SerializedName("OrgProperty")
        private String orgProperty;
        @SerializedName("LegalName")
        private String legalName;
        @SerializedName("LegalCertificateNumber")
        private String legalCertificateNumber;
        @SerializedName("LegalCertificateBegin")
        private String legalCertificateBegin;
        @SerializedName("LegalCertificateEnd")
        private String legalCertificateEnd;
        @SerializedName("BusinessLicense")
        private String businessLicense;
        @SerializedName("BusinessLicenseBegin")
        private String businessLicenseBegin;
        @SerializedName("BusinessLicenseEnd")
        private String businessLicenseEnd;
        /**
         * The key string must match the reply's key exactly, character for character and case
         * included. Gson ignores keys it cannot match, so a mismatch gives no error and only a
         * null field.
         */
        @SerializedName("SettlePersonalCertificateNumbe")
        private String settlePersonalCertificateNumbe;
        @SerializedName("IsDirectAgreement")
        private String isDirectAgreement;
        @SerializedName("SecondBankCode")
        private String secondBankCode;
        @SerializedName("SecondBankCardNumber")
        private String secondBankCardNumber;
        @SerializedName("SecondAccountName")
        private String secondAccountName;
        @SerializedName("SecondReservedMobileTelphone")
        private String secondReservedMobileTelphone;
        @SerializedName("SecondCertificateNumber")
        private String secondCertificateNumber;
        @SerializedName("SecondBankName")
        private String secondBankName;
        @SerializedName("IdCardFrontAddress")
        private String idCardFrontAddress;
        @SerializedName("IdCardReverseAddress")
        private String idCardReverseAddress;

        /**
         * These four status values sit beside the account data but are read the same way. They are
         * plain text and null when absent, so code that tests them should compare strings and
         * handle null.
         */
        @SerializedName("ShareDaySettStatus")
        private String shareDaySettStatus;      // 分润金额
        @SerializedName("ReturnDaySettStatus")
        private String returnDaySettStatus;     // 现金返还
        @SerializedName("AwardDaySettStatus")
        private String awardDaySettStatus;      // 奖励金额
        @SerializedName("FlowCardDaySettStatus")
        private String flowCardDaySettStatus;   // 流量包

        /**
         * From here through getSecondBankCode(), the getters return the stored value unchanged. A
         * key missing from the reply therefore yields null, not "".
         */
        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getContactPersonal() {
            return contactPersonal;
        }

        public void setContactPersonal(String contactPersonal) {
            this.contactPersonal = contactPersonal;
        }

        public String getMobileTelphone() {
            return mobileTelphone;
        }

        public void setMobileTelphone(String mobileTelphone) {
            this.mobileTelphone = mobileTelphone;
        }

        public String getCertificateNumber() {
            return certificateNumber;
        }

        public void setCertificateNumber(String certificateNumber) {
            this.certificateNumber = certificateNumber;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBranchBankID() {
            return branchBankID;
        }

        public void setBranchBankID(String branchBankID) {
            this.branchBankID = branchBankID;
        }

        public String getBranchBankName() {
            return branchBankName;
        }

        public void setBranchBankName(String branchBankName) {
            this.branchBankName = branchBankName;
        }

        public String getBankCardNumber() {
            return bankCardNumber;
        }

        public void setBankCardNumber(String bankCardNumber) {
            this.bankCardNumber = bankCardNumber;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getReservedMobileTelphone() {
            return reservedMobileTelphone;
        }

        public void setReservedMobileTelphone(String reservedMobileTelphone) {
            this.reservedMobileTelphone = reservedMobileTelphone;
        }

        public String getBankCardFrontAddress() {
            return bankCardFrontAddress;
        }

        public void setBankCardFrontAddress(String bankCardFrontAddress) {
            this.bankCardFrontAddress = bankCardFrontAddress;
        }

        public String getBankCardReverseAddress() {
            return bankCardReverseAddress;
        }

        public void setBankCardReverseAddress(String bankCardReverseAddress) {
            this.bankCardReverseAddress = bankCardReverseAddress;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getOrgProperty() {
            return orgProperty;
        }

        public void setOrgProperty(String orgProperty) {
            this.orgProperty = orgProperty;
        }

        public String getLegalName() {
            return legalName;
        }

        public void setLegalName(String legalName) {
            this.legalName = legalName;
        }

        public String getLegalCertificateNumber() {
            return legalCertificateNumber;
        }

        public void setLegalCertificateNumber(String legalCertificateNumber) {
            this.legalCertificateNumber = legalCertificateNumber;
        }

        public String getLegalCertificateBegin() {
            return legalCertificateBegin;
        }

        public void setLegalCertificateBegin(String legalCertificateBegin) {
            this.legalCertificateBegin = legalCertificateBegin;
        }

        public String getLegalCertificateEnd() {
            return legalCertificateEnd;
        }

        public void setLegalCertificateEnd(String legalCertificateEnd) {
            this.legalCertificateEnd = legalCertificateEnd;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }

        public void setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
        }

        public String getBusinessLicenseBegin() {
            return businessLicenseBegin;
        }

        public void setBusinessLicenseBegin(String businessLicenseBegin) {
            this.businessLicenseBegin = businessLicenseBegin;
        }

        public String getBusinessLicenseEnd() {
            return businessLicenseEnd;
        }

        public void setBusinessLicenseEnd(String businessLicenseEnd) {
            this.businessLicenseEnd = businessLicenseEnd;
        }

        public String getSettlePersonalCertificateNumbe() {
            return settlePersonalCertificateNumbe;
        }

        public void setSettlePersonalCertificateNumbe(String settlePersonalCertificateNumbe) {
            this.settlePersonalCertificateNumbe = settlePersonalCertificateNumbe;
        }

        public String getIsDirectAgreement() {
            return isDirectAgreement;
        }

        public void setIsDirectAgreement(String isDirectAgreement) {
            this.isDirectAgreement = isDirectAgreement;
        }

        /**
         * Unlike the five Second* getters that follow it, this one does no empty check. It can
         * return null when SecondBankCode is absent, so callers cannot treat all Second* values
         * alike.
         */
        public String getSecondBankCode() {
            return secondBankCode;
        }

        public void setSecondBankCode(String secondBankCode) {
            this.secondBankCode = secondBankCode;
        }

        /**
         * TextUtils.isEmpty is true for both null and a zero-length string, so a missing key, a
         * JSON null and "" all come back as "", and this getter never returns null. For example, a
         * reply without SecondBankCardNumber gives "" here, while getBankCardNumber() on a reply
         * missing BankCardNumber gives null.
         */
        public String getSecondBankCardNumber() {
            if (TextUtils.isEmpty(secondBankCardNumber)) {
                return "";
            }
            return secondBankCardNumber;
        }

        /**
         * Stores the argument as given, null included. The empty-string substitution happens only
         * on read, so the field itself can still hold null.
         */
        public void setSecondBankCardNumber(String secondBankCardNumber) {
            this.secondBankCardNumber = secondBankCardNumber;
        }

        /**
         * Same null-or-empty to "" rule as getSecondBankCardNumber(); a non-empty name is returned
         * unchanged.
         */
        public String getSecondAccountName() {
            if (TextUtils.isEmpty(secondAccountName)) {
                return "";
            }
            return secondAccountName;
        }

        public void setSecondAccountName(String secondAccountName) {
            this.secondAccountName = secondAccountName;
        }

        /**
         * Returns "" for a missing or empty value, so string operations on the result need no null
         * guard.
         */
        public String getSecondReservedMobileTelphone() {
            if (TextUtils.isEmpty(secondReservedMobileTelphone)) {
                return "";
            }
            return secondReservedMobileTelphone;
        }

        public void setSecondReservedMobileTelphone(String secondReservedMobileTelphone) {
            this.secondReservedMobileTelphone = secondReservedMobileTelphone;
        }

        /**
         * Same rule again: only a non-empty stored value passes through, and anything else becomes
         * "".
         */
        public String getSecondCertificateNumber() {
            if (TextUtils.isEmpty(secondCertificateNumber)) {
                return "";
            }
            return secondCertificateNumber;
        }

        public void setSecondCertificateNumber(String secondCertificateNumber) {
            this.secondCertificateNumber = secondCertificateNumber;
        }

        /**
         * The last of the normalising getters; it behaves like the four above it.
         */
        public String getSecondBankName() {
            if (TextUtils.isEmpty(secondBankName)) {
                return "";
            }
            return secondBankName;
        }

        public void setSecondBankName(String secondBankName) {
            this.secondBankName = secondBankName;
        }

        /**
         * From here on, getters return the raw field again. The image address values are null when
         * the reply leaves them out.
         */
        public String getIdCardFrontAddress() {
            return idCardFrontAddress;
        }

        public void setIdCardFrontAddress(String idCardFrontAddress) {
            this.idCardFrontAddress = idCardFrontAddress;
        }

        public String getIdCardReverseAddress() {
            return idCardReverseAddress;
        }

        public void setIdCardReverseAddress(String idCardReverseAddress) {
            this.idCardReverseAddress = idCardReverseAddress;
        }

        /**
         * This status getter and the three after it return the text exactly as received, or null
         * when the key is absent. They do not convert it to a boolean or number.
         */
        public String getShareDaySettStatus() {
            return shareDaySettStatus;
        }

        public void setShareDaySettStatus(String shareDaySettStatus) {
            this.shareDaySettStatus = shareDaySettStatus;
        }

        public String getReturnDaySettStatus() {
            return returnDaySettStatus;
        }

        public void setReturnDaySettStatus(String returnDaySettStatus) {
            this.returnDaySettStatus = returnDaySettStatus;
        }

        public String getAwardDaySettStatus() {
            return awardDaySettStatus;
        }

        public void setAwardDaySettStatus(String awardDaySettStatus) {
            this.awardDaySettStatus = awardDaySettStatus;
        }

        public String getFlowCardDaySettStatus() {
            return flowCardDaySettStatus;
        }

        public void setFlowCardDaySettStatus(String flowCardDaySettStatus) {
            this.flowCardDaySettStatus = flowCardDaySettStatus;
        }
    }
}
