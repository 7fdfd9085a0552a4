/*
 * Checks CashierInputFilter through a real EditText: type() enters keys one at a time at the
 * cursor, so each key passes the filter against the text so far, while the last test inserts whole
 * strings at once.
 */
package com.braralia.dposagent.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The amount rules of the withdrawal field: digits, one point, two decimals, a ceiling. */
@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {

    private static String type(InputFilter filter, String keys) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{filter});
        for (char c : keys.toCharArray()) {
            // A key the filter refuses is dropped, and the next key is tried on the unchanged
            // text, as with "1a2" giving 12.
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
        return field.getText().toString();
    }

    @Test
    public void keepsTwoDecimalsAndOnePoint() {
        assertEquals("12.34", type(new CashierInputFilter(), "12.345"));
        assertEquals("1.5", type(new CashierInputFilter(), "1..5"));
        // A point as the first key is refused, and after a leading 0 further digits are refused,
        // so ".5" gives 5 and "005" gives 0.
        assertEquals("5", type(new CashierInputFilter(), ".5"));
        assertEquals("0", type(new CashierInputFilter(), "005"));
    }

    @Test
    public void refusesLettersAndAmountsAboveTheCeiling() {
        assertEquals("12", type(new CashierInputFilter(), "1a2"));
        // With a ceiling of 200, "2001" stops at 200 and "201" at 20, since the last key would
        // take the amount above it.
        assertEquals("200", type(new CashierInputFilter(200), "2001"));
        assertEquals("20", type(new CashierInputFilter(200), "201"));
    }

    @Test
    public void pastesAndInsertsAreCheckedAsTheWholeAmount() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new CashierInputFilter(200)});
        // The whole string is checked as one amount; with two points it is refused, so nothing is
        // entered.
        field.getText().insert(0, "1.2.3");
        assertEquals("", field.getText().toString());
        field.getText().insert(0, "10");
        // Inserting 5 in front of 10 would give 510, above the ceiling, so the insert is refused
        // and 10 stays.
        field.getText().insert(0, "5");
        assertEquals("10", field.getText().toString());
    }
}
