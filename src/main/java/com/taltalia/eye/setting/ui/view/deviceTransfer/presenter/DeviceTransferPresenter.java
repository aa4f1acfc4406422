package com.taltalia.eye.setting.ui.view.deviceTransfer.presenter;

import com.taltalia.eye.setting.ui.view.deviceTransfer.contract.DeviceTransferContract;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp.ContentBean.TransferenceList;
import com.velvelix.mvpart.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class DeviceTransferPresenter extends BasePresenter<DeviceTransferContract.Model, DeviceTransferContract.View>
        implements DeviceTransferContract.Presenter {

    /** state of a transfer that waits for the receiving account. */
    private static final int STATE_PENDING = 0;

    public DeviceTransferPresenter(DeviceTransferContract.Model model, DeviceTransferContract.View view) {
        super(model, view);
    }

    /**
     * Both lists are asked for; the view gets the pending ones of each once both answered (a
     * failed list counts as empty and is reported).
     */
    @Override
    public void queryTransferList() {
        getV().showLoading();
        getM().queryTransferList(0, outgoing -> getM().queryTransferList(1, incoming -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            if (!outgoing.retSuccess()) {
                getV().showResult(outgoing.getCode());
            } else if (!incoming.retSuccess()) {
                getV().showResult(incoming.getCode());
            }
            getV().showTransferList(pending(outgoing.getResult()), pending(incoming.getResult()));
        }));
    }

    private static List<TransferenceList> pending(List<TransferenceList> list) {
        List<TransferenceList> out = new ArrayList<>();
        if (list != null) {
            for (TransferenceList t : list) {
                if (t.state == STATE_PENDING) {
                    out.add(t);
                }
            }
        }
        return out;
    }
}
