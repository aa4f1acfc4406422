/*
 * Presenter for playback-channel selection. It only hands its model and view to the base presenter
 * and defines no further logic or state.
 */
package com.taltalia.eye.device.manage.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.device.manage.contract.SelectPlaybackChannelContract;

public class SelectPlaybackChannelPresenter extends BasePresenter<SelectPlaybackChannelContract.Model, SelectPlaybackChannelContract.View>
		implements SelectPlaybackChannelContract.Presenter {
	public SelectPlaybackChannelPresenter(SelectPlaybackChannelContract.Model model, SelectPlaybackChannelContract.View rootView) {
		super(model, rootView);
	}
}
