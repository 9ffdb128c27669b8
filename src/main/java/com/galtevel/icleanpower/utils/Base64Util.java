/*
 * Converts strings to and from a three-layer Base64 form, and converts between image files, Base64
 * data-URI text and Bitmaps. getBase64 and decodeBase64 are inverses: each runs three rounds of
 * NO_WRAP Base64 over UTF-8 bytes, so text produced by one decodes with the other. The image pair
 * is separate: imageToBase64 emits a JPEG data URI, and base64ToImg accepts either that form or
 * bare Base64.
 */
package com.galtevel.icleanpower.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class Base64Util {
    private static final String TAG = "Base64Util";
    /**
     * BASE64加密，加密后结果为uft8编码
     * @param origStr 明文
     * @return 密文
     */
    public static String getBase64(String origStr) {
        // Null input returns the empty string rather than null.
        String result = "";
        if (origStr != null) {
            try {
                // Each round encodes the previous round's text, so the length grows by about 4/3
                // per round: "a" becomes "YQ==", then "WVE9PQ==", then "V1ZFOVBRPT0=".
                result = new String(Base64.encode(origStr.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
                result = new String(Base64.encode(result.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
                result = new String(Base64.encode(result.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG,"getBase64: " + e.toString());
            }
        }
        return result;
    }

    /**
     * BASE64解密，解密后结果utf8编码
     * @param encryptStr 密文
     * @return 明文
     */
    public static String decodeBase64(String encryptStr) {
        String result = "";
        if (encryptStr != null) {
            try {
                // Decodes in three rounds, so only text with three Base64 layers round-trips.
                // Malformed input makes Base64.decode throw IllegalArgumentException out of this
                // method, because only UnsupportedEncodingException is caught.
                result = new String(Base64.decode(encryptStr.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
                result = new String(Base64.decode(result.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
                result = new String(Base64.decode(result.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG,"getBase64: " + e.toString());
            }
        }
        return result;
    }


    /**
     * 图片转成base64
     * @param path path
     * @return 生成base64编码
     */
    public static String imageToBase64(String path){
        // A null or empty path returns null, and so does a file that BitmapFactory cannot decode.
        if(TextUtils.isEmpty(path)){
            return null;
        }
        BitmapFactory.decodeFile(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap1 = BitmapFactory.decodeFile(path);
        if (bitmap1 == null) {
            return null;
        }
        // The image is re-encoded at JPEG quality 100 whatever the source format, so any alpha
        // channel is lost and the prefix always says image/jpeg.
        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return "data:image/jpeg;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * base64转bitmap
     * @param base64Data base64
     * @return 图片
     */
    public static Bitmap base64ToImg(String base64Data) {
        if(TextUtils.isEmpty(base64Data)){
            return null;
        }
        Bitmap bmp = null;
        try {
            byte[] bytes;
            // For a data URI, the piece after the first comma is decoded. Text with the marker but
            // no comma throws ArrayIndexOutOfBoundsException, which is caught below and gives
            // null.
            if (base64Data.contains("data:image/")) {
                String[] split = base64Data.split(",");
                bytes = Base64.decode(split[1], Base64.NO_WRAP);
            } else {
                bytes = Base64.decode(base64Data, Base64.NO_WRAP);
            }
            // decodeByteArray returns null for bytes that are not an image, and bad Base64 is
            // caught below, so every failure here yields null.
            bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        }catch (Exception e){
            e.printStackTrace();
        }
        return bmp;
    }
}
