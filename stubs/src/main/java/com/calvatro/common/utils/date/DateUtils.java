/*
 * Stand-in for the maker's date utility library: only the member the checker calls.
 */
package com.calvatro.common.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String convertDate2String(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
