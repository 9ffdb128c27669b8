package com.galtevel.icleanpower.view.login;

import android.content.Context;
import android.content.Intent;

import com.galtevel.icleanpower.base.MyWebViewActivity;

/**
 * Web page screen opened from the login screen's notices (terms of use, privacy clause).
 */
public class CommonWebActivity extends MyWebViewActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_DATA, url);
        context.startActivity(intent);
    }
}
