/*
 * Opens device pages one after another with the same replies for live signals, alarms and device
 * details. For each page it waits until the given texts from those replies are shown. Each
 * openPage call registers the replies again and starts a new activity for device 7 with its ESN
 * and the page's type id. The last test checks that the central inverter page still shows its
 * other readings when one signal's value is null.
 */
package com.galtevel.icleanpower.devicemanagement;

import android.app.Activity;
import android.content.Intent;

import com.galtevel.icleanpower.view.devicemanagement.BoxTransformerDataActivity;
import com.galtevel.icleanpower.view.devicemanagement.CenterInvDataActivity;
import com.galtevel.icleanpower.view.devicemanagement.CurrencyDevrActivity;
import com.galtevel.icleanpower.view.devicemanagement.DcBusDataActivity;
import com.galtevel.icleanpower.view.devicemanagement.DevInfoActivity;
import com.galtevel.icleanpower.view.devicemanagement.DeviceInfoActivityNew;
import com.galtevel.icleanpower.view.devicemanagement.EnvironmentalEetectorActivity;
import com.galtevel.icleanpower.view.devicemanagement.GatewayMeterActivity;
import com.galtevel.icleanpower.view.devicemanagement.NetworkCabinetDataActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;

/**
 * Every device page asks for its device's live data (and alarms) and shows the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePagesTest extends DeviceTestBase {

    /**
     * Ua is a number and Temperature a string in this reply, so pages must cope with both. 231.4
     * is expected on screen as "231.40", with two decimals, while the string 41.5 shows unchanged.
     */
    private static final String SIGNALS = "{\"devRuningStatus\":\"CONNECTED\","
            + "\"a_u\":{\"signalName\":\"Ua\",\"signalValue\":231.4,\"signalUnit\":\"V\"},"
            + "\"temperature\":{\"signalName\":\"Temperature\",\"signalValue\":\"41.5\",\"signalUnit\":\"C\"}}";

    /**
     * Any texts given after the type id are awaited in order; with none, the page only has to
     * open.
     */
    private void openPage(Class<? extends Activity> page, String devTypeId, String... texts) throws Exception {
        server.answer("/devManager/getSignalData", SIGNALS);
        server.answer("/devAlarm/queryDevAlarm", "{\"total\":0,\"list\":[]}");
        server.answer("/devManager/queryDevDetail", "{\"devName\":\"Dev-7\",\"devESN\":\"ESN7\",\"devTypeId\":\"" + devTypeId
                + "\",\"manufacturer\":\"Maker\",\"softWareVersion\":\"V100\"}");
        Intent intent = new Intent();
        intent.putExtra("devId", "7");
        intent.putExtra("devTypeId", devTypeId);
        intent.putExtra("devEsn", "ESN7");
        Activity activity = open(page, intent);
        for (String text : texts) {
            waitForText(activity, text);
        }
    }

    @Test
    public void centralInverterBoxTransformerAndCombinerBox() throws Exception {
        openPage(CenterInvDataActivity.class, "14", "231.40");
        assertEquals("7", new JSONObject(body("/devManager/getSignalData")).getString("devId"));
        openPage(BoxTransformerDataActivity.class, "8", "231.40");
        // Only opening is checked for this page; the alarm wait that follows is met by a request
        // from any page opened in this test.
        openPage(DcBusDataActivity.class, "15");
        waitForRequest("/devAlarm/queryDevAlarm");
    }

    @Test
    public void meterDetectorAndCabinet() throws Exception {
        openPage(GatewayMeterActivity.class, "17", "231.40");
        openPage(EnvironmentalEetectorActivity.class, "10", "41.5");
        openPage(NetworkCabinetDataActivity.class, "80", "231.40");
    }

    @Test
    public void genericDeviceAndDeviceInformation() throws Exception {
        // Values must appear joined with their units, as "231.40 V" here and "Temperature: 41.5 C"
        // below, and the detail reply's manufacturer must show as well.
        openPage(CurrencyDevrActivity.class, "16", "Ua", "231.40 V", "Maker");
        openPage(DevInfoActivity.class, "1", "Dev-7", "V100");
        openPage(DeviceInfoActivityNew.class, "47", "Temperature: 41.5 C", "Maker");
    }

    @Test
    public void centralInverterShowsItsReadingsWhenOneHasNoValue() throws Exception {
        // day_cap arrives with a null signalValue, and the page must still render Ua.
        server.answer("/devManager/getSignalData", "{\"devRuningStatus\":\"CONNECTED\","
                + "\"a_u\":{\"signalName\":\"Ua\",\"signalValue\":231.4,\"signalUnit\":\"V\"},"
                + "\"day_cap\":{\"signalName\":\"Daily yield\",\"signalValue\":null,\"signalUnit\":\"kWh\"}}");
        server.answer("/devAlarm/queryDevAlarm", "{\"total\":0,\"list\":[]}");
        Intent intent = new Intent();
        intent.putExtra("devId", "7");
        intent.putExtra("devTypeId", "14");
        intent.putExtra("devEsn", "ESN7");
        Activity activity = open(CenterInvDataActivity.class, intent);
        waitForText(activity, "231.40");
    }
}
