/*
 * Follows the station photo screen from opening to saved picture. On start it asks /station/page
 * for the station's record. A camera click then fires an image-capture intent, and the test fills
 * the intent's output file with a JPEG before returning RESULT_OK. The screen uploads the file,
 * gets back the file id "F9", and sends /station/update with the record's fields plus that id. A
 * success toast ends the flow.
 */
package com.galtevel.icleanpower.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.view.homepage.station.StationHeadPhotoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.BackendStub;

/**
 * A new picture taken for a station is made smaller, uploaded, and set as the station's
 * picture with the station's other details kept.
 */
@RunWith(RobolectricTestRunner.class)
public class StationPhotoTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = TestApp.server();
        TestApp.loggedIn("app_homePage");
        // An id of 11 and a stationAddr of "Road 1" are expected back in the update body, with the
        // address under the key stationAddress.
        stub.answer("/station/page", "{\"list\":[{\"id\":11,\"stationCode\":\"S1\",\"stationAddr\":\"Road 1\","
                + "\"latitude\":30.5,\"longitude\":104.25,\"timeZone\":8,\"serviceLocation\":\"Chengdu\"}]}");
        // The upload reply is a bare JSON string, and it becomes the station's image field.
        stub.answer("/fileManager/uploadImage", "\"F9\"");
        stub.answer("/station/update", "null");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void takenPictureBecomesTheStationsPicture() throws Exception {
        // The station code and a starting picture Uri arrive as plain intent extras.
        Intent intent = new Intent().putExtra("stationCode", "S1").putExtra("StationPhoto", Uri.parse("res://com.galtevel.icleanpower/2131231705"));
        StationHeadPhotoActivity activity = Robolectric.buildActivity(StationHeadPhotoActivity.class, intent).setup().get();
        TestApp.idleUntil(() -> stub.lastRequest("/station/page") != null);
        JSONObject asked = new JSONObject(stub.lastRequest("/station/page").body());
        // The record is looked up by a list of station codes, with this screen's code first.
        assertEquals("S1", asked.getJSONArray("stationCodes").getString(0));

        // The camera button of the picker: the camera writes the picture where the screen asked.
        View camera = new View(activity);
        camera.setId(R.id.bt_pop_camera);
        activity.onClick(camera);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The file path comes from the capture intent's EXTRA_OUTPUT, so the picture lands where
        // the screen will read it.
        File picture = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        FileOutputStream out = new FileOutputStream(picture);
        // An 800x600 JPEG at quality 90 gives the screen a real image to decode.
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The result carries no data intent, so the screen has to take the picture from the file
        // it named.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        TestApp.idleUntil(() -> stub.lastRequest("/station/update") != null);
        // The upload body is checked only for the app_station_pic marker.
        assertTrue(stub.lastRequest("/fileManager/uploadImage").body().contains("app_station_pic"));
        JSONObject update = new JSONObject(stub.lastRequest("/station/update").body());
        // The update is sent with type OTHERS and a whole station object. Its id and address are
        // resent from the page reply, next to the new image id.
        assertEquals("OTHERS", update.getString("type"));
        assertEquals(11, update.getJSONObject("station").getLong("id"));
        assertEquals("F9", update.getJSONObject("station").getString("image"));
        assertEquals("Road 1", update.getJSONObject("station").getString("stationAddress"));
        TestApp.idleUntil(() -> activity.getString(R.string.image_upload_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
