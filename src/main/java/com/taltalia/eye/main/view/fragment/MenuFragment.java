/*
 * Side menu that lists the app's main sections, switches the host activity's content on tap and
 * shows who is logged in. initData builds one MenuItem per section into an ordered map once.
 * updateLoginStatus copies a subset of that map, chosen by login state, into menuItemList, the
 * list MenuAdapter draws. Taps and outside callers go through switchFragment, which marks the
 * entry selected in the adapter and asks the host MainActivity, of either kind, to show the
 * matching tag. Login-change and alarm-push events arrive on the main thread and refresh the
 * label, the visible entries and the new-alarm icon.
 */
package com.taltalia.eye.main.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.account.ui.view.LoginActivity;
import com.taltalia.eye.account.view.UserSettingActivity;
import com.taltalia.eye.alarm.view.fragment.AlarmMsgListFragment;
import com.taltalia.eye.config.view.fragment.ConfigFragment;
import com.taltalia.eye.device.manage.view.fragment.DeviceManageFragment;
import com.taltalia.eye.file.view.fragment.FileManageFragment;
import com.taltalia.eye.main.adapter.MenuAdapter;
import com.taltalia.eye.main.entity.MenuItem;
import com.taltalia.eye.main.view.MainActivity;
import com.taltalia.eye.playback.view.fragment.PlaybackFragmentQv;
import com.taltalia.eye.preview.view.fragment.PreviewFragmentQv;
import com.taltalia.eye.publico.base.BaseFragment;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.event.AlarmPushEvent;
import com.taltalia.eye.publico.event.MessageLoginChangeEvent;
import com.taltalia.eye.publico.listener.impl.LoadListenerImpl;
import com.taltalia.eye.publico.util.AppUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.util.VersionUpdate;
import com.taltalia.eye.share.view.fragment.DeviceShareManageFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuFragment extends BaseFragment{

	@BindView(R.id.iv_menu_top_logo)
	ImageView ivTopLogo;
	@BindView(R.id.lv_menu_list)
	ListView lvList;
	@BindView(R.id.tv_login_status)
	TextView tvLoginStatus;
	@BindView(R.id.main_menu_ll_bottom_logo)
	LinearLayout llBottomLogo;
	@BindView(R.id.iv_bottom_logo)
	ImageView ivBottomLogo;

	private MenuAdapter mAdapter;
	/**
	 * Shared with MenuAdapter by reference: updateLoginStatus clears and refills this same list,
	 * then notifies the adapter.
	 */
	private List<MenuItem> menuItemList = new ArrayList<>();
	/**
	 * Keyed by fragment class simple name; LinkedHashMap keeps insertion order, so values() yields
	 * preview, playback, device, share, alarm, file, config.
	 */
	private final Map<String, MenuItem> menuItemMap = new LinkedHashMap<>();

	@Override
	public void initView(Bundle savedInstanceState) {
		ivTopLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_account));
		ivBottomLogo.setImageDrawable(getResources().getDrawable(R.drawable.main_menu_icon_bottom_logo));
		ivBottomLogo.setVisibility(View.VISIBLE);
		// initData runs here, so every tag is fixed by the host activity attached at this point.
		initData();
	}

	//依据Bitmap实际宽高按比例缩放布局w,h
	private void correctIvLogoSize(int bitmapId, float scale) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		TypedValue typedValue = new TypedValue();
		getResources().openRawResource(bitmapId, typedValue);
		options.inTargetDensity = typedValue.density;
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmapId, options);
		if (bitmap == null) {
			return;
		}
		int height = (int) (options.outHeight * scale);
		int width = (int) (options.outWidth * scale);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivBottomLogo.getLayoutParams();
		params.width = width;
		params.height = height;
		ivBottomLogo.setLayoutParams(params);
	}

	private void initData() {
		// Tags are computed once here; later switching and lookups reuse these strings.
		menuItemMap.put(PreviewFragmentQv.class.getSimpleName(), new MenuItem(getString(R.string.real_preview_menu),
				R.drawable.main_btn_liveview, fragmentTag(PreviewFragmentQv.class, AppVariate.fragmentTagPreview)));
		menuItemMap.put(PlaybackFragmentQv.class.getSimpleName(), new MenuItem(getString(R.string.playback_menu),
				R.drawable.main_btn_playback, fragmentTag(PlaybackFragmentQv.class, AppVariate.fragmentTagPlayback)));
		menuItemMap.put(DeviceManageFragment.class.getSimpleName(), new MenuItem(getString(R.string.devmmanager_menu),
				R.drawable.main_btn_device, fragmentTag(DeviceManageFragment.class, AppVariate.fragmentTagDeviceList)));
		menuItemMap.put(DeviceShareManageFragment.class.getSimpleName(), new MenuItem(getString(R.string.key_device_share),
				R.drawable.main_btn_device_share, fragmentTag(DeviceShareManageFragment.class, AppVariate.fragmentTagShareList)));
		menuItemMap.put(AlarmMsgListFragment.class.getSimpleName(), new MenuItem(getString(R.string.alarmmanager_menu),
				R.drawable.main_btn_alarm, fragmentTag(AlarmMsgListFragment.class, AppVariate.fragmentTagAlarmList)));
		menuItemMap.put(FileManageFragment.class.getSimpleName(), new MenuItem(getString(R.string.filemanager_menu),
				R.drawable.main_btn_file, fragmentTag(FileManageFragment.class, AppVariate.fragmentTagAlbum)));
		menuItemMap.put(ConfigFragment.class.getSimpleName(), new MenuItem(getString(R.string.localesetting_menu),
				R.drawable.main_btn_setting, fragmentTag(ConfigFragment.class, AppVariate.fragmentTagConfig)));
	}

	/**
	 * The tag an entry switches by: the live main screen (eye.main.ui.view.MainActivity) knows its
	 * contents by route path, the older one by fragment class name.
	 */
	private String fragmentTag(Class<?> fragmentClass, String routeTag) {
		return getActivity() instanceof com.taltalia.eye.main.ui.view.MainActivity ? routeTag : fragmentClass.getSimpleName();
	}

	/**
	 * The tag of the preview entry, which the live main screen goes back to.
	 */
	public String switchPreviewFragment() {
		MenuItem preview = menuItemMap.get(PreviewFragmentQv.class.getSimpleName());
		// Null only when initData has not run yet.
		return preview == null ? null : preview.getFragmentTag();
	}

	@Override
	public void setListener() {
		mAdapter = new MenuAdapter(getActivity(), menuItemList);
		// position indexes menuItemList, which matches the rows the adapter shows.
		lvList.setOnItemClickListener((parent, view, position, id) -> {
			switchFragment(position);
		});
		lvList.setAdapter(mAdapter);
		ivTopLogo.setOnClickListener(v -> {
			if (AppVariate.isLoginSuccess()) {
				startActivity(UserSettingActivity.class);
			} else {
				startActivity(LoginActivity.class);
			}
		});
	}
	
	public void switchFragment(String fragmentTag) {
		// Linear search over the visible entries only; a tag hidden by the current login state, or
		// an unknown one, leaves selection and content unchanged.
		for (int i = 0; i < menuItemList.size(); i++) {
			if (menuItemList.get(i).getFragmentTag().equals(fragmentTag)) {
				switchFragment(i);
				return;
			}
		}
	}
	
	public void switchFragment(int index) {
		// index must lie within menuItemList, or get throws IndexOutOfBoundsException.
		MenuItem menuItem = menuItemList.get(index);
		// Entries without a tag are ignored, so neither the highlight nor the content changes.
		if (menuItem != null && !TextUtils.isEmpty(menuItem.getFragmentTag())) {
			// The highlight moves before the host switches, and moves even when no host is
			// attached.
			mAdapter.refreshSelectedFragmentTag(menuItem.getFragmentTag());
			// The newer host is checked first; any other host is cast to the older MainActivity,
			// and a detached fragment, with a null activity, stops at the null check.
			if (getActivity() instanceof com.taltalia.eye.main.ui.view.MainActivity) {
				((com.taltalia.eye.main.ui.view.MainActivity) getActivity()).switchContent(menuItem.getFragmentTag());
				return;
			}
			MainActivity parentActivity = (MainActivity) getActivity();
			if (parentActivity == null) {
				return;
			}
			parentActivity.switchContent(menuItem.getFragmentTag());
		}
	}

	@Override
	public void processLogic() {
		updateLoginStatus();
	}

	public MenuAdapter getMenuAdapter() {
		return mAdapter;
	}
	
	private void judgeIsUpdateVersion(final Context context) {
		final int currentVersionCode = AppUtils.getAppVersionCode(context);
		VersionUpdate.getInstance().resolveJsonFileIsSuccess(new LoadListenerImpl() {
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				if (VersionUpdate.mVersionCode > currentVersionCode &&
						VersionUpdate.mApkFileName.startsWith(getResources().getString(R.string.app_name))) {
					SpUtil.getInstance(context).setApkName(VersionUpdate.mApkFileName);
					SpUtil.getInstance(context).setIsNeedVersionUpdate(true);
					checkSettingIcon();
				} else {
					SpUtil.getInstance(context).setIsNeedVersionUpdate(false);
					checkSettingIcon();
				}
			}

			@Override
			public void onFail() {
				super.onFail();
				checkSettingIcon();
			}
		}, context);
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmPushEvent(AlarmPushEvent event) {
		if (event != null) {
			// The flag is set on MenuAdapter itself, then rows are redrawn so the alarm entry
			// picks it up.
			MenuAdapter.setIsShowNewAlarmIcon(event.isShowNewAlarmIcon());
			mAdapter.notifyDataSetChanged();
		}
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

	@Override
	public IPresenter createPresenter() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.main_fragment_menu;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageLoginChangeEvent(MessageLoginChangeEvent messageLoginChangeEvent) {
        updateLoginStatus();
	}

    private void updateLoginStatus() {
        boolean isLoginSuccess = AppVariate.isLoginSuccess();
        if (isLoginSuccess) {
            // Visitor mode shows a fixed label; a full login shows the current user's account
            // name.
            tvLoginStatus.setText(AppVariate.isNoLoginMode() ? getString(R.string.key_visitor) :
                    AppVariate.getUser().getAccount());
        } else {
            tvLoginStatus.setText(R.string.key_ret_no_login);
        }
        // The list is filled only once setListener has made the adapter; before that only the
        // label updates.
        if (mAdapter != null) {
            menuItemList.clear();
            if (isLoginSuccess) {
                // Visitor mode shows every section except device sharing.
                if (AppVariate.isNoLoginMode()) {
                    menuItemList.add(menuItemMap.get(PreviewFragmentQv.class.getSimpleName()));
                    menuItemList.add(menuItemMap.get(PlaybackFragmentQv.class.getSimpleName()));
                    menuItemList.add(menuItemMap.get(DeviceManageFragment.class.getSimpleName()));
                    menuItemList.add(menuItemMap.get(AlarmMsgListFragment.class.getSimpleName()));
                    menuItemList.add(menuItemMap.get(FileManageFragment.class.getSimpleName()));
                    menuItemList.add(menuItemMap.get(ConfigFragment.class.getSimpleName()));
                } else {
                    // Full login: all seven entries in map order.
                    menuItemList.addAll(menuItemMap.values());
                }
            } else {
                // Logged out: neither device sharing nor the alarm list is shown.
                menuItemList.add(menuItemMap.get(PreviewFragmentQv.class.getSimpleName()));
                menuItemList.add(menuItemMap.get(PlaybackFragmentQv.class.getSimpleName()));
                menuItemList.add(menuItemMap.get(DeviceManageFragment.class.getSimpleName()));
                menuItemList.add(menuItemMap.get(FileManageFragment.class.getSimpleName()));
                menuItemList.add(menuItemMap.get(ConfigFragment.class.getSimpleName()));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

	private void checkSettingIcon() {
	}

}
