/*
 * Builds values for signed requests: an HMAC-SHA1 digest keyed by a constant, an uppercase hex
 * encoding of a string, and a compact timestamp. The first two share one byte-to-hex routine.
 */
package com.example.module.common.utils;

import com.example.module.common.Constants;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 以 Constants.SignInfo.privateKey 为密钥的 HMAC-SHA1 签名，小写十六进制
     */
    public static String encodeHmacSHA1(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(Constants.SignInfo.privateKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return toHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8))).toLowerCase();
        } catch (Exception e) {
            // Failures in setting up the algorithm or the key surface as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 字符串的 UTF-8 字节转为大写十六进制
     */
    public static String str2HexStr(String str) {
        return toHex(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 当前时间，格式 yyyyMMddHHmmss
     */
    public static String getSystemDateTime() {
        // Uses the device's default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking after the shift drops sign extension, e.g. byte -1 (0xFF) gives 15 and 15,
            // so "FF"; each byte always yields two characters.
            builder.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return builder.toString();
    }
}
