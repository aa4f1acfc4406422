/*
 * Asks the model for days with recordings and, while the view is still attached, hides the loading
 * indicator and marks those days on the calendar.
 */
package com.taltalia.eye.playback.presenter;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.playback.contract.SelectPlaybackTimeContract;
import com.taltalia.eye.playback.entity.SearchFileDaysParam;
import com.taltalia.eye.playback.entity.SearchFileDaysResult;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;

public class SelectPlaybackTimePresenter extends BasePresenter<SelectPlaybackTimeContract.Model, SelectPlaybackTimeContract.View>
        implements SelectPlaybackTimeContract.Presenter {

    public SelectPlaybackTimePresenter(SelectPlaybackTimeContract.Model mModel, SelectPlaybackTimeContract.View mView) {
        super(mModel, mView);
    }

    @Override
    public void searchRecordFileDays(SearchFileDaysParam param) {
        // A null parameter or an empty device uid does nothing at all, not even showing the
        // loading indicator.
        if (param == null || TextUtils.isEmpty(param.getDevUid())) {
            return;
        }

        // picture files have no record days to search
        if(param.getFileType() == 2){
            return;
        }

        // Loading is shown only after both early returns, so skipped searches never leave a
        // spinner up.
        if (isViewAttached()) getV().showLoading();
        getM().searchRecordFileDays(param, new LoadListener<SearchFileDaysResult>() {

            @Override
            public void onResult(QvResult<SearchFileDaysResult> result) {
                // If the view has detached, the result is dropped and hideLoading is not called.
                if(!isViewAttached()) return;

                getV().hideLoading();
                // On a nonzero code the loading indicator is hidden, but nothing is shown and no
                // error reaches the view.
                if(result.getCode() == 0){
                    // This must branch on the same flag as the model: the Persian path fills only
                    // the merged day set, while the other path builds the calendar map from the
                    // record string.
                    if (param.isUsePersianCalendar()) {
                        getV().showSchemeCalendarView(result.getResult().getSchemeJdnSet());
                    } else {
                        getV().showSchemeCalendarView(result.getResult().getSchemeCalendarMap());
                    }
                }
            }
        });
    }
}
