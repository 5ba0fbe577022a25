/*
 * Produces timestamps in the compact "yyyyMMddHHmmss" form, giving 14 digits of year, month, day,
 * hour, minute and second with no separators. One call gives the current time and the other gives
 * the time 30 days earlier.
 */
package app.permission;

import com.blankj.utilcode.util.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    public static final SimpleDateFormat dateFormat;

    static {
        // The class-loading thread's cached format; the methods below take their own thread's format.
        dateFormat = TimeUtils.getSafeDateFormat("yyyyMMddHHmmss");
    }

    /**
     * Subtracts a fixed 30 days of milliseconds from the clock before formatting, so
     * daylight-saving shifts are not taken into account.
     */
    public static final String formatThirtyDaysAgo() {
        // 30 days in milliseconds
        long millis = System.currentTimeMillis() - 2592000000L;
        DateFormat format = TimeUtils.getSafeDateFormat("yyyyMMddHHmmss");
        String formatted = format.format(new Date(millis));
        return formatted;
    }

    public static final String formatNow() {
        long millis = System.currentTimeMillis();
        // Fetched per call rather than reusing the static field, since a SimpleDateFormat shared
        // across threads can produce corrupted output.
        DateFormat format = TimeUtils.getSafeDateFormat("yyyyMMddHHmmss");
        String formatted = format.format(new Date(millis));
        return formatted;
    }
}
