package app.permission;

import com.blankj.utilcode.util.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class DateUtils {
    public static final DateUtils instance = null;

    public static final SimpleDateFormat dateFormat;

    static {
        // Reuses the per-thread cached format for this pattern when present
        dateFormat = TimeUtils.getSafeDateFormat("yyyyMMddHHmmss");
    }

    public static final String formatThirtyDaysAgo() {
        // 30 days in milliseconds
        long millis = System.currentTimeMillis() - 2592000000L;
        DateFormat format = dateFormat;
        String formatted = format.format(new Date(millis));
        return formatted;
    }

    public static final String formatNow() {
        long millis = System.currentTimeMillis();
        DateFormat format = dateFormat;
        String formatted = format.format(new Date(millis));
        return formatted;
    }
}
