/*
 * Presenter for face-channel selection. It only passes the model and view to the base presenter
 * and adds no behaviour of its own.
 */
package com.taltalia.eye.device.manage.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.device.manage.contract.SelectFaceChannelContract;

public class SelectFaceChannelPresenter extends BasePresenter<SelectFaceChannelContract.Model, SelectFaceChannelContract.View>
		implements SelectFaceChannelContract.Presenter {
	public SelectFaceChannelPresenter(SelectFaceChannelContract.Model model, SelectFaceChannelContract.View rootView) {
		super(model, rootView);
	}
}
