/*
 * Wraps an org.json JSONObject and reads values by key, catching JSONException and returning a
 * fallback instead. The fallbacks are an empty object or array, the string "N/A", or the type's
 * MIN_VALUE constant for numbers. The array readers convert one element at a time, so a bad
 * element gets the fallback while the rest are still read.
 */
package com.galtevel.icleanpower.net;

import com.galtevel.icleanpower.utils.log.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全的Json解析器
 * 解析失败时返回默认值, 不抛出JSONException
 */
public class JSONReader {

    public static final String TAG = "JSONReader";

    private static final boolean EXCEPTION_PRINT = false;

    final JSONObject mJsonObject;

    /**
     * Strings that isIllegalString matches against an array element that failed numeric
     * conversion.
     */
    protected final String[] INVALID_CHARACTERS = {"null", ""};

    public JSONReader(JSONObject json) {
        mJsonObject = json;
    }

    public JSONObject getJSONObject(String key) {
        JSONObject result = new JSONObject();
        try {
            result = mJsonObject.getJSONObject(key);
        } catch (JSONException e) {

        }
        return result;
    }


    /**
     * Returns true when the element can't be read as a string, or when it is neither "null" nor
     * empty, in which case it also logs; returns false for "null" or an empty string.
     */
    private boolean isIllegalString(JSONArray jsonArray, int index) {
        String val;
        try {
            val = jsonArray.getString(index);
        } catch (JSONException e1) {
            return true;
        }

        int len = INVALID_CHARACTERS.length;
        for (int i = 0; i < len; i++) {
            if (val.equals(INVALID_CHARACTERS[i])) {
                return false;
            }
        }

        L.e(TAG, "json error");
        return true;

    }

    /**
     * A missing key gives "N/A"; a JSON null, which org.json returns as the text "null", becomes
     * an empty string, so the two cases stay apart.
     */
    public String getString(String key) {
        String result = "N/A";
        try {
            result = mJsonObject.getString(key);
            if ("null".equals(result)) {
                result = "";
            }
        } catch (JSONException e) {

        }
        return result;
    }

    public int[] getIntValues(String key) {
        // A missing key or a non-array value gives an empty array; for example [1, "x", 3] gives
        // {1, Integer.MIN_VALUE, 3}.
        int[] result = new int[0];

        try {
            JSONArray jsonArray = mJsonObject.getJSONArray(key);

            int len = jsonArray.length();
            result = new int[len];

            for (int i = 0; i < len; i++) {
                try {
                    result[i] = jsonArray.getInt(i);
                } catch (JSONException e) {
                    result[i] = Integer.MIN_VALUE;
                    isIllegalString(jsonArray, i);
                }
            }
        } catch (JSONException e) {

        }

        return result;
    }

    public double[] getDoubleValues(String key) {
        double[] result = new double[0];

        try {
            JSONArray jsonArray = mJsonObject.getJSONArray(key);

            int len = jsonArray.length();
            result = new double[len];

            for (int i = 0; i < len; i++) {
                try {
                    result[i] = jsonArray.getDouble(i);
                } catch (JSONException e) {
                    // Double.MIN_VALUE is the smallest positive double, not a negative number, so
                    // this marker lies just above zero.
                    result[i] = Double.MIN_VALUE;
                    isIllegalString(jsonArray, i);
                }
            }

        } catch (JSONException e) {

        }

        return result;
    }

    public int getInt(String key) {
        // Integer.MIN_VALUE marks a missing or non-numeric value, and a real value equal to it
        // reads the same.
        int result = Integer.MIN_VALUE;
        try {
            result = mJsonObject.getInt(key);
        } catch (JSONException e) {

        }
        return result;
    }

    public JSONArray getJSONArray(String key) {
        JSONArray result = new JSONArray();
        try {
            result = mJsonObject.getJSONArray(key);
        } catch (JSONException e) {

        }
        return result;
    }

    public long getLong(String key) {
        long result = Long.MIN_VALUE;
        try {
            result = mJsonObject.getLong(key);
        } catch (JSONException e) {

        }
        return result;
    }

    public double getDouble(String key) {
        double result = Double.MIN_VALUE;
        try {
            result = mJsonObject.getDouble(key);
        } catch (JSONException e) {

        }
        return result;
    }

    /**
     * org.json reports true both for an absent key and for an explicit JSON null.
     */
    public boolean isNull(String key) {
        return mJsonObject.isNull(key);
    }

}
