/*
 * Static helpers that convert between Android Bundles, "key=value&..." strings, JSON objects, hex
 * strings, Base64 text and byte arrays. StrToHex checks its input with isInvalid before parsing.
 * XORFoc runs both hex strings through StrToHex, XORs the bytes and turns each result back into
 * text with HexTostr. The class has no fields, so the methods share no state and can be called in
 * any order.
 */
package com.unionpay.pos;

import android.os.Bundle;
import android.util.Base64;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class StringUtil {

    /**
     * Copies every entry except "apiName" into a new Bundle, with each value converted through
     * toString. A null Bundle gives null rather than an empty Bundle.
     */
    public static Bundle BundleData(Bundle bundle) {
        Bundle bundle_json = new Bundle();
        if (bundle == null) {
            return null;
        }
        for (String key : bundle.keySet()) {
            if (key.equals("apiName")) {
                continue;
            }
            bundle_json.putString(key, bundle.get(key).toString());
        }
        return bundle_json;
    }

    /**
     * Joins the entries as key=value pairs separated by '&', following keySet iteration order. A
     * null value is written as "null". For example, {a=1, b=2} gives "a=1&b=2".
     */
    public static String BundleToString(Bundle data) {
        String result = "";
        if (data.size() == 0) {
            return "";
        }
        for (String key : data.keySet()) {
            result = result.concat(key + "=" + data.get(key));
            result = result + "&";
        }
        // Drops the '&' that the loop leaves after the last pair.
        return result.substring(0, result.length() - 1);
    }

    public static String HexTostr(byte[] data) {
        String strHex = "";
        if (data == null) {
            return "";
        }
        if (data.length == 0) {
            return "";
        }
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xff stops negative bytes from sign-extending, so (byte)0xFF becomes
            // 255 and prints as "ff".
            int tmp = data[i] & 0xff;
            String temp = Integer.toString(tmp, 16);
            // Pads single-digit values, so {0x0A, 0xFF} gives the lowercase "0aff".
            if (temp.length() != 2) {
                temp = "0" + temp;
            }
            strHex += temp;
        }
        return strHex;
    }

    public static byte[] StrToHex(String data) {
        // An odd-length input is padded with a trailing 'F', so "ABC" parses as "ABCF" and gives
        // {0xAB, 0xCF}.
        if (data.length() % 2 != 0) {
            data += "F";
        }
        byte[] result = new byte[data.length() / 2];
        // Pre-filled with 0xFF, so input that is not hex yields an array of half its length
        // holding only 0xFF bytes.
        Arrays.fill(result, (byte) 0xff);
        // 判断收到的数据是否为16进制数
        if (isInvalid(data)) {
            return result;
        }
        StringBuffer temp = new StringBuffer(2);
        for (int i = 0, j = 0; i < data.length();) {
            temp.insert(0, data.charAt(i++));
            temp.insert(1, data.charAt(i++));
            result[j++] = (byte) Integer.parseInt(temp.toString(), 16);
            // Empties the two-character buffer so the next pair is again written at positions 0
            // and 1.
            temp.delete(0, 2);
        }
        return result;
    }

    public static Bundle StringToBundle(String data) {
        Bundle bundle = new Bundle();
        if (data == null) {
            return bundle;
        }

        if ("".equals(data)) {
            return bundle;
        }
        try {
            // Input without '&' is read as a single pair. The value is everything after the first
            // '=', so "a=b=c" gives a="b=c". Because split drops trailing empty strings, "a" and
            // "a=" both give a="".
            if (!data.contains("&")) {
                String[] str = data.split("=");
                if (str.length < 2) {
                    bundle.putString(str[0], "");
                } else if (str.length > 2) {
                    int index = data.indexOf("=");
                    bundle.putString(str[0], data.substring(index + 1));
                } else {
                    bundle.putString(str[0], str[1]);
                }
                return bundle;
            }
            String[] elements = data.split("&");
            // Because trailing empties are dropped, input such as "a=1&" splits into one element
            // and the method returns an empty Bundle.
            if (elements.length < 2) {
                return bundle;
            }
            for (String nameValue : elements) {
                String name;

                String value;
                if (!nameValue.contains("[")) {
                    String[] keyAndValue = nameValue.split("=");
                    if (keyAndValue.length < 2) {
                        bundle.putString(keyAndValue[0], "");
                    } else if (keyAndValue.length > 2) {
                        int index = nameValue.indexOf("=");
                        bundle.putString(keyAndValue[0], nameValue.substring(index + 1));
                    } else {
                        bundle.putString(keyAndValue[0], keyAndValue[1]);
                    }
                } else {
                    // An entry containing '[' is named by the text before the first '=', and its
                    // value runs from the first '[' through the first ']' inclusive, so
                    // "list=[1,2]" gives list="[1,2]".
                    int index = nameValue.indexOf("=");
                    name = nameValue.substring(0, index);
                    int start = nameValue.indexOf("[");
                    int end = nameValue.indexOf("]");
                    value = nameValue.substring(start, end + 1);
                    bundle.putString(name, value);
                }
            }
        } catch (Exception e) {
            // On any exception the loop stops, and the pairs stored so far are returned.
            e.printStackTrace();
        }
        return bundle;

    }

    public static String XORFoc(String data, String data2) {
        byte[] bytes1 = StrToHex(data);
        byte[] bytes2 = StrToHex(data2);
        // The length comes from the first string only. An odd-length first string therefore skips
        // its padded last byte, so "0F" XOR "FF" gives "f0" but "0FF" also gives just "f0".
        int len = data.length() / 2;
        byte[] bytes = new byte[1];
        String result = "";
        for (int i = 0; i < len; i++) {
            bytes[0] = (byte) (bytes1[i] ^ bytes2[i]);
            String tempStr = HexTostr(bytes).substring(0, 2);
            result += tempStr;
        }
        return result;

    }

    public static String base64Decode(String base64) {
        byte[] newByte = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        String text = new String(newByte);
        return text;
    }

    public static String base64Encode(String text) {
        // Base64.DEFAULT wraps lines, so the encoded text ends with a newline. Both methods use
        // the platform default charset for the string and byte conversion.
        String newbase64 = Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
        return newbase64;
    }

    /**
     * Despite its name, this builds a Bundle. Every JSON value, including nested objects and
     * arrays, is stored as the string that optString returns.
     */
    public static Bundle bundleToHashMap(JSONObject objectJson) {
        Bundle userMap = new Bundle();
        String key;
        String value;
        for (Iterator<String> it = objectJson.keys(); it.hasNext();) {
            key = String.valueOf(it.next());
            value = objectJson.optString(key);
            userMap.putString(key, value);
        }
        return userMap;
    }

    public static Map<String, String> jsonToHashMap(JSONObject objectJson) {
        String key;
        String value;
        Map<String, String> userMap = new HashMap<String, String>();

        for (Iterator<String> it = objectJson.keys(); it.hasNext();) {
            key = String.valueOf(it.next());
            value = objectJson.optString(key);
            userMap.put(key, value);
        }

        return userMap;
    }

    /**
     * Little-endian byte order: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] int2byte(int res) {
        byte[] targets = new byte[4];

        targets[0] = (byte) (res & 0xff);// 最低位

        targets[1] = (byte) ((res >> 8) & 0xff);// 次低位

        targets[2] = (byte) ((res >> 16) & 0xff);// 次高位

        targets[3] = (byte) (res >>> 24);// 最高位,无符号右移。

        return targets;
    }

    /**
     * Returns true as soon as any character falls outside 0-9, a-f and A-F. An empty string is
     * never invalid.
     */
    private static boolean isInvalid(String data) {
        for (int i = 0; i < data.length(); i++) {
            if (data.charAt(i) < '0' || data.charAt(i) > '9') {
                if (data.charAt(i) < 'a' || data.charAt(i) > 'f') {
                    if (data.charAt(i) < 'A' || data.charAt(i) > 'F') {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
