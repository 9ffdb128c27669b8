/*
 * Wraps a JSONObject so that typed lookups never throw JSONException: each getter tries the
 * matching org.json call and returns a fixed default for a missing key or a wrong type. Defaults
 * differ by type: an empty string, an empty JSONObject or JSONArray, zero-length arrays,
 * Integer.MIN_VALUE for getInt, 0 for getLong and getDouble, and false for getBoolean. The array
 * getters fill unreadable elements with a sentinel and pass each such element to isIllegalString.
 */
package com.galtevel.icleanpower.utils;

import com.galtevel.icleanpower.utils.log.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONReader {

    public static final String TAG = "JSONReader";
    private static final boolean EXCEPTION_PRINT = false;
    /**
     * Every getter reads this object; if it is null, the getters throw NullPointerException, which
     * is not caught.
     */
    final JSONObject mJsonObject;

    /**
     * Element texts that isIllegalString treats as blank rather than malformed.
     */
    protected final String[] INVALID_CHARACTERS = new String[]{"null", ""};

    public JSONReader(JSONObject json) {
        this.mJsonObject = json;
    }

    public JSONObject getJSONObject(String key) {
        // The fallback is a fresh empty object, so callers can chain lookups without null checks.
        JSONObject result = new JSONObject();

        try {
            result = this.mJsonObject.getJSONObject(key);
        } catch (JSONException ignored) {

        }

        return result;
    }

    /**
     * Returns false without logging when the element reads as "null" or as empty text. It logs and
     * returns true for any other text, and returns true without logging when getString itself
     * fails.
     */
    private boolean isIllegalString(JSONArray jsonArray, int index) {
        String param;
        try {
            param = jsonArray.getString(index);
        } catch (JSONException e) {
            return true;
        }
        for (String invalidCharacter : this.INVALID_CHARACTERS) {
            if (param.equals(invalidCharacter)) {
                return false;
            }
        }

        L.e(TAG, "json error");

        return true;
    }


    public String getString(String key) {
        String result = "";
        try {
            result = this.mJsonObject.getString(key);
            // org.json returns JSON null as the text "null", so both a JSON null and a literal
            // "null" string map to "", the same result as a missing key.
            if ("null".equals(result))
                return "";
        } catch (JSONException ignored) {

        }
        return result;
    }


    public int[] getIntValues(String key) {
        // A missing key or a non-array value leaves this zero-length array.
        int[] result = new int[0];
        try {
            JSONArray jsonArray = this.mJsonObject.getJSONArray(key);
            int len = jsonArray.length();
            result = new int[len];
            for (int i = 0; i < len; i++)
                try {
                    // getInt also accepts numeric strings and truncates doubles. Anything else
                    // stores Integer.MIN_VALUE at that index, so [1,"x",3] gives [1, MIN_VALUE,
                    // 3].
                    result[i] = jsonArray.getInt(i);
                } catch (JSONException e) {
                    result[i] = Integer.MIN_VALUE;
                    isIllegalString(jsonArray, i);
                }
        } catch (JSONException ignored) {

        }

        return result;
    }

    public double[] getDoubleValues(String key) {
        double[] result = new double[0];
        try {
            JSONArray jsonArray = this.mJsonObject.getJSONArray(key);
            int len = jsonArray.length();
            result = new double[len];
            for (int i = 0; i < len; i++)
                try {
                    result[i] = jsonArray.getDouble(i);
                } catch (JSONException e) {
                    // An unreadable element is marked with Double.MIN_VALUE, the smallest positive
                    // double (about 4.9e-324).
                    result[i] = Double.MIN_VALUE;
                    isIllegalString(jsonArray, i);
                }
        } catch (JSONException e) {
        }

        return result;
    }

    public int getInt(String key) {
        // Unlike getLong and getDouble, which default to 0, a missing or non-numeric value gives
        // Integer.MIN_VALUE, so a stored 0 stays distinguishable from an absent one.
        int result = Integer.MIN_VALUE;
        try {
            result = this.mJsonObject.getInt(key);
        } catch (JSONException ignored) {

        }
        return result;
    }

    public JSONArray getJSONArray(String key) {
        JSONArray result = new JSONArray();

        try {
            result = this.mJsonObject.getJSONArray(key);
        } catch (JSONException ignored) {

        }
        return result;
    }

    public long getLong(String key) {
        long result = 0L;
        try {
            result = this.mJsonObject.getLong(key);
        } catch (JSONException ignored) {

        }
        return result;
    }

    public double getDouble(String key) {
        double result = 0.0D;

        try {
            result = this.mJsonObject.getDouble(key);
        } catch (JSONException ignored) {

        }

        return result;
    }

    public boolean getBoolean(String key) {
        boolean result = false;

        try {
            // getBoolean also accepts the strings "true" and "false" in any case; anything else
            // leaves false.
            result = this.mJsonObject.getBoolean(key);
        } catch (JSONException ignored) {

        }

        return result;
    }

    public boolean isNull(String key) {
        // True both for a missing key and for an explicit JSON null.
        return this.mJsonObject.isNull(key);
    }

}
