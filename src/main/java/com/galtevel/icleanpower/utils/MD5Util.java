/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters,
 * returning an empty string if no MD5 digest can be obtained.
 */
package com.galtevel.icleanpower.utils;

import com.galtevel.icleanpower.utils.log.L;

import java.security.MessageDigest;

public class MD5Util {

    public static final String TAG = "MD5Util";

    /**
     *
     * @param string 加密前字符串
     * @return 加密后MD5字符串32位长度
     */
    public static String encrypt(String string) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            L.e(TAG, "Exception", e);
            return "";
        }

        // Each char is narrowed to its low 8 bits instead of being encoded as UTF-8, so the hash
        // matches a UTF-8 MD5 only for characters below 128. For example, 'é' (233) becomes the
        // single byte 0xE9.
        char[] string_char = string.toCharArray();
        byte[] string_byte = new byte[string_char.length];

        for (int i = 0; i < string_char.length; i++) {
            string_byte[i] = (byte) string_char[i];
        }
        byte[] string_md5_byte = messageDigest.digest(string_byte);

        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < string_md5_byte.length; i++) {
            int value = 0xff & string_md5_byte[i];

            // Single-digit values are padded, so byte 0x0A prints as "0a" and every byte
            // contributes exactly two characters.
            if (value < 16) {
                stringBuffer.append('0');
            }
            stringBuffer.append(Integer.toHexString(value));
        }
        return stringBuffer.toString();

    }

}
