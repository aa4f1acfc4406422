package com.taltalia.eye.account.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Contract for the nickname edit screen. The presenter also receives a DeviceCard along with the
 * typed name.
 */
public interface UserNickNameModifyContract {
    interface View extends IView {
        void showModifyNickNameSuccessView(String nickName);
    }

    interface Model extends IModel {
        void modifyNickName(String nickName, SimpleLoadListener listener);
    }

    interface Presenter extends IPresenter {
        void modifyNickName(String inputName, DeviceCard card);
    }
}
