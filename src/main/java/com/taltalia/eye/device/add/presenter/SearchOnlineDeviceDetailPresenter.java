/*
 * Presenter that only wires its model and view into BasePresenter and adds no behaviour of its
 * own.
 */
package com.taltalia.eye.device.add.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.device.add.contract.SearchOnlineDeviceDetailContract;

/**
 * Description : Search online device detail activity presenter
 */
public class SearchOnlineDeviceDetailPresenter extends BasePresenter<SearchOnlineDeviceDetailContract.Model,
        SearchOnlineDeviceDetailContract.View> implements SearchOnlineDeviceDetailContract.Presenter{

    public SearchOnlineDeviceDetailPresenter(SearchOnlineDeviceDetailContract.Model model, SearchOnlineDeviceDetailContract.View rootView) {
        super(model, rootView);
    }
}
