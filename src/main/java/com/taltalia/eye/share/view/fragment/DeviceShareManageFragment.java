/*
 * Shows two tabs in a ViewPager, each holding a FriendAllShareFragment: the first is created in
 * manager mode and the second is not, with titles taken from key_share_to and key_share_from.
 * initView reuses any FriendAllShareFragment children the child FragmentManager already holds, and
 * creates new ones only when it holds none. A page-scroll listener records the current position in
 * position_outer. When this fragment is shown again, onHiddenChanged uses that position to refresh
 * the matching tab. The title bar menu button toggles the drawer only when the host activity is
 * MainActivity.
 */
package com.taltalia.eye.share.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.main.view.MainActivity;
import com.taltalia.eye.publico.base.TitlebarBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareManageFragment extends TitlebarBaseFragment {

	@BindView(R.id.tl_main)
	 TabLayout tlMain;
	@BindView(R.id.vp_main)
	 ViewPager vpMain;
	private TabFragmentPagerAdapter adapter;

	/**
	 * This is the last position reported by onPageScrolled, and it stays 0 until the pager first
	 * scrolls. During a drag it is the left page of the pair on screen, so it can differ from the
	 * selected tab until the scroll settles.
	 */
	int position_outer = 0;

	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> mFragments;

		public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.mFragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles follow the order in which initView adds the fragments: index 0 is the
			// manager-mode list and 1 is the other. Any other index gets an empty title.
			switch (position) {
				case 0:
					return getString(R.string.key_share_to);
				case 1:
					return getString(R.string.key_share_from);
				default:
					return "";
			}
		}
	}


	@Override
	public int getLayoutId() {
		return R.layout.activity_friend_share_manger;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setTitlebar(getString(R.string.key_device_share), R.drawable.selector_title_menu, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() instanceof MainActivity) {
					((MainActivity) getActivity()).toggleDrawer();
				}
			}
		});

		List<Fragment> fragments = getChildFragmentManager().getFragments();
		List<Fragment> mFragmentList = new ArrayList<>();
		// An empty child list means nothing exists yet. Otherwise the existing children are
		// reused, so the adapter holds the instances the FragmentManager actually has. Their order
		// in getFragments decides which tab each one lands in.
		if (fragments.isEmpty()) {
			mFragmentList.add(FriendAllShareFragment.newInstance(true));
			mFragmentList.add(FriendAllShareFragment.newInstance(false));
		} else {
			for (Fragment fragment : fragments) {
				if (fragment instanceof FriendAllShareFragment) {
					mFragmentList.add((FriendAllShareFragment) fragment);
				}
			}
		}
		adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
		vpMain.setAdapter(adapter);
		vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                position_outer = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
		tlMain.setupWithViewPager(vpMain);
	}

	@Override
	public void setListener() {
	}

	@Override
	public void processLogic() {
	}

	@Override
	public IPresenter createPresenter() {
		return null;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Hide and show transactions do not move a fragment through pause and resume, so those
		// callbacks are forwarded by hand here.
		if (hidden) {
			onPause();
		} else {
			onResume();
			// The cast relies on every adapter item being a FriendAllShareFragment, which initView
			// ensures by filtering. adapter is assigned only in initView, so this path needs the
			// view to have been set up first.
			FriendAllShareFragment selectedFragment = (FriendAllShareFragment) adapter.getItem(position_outer);
			selectedFragment.refresh();
		}
	}

}
