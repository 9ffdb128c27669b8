/*
 * Screen for choosing an assigned person; it sets its layout and title and closes when the left
 * title button is pressed.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.os.Bundle;
import android.view.View;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.BaseActivity;

/**
* 选择指派人
*/
public class SelectZPPersonActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // The back button closes the screen without setting a result.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectZPPersonActivity.this.finish();
            }
        });
        tv_title.setText(getString(R.string.select_assigned_people));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_zpperson;
    }
}
