/*
 * Runs the LAN search through the model and maps the single result onto the view. Loading is
 * hidden on every answer, a failed search shows the no-Wi-Fi message, and a successful search
 * shows the list and sets the empty state.
 */
package com.taltalia.eye.device.add.ui.presenter;

import com.taltalia.eye.device.add.R;
import com.taltalia.eye.device.add.ui.contract.SearchOnlineDevContract;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.velvelix.mvpart.mvp.BasePresenter;

import java.util.List;

/**
 * 局域网在线设备搜索
 */
public class SearchOnlineDevPresenter extends BasePresenter<SearchOnlineDevContract.Model, SearchOnlineDevContract.View>
        implements SearchOnlineDevContract.Presenter {

    public SearchOnlineDevPresenter(SearchOnlineDevContract.Model model, SearchOnlineDevContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void searchLanOnlineDevice() {
        // The model calls back on the main thread, so the view is used directly here.
        getM().searchLanOnlineDevice(result -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            // Every failure is shown as the no-Wi-Fi message, whatever the code; a stream error
            // arrives here as code -1.
            if (!result.retSuccess()) {
                getV().showMessage(R.string.device_search_lan_dev_no_wifi);
                return;
            }
            List<DeviceLanSearchInfo> list = result.getResult();
            // The list is passed on even when it is null or empty, so the view is always
            // refreshed.
            getV().showLanOnlineDeviceListView(list);
            if (list != null && !list.isEmpty()) {
                getV().showNothing(false);
            } else {
                // An empty result shows the no-device text when Wi-Fi is connected and the
                // no-Wi-Fi text when it is not.
                getV().showMessage(NetworkUtils.isWifiConnected(getContext())
                        ? R.string.device_lan_no_device : R.string.device_search_lan_dev_no_wifi);
                getV().showNothing(true);
            }
        });
    }
}
