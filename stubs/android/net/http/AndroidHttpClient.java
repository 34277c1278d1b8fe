/*
 * Stand-in for the platform's AndroidHttpClient, which newer Android versions no longer ship.
 * Only the cookie code's date parsing is used.
 */
package android.net.http;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class AndroidHttpClient {
    private static final String[] DATE_FORMATS = {
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            "EEE, dd-MMM-yy HH:mm:ss zzz",
            "EEE MMM d HH:mm:ss yyyy",
            "EEE, dd-MMM-yyyy HH:mm:ss zzz"
    };

    private AndroidHttpClient() {
    }

    /** Parses an HTTP date in the usual formats to milliseconds since the epoch. */
    public static long parseDate(String dateString) {
        for (String pattern : DATE_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = format.parse(dateString, new ParsePosition(0));
            if (date != null) {
                return date.getTime();
            }
        }
        throw new IllegalArgumentException("Unable to parse date: " + dateString);
    }
}
