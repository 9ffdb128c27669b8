package com.galtevel.icleanpower.view.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.view.BaseActivity;

/**
 * Privacy clause of the app: the server's own page /registerindex.html?to=privacyClause, shown in a WebView
 * (the same page that the login screen's privacy notice opens).
 */
public class ProtectionClauseActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_web_view;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.protection_clause);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(NetRequest.IP + "/registerindex.html?to=privacyClause&locale=zh_CN");
    }
}
