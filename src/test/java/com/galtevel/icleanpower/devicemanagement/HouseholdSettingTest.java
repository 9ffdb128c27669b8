/*
 * Drives the household inverter settings wizard against the stub server and checks the final write
 * request. The helper group builds a parameter-definition block for one bean class in which only
 * the named fields are shown, and four such blocks plus one grid standard form the getDevParams
 * answer. The activity loads the definitions, then the current values, and the test pages through
 * the groups with btn_next. It first enters a protection value that must be refused, then a valid
 * one, and asserts that the write carries only the changed parameter and that the activity stays
 * open.
 */
package com.galtevel.icleanpower.devicemanagement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.device.BasePowerGridParamBean;
import com.galtevel.icleanpower.bean.device.DevParamsBean;
import com.galtevel.icleanpower.view.devicemanagement.HouseholdDataSettingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.galtevel.icleanpower.TestApp.findText;
import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Setting a household inverter's parameters step by step; only the changed, valid value is
 * sent.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseholdSettingTest extends DeviceTestBase {

    /** Every parameter of the group hidden, except the ones named, which get a range around vn. */
    private static JSONObject group(Class<?> cls, String... shown) throws Exception {
        // Keys are the declared field names, so the block matches whatever parameter fields the
        // bean class declares; fields whose type is not a BasePowerGridParamBean get no entry.
        JSONObject group = new JSONObject();
        for (Field field : cls.getDeclaredFields()) {
            if (BasePowerGridParamBean.class.isAssignableFrom(field.getType())) {
                // Every parameter gets the same fixed bounds. The test's own values read the calc
                // strings as 1 × vn to 1.35 × vn, which is 230 V to 310.5 V for the G0 standard
                // with vn 230.
                JSONObject param = new JSONObject("{\"min\":\"0\",\"max\":\"1000\",\"minCalc\":\"1@@*@@vn\",\"maxCalc\":\"1.35@@*@@vn\"}");
                // isShow is true only for names passed in shown, so passing none hides the whole
                // group.
                param.put("isShow", java.util.Arrays.asList(shown).contains(field.getName()));
                group.put(field.getName(), param);
            }
        }
        return group;
    }

    @Test
    public void sendsOnlyTheChangedProtectionPoint() throws Exception {
        JSONObject params = new JSONObject();
        params.put("powerGridParam", group(DevParamsBean.DataBean.ParamsBean.PowerGridParamBean.class));
        params.put("protectParam", group(DevParamsBean.DataBean.ParamsBean.ProtectParamBean.class, "OVPro1"));
        params.put("characterParam", group(DevParamsBean.DataBean.ParamsBean.CharacterParamBean.class));
        params.put("powerRegulateParam", group(DevParamsBean.DataBean.ParamsBean.PowerRegulateParamBean.class));
        server.answer("/devManager/getDevParams", new JSONObject().put("params", params)
                .put("gridStandardCode", new JSONArray("[{\"name\":\"G0\",\"value\":0,\"isShow\":true,\"vn\":230,\"fn\":50}]")).toString());
        server.answer("/devManager/getDevParamVal", "{\"powerGridParam\":{\"gridStandardCode\":\"0\"},\"protectParam\":{\"OVPro1\":\"250\"},"
                + "\"characterParam\":{},\"powerRegulateParam\":{}}");
        server.answer("/devManager/householdInvParam", "{\"result\":[{\"devResult\":true,\"msg\":\"ok\",\"OVPro1\":true}]}");

        Bundle bundle = new Bundle();
        bundle.putString("devId", "31");
        bundle.putString("devTypeId", "38");
        bundle.putString("invType", "SUN5K");
        bundle.putString("devName", "Home-1");
        Intent intent = new Intent();
        intent.putExtra("b", bundle);
        final HouseholdDataSettingActivity activity = open(HouseholdDataSettingActivity.class, intent);
        waitForRequest("/devManager/getDevParamVal");
        JSONObject sendParams = new JSONObject(body("/devManager/getDevParams")).getJSONObject("sendParams");
        assertEquals("38", sendParams.getString("devType"));
        assertEquals("31", sendParams.getString("devIds"));
        JSONObject valQuery = new JSONObject(body("/devManager/getDevParamVal"));
        assertEquals("31", valQuery.getString("devId"));
        // Both load requests must have been seen before the pages are used, and the extra
        // idle-and-sleep rounds give the value callback time to fill the fields.
        idleUntil("the current values", () -> server.requests().size() >= 2);
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(20);
        }

        // The first click leaves the grid page, whose parameters are all hidden, for the
        // protection page.
        activity.findViewById(R.id.btn_next).performClick();
        idle();
        // the protection page shows the device's value; 320 V is above 1.35 x 230 V
        EditText ovPro1 = (EditText) findText(activity.getWindow().getDecorView(), "250");
        assertNotNull(ovPro1);
        ovPro1.setText("320");
        activity.findViewById(R.id.btn_next).performClick();
        idle();
        // 320 is above 310.5, so the field gets an error and the wizard does not move on.
        assertNotNull(ovPro1.getError());
        // 253 lies inside 230 to 310.5, so the next click is accepted.
        ovPro1.setText("253");
        activity.findViewById(R.id.btn_next).performClick();
        idle();
        // The remaining clicks pass the groups whose parameters are all hidden, and the last one
        // sends the write request.
        activity.findViewById(R.id.btn_next).performClick();
        idle();
        activity.findViewById(R.id.btn_next).performClick();
        waitForRequest("/devManager/householdInvParam");
        JSONObject sent = new JSONObject(body("/devManager/householdInvParam"));
        assertEquals("31", sent.getJSONArray("devIds").getString(0));
        JSONObject paramList = sent.getJSONObject("paramList");
        assertEquals("253", paramList.getString("OVPro1"));
        // gridStandardCode and the other unchanged values are left out, so OVPro1 is the only key.
        assertEquals(1, paramList.length());
        assertFalse(activity.isFinishing());
    }
}
