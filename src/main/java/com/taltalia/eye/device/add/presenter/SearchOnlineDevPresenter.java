/*
 * Searches the LAN for online devices and hands the list to the view. When nothing is found it
 * shows the empty state with a message that depends on whether Wi-Fi is connected. On failure it
 * hides loading and shows the no-Wi-Fi message.
 */
package com.taltalia.eye.device.add.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.device.add.contract.SearchOnlineDevContract;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.listener.impl.LoadListenerImpl;
import com.taltalia.eye.publico.util.NetworkUtils;

import java.util.List;

/**
 * 局域网在线设备搜索
 */
public class SearchOnlineDevPresenter extends BasePresenter<SearchOnlineDevContract.Model,
        SearchOnlineDevContract.View> implements SearchOnlineDevContract.Presenter {

    public SearchOnlineDevPresenter(SearchOnlineDevContract.Model model, SearchOnlineDevContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void searchLanOnlineDevice() {
        getM().searchLanOnlineDevice(new LoadListenerImpl<List<DeviceLanSearchInfo>, Integer>() {
            @Override
            public void onSuccess(List<DeviceLanSearchInfo> result) {
                super.onSuccess(result);
                if (isViewAttached()) {
                    getV().hideLoading();
                    getV().showLanOnlineDeviceListView(result);
                    // A null list and an empty list are both treated as nothing found, but the
                    // list is still passed to the view first.
                    if (result != null && result.size() > 0) {
                        getV().showNothing(false);
                    } else {
                        // The empty-result message differs for a phone on Wi-Fi and one without
                        // it.
                        if(NetworkUtils.isWifiConnected(getContext())) {
                            getV().showMessage(R.string.device_lan_no_device);
                        } else {
                            getV().showMessage(R.string.device_search_lan_dev_no_wifi);
                        }
                        getV().showNothing(true);
                    }
                }
            }

            @Override
            public void onFail(Integer result) {
                // Every failure shows the same no-Wi-Fi message, whatever code is returned.
                super.onFail(result);
                if(isViewAttached()) {
                    getV().hideLoading();
                    getV().showMessage(R.string.device_search_lan_dev_no_wifi);
                }
            }
        });
    }
}
