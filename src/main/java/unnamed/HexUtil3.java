package unnamed;

import android.graphics.Bitmap;

/**
 * Hexadecimal conversion utility class
 * Provides conversion functions between bytes and hexadecimal strings, as well as formatting functions for specific fields
 */
public class HexUtil3 {

    // Not used within this class
    static Bitmap bitmap;

    /**
     * Convert byte array to hexadecimal string
     *
     * @param b       Byte array
     * @param iStart  Start index (inclusive)
     * @param iEnd    End index (exclusive)
     * @return Lowercase hexadecimal string
     */
    public static String toHexRange(byte b[], int iStart, int iEnd) {
        String ret = "";
        for (int i = iStart; i < iEnd; i++) {
            // Adding 0x100 forces three hex digits and the first is dropped: 0x0a gives "10a",
            // then "0a".
            String hex = Integer.toString((b[i] & 0xFF) + 0x100, 16).substring(1);
            ret += hex;
        }
        return ret;
    }

    /**
     * Convert byte array to hexadecimal string
     *
     * @param b Byte array
     * @return Lowercase hexadecimal string
     */
    public static String toHex(byte b[]) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toString((b[i] & 0xFF) + 0x100, 16).substring(1);
            ret += hex;
        }
        return ret;
    }

    /**
     * Convert decimal value to two-digit hexadecimal string
     *
     * @param i Decimal value
     * @return Two-digit hex string, single-digit values are prefixed with 0
     */
    public static String byteToHex(int i) {
        StringBuffer sb = new StringBuffer(2);
        // Only the low 8 bits are kept: 256 gives "00" and -1 gives "ff".
        int iTmp = i & 0xFF;
        if (iTmp < 0x10) {
            sb.append("0");
        }
        sb.append(Long.toString(iTmp, 16));
        return sb.toString();
    }

    /**
     * Convert hexadecimal string to byte array
     *
     * @param hex Hexadecimal string
     * @return Corresponding byte array
     */
    public static byte[] fromHex(String hex) {
        // With an odd length the last character is dropped. Characters that are not hex digits are
        // added unconverted into the byte.
        byte b[] = new byte[hex.length() / 2];
        byte bH[] = hex.getBytes();
        for (int i = 0; i < b.length; i++) {
            int high = bH[2 * i];
            int low = bH[2 * i + 1];
            if (high >= '0' && high <= '9') {
                high -= '0';
                high <<= 4;
                high &= 0xF0;
            } else if (high >= 'a' && high <= 'f') {
                high -= 'a';
                high += 10;
                high <<= 4;
                high &= 0xF0;
            } else if (high >= 'A' && high <= 'F') {
                high -= 'A';
                high += 10;
                high <<= 4;
                high &= 0xF0;
            }
            if (low >= '0' && low <= '9') {
                low -= '0';
                low &= 0x0F;
            } else if (low >= 'a' && low <= 'f') {
                low -= 'a';
                low += 10;
                low &= 0x0F;
            } else if (low >= 'A' && low <= 'F') {
                low -= 'A';
                low += 10;
                low &= 0x0F;
            }
            b[i] = (byte) (high + low);
        }
        return b;
    }

    /**
     * Format amount to 6 bytes (12-digit)
     *
     * @param str Amount string (supports formats like "123.45")
     * @return 12-character numeric string, right-aligned, padded with zeros
     */
    public static String formatAmount(String str) {
        // Examples: "123.45" gives "000000012345", "5" gives "000000000500", "1.234" keeps two
        // decimals, "12345". null or "" returns "". Results longer than 12 keep the leftmost 12
        // characters.
        String strAmount = "";
        if (str == null || str.equals(""))
            return strAmount;
        int index = str.indexOf(".");
        if (index != -1) {
            String yuan = str.substring(0, index);
            String fen = str.substring(index + 1);
            // substring never returns null, so the else branch is not reached.
            if (fen != null) {
                switch (fen.length()) {
                    case 0:
                        fen += "00";
                        break;
                    case 1:
                        fen += "0";
                        break;
                    default:
                        fen = fen.substring(0, 2);
                }
            } else {
                fen = "00";
            }
            strAmount = yuan + fen;
        } else {
            strAmount = str;
            strAmount += "00";
        }

        int len = strAmount.length();
        if (len < 12) {
            for (int i = 0; i < 12 - len; i++) {
                strAmount = "0" + strAmount;
            }
        } else {
            strAmount = strAmount.substring(0, 12);
        }
        return strAmount;
    }

    /**
     * Parse amount string, add decimal point and handle negative values
     *
     * @param str Amount string (12 digits)
     * @return Formatted amount string, such as "123.45" or "-0.01"
     */
    public static String parseAmount(String str) {
        if (str == null || str.length() == 0) {
            return "0.00";
        }
        String amount = str;
        // Inputs shorter than 12 are left-padded with zeros to 12 characters.
        if (amount.length() < 12) {
            String prefix = "00000000000";
            prefix = prefix.substring(0, 12 - amount.length());
            amount = prefix + amount;
        }

        boolean nonzero = false;
        StringBuffer strAmount = new StringBuffer();
        for (int i = 0; i < amount.length(); i++) {
            // A '.' is inserted before the last two digits, preceded by '0' if nothing was emitted
            // yet: "000000000005" gives "0.05" and "000000012345" gives "123.45". A leading 'D'
            // adds '-', a leading 'C' is dropped, and leading zeros are skipped.
            if (i + 2 == amount.length()) { // 还差两位
                if (!nonzero) {
                    nonzero = true;
                    strAmount.append('0');
                }
                strAmount.append('.');
            }

            char c = amount.charAt(i);
            if (i == 0 && c == 'D') { // 表示负
                strAmount.append('-');
            } else if (i == 0 && c == 'C') { // 忽略该标志
            } else if (nonzero || c != '0') {
                if (!nonzero && c >= '1' && c <= '9') {
                    strAmount.append(c);
                    nonzero = true;
                } else if (nonzero && c >= '0' && c <= '9') {
                    strAmount.append(c);
                }
            }
        }

        return strAmount.toString();
    }

}
