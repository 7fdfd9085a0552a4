/*
 * Checks the masking helpers on fixed inputs: an 11-digit phone keeps 3 and 4 digits around 4
 * stars, and empty or one-character input gives an empty string.
 */
package com.braralia.dposagent.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The masking rules the screens use for phones, names, ID and card numbers. */
@RunWith(RobolectricTestRunner.class)
public class ConstantTest {

    @Test
    public void masksPhonesAndNamesAndKeepsEmptyInputEmpty() {
        assertEquals("138****5678", Constant.getMerPhone("13812345678"));
        assertEquals("", Constant.getMerPhone(""));
        assertEquals("张*丰", Constant.getMerName("张三丰"));
        assertEquals("", Constant.getMerName("张"));
    }

    @Test
    public void masksIdAndCardNumbersKeepingTheirLength() {
        // 18 characters become 6 + 8 stars + 4 and 16 digits become 6 + 6 stars + 4; the show name
        // adds the card's last four digits in brackets, or is empty with no card.
        assertEquals("110101********1234", Constant.getCertNum("110101199001011234"));
        assertEquals("", Constant.getCertNum(""));
        assertEquals("622202******0123", Constant.getCardString("6222021234560123"));
        assertEquals("招商银行(0123)", Constant.getShowName("招商银行", "6222021234560123"));
        assertEquals("", Constant.getShowName("招商银行", null));
    }
}
