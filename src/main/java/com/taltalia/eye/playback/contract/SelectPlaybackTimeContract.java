/*
 * Declares the MVP roles for picking a playback date: the presenter asks for the days that hold
 * record files, the model answers through a LoadListener callback with a SearchFileDaysResult, and
 * the view marks those days on a calendar.
 */
package com.taltalia.eye.playback.contract;

import com.haibin.calendarview.Calendar;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.playback.entity.SearchFileDaysParam;
import com.taltalia.eye.playback.entity.SearchFileDaysResult;
import com.taltalia.publico.common.LoadListener;

import java.util.HashSet;
import java.util.Map;

public interface SelectPlaybackTimeContract {
	interface Presenter extends IPresenter {

		void searchRecordFileDays(SearchFileDaysParam param);
	}

	interface Model extends IModel {
		void searchRecordFileDays (SearchFileDaysParam param, LoadListener<SearchFileDaysResult> listener);
	}

	interface View extends IView {
		void showSelectedDateView(String date);

		void updateSearchParamAbilityState(int state);

		/**
		 * Days can be marked either as a map of string keys to calendar-view Calendar entries or,
		 * in the overload below, as a set of Long values.
		 */
		void showSchemeCalendarView(Map<String,Calendar> map);

		void showSchemeCalendarView(HashSet<Long> set);
	}
}
