/*
 * Opens the company information screen through the My screen's company row. One test checks that
 * the fields of the enterprise reply are shown; the other checks that a toast appears when no
 * information comes back.
 */
package com.galtevel.icleanpower.personmanagement;

import android.content.Intent;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApp;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.paycenter.PayTestBase;
import com.galtevel.icleanpower.view.personal.MyInfoActivity;
import com.galtevel.icleanpower.view.personal.PimformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.startedActivity;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertTrue;

/** The company information, from the "My" tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class CompanyInfoTest extends PayTestBase {

    /**
     * Goes through the My screen's row so the screen is started as the app starts it, then returns
     * the activity that click started.
     */
    private PimformationActivity openInfo() {
        MyInfoActivity my = open(MyInfoActivity.class, new Intent());
        my.findViewById(R.id.rl_company_info).performClick();
        return startedActivity(PimformationActivity.class);
    }

    @Test
    public void showsTheCompany() throws Exception {
        server.answer("/enterpriseInfo/getEnterpriseInfo", "{\"name\":\"Galtevel Solar\",\"contactUser\":\"Mr Chen\","
                + "\"contactTel\":\"0571-1234\",\"email\":\"info@example.com\",\"address\":\"1 Sun Road\",\"description\":\"PV O&M\"}");
        PimformationActivity info = openInfo();
        // The request is expected to carry the signed-in user's id as the string "1".
        assertTrue(body("/enterpriseInfo/getEnterpriseInfo").contains("\"userId\":\"1\""));
        waitForText(info, "Galtevel Solar");
        waitForText(info, "0571-1234");
        waitForText(info, "1 Sun Road");
    }

    @Test
    public void saysSoWhenThereIsNone() throws Exception {
        // No reply is registered for the info path in this test. The screen is expected to answer
        // that with the "No company information" toast.
        openInfo();
        body("/enterpriseInfo/getEnterpriseInfo");
        TestApp.idleUntil(() -> "No company information".equals(ShadowToast.getTextOfLatestToast()));
    }
}
