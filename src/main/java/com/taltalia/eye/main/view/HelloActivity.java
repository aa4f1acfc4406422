/*
 * Shows a five-page swipeable intro with a page indicator and a start button, or goes straight to
 * MainActivity when the guide was already completed. processLogic builds the pages and hands them
 * to an inner PagerAdapter, which serves the same prebuilt views by position. setListener keeps
 * the indicator in step with the selected page and makes the button leave the guide.
 * AppVariate.isFromHelpFrag picks the exit: when set, the guide shows again and the button only
 * closes it; otherwise finishing records the skip flag so later launches bypass the guide.
 */
package com.taltalia.eye.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.BaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.widget.ButtonStart;
import com.taltalia.eye.publico.widget.ViewPagerIndicatorView;

import java.util.ArrayList;

public class HelloActivity extends BaseActivity {

	private ViewPager viewPager;
	LayoutInflater mLayoutInflater;
	/**
	 * Holds the five page roots in display order; the adapter reads its count and pages from here,
	 * and the list stays empty when the guide is skipped.
	 */
	ArrayList<View> mViewList = new ArrayList<>();
	private View guidePage1;
	private View guidePage2;
	private View guidePage3;
	private View guidePage4;
	private View guidePage5;

	private ImageView iv_guide1;
	private ImageView iv_guide2;
	private ImageView iv_guide3;
	private ImageView iv_guide4;
	private ImageView iv_guide5;
	private ViewPagerIndicatorView indicator;
	private ButtonStart btStart;
	@Override
	public int getLayoutId() {
		return R.layout.main_activity_hello;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		viewPager = findViewById(R.id.view_pager);
		indicator = findViewById(R.id.viewPagerIndicatorView1);
		btStart = findViewById(R.id.ButtonStart);
	}

	@Override
	public void setListener() {
		btStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reopened from help: return to the caller without touching the stored flag or
				// starting another MainActivity.
				if (AppVariate.isFromHelpFrag) {
					finish();
				} else {
					// Stored before leaving so processLogic takes the skip branch on the next
					// launch.
					SpUtil.getInstance(HelloActivity.this).setSkipGuide(true);
					Intent intent = new Intent(HelloActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// Passes the zero-based page index, so selecting the third page calls setJ(2).
				indicator.setJ(position);
				indicator.invalidate();
			}
		});
	}

	@Override
	public void processLogic() {
		// The help flag overrides the stored skip, so the guide still shows when opened from help.
		if (SpUtil.getInstance().getSkipGuide() && !AppVariate.isFromHelpFrag) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else {
			mLayoutInflater = getInflater();
			// Inflated with no parent; the adapter attaches each page to the pager when it is
			// needed.
			guidePage1 = mLayoutInflater.inflate(R.layout.fragment_guide1, null);
			guidePage2 = mLayoutInflater.inflate(R.layout.fragment_guide2, null);
			guidePage3 = mLayoutInflater.inflate(R.layout.fragment_guide3, null);
			guidePage4 = mLayoutInflater.inflate(R.layout.fragment_guide_4, null);
			guidePage5 = mLayoutInflater.inflate(R.layout.fragment_guide_5, null);

			// Every guide layout uses the same image id, so each lookup is scoped to its own page
			// root.
			iv_guide1 = guidePage1.findViewById(R.id.imageView1);
			iv_guide2 = guidePage2.findViewById(R.id.imageView1);
			iv_guide3 = guidePage3.findViewById(R.id.imageView1);
			iv_guide4 = guidePage4.findViewById(R.id.imageView1);
			iv_guide5 = guidePage5.findViewById(R.id.imageView1);
			// Must follow the lookups above, since it sets images on the five ImageViews they
			// fill.
			initDefaultGuideView();
			mViewList.add(guidePage1);
			mViewList.add(guidePage2);
			mViewList.add(guidePage3);
			mViewList.add(guidePage4);
			mViewList.add(guidePage5);
			MyPagerAdapter adapter = new MyPagerAdapter();
			viewPager.setAdapter(adapter);
		}
	}

	private void initDefaultGuideView() {
		initGuideView(R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4, R.drawable.guide5);
    }
	
	private void initGuideView(int guide1Id, int guide2Id, int guide3Id, int guide4Id, int guide5Id) {
		iv_guide1.setImageResource(guide1Id);
		iv_guide2.setImageResource(guide2Id);
		iv_guide3.setImageResource(guide3Id);
		iv_guide4.setImageResource(guide4Id);
		iv_guide5.setImageResource(guide5Id);
	}
	
	class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		/**
		 * Attaches the cached view instead of inflating a new one, and returns that same view as
		 * the page key, which isViewFromObject then matches by identity.
		 */
		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(mViewList.get(position),0);
			return mViewList.get(position);
		}

		/**
		 * Only detaches the view; it stays in mViewList and is re-added when the user pages back.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViewList.get(position));
		}
	}

	@Override
	public IPresenter createPresenter() {
		return null;
	}
}
