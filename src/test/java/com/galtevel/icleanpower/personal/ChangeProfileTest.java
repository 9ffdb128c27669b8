/*
 * Tests the personal profile screen, its presenter and the e-mail screen against the backend stub.
 * openProfile loads the profile from queryUserByid, waits until the name field is filled and
 * clicks tv_right, so each editing test starts from a loaded screen. The save tests check what is
 * sent to userUpdateInfo, or that nothing is sent. The upload test drives MyInfoPresenter directly
 * through a stub view to inspect the multipart request. The photo-pick test feeds a result backed
 * by an empty cursor into the activity.
 */
package com.galtevel.icleanpower.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.presenter.personal.MyInfoPresenter;
import com.galtevel.icleanpower.view.personal.ChangeEmailAddrActivity;
import com.galtevel.icleanpower.view.personal.IMyInfoView;
import com.galtevel.icleanpower.view.personal.NewChangePersonInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;

import static com.galtevel.icleanpower.TestApp.idleUntil;
import static com.galtevel.icleanpower.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile and photo (NewChangePersonInfoActivity, MyInfoPresenter), e-mail address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ChangeProfileTest extends PersonalTestBase {

    private NewChangePersonInfoActivity openProfile() throws Exception {
        server.answer("/user/queryUserByid", "{\"loginName\":\"lilei\",\"userName\":\"Li Lei\",\"tel\":\"139\",\"mail\":\"li@example.com\"}");
        final NewChangePersonInfoActivity activity = open(NewChangePersonInfoActivity.class, new Intent());
        // The name field is filled only after the profile reply arrives. Waiting on it ensures the
        // loaded values are in the fields before anything is edited.
        idleUntil("the profile", () ->
                "Li Lei".equals(((EditText) activity.findViewById(R.id.et_name)).getText().toString()));
        activity.findViewById(R.id.tv_right).performClick();
        return activity;
    }

    @Test
    public void savesTheEditedProfile() throws Exception {
        NewChangePersonInfoActivity activity = openProfile();
        // The profile query sends an empty JSON object.
        assertEquals("{}", body("/user/queryUserByid"));
        // A "null" reply body is registered so that the update request gets an answer.
        server.answer("/user/userUpdateInfo", "null");
        ((EditText) activity.findViewById(R.id.et_name)).setText("Han Meimei");
        activity.findViewById(R.id.bt_save).performClick();

        // Only the name was edited, so the other fields must be sent as they came from
        // queryUserByid, with the user id as the string "7".
        String sent = body("/user/userUpdateInfo");
        assertTrue(sent, sent.contains("\"userName\":\"Han Meimei\""));
        assertTrue(sent, sent.contains("\"loginName\":\"lilei\""));
        assertTrue(sent, sent.contains("\"tel\":\"139\""));
        assertTrue(sent, sent.contains("\"mail\":\"li@example.com\""));
        assertTrue(sent, sent.contains("\"userid\":\"7\""));
        final NewChangePersonInfoActivity a = activity;
        // The screen closes only after the update reply, so closing is awaited rather than
        // asserted at once.
        idleUntil("the screen to close", () -> a.isFinishing());
    }

    @Test
    public void aBadMailAddressIsNotSent() throws Exception {
        NewChangePersonInfoActivity activity = openProfile();
        ((EditText) activity.findViewById(R.id.et_mail)).setText("li-at-example");
        activity.findViewById(R.id.bt_save).performClick();
        // The validation toast is already shown by the time the click returns.
        assertEquals(activity.getString(R.string.please_input_corret_email), ShadowToast.getTextOfLatestToast());
        // A missing request cannot be waited for. A 200 ms pause gives any request time to reach
        // the stub before its absence is checked.
        Thread.sleep(200);
        assertNull(server.lastRequest("/user/userUpdateInfo"));
    }

    @Test
    public void uploadsThePhotoAsImgFile() throws Exception {
        // The photo is a three-byte file in the app cache directory; the test checks only that it
        // is uploaded as a part, not its content.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "user.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{1, 2, 3});
        out.close();
        server.answer("/user/uploadImg", "\"/img/7.jpg\"");
        // The callback runs later, so a two-slot array records it: slot 0 notes that uploadResult
        // was called, and slot 1 holds the value it received.
        final boolean[] result = new boolean[2];
        MyInfoPresenter presenter = new MyInfoPresenter();
        // Only uploadResult matters; the other view callbacks are left empty.
        presenter.onViewAttached(new IMyInfoView() {
            @Override
            public void requestData() {
            }

            @Override
            public void getData(BaseEntity baseEntity) {
            }

            @Override
            public void uploadResult(boolean ok) {
                result[0] = true;
                result[1] = ok;
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", "7");
        // The params map travels as the query string, while the file goes in the request body.
        presenter.uploadAttachment(photo.getPath(), params);

        String sent = body("/user/uploadImg");
        // userid=7 arrives in the query, and the body holds a multipart part named imgFile.
        assertEquals("userid=7", server.lastRequest("/user/uploadImg").query());
        assertTrue(sent, sent.contains("name=\"imgFile\""));
        // The reply, a JSON string holding the image path, should lead to uploadResult(true).
        idleUntil("the upload result", () -> result[0]);
        assertTrue(result[1]);
    }

    @Test
    public void emailScreenShowsTheCurrentAddress() {
        // The current address is handed over under CURRENT_EMAIL_ADDR and is expected in the field
        // unchanged.
        Intent intent = new Intent().putExtra(NewChangePersonInfoActivity.CURRENT_EMAIL_ADDR, "li@example.com");
        ChangeEmailAddrActivity activity = open(ChangeEmailAddrActivity.class, intent);
        assertEquals("li@example.com", ((EditText) activity.findViewById(R.id.et_my_email_addr)).getText().toString());
        // Clicking tv_left finishes the screen straight away.
        activity.findViewById(R.id.tv_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedPhotoWithoutAFilePathIsIgnored() throws Exception {
        NewChangePersonInfoActivity activity = openProfile();
        // A cursor with a _data column but zero rows is returned for any content-resolver query,
        // so the picked image resolves to no file path.
        RoboCursor empty = new RoboCursor();
        empty.setColumnNames(Collections.singletonList("_data"));
        empty.setResults(new Object[0][]);
        shadowOf(activity.getContentResolver()).setCursor(empty);
        // A new view carrying bt_pop_album's id is passed straight to onClick to start the album
        // pick.
        View album = new View(activity);
        album.setId(R.id.bt_pop_album);
        activity.onClick(album);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Returning RESULT_OK with a content URI makes the activity query it. The closed cursor
        // shows that the empty result was read and released.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/1")));
        assertTrue(empty.getCloseWasCalled());
    }
}
