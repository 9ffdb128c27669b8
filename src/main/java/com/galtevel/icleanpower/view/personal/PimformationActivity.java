/*
 * Asks PimformationPresenter for the company record as soon as the views are bound. The presenter
 * answers through one of the two PimformationView callbacks. On success, the EnterpriseInfoBean's
 * six fields are copied into the matching text views; on failure, the message is shown as a toast
 * and the fields keep their layout text.
 */
package com.galtevel.icleanpower.view.personal;

import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.personmanagement.EnterpriseInfoBean;
import com.galtevel.icleanpower.presenter.personal.PimformationPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.BaseActivity;

/**
 * The user's company information: name, contact person and phone, e-mail, address and
 * description, loaded once when the screen opens.
 */
public class PimformationActivity extends BaseActivity<PimformationPresenter> implements PimformationView {

    private TextView tvName;
    private TextView tvContact;
    private TextView tvTel;
    private TextView tvEmail;
    private TextView tvAddress;
    private TextView tvDescription;

    @Override
    protected PimformationPresenter setPresenter() {
        return new PimformationPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pimformation;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.company_info);
        tvName = (TextView) findViewById(R.id.tv_company_name);
        tvContact = (TextView) findViewById(R.id.tv_company_contact);
        tvTel = (TextView) findViewById(R.id.tv_company_tel);
        tvEmail = (TextView) findViewById(R.id.tv_company_email);
        tvAddress = (TextView) findViewById(R.id.tv_company_address);
        tvDescription = (TextView) findViewById(R.id.tv_company_description);
        // The request starts only after every field is found, because the success reply writes
        // into all of them.
        presenter.doRequestCompanyImformation();
    }

    @Override
    public void getDataImformationSuccess(BaseEntity object) {
        // The cast requires the presenter to pass an EnterpriseInfoBean; any other BaseEntity
        // throws a ClassCastException here.
        EnterpriseInfoBean info = (EnterpriseInfoBean) object;
        tvName.setText(info.getName());
        tvContact.setText(info.getContactUser());
        tvTel.setText(info.getContactTel());
        tvEmail.setText(info.getEmail());
        tvAddress.setText(info.getAddress());
        tvDescription.setText(info.getDescription());
    }

    @Override
    public void getDataImformationFailed(String msg) {
        ToastUtil.showMessage(msg);
    }
}
