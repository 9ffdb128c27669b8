/*
 * Shows the node list of one device, whose id comes from the launching Intent's "devId" extra, and
 * lets the user add a node or delete chosen ones. Every request follows the same path: build a
 * LoraParam holding that single id, serialize it with Gson, show the loading dialog and pass the
 * JSON to the presenter. getData or getDataFail later dismisses the dialog. A successful add or
 * delete triggers a fresh fetch, whose NodeDevEntity reply refills nodeItems. nodeItems and
 * chooseItems are shared with NodeConfigAdapter and changed in place, and the title-bar button
 * flips the screen between add mode and delete mode.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.device.LoraParam;
import com.galtevel.icleanpower.bean.device.NodeDevEntity;
import com.galtevel.icleanpower.presenter.devicemanagement.LoraNodePresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.EditeDialog;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.devicemanagement.adapter.NodeConfigAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 节点设置
 */
public class NodeConfigActivity extends BaseActivity<LoraNodePresenter> implements INodeView, View.OnClickListener, NodeConfigAdapter.OnItemCheckChangeListener {
    private RecyclerView rlNodeContent;
    private FrameLayout flAddNode;
    private LinearLayout llDelNode;
    private LoadingDialog loadingDialog;
    /**
     * True means the add panel is shown; tv_right flips it, so the first tap enters delete mode.
     */
    private boolean isAddNode = true;
    private String devId;
    private FrameLayout flCheckAll;
    private CheckBox cbAll;
    private TextView tvDelNode;
    private TextView tvTips;
    private NodeConfigAdapter adapter;
    /**
     * Both lists are the same objects given to the adapter in initView, so they are cleared and
     * refilled in place and never reassigned.
     */
    private List<NodeDevEntity.NodeItem> nodeItems = new ArrayList<>();
    /**
     * Holds the checked subset of nodeItems; onItemCheckChange keeps it free of duplicates.
     */
    private List<NodeDevEntity.NodeItem> chooseItems = new ArrayList<>();
    /**
     * Vertical offsets for the panel slide animation, measured once from flAddNode on the first
     * mode switch; 0 means not measured yet.
     */
    private float start;
    private float end;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_node_config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // devId must be read before getDevParam, which parses it with Long.valueOf; a missing or
        // non-numeric extra makes that throw NumberFormatException.
        if (getIntent() != null) {
            devId = getIntent().getStringExtra("devId");
        }

        super.onCreate(savedInstanceState);

        // Fetches the node list as soon as the screen is created; the loading dialog stays up
        // until getData or getDataFail runs.
        getDevParam();
    }


    @Override
    protected LoraNodePresenter setPresenter() {
        return new LoraNodePresenter();
    }

    @Override
    protected void initView() {
        tv_title.setText("节点设置");
        tv_right.setText("删除");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        flAddNode = (FrameLayout) findViewById(R.id.fl_add_node);
        flAddNode.setOnClickListener(this);
        llDelNode = (LinearLayout) findViewById(R.id.ll_del_node);
        cbAll = (CheckBox) findViewById(R.id.cb_all);
        flCheckAll = (FrameLayout) findViewById(R.id.fl_check_all);
        flCheckAll.setOnClickListener(this);
        tvDelNode = (TextView) findViewById(R.id.tv_del_node);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvDelNode.setOnClickListener(this);
        rlNodeContent = (RecyclerView) findViewById(R.id.rl_node_content);
        rlNodeContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the live lists, so later clear/addAll calls followed by
        // notifyDataSetChanged are what update the rows.
        adapter = new NodeConfigAdapter(nodeItems, chooseItems);
        adapter.setOnItemCheckChangeListener(this);
        rlNodeContent.setAdapter(adapter);
    }

    /**
     * 获取基础信息
     */
    private void getDevParam() {
        // Only the device id is set here; the reply arrives in getData as a NodeDevEntity.
        showLoadingDialog();
        LoraParam loraParam = new LoraParam();
        List<Long> devIds = new ArrayList<>();
        devIds.add(Long.valueOf(devId));
        loraParam.setDevId(devIds);
        Gson gson = new Gson();
        presenter.getLoraDevParam(gson.toJson(loraParam));
    }

    /**
     * 节点配置
     */
    private void setNodeConfig(String operate, String nodeId) {
        showLoadingDialog();
        LoraParam loraParam = new LoraParam();
        List<Long> devIds = new ArrayList<>();
        devIds.add(Long.valueOf(devId));
        loraParam.setDevId(devIds);
        // In this class operate is "add" or "delete"; nodeId is the typed name for add, or a
        // comma-separated list of node values for delete.
        loraParam.setType(operate);
        loraParam.setSetVal(nodeId);
        Gson gson = new Gson();
        presenter.setLoraDevNode(gson.toJson(loraParam));
    }

    @Override
    public void getData(BaseEntity data) {
        dismissLoadingDialog();
        if (data == null) {
            return;
        }

        // The reply wraps the real data one level down, so the nested getNodeDevEntity() is what
        // gets shown; a null inner entity leaves the list unchanged.
        if (data instanceof NodeDevEntity) {
            NodeDevEntity p = (NodeDevEntity) data;
            NodeDevEntity nodeDevEntity = p.getNodeDevEntity();
            if (nodeDevEntity != null) {
                setNodeData(nodeDevEntity);
            }
        } else if (data instanceof ResultInfo) {
            ResultInfo temp = (ResultInfo) data;
            // After an add or delete succeeds, the list is fetched again rather than patched
            // locally, so the rows match the device's answer.
            if (temp.isSuccess()) {
                getDevParam();
                ToastUtil.showMessage("操作成功");
            } else {
                ToastUtil.showMessage("操作失败");
            }
        }
    }

    @Override
    public void getDataFail(String error) {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Toggles the mode; showLayout swaps the bottom panels and tells the adapter
                // whether rows are checkable.
                isAddNode = !isAddNode;
                showLayout(isAddNode);
                break;
            case R.id.fl_add_node:
                EditeDialog editeDialog = new EditeDialog(this).builder()
                        .setTitle("新增节点")
                        .setNegativeButton(getString(R.string.cancel), true, null)
                        .setPositiveButton(getString(R.string.determine), new EditeDialog.OnNameCallback() {
                            @Override
                            public void nameCallbake(String name) {
                                setNodeConfig("add", name);
                            }
                        });
                // Input is limited to 7 characters; whatever is typed, including empty text, is
                // sent as setVal.
                editeDialog.setHintAndType("", new InputFilter[]{new InputFilter.LengthFilter(7)});
                editeDialog.show();
                break;
            case R.id.fl_check_all:
                // The checkbox is driven from the surrounding frame, then the selection is rebuilt
                // from scratch: all of nodeItems when checked, none when unchecked.
                cbAll.setChecked(!cbAll.isChecked());

                chooseItems.clear();
                if (cbAll.isChecked()) {
                    chooseItems.addAll(nodeItems);
                }

                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_del_node:
                if (chooseItems.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (NodeDevEntity.NodeItem nodeItem : chooseItems) {
                        // Items whose value is 0 are left out of the delete request. For example,
                        // chosen values 3, 0, 5 build "3,5," and the trailing comma is cut to send
                        // "3,5"; if every chosen item is 0 the buffer stays empty and a prompt is
                        // shown instead.
                        if (nodeItem.getValue() != 0) {
                            sb.append(nodeItem.getValue() + ",");
                        }
                    }
                    if (sb.length() > 0) {
                        setNodeConfig("delete", sb.toString().substring(0, sb.toString().length() - 1));
                    } else {
                        ToastUtil.showMessage("请选择已配置节点");
                    }
                } else {
                    ToastUtil.showMessage("请选择节点");
                }
                break;
            default:
                break;
        }
    }

    private void setNodeData(NodeDevEntity nodeDevEntity) {
        // The selection is dropped on every reload, since the old items are replaced by the new
        // ones.
        nodeItems.clear();
        chooseItems.clear();
        nodeItems.addAll(nodeDevEntity.getNodeItems());
        adapter.notifyDataSetChanged();
    }

    private void showLayout(boolean isAdd) {
        // Measured on the first call only, from flAddNode's position at that moment. For example,
        // top 900 and height 120 give start 1020 and end 900, and the shown panel then animates
        // translationY from 1020 to 900. If the measured start comes out as 0, it is recomputed on
        // the next call.
        if (start == 0) {
            start = flAddNode.getTop() + flAddNode.getHeight();
            end = flAddNode.getTop();
        }

        if (isAdd) {
            flAddNode.setVisibility(View.VISIBLE);
            llDelNode.setVisibility(View.GONE);
            tv_right.setText("删除");
            ObjectAnimator animUp = ObjectAnimator.ofFloat(flAddNode, "translationY", start, end);
            animUp.start();
        } else {
            flAddNode.setVisibility(View.GONE);
            llDelNode.setVisibility(View.VISIBLE);
            ObjectAnimator animUp = ObjectAnimator.ofFloat(llDelNode, "translationY", start, end);
            animUp.start();
            tv_right.setText("取消");
        }

        // Rows are editable only in delete mode.
        adapter.setEdit(!isAdd);
    }

    private void showLoadingDialog() {
        // One dialog is created lazily and reused for every request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onItemCheckChange(NodeDevEntity.NodeItem nodeItem, boolean isCheck) {
        // The contains checks keep chooseItems free of duplicates and make repeated events for the
        // same state harmless.
        if (isCheck && !chooseItems.contains(nodeItem)) {
            chooseItems.add(nodeItem);
        } else if (!isCheck && chooseItems.contains(nodeItem)) {
            chooseItems.remove(nodeItem);
        }

        // Select-all shows whether every node is chosen, compared by count; for example, 4 of 4
        // checks it and 3 of 4 clears it.
        cbAll.setChecked(chooseItems.size() == nodeItems.size());

        // The tip shows the current number of chosen nodes.
        tvTips.setText(String.format("已选%d个节点", chooseItems.size()));
    }
}
