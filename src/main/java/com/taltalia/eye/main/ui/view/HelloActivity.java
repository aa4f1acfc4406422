/*
 * Shows a five-page swipeable guide, or goes straight to MainActivity when the guide was already
 * completed and the help flag is off. initView finds the pager, indicator and start button.
 * processLogic either forwards or inflates the pages into mViewList and sets the inner adapter,
 * which serves pages from that list by position. setListener uses the three views found in
 * initView, so it needs initView to have run first. The start button always finishes the activity,
 * and it saves the skip flag only when the screen was not opened from help.
 */
package com.taltalia.eye.main.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.eye.main.R;
import com.taltalia.eye.main.databinding.MainActivityHelloBinding;
import com.taltalia.eye.publico.base.BaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.widget.ButtonStart;
import com.taltalia.eye.publico.widget.ViewPagerIndicatorView;

import java.util.ArrayList;

public class HelloActivity extends BaseActivity<MainActivityHelloBinding, IPresenter> {

	/**
	 * Guide pages in display order; the adapter reads its size and entries by index, so the list
	 * must be filled before the adapter is set.
	 */
	ArrayList<View> mViewList = new ArrayList<View>();
	private ViewPagerIndicatorView indicator;
	private ButtonStart btStart;
	private View guidePage1, guidePage2, guidePage3, guidePage4, guidePage5;
	LayoutInflater mLayoutInflater;
	private ImageView iv_guide1;
	private ImageView iv_guide2;
	private ImageView iv_guide3;
	private ImageView iv_guide4;
	private ImageView iv_guide5;
	private ViewPager viewPager;

	@Override
	protected MainActivityHelloBinding getViewBinding() {
		return MainActivityHelloBinding.inflate(getInflater());
	}

	@Override
	public IPresenter createPresenter() {
		// This screen has no presenter, so none is created.
		return null;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Looked up from the activity content; setListener calls methods on all three, so none may
		// be null by then.
		viewPager = this.findViewById(R.id.view_pager);
		indicator = this.findViewById(R.id.viewPagerIndicatorView1);
		btStart = this.findViewById(R.id.ButtonStart);
	}

	@Override
	public void processLogic() {
		// Forward only when the saved flag says the guide is done and the screen was not reached
		// from help; arriving from help always shows the guide.
		if(SpUtil.getInstance().getSkipGuide()&&!AppVariate.isFromHelpFrag){
			startActivity(new Intent(this,MainActivity.class));
			// Ends this screen so it is not left under MainActivity.
			finish();
		}else{
			mLayoutInflater = getInflater();
			// Inflated with a null root, so pages have no layout params until the pager adds them.
			guidePage1 = mLayoutInflater.inflate(R.layout.main_fragment_guide1, null);
			guidePage2 = mLayoutInflater.inflate(R.layout.main_fragment_guide2, null);
			guidePage3 = mLayoutInflater.inflate(R.layout.main_fragment_guide3, null);
			guidePage4 = mLayoutInflater.inflate(R.layout.main_fragment_guide_4, null);
			guidePage5 = mLayoutInflater.inflate(R.layout.main_fragment_guide_5, null);

			// Every guide layout reuses the id imageView1, so each lookup must be scoped to its
			// own page view.
			iv_guide1 = guidePage1.findViewById(R.id.imageView1);
			iv_guide2 = guidePage2.findViewById(R.id.imageView1);
			iv_guide3 = guidePage3.findViewById(R.id.imageView1);
			iv_guide4 = guidePage4.findViewById(R.id.imageView1);
			iv_guide5 = guidePage5.findViewById(R.id.imageView1);
			// Must follow the five lookups above, because initGuideView calls methods on each
			// image view.
			initDefaultGuideView();

			mViewList.add(guidePage1);
			mViewList.add(guidePage2);
			mViewList.add(guidePage3);
			mViewList.add(guidePage4);
			mViewList.add(guidePage5);
			MyPagerAdapter adapter = new MyPagerAdapter();
			// The forwarding branch sets no adapter, so the pager stays empty there.
			viewPager.setAdapter(adapter);
		}
	}
	private void initDefaultGuideView() {
		// The five drawables map to pages one to five in order.
		initGuideView(R.drawable.guide_three_1,R.drawable.guide_three_2,R.drawable.guide_three_3,R.drawable.guide4,R.drawable.guide_three_5);
	}

	private void initGuideView(@DrawableRes int one,@DrawableRes int two,@DrawableRes int three,@DrawableRes int four,@DrawableRes int five){
		iv_guide1.setImageResource(one);
		iv_guide2.setImageResource(two);
		iv_guide3.setImageResource(three);
		iv_guide4.setImageResource(four);
		iv_guide5.setImageResource(five);
	}

	@Override
	public void setListener() {
		btStart.setOnClickListener(v -> {
			// Both branches finish; only a visit from outside help sets skipGuide, so later
			// launches skip the guide.
			if(AppVariate.isFromHelpFrag){
				finish();
			}else{
				SpUtil.getInstance(this).setSkipGuide(true);
				finish();
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// The selected index goes to the indicator, and invalidate makes it redraw with
				// the new value.
				indicator.setJ(position);
				indicator.invalidate();
			}
		});
	}

	// 新建一个类，继承PagerAdapter
	class MyPagerAdapter extends PagerAdapter {

		// 销毁position位置的界面
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViewList.get(position));
		}
		// 返回当前有效的页面数
		@Override
		public int getCount() {
			// Five after processLogic builds the pages, and zero if it took the forwarding branch.
			return mViewList.size();
		}
		// 初始化position位置的界面
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViewList.get(position), 0);
			// The page view itself is returned as the key, which is why isViewFromObject can
			// compare by identity.
			return mViewList.get(position);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
