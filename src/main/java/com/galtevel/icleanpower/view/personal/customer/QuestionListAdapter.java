package com.galtevel.icleanpower.view.personal.customer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.personmanagement.CustomUserBean;

import java.util.List;

/**
 * The common questions under a service message in the chat, one row each; ChatDetailAdapter
 * listens for taps.
 */
public class QuestionListAdapter extends BaseQuickAdapter<CustomUserBean.Question, BaseViewHolder> {

    public QuestionListAdapter(List<CustomUserBean.Question> data) {
        super(R.layout.item_custom_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomUserBean.Question item) {
        helper.setText(R.id.tv_question, item.getQuestion());
    }
}
