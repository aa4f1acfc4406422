package com.taltalia.eye.setting.ui.view.deviceTransfer.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp.ContentBean.TransferenceList;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

/**
 * The device transfers of the account: those it started and those to it.
 */
public interface DeviceTransferContract {

    interface Model extends IModel {
        /**
         * @param mode 0 the transfers the account started, 1 those to it
         */
        void queryTransferList(int mode, LoadListener<List<TransferenceList>> listener);
    }

    interface View extends IView {
        /**
         * @param outgoing the pending transfers the account started
         * @param incoming the pending transfers to the account
         */
        void showTransferList(List<TransferenceList> outgoing, List<TransferenceList> incoming);
    }

    interface Presenter extends IPresenter {
        void queryTransferList();
    }
}
