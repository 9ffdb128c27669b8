/*
 * Shows the current user's messages from the last three days in a pull-to-refresh list. The list
 * can be filtered by type through a popup, and the user can mark one message or all loaded
 * messages as read. Resume, pull-down and type selection each reset the shared list, page and
 * pageCount, then call requestData, which builds the query for NoticePresenter. The presenter
 * answers through getData with either an InforMationList, whose rows are appended and whose total
 * sets the page count, or a ResultInfo from a mark-read request, which reloads from page 1 on
 * success. Tapping a row opens a detail screen chosen by the row's type and sends a mark-read
 * request for that row.
 */
package com.galtevel.icleanpower.view.personal;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.Constant;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.notice.InforMationInfo;
import com.galtevel.icleanpower.bean.notice.InforMationList;
import com.galtevel.icleanpower.bean.notice.MarkMessageInfo;
import com.galtevel.icleanpower.presenter.personal.NoticePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.defects.DefectDetailActivity;
import com.galtevel.icleanpower.view.maintaince.patrol.PatrolTaskDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InforMationActivity extends BaseActivity<NoticePresenter> implements INoticeView, View.OnClickListener, MessageTypePopupWindow.OnSelectFinish {
    private static final int LIST_SHOW_LENGH = 1000;

    /**
     * 消息类型: 1 - 缺陷, 2 - 巡检, 3 - 公告
     */
    private String msgType = "3";

    //从本地数据库中查询消息界面常量
    public static final int BUSINESS_MESSAGE_LOAD_LIST = 100;
    //从本地数据库中删除消息业务常量
    public static final int BUSINESS_DELETE_MESSAGE_FROM_DB = 101;
    //从本地数据库中添加消息业务常量
    public static final int BUSINESS_ADD_MESSAGE_FROM_DB = 102;
    //标记消息已读未读
    public static final int BUSINESS_MESSAGE_READ_OR_NOT_READ = 103;
    public static final String TAG = "InforMationActivity";
    public final static String KEY_USER_NAME = "user";
    public final static String KEY_MSG_TYPE = "msgType";
    public final static String KEY_PAGE = "page";
    public final static String KEY_PAGE_SIZE = "pageSize";
    public final static String KEY_SEND_TIME = "sendTime";

    /**
     * Rows backing the adapter. Every change to it is followed by notifyDataSetChanged, and
     * requestData trims it by page before each request.
     */
    private List<InforMationInfo> list = new ArrayList<>();
    private List<InforMationInfo> newlist = null;
    InforMationAdapter adapter;

    PullToRefreshListView listView;
    WebView webView;
    private ImageView arrow;
    private String mRequestUrl;
    private String mStationID;
    private int curPage = 1;
    private int PAGE_SIZE = 100;
    private int isFromPush = -1;
    private MessageTypePopupWindow popupWindow;
    private RelativeLayout title_layout;
    private TextView title;
    private int curType = Constant.InforMationType.ALL;

    /**
     * page is 1-based. pageCount 0 means the total is not yet known; it is filled in by the first
     * list response after a reset.
     */
    private int page = 1;
    private int pageSize = 20;
    private int pageCount = 0;
    private ImageView allRead;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NoticePresenter();
        presenter.onViewAttached(this);

        // The right title-bar icon is reused as the mark-all-read button, handled in onClick.
        allRead = findViewById(R.id.iv_right);
        if (allRead.getVisibility() == View.GONE) {
            allRead.setVisibility(View.VISIBLE);
        }
        allRead.setImageResource(R.drawable.yjyd);

        allRead.setOnClickListener(this);


        popupWindow = new MessageTypePopupWindow(InforMationActivity.this);
        popupWindow.setOnSelectFinish(InforMationActivity.this);


        arrow = findViewById(R.id.iv_alarm_type_arrow);
        arrow.setVisibility(View.VISIBLE);

        title_layout = findViewById(R.id.rl_alarm_type_more);
        arrow = findViewById(R.id.iv_alarm_type_arrow);
        arrow.setVisibility(View.GONE);

        tv_title.setText(getString(R.string.message));
    }

    /**
     * Popup callback that maps the chosen type to the msgType query value, clears the rows, resets
     * paging and reloads. An unmatched type keeps the previous msgType but still reloads.
     */
    @Override
    public void selectItem(String title, int type) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dissmiss();
        }
        curType = type;
        switch (type) {
            case Constant.InforMationType.ALL:
                msgType = "";
                break;
            case 1:
                msgType = "1";
                break;
            case 2:
                msgType = "2";
                break;
            case 3:
                msgType = "3";
                break;
            //用量信息
            case 4:
                msgType = "4";
                break;
            default:
                break;
        }
        // The old type's rows are cleared and the view is refreshed before the request, so they do
        // not stay visible while the new type loads.
        list.clear();
        adapter.notifyDataSetChanged();
        curPage = 1;
        // The title shows the chosen type's label.
        tv_title.setText(title);
        page = 1;
        pageCount = 0;
        requestData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // Offered only when rows are loaded, because the request lists the ids of the
                // loaded rows.
                if (list != null && list.size() > 0) {
                    createNoticeDialog();
                }
                break;
            case R.id.rl_alarm_type_more:
                popupWindow.show(tv_title);
                break;
            default:
                break;
        }
    }


    //获取三天内的时间
    private long getThreeDayAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -3);
        return calendar.getTime().getTime();
    }


    /**
     * Asks for confirmation before marking messages read. On confirm, it collects the ids of the
     * rows loaded so far, not of later pages, and posts them as JSON with isRead 1 and the current
     * msgType filter. The answer arrives in getData as a ResultInfo.
     */
    private void createNoticeDialog() {
        String strMsg = getString(R.string.sure_all_msg_read);
        String positiveText = getResources().getString(R.string.determine);
        DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                MarkMessageInfo info = new MarkMessageInfo();
                ArrayList<String> list1 = new ArrayList<>();
                for (InforMationInfo item : list) {
                    list1.add(item.getId());
                }
                info.setIds(list1);
                info.setIsRead(1);//表示已读
                info.setMsgType(msgType);
                Gson gson = new Gson();
                String data = gson.toJson(info);
                presenter.doRequestMarkMessage(data);
            }
        };
        String negative = getResources().getString(R.string.cancel);
        DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(InforMationActivity.this).setMessage(strMsg).setPositiveButton(positiveText, listener1).setNegativeButton(negative, listener2).create();
        // The dialog closes only through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infor_mation;
    }

    @Override
    protected void initView() {
        // The left title-bar view closes the screen.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InforMationActivity.this.finish();
            }
        });

        webView = (WebView) findViewById(R.id.webview);
        listView = (PullToRefreshListView) findViewById(R.id.listview);

        arrow = findViewById(R.id.iv_alarm_type_arrow);
        arrow.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.all_msg);
        // The arguments (true, false) address the pull-down header labels; (false, true) address
        // the pull-up footer labels below.
        listView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh));
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.updating));
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_load));
        listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.updating));
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load));


        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //清空所有通知
                try {
                    // Clears every notification of the app when the list is refreshed. Any
                    // exception is logged and the refresh goes on.
                    NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notifyManager.cancelAll();
                } catch (Exception e) {
                    Log.e(TAG, "no notification NULLPOINTEXCEPTION", e);
                }

                // Restarts from page 1 with an unknown page count, so getData recomputes it.
                list.clear();
                page = 1;
                pageCount = 0;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no rows shown there is nothing to page past, so the pull-up does nothing.
                if (listView.getChildCount() <= 0) {
                    return;
                }
                page++;
                // Past the last known page, page steps back and a toast is shown. The request
                // below still runs, reloading the last page.
                if (page > pageCount && pageCount != 0) {
                    page--;
                    Toast.makeText(InforMationActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                }
                // requestData drops the rows of the requested page and later ones first, so a
                // pull-up adds the next page under the earlier pages, and the last page asked for
                // again replaces itself.
                requestData();
            }
        });

        // The adapter is built on the same list that requestData and getData change.
        adapter = new InforMationAdapter(list, this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The local msgType below is the tapped row's own type, not the filter field it
                // shadows.
                InforMationInfo info = (InforMationInfo) parent.getItemAtPosition(position);
                String keyId = info.getKeyId();
                String msgType = info.getMsgType();
                String unionMessageId = info.getId();
                Map<String, String> result = new HashMap<>();
                result.put("id", unionMessageId);
                result.put("isRead", "1");
                // For type 2, keyId holds two comma-separated ids. With fewer than two parts, the
                // detail screen opens without those extras.
                if (msgType.equals(String.valueOf(2))) {//巡检消息
                    result.put("msgType", "2");
                    Intent in = new Intent(InforMationActivity.this, PatrolTaskDetailActivity.class);
                    String[] keyParts = keyId.split(",");
                    if (keyParts.length >= 2) {
                        in.putExtra("inspectId", keyParts[0]);
                        in.putExtra("currentTaskId", keyParts[1]);
                    }
                    in.putExtra("ifJumpFromMessageBox", true);
                    startActivity(in);
                } else if (msgType.equals(String.valueOf(1))) {//缺陷消息
                    result.put("msgType", "1");
                    Intent in = new Intent(InforMationActivity.this, DefectDetailActivity.class);
                    in.putExtra("defectId", keyId);
                    in.putExtra("ifJumpFromMessageBox", true);
                    startActivity(in);
                } else if (msgType.equals(String.valueOf(3))) {//公告消息
                    result.put("msgType", "3");
                    Intent in = new Intent(InforMationActivity.this, NoticeDetailActivity.class);
                    in.putExtra("noticeId", keyId);
                    startActivity(in);
                } else if (msgType.equals(String.valueOf(4))) {//配件信息
                    result.put("msgType", "4");
                    Intent in = new Intent(InforMationActivity.this, DeviceUpdateDetailActivity.class);
                    // For type 4, keyId is passed as a long rather than a string.
                    in.putExtra("keyId", Long.parseLong(keyId));
                    startActivity(in);

                }

                // The mark-read request is sent for every tapped row. For a type not matched
                // above, no screen opens and msgType is null.
                MarkMessageInfo message = new MarkMessageInfo();
                ArrayList<String> ids = new ArrayList<>();
                ids.add(result.get("id"));
                message.setIds(ids);
                message.setIsRead(1);
                message.setMsgType(result.get("msgType"));
                Gson gson = new Gson();
                String data = gson.toJson(message);
                // A successful answer comes back as a ResultInfo, and getData then reloads from
                // page 1 so the read state shown comes from the server.
                presenter.doRequestMarkMessage(data);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on each return to the screen, including from the detail screens, so the list is
            // rebuilt from page 1 every time.
            NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notifyManager.cancelAll();
        } catch (Exception e) {
            Log.e(TAG, "no notification NULLPOINTEXCEPTION", e);
        }

        list.clear();
        page = 1;
        pageCount = 0;
        adapter.notifyDataSetChanged();
        requestData();
        //告诉推送服务不要创建通知栏
        Intent in = new Intent();
        in.setAction("com.tdtech,wapp.service.push.CANCEL_NOTIFICATION");
        sendBroadcast(in);

    }

    @Override
    public void requestData() {
        // Drops the rows of the requested page and all later ones, from index (page-1)*pageSize to
        // the end. Math.min keeps the start within the list. Example: pageSize 20, page 3 and 50
        // rows removes indices 40 to 49, leaving 40. Page 1 clears every row.
        list.subList(Math.min(list.size(), (page - 1) * pageSize), list.size()).clear();
        Map params = new HashMap<String, String>();
        params.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
        // An empty filter fetches all types.
        if (!"".equals(msgType)) {
            params.put("msgType", msgType);
        }

        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("sendTime", String.valueOf(getThreeDayAgo()));
        params.put("isRead", "2");//查询所有消息
        presenter.doRequestInforMationList(params);
    }

    @Override
    public void getData(BaseEntity result) {
        // A null result is ignored before the refresh indicator is stopped.
        if (result == null) {
            return;
        }
        // Stops the pull indicator for both kinds of result.
        listView.onRefreshComplete();
        if (result instanceof InforMationList) {
            InforMationList list1 = (InforMationList) result;
            // A page beyond the known count adds no rows.
            if (page > pageCount && pageCount != 0)
                return;//如果到最后一页了之后就不再继续下拉刷新了
            if (pageCount == 0) {
                // Works out the page count once per reload. Example: total 45, pageSize 20 gives
                // (45-1)/20+1 = 3. An exact multiple, say 40, gives 2.
                pageCount = (list1.getTotal() - 1) / pageSize + 1;
            }
            // A response without rows leaves the list as it is.
            if (list1.getinfoMationlist() != null) {
                list.addAll(list1.getinfoMationlist());
            }
            // Builds the adapter if initView has not yet set one.
            if (adapter == null) {
                adapter = new InforMationAdapter(list, this);
                listView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();

        } else if (result instanceof ResultInfo) {
            // This is the answer to a mark-read request, from either a single row tap or mark-all.
            adapter.notifyDataSetChanged();

            if (((ResultInfo) result).isSuccess()) {

                // On success, reloads from page 1 so the read flags are refetched.
                list.clear();
                page = 1;
                pageCount = 0;
                requestData();
            }
        }
    }

}
