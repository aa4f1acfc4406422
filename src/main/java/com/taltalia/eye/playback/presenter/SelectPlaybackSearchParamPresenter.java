/*
 * Supplies the option lists for choosing playback search parameters: record types taken from the
 * model, and a fixed pair of stream types.
 */
package com.taltalia.eye.playback.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.playback.contract.SelectPlaybackSearchParamContract;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.entity.TypeBaseItem;

import java.util.ArrayList;
import java.util.List;

public class SelectPlaybackSearchParamPresenter extends BasePresenter<SelectPlaybackSearchParamContract.Model, SelectPlaybackSearchParamContract.View>
        implements SelectPlaybackSearchParamContract.Presenter{
    /**
     * The same list object is returned and refilled on every getTypeList call, so a caller holding
     * an earlier reference sees its contents change.
     */
    private ArrayList<TypeBaseItem> mTypeList = new ArrayList<>();

    public SelectPlaybackSearchParamPresenter(SelectPlaybackSearchParamContract.Model mModel, SelectPlaybackSearchParamContract.View mView) {
        super(mModel, mView);
    }

    @Override
    public ArrayList<TypeBaseItem> getTypeList() {
        mTypeList.clear();
        mTypeList.addAll(getM().getVideoTypeList());
        return mTypeList;
    }

    @Override
    public List<TypeBaseItem> getStreamTypeList() {
        // Builds a new list on each call: id 1 uses the device_stream_main label and id 2 uses
        // device_stream_sub.
        List<TypeBaseItem> streamTypeList = new ArrayList<>(2);
        streamTypeList.add(new TypeBaseItem(1
                , App.getInstance().getString(R.string.device_stream_main)));
        streamTypeList.add(new TypeBaseItem(2
                , App.getInstance().getString(R.string.device_stream_sub)));
        return streamTypeList;
    }
}
