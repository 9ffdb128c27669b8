package com.galtevel.icleanpower.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.BaseActivity;

/**
 * Shows a page in a WebView below the title bar: the address in the extra "data" (e.g. a local
 * "file://" page), the title in the extra "title". Links open in the same view.
 */
public class MyWebViewActivity extends BaseActivity {

    public static final String KEY_DATA = "data";
    public static final String KEY_TITLE = "title";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_web_view;
    }

    @Override
    protected void initView() {
        tv_title.setText(getIntent().getStringExtra(KEY_TITLE));
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(KEY_DATA));
    }
}
