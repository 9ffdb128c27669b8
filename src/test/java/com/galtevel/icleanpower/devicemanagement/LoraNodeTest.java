/*
 * Reads and writes a LoRa gateway's parameters and lists its nodes, both through a wgDevParamGet
 * answer registered by each test. The settings test loads the values, edits the baud rate,
 * confirms, and checks the write request and the success toast. The node test checks which node
 * serials become list items.
 */
package com.galtevel.icleanpower.devicemanagement;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.devicemanagement.NodeConfigActivity;
import com.galtevel.icleanpower.view.devicemanagement.NodeDevInfoConfigActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;

/**
 * A LoRa gateway's parameters and its nodes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoraNodeTest extends DeviceTestBase {

    @Test
    public void readsAndWritesGatewayParameters() throws Exception {
        server.answer("/devManager/wgDevParamGet", "{\"address\":\"12\",\"bandNumber\":\"3\",\"baudRate\":\"9600\",\"pattern\":\"1\"}");
        server.answer("/devManager/wgDevParamSet", "null");
        Intent intent = new Intent();
        intent.putExtra("devId", "41");
        final NodeDevInfoConfigActivity activity = open(NodeDevInfoConfigActivity.class, intent);
        waitForText(activity, "9600");
        // The device id arrives as the string extra "41" but is sent as a number inside a devId
        // array.
        assertEquals(41, new JSONObject(body("/devManager/wgDevParamGet")).getJSONArray("devId").getInt(0));

        activity.findViewById(R.id.tv_right).performClick();
        ((EditText) activity.findViewById(R.id.et_baud_rate)).setText("19200");
        activity.findViewById(R.id.tv_confirm).performClick();
        waitForRequest("/devManager/wgDevParamSet");
        JSONObject set = new JSONObject(body("/devManager/wgDevParamSet"));
        // baudRate is sent as a string inside paramSet.
        assertEquals("19200", set.getJSONObject("paramSet").getString("baudRate"));
        // The toast text is the screen's fixed success message, compared literally.
        idleUntil("the result toast", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listsConfiguredNodes() throws Exception {
        // Three node serial fields, the second one empty.
        server.answer("/devManager/wgDevParamGet", "{\"node1Serial\":\"1001\",\"node2Serial\":\"\",\"node3Serial\":\"1003\"}");
        Intent intent = new Intent();
        intent.putExtra("devId", "41");
        NodeConfigActivity activity = open(NodeConfigActivity.class, intent);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rl_node_content);
        // The empty serial is skipped, so two of the three nodes become items.
        idleUntil("two nodes", () -> list.getAdapter().getItemCount() == 2);
    }
}
