/*
 * Drives the parameters screen of a connected logger, reached through params() of the base class,
 * and checks each edit in two places: on the screen, and in what the LoggerStub now holds. Most
 * single-value fields go through setField. It opens the field's row in InputTextActivity, types
 * the value, saves, and waits until the activity finishes after the logger replies. The
 * communication-mode and rollback screens return a result to the parameters activity, and the
 * tests deliver that result by hand with receiveResult. To do so they keep the intent they peeked
 * before next() takes the start. Several tests also check that LocalData cached the new value.
 */
package com.galtevel.icleanpower.pnlogger;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.pnlogger.APnServerAndIpActivity;
import com.galtevel.icleanpower.view.pnlogger.InputTextActivity;
import com.galtevel.icleanpower.view.pnlogger.PntCommunicationModeActivity;
import com.galtevel.icleanpower.view.pnlogger.PntDevicesParamsActivity;
import com.galtevel.icleanpower.view.pnlogger.PntVersionRollbackActivity;
import com.galtevel.icleanpower.view.pnlogger.SrvIpConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.galtevel.icleanpower.TestApp.idle;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The logger's parameters, one field each, platform server, forwarding, communication mode,
 * firmware rollback: each from the parameters screen of a connected
 * logger, checked on the screen and on the logger stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerSettingsTest extends PnloggerTestBase {

    /** Opens the field's row, types the value, saves and returns what goes back to the parameters. */
    private String setField(int row, String value) throws Exception {
        // Every call runs the whole scan, Wi-Fi and connect path of params() before the row is
        // clicked.
        PntDevicesParamsActivity params = params();
        params.findViewById(row).performClick();
        // next() waits until the click has started an InputTextActivity, then builds that activity
        // from the started intent, so it gets the extras the row sent.
        final InputTextActivity input = next(params, InputTextActivity.class);
        ((EditText) input.findViewById(R.id.et_input_text)).setText(value);
        input.findViewById(R.id.tv_right).performClick();
        // The save waits on the logger, so the activity finishes only after the reply comes in.
        // Waiting on isFinishing is what lets the assertions below see the logger's state.
        idleUntil("the logger's confirmation", () -> input.isFinishing());
        // The result code is checked first, so a rejected save fails here and not later as a null
        // "text" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        return shadowOf(input).getResultIntent().getStringExtra("text");
    }

    @Test
    public void parametersShowPhoneVersionAndMode() throws Exception {
        PntDevicesParamsActivity params = params();
        assertEquals("13800000000", ((TextView) params.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("01.02.03", ((TextView) params.findViewById(R.id.et_version)).getText().toString());
        assertEquals(ESN, ((TextView) params.findViewById(R.id.et_device_esn)).getText().toString());
    }

    @Test
    public void renameTheLogger() throws Exception {
        // The name is checked three ways: the text handed back to the parameters screen, the
        // logger, and the device name cached in LocalData.
        assertEquals("Roof B", setField(R.id.layout_device_name, "Roof B"));
        assertEquals("Roof B", logger.name());
        assertEquals("Roof B", LocalData.getInstance().getDvName());
    }

    @Test
    public void changeTheLoggersEsn() throws Exception {
        // Only the logger and the ESN cached in LocalData are checked; the returned text is
        // ignored.
        setField(R.id.layout_device_esn, "PNL20249999");
        assertEquals("PNL20249999", logger.esn());
        assertEquals("PNL20249999", LocalData.getInstance().getEsn());
    }

    @Test
    public void changeTheLoggersModel() throws Exception {
        setField(R.id.layout_device_model, "PNLogger-B");
        assertEquals("PNLogger-B", logger.model());
    }

    @Test
    public void changeTheLoggersType() throws Exception {
        // "38" differs from the "37" set in the base setup, so a value that did not change cannot
        // pass.
        assertEquals("38", setField(R.id.layout_device_type, "38"));
        assertEquals("38", logger.type());
    }

    @Test
    public void configureTheLoggersIp() throws Exception {
        setField(R.id.layout_device_ip, "192.168.1.20");
        assertEquals("192.168.1.20", logger.ip());
        assertEquals("192.168.1.20", LocalData.getInstance().getLoggerIP());
    }

    @Test
    public void configureTheCommonAddress() throws Exception {
        // The typed text "5" shows up as the integer 5 both on the logger and in LocalData.
        setField(R.id.layout_device_addr, "5");
        assertEquals(5, logger.commonAddr());
        assertEquals(5, LocalData.getInstance().getCommonAddress());
    }

    @Test
    public void setTheReportPhone() throws Exception {
        setField(R.id.layout_phone, "13912345678");
        assertEquals("13912345678", logger.phone());
        assertEquals("13912345678", LocalData.getInstance().getPhone());
    }

    @Test
    public void aBadIpIsNotSent() throws Exception {
        PntDevicesParamsActivity params = params();
        params.findViewById(R.id.layout_device_ip).performClick();
        InputTextActivity input = next(params, InputTextActivity.class);
        ((EditText) input.findViewById(R.id.et_input_text)).setText("300.1.1.1");
        input.findViewById(R.id.tv_right).performClick();
        assertEquals(string(R.string.ip_illegal), latestToast());
        assertEquals(null, logger.lastFrame(0xB5));
    }

    @Test
    public void configureThePlatformServer() throws Exception {
        // The old server is seeded first, which lets the test see the screen read the current
        // value back from the logger before it is edited.
        logger.setServer("old.example.org", 8080);
        PntDevicesParamsActivity params = params();
        params.findViewById(R.id.llyt_srv_ip_cfg).performClick();
        final SrvIpConfigActivity srv = next(params, SrvIpConfigActivity.class);
        final EditText host = (EditText) srv.findViewById(R.id.et_input_text);
        // The fields are filled from the logger's reply, so the test waits for the host to appear
        // before it checks the port and overwrites both.
        idleUntil("the server", () -> "old.example.org".equals(host.getText().toString()));
        assertEquals("8080", ((EditText) srv.findViewById(R.id.et__text2)).getText().toString());
        host.setText("127.0.0.1");
        ((EditText) srv.findViewById(R.id.et__text2)).setText("9000");
        srv.findViewById(R.id.tv_right).performClick();
        idleUntil("config success", () -> srv.isFinishing());
        assertEquals("127.0.0.1", logger.srvHost());
        assertEquals(9000, logger.srvPort());
    }

    @Test
    public void configureMultiChannelForwarding() throws Exception {
        PntDevicesParamsActivity params = params();
        params.findViewById(R.id.ll_more_aisle).performClick();
        final APnServerAndIpActivity aisle = next(params, APnServerAndIpActivity.class);
        // The forwarding screen queries the logger first, with type id 0xCE and cause 0x90. The
        // fields are typed only after that frame has arrived and the main looper has drained.
        awaitFrame(0xCE, 0x90);
        idle();
        ((EditText) aisle.findViewById(R.id.et_forward_ip)).setText("forward.example.org");
        ((EditText) aisle.findViewById(R.id.et_forward_port)).setText("2404");
        ((RadioButton) aisle.findViewById(R.id.button2)).setChecked(true);
        ((RadioButton) aisle.findViewById(R.id.button3)).setChecked(true);
        aisle.findViewById(R.id.tv_right).performClick();
        idleUntil("config success", () -> aisle.isFinishing());
        assertEquals(string(R.string.cfg_success), latestToast());
        // moreAisle() returns raw bytes. Only the first 19 are decoded because that is the length
        // of "forward.example.org": 7 + 1 + 7 + 1 + 3.
        assertEquals("forward.example.org", new String(logger.moreAisle(), 0, 19));
    }

    @Test
    public void switchToWiredCommunication() throws Exception {
        PntDevicesParamsActivity params = params();
        params.findViewById(R.id.llyt_communication_mode).performClick();
        // The intent is peeked, not taken, so next() can still find the start, and the same intent
        // routes the result back below.
        Intent request = shadowOf(params).peekNextStartedActivityForResult().intent;
        final PntCommunicationModeActivity mode = next(params, PntCommunicationModeActivity.class);
        ((RadioButton) mode.findViewById(R.id.rb_wired)).setChecked(true);
        mode.findViewById(R.id.tv_right).performClick();
        idleUntil("the logger's confirmation", () -> mode.isFinishing());
        // Choosing wired sets mode 0 on the logger.
        assertEquals(0, logger.mode());
        // The result is handed to the parameters activity by hand; only after that does its mode
        // label change to wired.
        shadowOf(params).receiveResult(request, shadowOf(mode).getResultCode(), shadowOf(mode).getResultIntent());
        assertEquals(string(R.string.wired), ((TextView) params.findViewById(R.id.tv_communication_mode)).getText().toString());
    }

    @Test
    public void rollTheFirmwareBack() throws Exception {
        PntDevicesParamsActivity params = params();
        params.findViewById(R.id.llyt_version).performClick();
        Intent request = shadowOf(params).peekNextStartedActivityForResult().intent;
        final PntVersionRollbackActivity rollback = next(params, PntVersionRollbackActivity.class);
        // The rollback screen offers one earlier version than the 01.02.03 shown on the parameters
        // screen.
        assertEquals("01.02.02", ((TextView) rollback.findViewById(R.id.tv_last_version)).getText().toString());
        rollback.findViewById(R.id.tv_last_version).performClick();
        clickInDialog(string(R.string.determine));
        idleUntil("the rollback", () -> rollback.isFinishing());
        // The version bytes are stored in reverse of the displayed order: "01.02.02" becomes {2,
        // 2, 1}.
        assertArrayEquals(new byte[]{2, 2, 1}, logger.version());
        shadowOf(params).receiveResult(request, shadowOf(rollback).getResultCode(), shadowOf(rollback).getResultIntent());
        assertEquals("01.02.02", ((TextView) params.findViewById(R.id.et_version)).getText().toString());
    }

    @Test
    public void aTypedIpKeepsItsDots() throws Exception {
        PntDevicesParamsActivity params = params();
        params.findViewById(R.id.layout_device_ip).performClick();
        InputTextActivity input = next(params, InputTextActivity.class);
        EditText text = (EditText) input.findViewById(R.id.et_input_text);
        // The field is emptied, then filled one character at a time, so the field's filters judge
        // each keystroke. Digits and dots are kept and the trailing 'x' is dropped, which leaves
        // the 12-character address.
        text.setText("");
        for (char c : "192.168.1.20x".toCharArray()) {
            text.getText().append(c);
        }
        assertEquals("192.168.1.20", text.getText().toString());
    }

    @Test
    public void aServerPortAbove32767IsSent() throws Exception {
        // 40000 is above 32767, the largest signed 16-bit value. Sent as a signed short it would
        // become 40000 − 65536 = −25536, and the test checks that the logger gets 40000.
        logger.setServer("old.example.org", 8080);
        PntDevicesParamsActivity params = params();
        params.findViewById(R.id.llyt_srv_ip_cfg).performClick();
        final SrvIpConfigActivity srv = next(params, SrvIpConfigActivity.class);
        final EditText host = (EditText) srv.findViewById(R.id.et_input_text);
        idleUntil("the server", () -> "old.example.org".equals(host.getText().toString()));
        ((EditText) srv.findViewById(R.id.et__text2)).setText("40000");
        srv.findViewById(R.id.tv_right).performClick();
        idleUntil("config success", () -> srv.isFinishing());
        // Only the port was edited; the host stays as the screen read it from the logger.
        assertEquals(40000, logger.srvPort());
    }
}
