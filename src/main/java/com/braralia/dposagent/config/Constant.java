/*
 * Holds app-wide string codes, key names and image sizes as constants. It also has static helpers
 * that shorten or mask bank card, phone, name and certificate numbers for display, and one that
 * derives a local file path from a URL. The helpers depend only on their arguments, except
 * getFileName, which also reads the application's files directory.
 */
package com.braralia.dposagent.config;

import android.text.TextUtils;

import com.braralia.dposagent.base.App;

public class Constant {

    public static final String PAY_QUICK = "2";        //快捷支付类型
    public static final String PAY_EXACL = "1";        //实名卡支付
    public static final String BINDTYPE_NORMAL = "1";        //绑卡/解绑
    public static final String BINDTYPE_PAY = "2";        //支付环节
    public static final String PUBKEY = "YOUR_PUBKEY";        //密码公钥
    public static final String SECURITY_KEY = "YOUR_SECURITY_KEY";        //商户密钥配置
    public static final String KEY_BANK_CARD = "bank_card_no";        //银行卡号 (bank card number)
    public static final String KEY_BANK_NAME = "bank_card_name";    //银行卡名称
    public static final String KEY_CHANGE_PSW = "change_psw";    //修改/忘记密码===加密后的pcr（已处理）
    public static final String KEY_QUICK = "key_quick";    //快捷支付用户秘钥
    public static final String KEY_CARD_NAME = "id_name";        //身份证姓名 (id's name)
    public static final String KEY_CARD_NUMBER = "id_number";    //身份证号 (id's number)
    public static final String KEY_CARD_DATE = "validity_period";//有效期 (id's valid date)
    public static final String KEY_CARD_GENDER = "gender";        //性别 (id's gender)
    public static final String KEY_IDCARD_FRONT = "idcard_front_photo";        //头像面 (id's head)
    public static final String KEY_IDCARD_BACK = "idcard_back_photo";            //国徽面 (id's back)
    public static final String KEY_SUGGEST_RESULT = "suggest_result";    //ai识别内容 (ai string result)
    public static final String CARD_DEBIT = "1";        //借记卡 (Debit card or Deposit Card)
    public static final String CARD_CREDIT = "2";       //贷记卡 (Credit card)
    public static final String GENDER_MAN = "1";        //男 （id's gender）
    public static final String GENDER_MISS = "2";       //女 （id's gender）
    public static final String IDENTIFY_FALSE = "0";        //未识别
    public static final String IDENTIFY_SUCCESS = "1";        //识别成功
    public static final String IDENTIFY_FAILE = "2";        //识别失败
    public static final String IDENTIFY_ING = "3";        //识别中
    public static final String ISSETTINGCARD = "1";        //是否第一次 选卡
    public static final String NOTSETTINGCARD = "0";        //是否第一次 选卡
    public static final String SUCCESS = "00";        //pos交易成功
    public static final String FAILE = "01";        //pos交易失败
    public static final int IDCARD_WIDTH = 200;        //拍身份证宽
    public static final int IDCARD_HEIGHT = 150;        //拍身份证高
    /*压缩后要求的size*/
    public static final int IDCARD_HAND_SIZE = 500;        //拍身份证size
    public static final String INTENT_ZXING_CONFIG = "zxingConfig"; // 扫码的二维码配置
    public static final String CODED_CONTENT = "codedContent";
    public static final String CODED_BITMAP = "codedBitmap";

    /**
     * Shows the bank name with the last four digits in brackets; for example, "Bank" and
     * "6222021234567890" give "Bank(7890)". A null number, or one shorter than four characters,
     * throws inside the try and yields "".
     */
    public static String getShowName(String bankName, String bankNumber) {
        try {
            return bankName + "(" + bankNumber.substring(bankNumber.length() - 4) + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Takes the last path segment without its extension and places it under the app files
     * directory; for example, "img/head.png" gives filesDir + "/head". A URL with no dot after its
     * last slash makes substring throw, and "" is returned.
     */
    public static String getFileName(String url) {
        String path = "";
        try {
            path = App.getApp().getFilesDir() + "/" + url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Keeps the first three and last four characters with four asterisks between them; for
     * example, "13812345678" gives "138****5678". Null or empty input returns "". Input shorter
     * than four characters throws, since nothing here catches it.
     */
    public static String getMerPhone(String str) {
        StringBuilder returnStr = new StringBuilder();
        if (!TextUtils.isEmpty(str)) {
            returnStr = new StringBuilder(str.substring(0, 3));
            String str2 = str.substring(str.length() - 4);
            for (int i = 0; i < 3; i++) {
                returnStr.append("*");
            }
            returnStr.append("*").append(str2);
        }
        return returnStr.toString();
    }

    /**
     * Masks only the second character; for example, "ABC" gives "A*C". Fewer than two characters
     * gives "". A null argument throws when the builder is created.
     */
    public static String getMerName(String str) {
        StringBuilder replace = new StringBuilder(str);
        if (TextUtils.isEmpty(replace.toString()) || replace.toString().length() < 2) {
            return "";
        } else {
            return replace.replace(1, 2, "*").toString();
        }
    }

    /**
     * Keeps six leading and four trailing characters with eight asterisks between them; for
     * example, "110101199001011234" becomes "110101********1234". Empty input returns "". Null
     * input, or fewer than six characters, throws.
     */
    public static String getCertNum(String str) {
        StringBuilder returnStr = new StringBuilder(str);
        if (!TextUtils.isEmpty(returnStr)) {
            String str2 = returnStr.substring(0, 6);
            String str3 = returnStr.substring(returnStr.length() - 4);
            returnStr = new StringBuilder(str2);
            for (int i = 0; i < 7; i++) {
                returnStr.append("*");
            }
            returnStr.append("*").append(str3);
        }
        return returnStr.toString();
    }

    /**
     * Joins the first six digits, six asterisks and the last four digits; for example,
     * "6222021234567890" gives "622202******7890". A number shorter than six characters throws.
     */
    public static String getCardString(String bankCardNumber) {
        String front = bankCardNumber.substring(0, 6);
        String middle = "******";
        String last = bankCardNumber.substring(bankCardNumber.length() - 4, bankCardNumber.length());
        return front + middle + last;
    }

}
