package com.galtevel.icleanpower.view.homepage.station;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galtevel.icleanpower.presenter.homepage.StationHomePresenter;
import com.galtevel.icleanpower.utils.LocalData;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the home page panels: a StationHomePresenter attached while the panel lives, a request
 * with the user's id on every resume, and the panel's request paths cancelled when it is destroyed.
 */
abstract class StationHomeItemFragment extends Fragment implements IStationView {

    protected StationHomePresenter presenter;
    private final String[] taskPaths;

    StationHomeItemFragment(String... taskPaths) {
        this.taskPaths = taskPaths;
    }

    /**
     * Sends the panel's requests; map holds the userId.
     */
    abstract void request(Map<String, String> map);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new StationHomePresenter();
        presenter.onViewAttached(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    public void requestData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", LocalData.getInstance().getUserId() + "");
        request(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (String path : taskPaths) {
            presenter.getModel().cancelTask(path);
        }
        presenter.onViewDetached();
    }
}
