/*
 * Opens the server's registration page in a WebView. The address is built from NetRequest.IP, so
 * it follows whichever server was entered.
 */
package com.galtevel.icleanpower.view.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.view.BaseActivity;

/**
 * 注册：服务器自己的注册页 /registerindex.html（条款页 ?to=termsOfUse / ?to=privacyClause 也在这一页上），
 * 在 WebView 中打开。由 DialogUtil.showInputIp 在填好服务器地址后打开。
 */
public class RejisterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_web_view;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.register);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // JavaScript is turned on here, and the WebViewClient keeps links inside this WebView
        // instead of handing them to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(NetRequest.IP + "/registerindex.html");
    }
}
