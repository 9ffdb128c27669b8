package com.galtevel.icleanpower.utils;

import com.galtevel.icleanpower.utils.log.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONReader {

    public static final String TAG = "JSONReader";
    private static final boolean EXCEPTION_PRINT = false;
    final JSONObject mJsonObject;

    protected final String[] INVALID_CHARACTERS = new String[]{"null", ""};

    public JSONReader(JSONObject paramJSONObject) {
        this.mJsonObject = paramJSONObject;
    }

    public JSONObject getJSONObject(String key) {
        JSONObject localJSONObject = new JSONObject();

        try {
            localJSONObject = this.mJsonObject.getJSONObject(key);
        } catch (JSONException ignored) {

        }

        return localJSONObject;
    }

    private boolean isIllegalString(JSONArray jsonArray, int index) {
        String param;
        try {
            param = jsonArray.getString(index);
        } catch (JSONException e) {
            return true;
        }
        for (String iNVALID_CHARACTER : this.INVALID_CHARACTERS) {
            if (param.equals(iNVALID_CHARACTER)) {
                return false;
            }
        }

        L.e(TAG, "json error");

        return true;
    }


    public String getString(String key) {
        String localString = "";
        try {
            localString = this.mJsonObject.getString(key);
            if ("null".equals(localString))
                return "";
        } catch (JSONException ignored) {

        }
        return localString;
    }


    public int[] getIntValues(String key) {
        int[] arrayOfInt = new int[0];
        try {
            JSONArray localJSONArray = this.mJsonObject.getJSONArray(key);
            int m = localJSONArray.length();
            arrayOfInt = new int[m];
            for (int i = 0; i < m; i++)
                try {
                    arrayOfInt[i] = localJSONArray.getInt(i);
                } catch (JSONException e) {
                    arrayOfInt[i] = Integer.MIN_VALUE;
                    isIllegalString(localJSONArray, i);
                }
        } catch (JSONException ignored) {

        }

        return arrayOfInt;
    }

    public double[] getDoubleValues(String key) {
        double[] arrayOfDouble = new double[0];
        try {
            JSONArray jsonArray = this.mJsonObject.getJSONArray(key);
            int m = jsonArray.length();
            arrayOfDouble = new double[m];
            for (int i = 0; i < m; i++)
                try {
                    arrayOfDouble[i] = jsonArray.getDouble(i);
                } catch (JSONException e) {
                    arrayOfDouble[i] = Double.MIN_VALUE;
                    isIllegalString(jsonArray, i);
                }
        } catch (JSONException e) {
        }

        return arrayOfDouble;
    }

    public int getInt(String key) {
        int j = Integer.MIN_VALUE;
        try {
            j = this.mJsonObject.getInt(key);
        } catch (JSONException ignored) {

        }
        return j;
    }

    public JSONArray getJSONArray(String key) {
        JSONArray localJSONArray = new JSONArray();

        try {
            localJSONArray = this.mJsonObject.getJSONArray(key);
        } catch (JSONException ignored) {

        }
        return localJSONArray;
    }

    public long getLong(String key) {
        long l = 0L;
        try {
            l = this.mJsonObject.getLong(key);
        } catch (JSONException ignored) {

        }
        return l;
    }

    public double getDouble(String key) {
        double d = 0.0D;

        try {
            d = this.mJsonObject.getDouble(key);
        } catch (JSONException ignored) {

        }

        return d;
    }

    public boolean getBoolean(String key) {
        boolean bool = false;

        try {
            bool = this.mJsonObject.getBoolean(key);
        } catch (JSONException ignored) {

        }

        return bool;
    }

    public boolean isNull(String key) {
        return this.mJsonObject.isNull(key);
    }

}
