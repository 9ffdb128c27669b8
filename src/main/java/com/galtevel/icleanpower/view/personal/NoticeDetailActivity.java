/*
 * Shows one notice. The notice id is read from the launching intent, and a NoticePresenter is
 * asked for the content on every resume. The returned HTML is rendered in a WebView, with the
 * topic shown above it. Replies arrive through getData while the presenter is attached, from
 * onCreate until onDestroy.
 */
package com.galtevel.icleanpower.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.notice.SystemQueryNoteInfo;
import com.galtevel.icleanpower.presenter.personal.NoticePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.BaseActivity;

public class NoticeDetailActivity extends BaseActivity<NoticePresenter> implements INoticeView{

    private WebView webView;
    private NoticePresenter presenter;
    private TextView tvTopic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is built and attached before super.onCreate, so it already exists during
        // the base-class setup inside that call.
        presenter=new NoticePresenter();
        presenter.onViewAttached(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.webview);
        tv_title.setText(R.string.details_of_anno_title);
        tvTopic = (TextView) findViewById(R.id.tv_topic);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate reloads the notice each time the screen returns
        // to the foreground.
        requestData();
    }



    @Override
    public void requestData() {
        Intent intent = getIntent();
        if (intent!=null){
            String noticeId = intent.getStringExtra("noticeId");
            //请求数据
            presenter.doRequestNoticeContent(noticeId, String.valueOf(LocalData.getInstance().getUserId()));
        }
    }

    @Override
    public void getData(BaseEntity entity) {
        if (entity==null)
            return;
        if (entity instanceof SystemQueryNoteInfo){
            SystemQueryNoteInfo noteInfo=(SystemQueryNoteInfo)entity;
            String content = noteInfo.getContent();
            // JavaScript is switched off before the HTML is loaded, so the notice is shown as
            // static markup.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            if (noteInfo.getTopic()!=null){
                tvTopic.setText(noteInfo.getTopic());
            }else{
                tvTopic.setText(getResources().getString(R.string.invalid_value));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending tasks are cancelled before detaching, so no request can answer into a destroyed
        // view.
        presenter.getModel().cancelAllTask();
        presenter.onViewDetached();
    }
}
