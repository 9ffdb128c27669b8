/*
 * Drives the run log screens under Robolectric against the stub backend. A new log is built by
 * opening each section screen from its row on NewRunningLogActivity, filling it in and submitting
 * it. The power and other-information lists are written straight into LocalData, and the activity
 * is cycled from pause through resume, after which the tests expect submit to be enabled.
 * Submitting posts everything to /runLog/save, uploading first any photo given as a local file
 * path. answerLog serves log 5 on the detail path and every section path. The preview and edit
 * tests read that data back, checking both the request bodies and what is shown.
 */
package com.galtevel.icleanpower.maintaince.runlog;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.bean.runninglog.RunningLogOtherBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogPowerBean;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.maintaince.defects.picker.worker.ImageBrowseActivity;
import com.galtevel.icleanpower.view.maintaince.runninglog.NewRunningLogActivity;
import com.galtevel.icleanpower.view.maintaince.runninglog.RunLogActivity;
import com.galtevel.icleanpower.view.maintaince.runninglog.RunningLogInfosActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.galtevel.icleanpower.TestApp.count;
import static com.galtevel.icleanpower.TestApp.findExactText;
import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.waitForExactText;
import static com.galtevel.icleanpower.TestApp.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a run log through its section screens, previewing and exporting one and
 * editing one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class RunLogScreensTest extends RunLogTestBase {

    /** Opens the section screen that the row starts and returns it. */
    private RunningLogInfosActivity openSection(android.app.Activity from, int row, String infos) {
        from.findViewById(row).performClick();
        // The next started intent is taken from the queue rather than launched, so the section is
        // built here from exactly that intent.
        Intent section = shadowOf(from).getNextStartedActivity();
        assertEquals(RunningLogInfosActivity.class.getName(), section.getComponent().getClassName());
        // The infos extra names which section RunningLogInfosActivity shows. Each row must send
        // its own value.
        assertEquals(infos, section.getStringExtra("infos"));
        return Robolectric.buildActivity(RunningLogInfosActivity.class, section).setup().get();
    }

    /**
     * Returns the controller, not the activity, so callers can cycle the lifecycle again after
     * changing LocalData.
     */
    private ActivityController<NewRunningLogActivity> newLogWithSections(String otherPic) throws Exception {
        ActivityController<NewRunningLogActivity> controller = Robolectric.buildActivity(NewRunningLogActivity.class).setup();
        NewRunningLogActivity create = controller.get();
        // Submit stays disabled until sections have been filled.
        assertFalse(create.findViewById(R.id.btn_submit).isEnabled());

        RunningLogInfosActivity base = openSection(create, R.id.rl_base_information, "base_information");
        ((EditText) base.findViewById(R.id.et_log_name)).setText("Log May 3");
        ((EditText) base.findViewById(R.id.et_reportor)).setText("Ann");
        ((EditText) base.findViewById(R.id.et_running_people)).setText("Bob");
        base.findViewById(R.id.btn_submit).performClick();
        // A valid section submit finishes the section screen.
        assertTrue(base.isFinishing());

        RunningLogInfosActivity attendance = openSection(create, R.id.rl_attendance_status, "attendance_status");
        ((TextView) attendance.findViewById(R.id.tv_date)).setText("2024/05/03 08:00:00");
        ((EditText) attendance.findViewById(R.id.et_weather)).setText("Sunny");
        ((EditText) attendance.findViewById(R.id.et_attendance_people)).setText("10");
        ((EditText) attendance.findViewById(R.id.et_real_attendance_people)).setText("8");
        attendance.findViewById(R.id.btn_submit).performClick();
        assertTrue(attendance.isFinishing());

        // what the generating-capacity and other-information screens keep until the log is saved
        List<RunningLogPowerBean.DataBean.PowerInfoListBean> power = new ArrayList<>();
        power.add(new RunningLogPowerBean.DataBean.PowerInfoListBean());
        power.get(0).setRegion("North");
        power.get(0).setCurrentProductPower("120");
        // These lists stand in for what the generating-capacity and other-information screens
        // would have stored.
        LocalData.getInstance().setRLPowerInfoList("RLGeneratingCapacityFragment", power);
        List<RunningLogOtherBean.DataBean.OtherInfoListBean> other = new ArrayList<>();
        other.add(new RunningLogOtherBean.DataBean.OtherInfoListBean());
        other.get(0).setIllustration("Fence repaired");
        // otherPic is either an id such as "F1" or a path to a local file. The upload tests rely
        // on that difference.
        other.get(0).setOtherPic(otherPic);
        LocalData.getInstance().setRLOtherInfoList("RLOtherInfoFragment", other);

        // The round through pause, stop, restart and resume must leave the base section's red
        // marker visible and submit enabled.
        controller.pause().stop().restart().resume();
        assertTrue(create.findViewById(R.id.tv_base_information_red).getVisibility() == android.view.View.VISIBLE);
        assertTrue(create.findViewById(R.id.btn_submit).isEnabled());
        return controller;
    }

    @Test
    public void newLogIsSavedWithItsSections() throws Exception {
        // Saving answers with a JSON null.
        server.answer("/runLog/save", "null");
        final NewRunningLogActivity create = newLogWithSections("F1").get();
        create.findViewById(R.id.btn_submit).performClick();
        waitForRequests(server, "/runLog/save", 1);
        JSONObject body = new JSONObject(server.lastRequest("/runLog/save").body());
        JSONObject log = body.getJSONObject("runningLog");
        assertEquals("Log May 3", log.getString("runningLogName"));
        assertEquals("Ann", log.getString("reporter"));
        assertEquals("Bob", log.getString("operator"));
        assertEquals("Sunny", log.getString("weather"));
        assertEquals("10", log.getString("shouldAttendance"));
        assertEquals("8", log.getString("actualAttendance"));
        // The expected millis come from the same parser applied to the entered date-time string,
        // not from a fixed number.
        assertEquals("" + Utils.getMillisFromYYMMDDHHmmss("2024/05/03 08:00:00"), log.getString("happenDate"));
        assertEquals("North", body.getJSONArray("powerInfoList").getJSONObject(0).getString("region"));
        JSONArray other = body.getJSONArray("otherList");
        assertEquals("Fence repaired", other.getJSONObject(0).getString("illustration"));
        assertEquals("F1", other.getJSONObject(0).getString("otherPic"));
        // No outage section was filled, so an empty array is still sent.
        assertEquals(0, body.getJSONArray("outageList").length());
        // "F1" is not a file on the device, so no upload is expected.
        assertEquals(0, count(server, "/fileManager/uploadImage"));
        // Once the save succeeds, the activity is expected to finish.
        idleUntil(() -> create.isFinishing());
    }

    @Test
    public void aPhotoStillOnThePhoneIsUploadedBeforeTheLogIsSaved() throws Exception {
        // A three-byte file in the cache directory gives the log a real local photo path.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fence.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{1, 2, 3});
        out.close();
        server.answer("/fileManager/uploadImage", "\"F77\"");
        server.answer("/runLog/save", "null");
        NewRunningLogActivity create = newLogWithSections(photo.getAbsolutePath()).get();
        create.findViewById(R.id.btn_submit).performClick();
        waitForRequests(server, "/runLog/save", 1);
        String upload = server.lastRequest("/fileManager/uploadImage").body();
        // The upload is a multipart body, checked only for its two field names.
        assertTrue(upload.contains("name=\"app_station_pic\""));
        assertTrue(upload.contains("name=\"serviceId\""));
        JSONObject body = new JSONObject(server.lastRequest("/runLog/save").body());
        // The id returned by the upload replaces the local path in the saved row.
        assertEquals("F77", body.getJSONArray("otherList").getJSONObject(0).getString("otherPic"));
    }

    @Test
    public void aPhotoStillOnThePhoneInAnEarlierRowIsUploadedBeforeTheLogIsSaved() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fence.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{1, 2, 3});
        out.close();
        server.answer("/fileManager/uploadImage", "\"F77\"");
        server.answer("/runLog/save", "null");
        ActivityController<NewRunningLogActivity> controller = newLogWithSections(photo.getAbsolutePath());
        // Replaces the stored list with two rows: a local photo path first and an already uploaded
        // id second.
        List<RunningLogOtherBean.DataBean.OtherInfoListBean> other = new ArrayList<>();
        other.add(new RunningLogOtherBean.DataBean.OtherInfoListBean());
        other.get(0).setIllustration("Fence repaired");
        other.get(0).setOtherPic(photo.getAbsolutePath());
        other.add(new RunningLogOtherBean.DataBean.OtherInfoListBean());
        other.get(1).setIllustration("Gate oiled");
        other.get(1).setOtherPic("F2");
        LocalData.getInstance().setRLOtherInfoList("RLOtherInfoFragment", other);
        // A second lifecycle round makes the activity work from the new two-row list.
        controller.pause().stop().restart().resume();
        controller.get().findViewById(R.id.btn_submit).performClick();
        waitForRequests(server, "/runLog/save", 1);
        JSONArray saved = new JSONObject(server.lastRequest("/runLog/save").body()).getJSONArray("otherList");
        // The first row gets the uploaded id, and the second keeps "F2" untouched.
        assertEquals("F77", saved.getJSONObject(0).getString("otherPic"));
        assertEquals("F2", saved.getJSONObject(1).getString("otherPic"));
    }

    /**
     * Serves log 5 on the detail path and every section path. The normal-services list is empty,
     * the outage runs one hour (1714698000000 − 1714694400000 = 3600000 ms), and the other-info
     * row holds "Fence repaired", which openPreview waits for.
     */
    private void answerLog() {
        server.answer("/runLog/detail", "{\"id\":5,\"runningLogName\":\"Log May 1\",\"createrID\":7,\"createrName\":\"Ann\","
                + "\"reporter\":\"Ann\",\"operator\":\"Bob\",\"weather\":\"Sunny\",\"shouldAttendance\":\"10\","
                + "\"actualAttendance\":\"8\",\"attendanceRates\":\"80\",\"happenDate\":1714694400000}");
        server.answer("/runLog/ getPowerInfo", "{\"powerInfoList\":[{\"runningLogId\":5,\"region\":\"North\","
                + "\"assemblyCapacity\":\"500\",\"currentProductPower\":\"120\",\"monthlyProductPower\":\"3000\",\"totalProductPower\":\"90000\"}]}");
        server.answer("/runLog/ getPowerFailureInfo", "{\"powerFailureInfoList\":[{\"runningLogId\":5,\"site\":\"Box 3\","
                + "\"outageStart\":1714694400000,\"outageEnd\":1714698000000,\"influencePower\":\"40\"}]}");
        server.answer("/runLog/ getNormalServicesInfo", "{\"normalServicesInfoList\":[]}");
        server.answer("/runLog/ getDevLossInfo", "{\"devLossInfoList\":[{\"runningLogId\":5,\"devID\":\"INV-1\",\"devType\":\"Inverter\","
                + "\"site\":\"Row 2\",\"failureCause\":\"Fan\",\"totalInfluencePower\":\"12\",\"appearDate\":1714694400000,\"repairTime\":1714698000000}]}");
        server.answer("/runLog/getDefectInfo", "{\"defectInfoList\":[{\"runningLogId\":5,\"site\":\"Row 4\","
                + "\"defects\":\"Cracked glass\",\"method\":\"Replaced\",\"defectPic\":\"F1\"}]}");
        server.answer("/runLog/getOtherInfo", "{\"otherInfoList\":[{\"runningLogId\":5,\"illustration\":\"Fence repaired\",\"otherPic\":\"F2\"}]}");
    }

    private RunLogActivity openPreview() throws Exception {
        // runningLogId is put as a long.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunLogActivity.class).putExtra("runningLogId", 5L);
        RunLogActivity preview = Robolectric.buildActivity(RunLogActivity.class, intent).setup().get();
        waitForExactText(preview, "Fence repaired");
        return preview;
    }

    @Test
    public void previewShowsEverySectionOfTheLog() throws Exception {
        answerLog();
        RunLogActivity preview = openPreview();
        // The detail request sends runId, while the section requests send id, both 5.
        assertEquals("{\"runId\":5}", server.lastRequest("/runLog/detail").body());
        assertEquals("{\"id\":5}", server.lastRequest("/runLog/ getPowerInfo").body());
        assertEquals("{\"id\":5}", server.lastRequest("/runLog/ getNormalServicesInfo").body());
        assertEquals("{\"id\":5}", server.lastRequest("/runLog/getOtherInfo").body());
        android.view.View report = preview.findViewById(R.id.scrollView);
        assertEquals("Log May 1", ((TextView) preview.findViewById(R.id.tv_map_title)).getText().toString());
        // Each string comes from a different answered section, and one of them is a fixed heading.
        // Using the string as the assertion message names whichever one is missing.
        for (String shown : new String[]{"Bob", "North", "90000", "Box 3", "4、站内正常维修", "INV-1", "Cracked glass", "Replaced"}) {
            assertTrue(shown, findExactText(report, shown) != null);
        }
    }

    @Test
    public void reportIsSavedAsAPictureAndOpened() throws Exception {
        answerLog();
        RunLogActivity preview = openPreview();
        // Location and storage permissions are granted before the output tap, which must end in
        // the saved-picture toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        preview.findViewById(R.id.running_log_output).performClick();
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());

        preview.findViewById(R.id.wr_areas).performClick();
        Intent browse = shadowOf(preview).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        String picture = browse.getStringArrayListExtra("urls").get(0);
        assertTrue(picture.endsWith("longPic.jpg"));
        assertTrue(new File(picture.substring("file://".length())).length() > 0);
        // Checks that the image browser sets up from that intent.
        Robolectric.buildActivity(ImageBrowseActivity.class, browse).setup();
    }

    @Test
    public void editSavesTheBaseInformationThenTheSection() throws Exception {
        answerLog();
        server.answer("/runLog/update", "null");
        server.answer("/runLog/ updatePowerInfo", "null");
        RunLogActivity preview = openPreview();
        preview.findViewById(R.id.running_log_modify).performClick();
        // Tapping modify finishes the preview and starts the editor with the log's extras.
        assertTrue(preview.isFinishing());
        Intent edit = shadowOf(preview).getNextStartedActivity();
        assertEquals(NewRunningLogActivity.class.getName(), edit.getComponent().getClassName());
        NewRunningLogActivity editor = Robolectric.buildActivity(NewRunningLogActivity.class, edit).setup().get();

        final RunningLogInfosActivity power = openSection(editor, R.id.rl_generating_capacity, "generating_capacity");
        // waitForExactText returns the view holding "North", here the region field.
        final EditText area = (EditText) waitForExactText(power, "North");
        area.setText("South");
        power.findViewById(R.id.btn_submit).performClick();
        // Only the section request is awaited. The base update body is read right after, so it
        // must already have been sent.
        waitForRequests(server, "/runLog/ updatePowerInfo", 1);
        JSONObject log = new JSONObject(server.lastRequest("/runLog/update").body()).getJSONObject("runningLog");
        // id and createrID arrive as numbers 5 and 7 in the detail and go back out as strings.
        assertEquals("5", log.getString("id"));
        assertEquals("Log May 1", log.getString("runningLogName"));
        assertEquals("7", log.getString("createrID"));
        JSONObject section = new JSONObject(server.lastRequest("/runLog/ updatePowerInfo").body());
        // The section save carries the log id as a number, and keeps the fields that were not
        // edited, such as currentProductPower "120".
        assertEquals(5, section.getInt("runningLogId"));
        assertEquals("South", section.getJSONArray("powerInfoList").getJSONObject(0).getString("region"));
        assertEquals("120", section.getJSONArray("powerInfoList").getJSONObject(0).getString("currentProductPower"));
        idleUntil(() -> power.isFinishing());
    }

    @Test
    public void aRefusedOtherInfoSaveKeepsTheSectionOpen() throws Exception {
        answerLog();
        server.answer("/runLog/update", "null");
        // answerRaw sends the whole envelope, here with success false, so the section save counts
        // as refused.
        server.answerRaw("/runLog/ updateOtherInfo", "{\"success\":false,\"failCode\":0,\"message\":\"\",\"data\":null}");
        RunLogActivity preview = openPreview();
        preview.findViewById(R.id.running_log_modify).performClick();
        Intent edit = shadowOf(preview).getNextStartedActivity();
        NewRunningLogActivity editor = Robolectric.buildActivity(NewRunningLogActivity.class, edit).setup().get();
        final RunningLogInfosActivity other = openSection(editor, R.id.rl_other_info, "other_info");
        waitForExactText(other, "Fence repaired");
        other.findViewById(R.id.btn_submit).performClick();
        waitForRequests(server, "/runLog/ updateOtherInfo", 1);
        // The refusal must show the save-failure toast and leave the section open.
        idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(other.isFinishing());
    }

    @Test
    public void outageSectionOfALogLoadsBothOutageLists() throws Exception {
        answerLog();
        // Answered again after answerLog so the normal-service list has one row.
        server.answer("/runLog/ getNormalServicesInfo", "{\"normalServicesInfoList\":[{\"runningLogId\":5,\"site\":\"Line 1\","
                + "\"outageStart\":1714694400000,\"outageEnd\":1714698000000,\"influencePower\":\"15\"}]}");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), NewRunningLogActivity.class).putExtra("runningLogId", 5L);
        NewRunningLogActivity editor = Robolectric.buildActivity(NewRunningLogActivity.class, edit).setup().get();
        RunningLogInfosActivity outage = openSection(editor, R.id.rl_nopower_overhaul, "nopower_overhaul");
        waitForExactText(outage, "Line 1");
        // "Box 3" comes from the power-failure list, so both lists show on the same outage screen.
        assertTrue(findExactText(outage.getWindow().getDecorView(), "Box 3") != null);
        // Both outage lists are requested with id 5.
        assertEquals("{\"id\":5}", server.lastRequest("/runLog/ getPowerFailureInfo").body());
        assertEquals("{\"id\":5}", server.lastRequest("/runLog/ getNormalServicesInfo").body());
    }

    @Test
    public void aPowerRowAddedToALogWithoutPowerRowsIsSavedUnderTheLog() throws Exception {
        answerLog();
        // The power list comes back empty for this log.
        server.answer("/runLog/ getPowerInfo", "{\"powerInfoList\":[]}");
        server.answer("/runLog/update", "null");
        server.answer("/runLog/ updatePowerInfo", "null");
        RunLogActivity preview = openPreview();
        preview.findViewById(R.id.running_log_modify).performClick();
        NewRunningLogActivity editor = Robolectric.buildActivity(NewRunningLogActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        final RunningLogInfosActivity power = openSection(editor, R.id.rl_generating_capacity, "generating_capacity");
        // the server's empty list replaces the blank row (only the add footer is left)
        idleUntil(() -> ((android.widget.ListView) power.findViewById(R.id.generating_listView)).getCount() == 1);
        // img_add appends a new row, which is submitted at once.
        power.findViewById(R.id.img_add).performClick();
        power.findViewById(R.id.btn_submit).performClick();
        waitForRequests(server, "/runLog/ updatePowerInfo", 1);
        // The new row is still saved under log 5 even though no loaded row carried that id.
        assertEquals(5, new JSONObject(server.lastRequest("/runLog/ updatePowerInfo").body()).getInt("runningLogId"));
    }

    @Test
    public void attendanceOfALogWhoseDetailFailedIsNotSubmitted() throws Exception {
        // The detail fails with a message. The section must then refuse to submit.
        server.answerRaw("/runLog/detail", "{\"success\":false,\"failCode\":0,\"message\":\"Log not found\",\"data\":null}");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), NewRunningLogActivity.class).putExtra("runningLogId", 5L);
        NewRunningLogActivity editor = Robolectric.buildActivity(NewRunningLogActivity.class, edit).setup().get();
        RunningLogInfosActivity attendance = openSection(editor, R.id.rl_attendance_status, "attendance_status");
        // The server's message is shown as a toast.
        idleUntil(() -> "Log not found".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) attendance.findViewById(R.id.tv_date)).setText("2024/05/03 08:00:00");
        ((EditText) attendance.findViewById(R.id.et_weather)).setText("Sunny");
        ((EditText) attendance.findViewById(R.id.et_attendance_people)).setText("10");
        ((EditText) attendance.findViewById(R.id.et_real_attendance_people)).setText("8");
        attendance.findViewById(R.id.btn_submit).performClick();
        // Submitting is refused: the screen stays open and no update request goes out.
        assertFalse(attendance.isFinishing());
        assertEquals(0, count(server, "/runLog/update"));
    }

    @Test
    public void outageSectionOfALogWithoutOutagesShowsItsServiceRows() throws Exception {
        answerLog();
        // An empty power-failure list with one normal-service row.
        server.answer("/runLog/ getPowerFailureInfo", "{\"powerFailureInfoList\":[]}");
        server.answer("/runLog/ getNormalServicesInfo", "{\"normalServicesInfoList\":[{\"runningLogId\":5,\"site\":\"Line 1\","
                + "\"outageStart\":1714694400000,\"outageEnd\":1714698000000,\"influencePower\":\"15\"}]}");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), NewRunningLogActivity.class).putExtra("runningLogId", 5L);
        NewRunningLogActivity editor = Robolectric.buildActivity(NewRunningLogActivity.class, edit).setup().get();
        RunningLogInfosActivity outage = openSection(editor, R.id.rl_nopower_overhaul, "nopower_overhaul");
        waitForExactText(outage, "Line 1");
        // an outage row is still there to add outages on
        assertTrue(findExactText(outage.getWindow().getDecorView(), outage.getString(R.string.rl_nopower)) != null);
    }

    @Test
    public void everySectionOfANewLogOpensOnItsRow() throws Exception {
        NewRunningLogActivity create = Robolectric.buildActivity(NewRunningLogActivity.class).setup().get();
        // rows and infos are paired by index and must keep the same length and order.
        int[] rows = {R.id.rl_generating_capacity, R.id.rl_nopower_overhaul, R.id.rl_equipment_loss,
                R.id.rl_station_defect, R.id.rl_other_info};
        String[] infos = {"generating_capacity", "nopower_overhaul", "equipment_loss", "station_defect", "other_info"};
        for (int i = 0; i < rows.length; i++) {
            RunningLogInfosActivity section = openSection(create, rows[i], infos[i]);
            // Running the main looper's queued work lets the section finish its layout before
            // visibility is checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(infos[i], section.findViewById(R.id.btn_submit).isShown());
        }
        // Opening the sections of a new log sends no requests at all.
        assertEquals(0, server.requests().size());
    }
}
