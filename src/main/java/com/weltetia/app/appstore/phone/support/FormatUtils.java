/*
 * Small formatting helpers: whole-number percentages, readable byte sizes for download speeds, hex
 * encoding of digests through the HEX_DIGITS table, and a length test for tokens.
 */
package com.weltetia.app.appstore.phone.support;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

/**
 * 格式类方法
 */
public final class FormatUtils {

    public static int percentOf(long part, long total) {
        int result = 0;

        // Zero on either side, or a part above the total, yields 0 instead of dividing.
        if (part == 0 || total == 0) return result;
        if (part > total) return result;

        DecimalFormat scale = new DecimalFormat("0");
        // DecimalFormat rounds half-even to a whole number: 1 of 3 gives 33, 2 of 3 gives 67, and
        // equal values give 100.
        result = Integer.parseInt(scale.format(((double) part / total) * 100));
        if (result > 100) result = 0;

        return result;
    }

    public static String formatFileSize(long size) {
        DecimalFormat kmgFormat = new DecimalFormat("0");
        DecimalFormat gFormat = new DecimalFormat("0.00");

        String result;
        double fileSize = (double) size;
        // Sizes below 1,000,000 bytes show whole KB, so 999999 gives 977KB and 1000000 gives
        // 0.95MB; from 1024 MB up, the GB branch applies.
        if (fileSize / 1024 < 1024 && fileSize / 1000 < 1000) {
            result = kmgFormat.format(fileSize / 1024);
            result += "KB";
        } else if (fileSize / (1024 * 1024) < 1024) {
            result = gFormat.format(fileSize / (1024 * 1024));
            result += "MB";
        } else {
            result = gFormat.format(fileSize / (1024 * 1024 * 1024));
            result += "GB";
        }

        return result;
    }

    static final byte[] HEX_DIGITS = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};

    public static String bytesToHex(byte[] bytes) {
        byte[] hexBytes = new byte[bytes.length * 2];
        int hexIndex = 0;

        for (byte b : bytes) {
            // Masking keeps bytes above 0x7F positive, so both nibble indexes stay within 0 to 15;
            // each byte yields two characters, high nibble first.
            int v = b & 0xFF;
            hexBytes[(hexIndex++)] = HEX_DIGITS[(v >>> 4)];
            hexBytes[(hexIndex++)] = HEX_DIGITS[(v & 0xF)];
        }

        String result;
        try {
            result = new String(hexBytes, "ASCII");
        }catch (UnsupportedEncodingException e) {
            result = "";
            e.printStackTrace();
        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 判断是否是长token
     */
    public static boolean isLongToken(String token) {
        if (TextUtils.isEmpty(token)) return false;
        // Exactly 40 characters does not count as long.
        return token.length() > 40;
    }
}
