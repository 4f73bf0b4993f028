/*
 * Formats the current time with one of five fixed patterns chosen by an integer code. Unknown
 * codes give an empty string.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    /**
     * Builds a new SimpleDateFormat on each call, so calls share no formatter. For example, code 4
     * gives eight digits: year, month, then day, with no separators.
     */
    public static String formatDate(int dataType)
    {
        SimpleDateFormat sdf = null;

        switch (dataType) {
            case 0:
                sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                break;
            case 1:
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            case 2:
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                break;
            case 3:
                sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss:SSS");
                break;
            case 4:
                sdf = new SimpleDateFormat("yyyyMMdd");
                break;
        }

        // Reached for any dataType other than 0 to 4.
        if (null == sdf) {
            return "";
        }

        Date date = new Date();
        return sdf.format(date);
    }
}
