/*
 * Small helpers for string empty checks, case-insensitive comparison, int-array membership and
 * digit parsing.
 */
package unnamed;

public class StringUtils {
    public static boolean isNotEmpty(String str) {
        return null != str && str.length() > 0;
    }

    /**
     * A null or empty string on either side makes the result false, even when both sides are
     * empty.
     */
    public static boolean isSameText(String str1, String str2) {
        return isNotEmpty(str1) && isNotEmpty(str2) && str1.equalsIgnoreCase(str2);
    }

    /**
     * Throws NullPointerException for a null array.
     */
    public static boolean containsInt(int[] arr, int v) {
        for (int item : arr) {
            if (v == item) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns each character left after trimming and removing spaces into one int, so " 0 1 2" gives
     * {0,1,2}. A non-digit character such as "-" makes Integer.parseInt throw. Null or empty input
     * returns null.
     */
    public static int[] parseIntArray(String text) {
        if (isNotEmpty(text)) {
            text = text.trim();
            text = text.replace(" ", "");
            int len = text.length();
            int tmp[] = new int[len];
            for (int i = 0; i < len; i++) {
                tmp[i] = Integer.parseInt(text.substring(i, i + 1));
            }
            return tmp;
        }
        return null;
    }

}
