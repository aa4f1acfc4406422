/*
 * Declares the MVP roles for choosing playback search parameters: the model supplies video type
 * items, the presenter exposes stream and type lists, and the view shows the date, start and end
 * times, type and stream choices and their dialogs. Model and presenter deal only in TypeBaseItem
 * lists, while the view works with Date values, strings, flags and ints.
 */
package com.taltalia.eye.playback.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.publico.entity.TypeBaseItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface SelectPlaybackSearchParamContract {
	interface Presenter extends IPresenter {
		List<TypeBaseItem> getStreamTypeList();

		ArrayList<TypeBaseItem> getTypeList();

	}

	interface Model extends IModel {
		ArrayList<TypeBaseItem> getVideoTypeList();
	}

    interface View extends IView {
		void showEndTimeView(Date endTime);

		void showStartTimeView(Date startTime);

		void showSelectedDateView(String date);

		void showSelectTypeDialog(boolean isAll, int selectIndex);

		void showSearchTypeView(boolean isAll, boolean isPicture, int typeId);

		void showSelectTimeDialog(Date currTime);

		void initTimePicker();

		void showSelectStreamDialog(int streamType);

		void showSearchStreamView(boolean nvrExist, int streamType);
    }
}
