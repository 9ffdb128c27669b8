/*
 * Checks the About screen and the pages it leads to. The first test waits for the server's main
 * version to appear and then clicks the first two list rows, reading each started intent. The
 * second opens both terms screens and compares the URL their WebView loaded with the stub's base
 * address. The third reaches About through the My tab and settings, then uses openFirstPage to
 * open the first shipped page of three entries, checking the title and page name handed to
 * MyWebViewActivity.
 */
package com.galtevel.icleanpower.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.TestApplication;
import com.galtevel.icleanpower.base.MyWebViewActivity;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.login.ProtectionClauseActivity;
import com.galtevel.icleanpower.view.login.UseClauseActivity;
import com.galtevel.icleanpower.view.personal.AboutActivity;
import com.galtevel.icleanpower.view.personal.CommonQuestionActivity;
import com.galtevel.icleanpower.view.personal.HelpDocumentActivity;
import com.galtevel.icleanpower.view.personal.MyInfoActivity;
import com.galtevel.icleanpower.view.personal.PersonSettingActivity;
import com.galtevel.icleanpower.view.personal.VersionContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.galtevel.icleanpower.TestApp.findExactText;
import static com.galtevel.icleanpower.TestApp.nextStarted;
import static com.galtevel.icleanpower.TestApp.open;
import static com.galtevel.icleanpower.TestApp.startedActivity;
import static com.galtevel.icleanpower.TestApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About shows the app and server versions and opens help, features and the terms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class AboutTest extends PersonalTestBase {

    @Test
    public void showsTheSystemVersionAndOpensTheItems() throws Exception {
        server.answer("/enterpriseInfo/getSystemVersion", "{\"mainVersion\":\"V300R001\",\"minVersion\":\"C10\"}");
        AboutActivity activity = open(AboutActivity.class, new Intent());
        waitForText(activity, "V300R001");
        // The version request carries an empty JSON object, so no user field is sent.
        assertEquals("{}", body("/enterpriseInfo/getSystemVersion"));

        ListView list = (ListView) activity.findViewById(R.id.listView_about);
        // Three rows appear here. With the flag set in the third test, the list reaches at least a
        // fifth row, index 4.
        assertEquals(3, list.getAdapter().getCount());
        // The row's position picks the screen: position 0 opens help and position 1 opens the
        // version notes.
        list.performItemClick(null, 0, 0);
        assertEquals(HelpDocumentActivity.class.getName(), nextStarted().getComponent().getClassName());
        list.performItemClick(null, 1, 1);
        assertEquals(VersionContentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void termsPagesComeFromTheServer() {
        UseClauseActivity use = open(UseClauseActivity.class, new Intent());
        WebView web = (WebView) use.findViewById(R.id.web_view);
        // Both terms pages are built from the stub's base address plus registerindex.html. They
        // differ only in the to parameter, and the locale is fixed at zh_CN.
        assertEquals(base() + "/registerindex.html?to=termsOfUse&locale=zh_CN", shadowOf(web).getLastLoadedUrl());
        ProtectionClauseActivity privacy = open(ProtectionClauseActivity.class, new Intent());
        web = (WebView) privacy.findViewById(R.id.web_view);
        assertEquals(base() + "/registerindex.html?to=privacyClause&locale=zh_CN", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void helpQuestionsAndFeaturesFromTheMyTabListTheShippedPages() {
        LocalData.getInstance().setIsHuaWeiUser(true); // the common questions are listed for these users only
        // Each step clicks an entry and takes the screen it started, so About is reached the way a
        // user would reach it.
        open(MyInfoActivity.class, new Intent()).findViewById(R.id.rl_setting).performClick();
        startedActivity(PersonSettingActivity.class).findViewById(R.id.tv_about).performClick();
        ListView items = (ListView) startedActivity(AboutActivity.class).findViewById(R.id.listView_about);
        // Help has two pages, the common questions have three and the feature notes have two; each
        // check opens the first page of its list.
        openFirstPage(items, 0, HelpDocumentActivity.class, 2, "Alarms and defects");
        openFirstPage(items, 1, CommonQuestionActivity.class, 3, "How do I add a data logger");
        openFirstPage(items, 4, VersionContentActivity.class, 2, "1.1.0 Operation and maintenance");
    }

    /** Opens About's item, sees its count pages with first on top and opens that page. */
    private void openFirstPage(ListView items, int item, Class<? extends Activity> screen, int count, String first) {
        items.performItemClick(null, item, item);
        RecyclerView pages = (RecyclerView) startedActivity(screen).findViewById(R.id.rv);
        assertEquals(count, pages.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out, and nothing
        // lays it out here. The test therefore does it by hand in a 1000 by 2000 area before
        // reading child 0.
        pages.measure(0, 0);
        pages.layout(0, 0, 1000, 2000);
        ((View) findExactText(pages.getChildAt(0), first).getParent()).performClick();
        // Clicking the row that holds the text starts the page. Its intent carries the title and a
        // data path ending in the title plus .html.
        Intent page = nextStarted();
        assertEquals(first, page.getStringExtra(MyWebViewActivity.KEY_TITLE));
        assertTrue(page.getStringExtra(MyWebViewActivity.KEY_DATA).endsWith("/" + first + ".html"));
    }
}
