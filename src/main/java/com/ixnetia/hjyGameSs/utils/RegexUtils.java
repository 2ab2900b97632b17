/*
 * Checks whether input is a mainland mobile number of 11 digits, with a loose form and a stricter
 * form.
 */
package com.ixnetia.hjyGameSs.utils;

public class RegexUtils {

    /**
     * 1 and ten more digits.
     */
    public static boolean isMobileSimple(CharSequence input) {
        // matches tests the whole string, so "^" and "$" add nothing. Null gives false. For
        // example, "12345678901" passes this check but fails isMobileExact, because its second
        // digit is 2.
        return input != null && input.toString().matches("^1\\d{10}$");
    }

    /**
     * 1, a network digit from 3 to 9, and nine more digits.
     */
    public static boolean isMobileExact(CharSequence input) {
        return input != null && input.toString().matches("^1[3-9]\\d{9}$");
    }
}
