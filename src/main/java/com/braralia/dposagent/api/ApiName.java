package com.braralia.dposagent.api;

/**
 * Addresses of outside services.
 */
public class ApiName {

    /** Bank-card OCR: takes the imageId of an uploaded picture, answers data.acc_no. */
    public static final String OCR_BANK_CARD = "https://ocr.chinadatapay.example/trade/user/1986";
}
