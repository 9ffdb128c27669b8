package com.galtevel.icleanpower.personal;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.view.login.ProtectionClauseActivity;
import com.galtevel.icleanpower.view.login.UseClauseActivity;
import com.galtevel.icleanpower.view.personal.AboutActivity;
import com.galtevel.icleanpower.view.personal.HelpDocumentActivity;
import com.galtevel.icleanpower.view.personal.VersionContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.galtevel.icleanpower.TestApp.nextStarted;
import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J56: About shows the app and server versions and opens help, features and the terms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class AboutTest extends PersonalTestBase {

    @Test
    public void showsTheSystemVersionAndOpensTheItems() throws Exception {
        server.answer("/enterpriseInfo/getSystemVersion", "{\"mainVersion\":\"V300R001\",\"minVersion\":\"C10\"}");
        AboutActivity activity = open(AboutActivity.class, new Intent());
        waitForText(activity, "V300R001");
        assertEquals("{}", body("/enterpriseInfo/getSystemVersion"));

        ListView list = (ListView) activity.findViewById(R.id.listView_about);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(HelpDocumentActivity.class.getName(), nextStarted().getComponent().getClassName());
        list.performItemClick(null, 1, 1);
        assertEquals(VersionContentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void termsPagesComeFromTheServer() {
        UseClauseActivity use = open(UseClauseActivity.class, new Intent());
        WebView web = (WebView) use.findViewById(R.id.web_view);
        assertEquals(base() + "/registerindex.html?to=termsOfUse&locale=zh_CN", shadowOf(web).getLastLoadedUrl());
        ProtectionClauseActivity privacy = open(ProtectionClauseActivity.class, new Intent());
        web = (WebView) privacy.findViewById(R.id.web_view);
        assertEquals(base() + "/registerindex.html?to=privacyClause&locale=zh_CN", shadowOf(web).getLastLoadedUrl());
    }
}
