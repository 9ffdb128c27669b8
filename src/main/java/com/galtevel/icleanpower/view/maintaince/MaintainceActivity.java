/*
 * Hosts the maintenance screen and keeps itself in the application's activity list from onCreate
 * until onDestroy. On a fresh start it commits a single MaintanceFragment into the fragment
 * container and records that transaction on the back stack.
 */
package com.galtevel.icleanpower.view.maintaince;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;

public class MaintainceActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintaince);
        MyApplication.getApplication().addActivity(this);

        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment on its own and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager=getSupportFragmentManager();
            FragmentTransaction transaction=fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container,MaintanceFragment.newInstance());
            transaction.addToBackStack("fragment1");
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getApplication().removeActivity(this);
    }
}
