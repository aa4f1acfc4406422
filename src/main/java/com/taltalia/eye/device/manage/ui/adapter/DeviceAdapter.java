/*
 * Feeds a RecyclerView in which each row is one SubChannel. setChannelList or setFilterInfo expand
 * the Device list into rows. getItemViewType picks one of five layouts per row, and
 * onBindViewHolder sends the row to a matching dealWith method, which fills the views and wires
 * clicks to the OnItemClickListener and AttachmentClickListener callbacks. channelList holds every
 * row and mFilterList holds the rows on screen; the two filtering paths and myNotifyDataSetChanged
 * replace mFilterList. A scroll listener on the outer list shows, hides and slides a sticky title
 * bar for vertical multi-channel devices, and the horizontal and VDP rows host nested horizontal
 * lists whose scrolling switches outer scrolling through refreshScrollEnable.
 */
package com.taltalia.eye.device.manage.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.core.export.service.MainService;
import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.SharePermissionUtil;
import com.taltalia.eye.publico.widget.MyImageView;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.qvlib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Filterable through getFilter. Rows keep only SubChannel references, and each bind looks the
 * device up again by cid through DeviceManager, so device changes appear on the next bind without
 * rebuilding the row lists.
 */
public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

	/**
	 * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
	 * onBindViewHolder repeats the same decision, so each dealWith method receives the holder
	 * class it casts to; adding a type means changing all three places together.
	 */
	private static final int NORMAL_DEVICE_TYPE = 0;
	private static final int HORIZONTAL_XVR_DEVICE_TYPE = 1;
	private static final int VERTICAL_XVR_DEVICE_TYPE = 2;
	private static final int VERTICAL_VDP_DEVICE_TYPE = 3;
	private static final int EMPTY_DEVICE_TYPE = 4;
	/**
	 * Every row built from mList. It is also the lock object while it is rebuilt or copied, and it
	 * is never reassigned, so the lock stays the same object.
	 */
	private List<SubChannel> channelList = new ArrayList<>();
	/**
	 * Rows currently shown. getItemCount, binding and the sticky-title logic all index into this
	 * list. It may be the same object as channelList or a separate filtered list.
	 */
	private List<SubChannel> mFilterList = new ArrayList<>();
	/**
	 * Sticky header placed outside the list; only its visibility and Y offset are changed here.
	 */
	private LinearLayout titleLayout;
	/**
	 * Device whose title the sticky header is tracking, or null while it is hidden; it is compared
	 * by reference.
	 */
	private Device mCurrentDevice = null;
	/**
	 * Source devices. setmList replaces this list, but rows come from it only when setChannelList
	 * runs.
	 */
	private List<Device> mList;
	private Context mContext;
	/**
	 * A single instance shared by the throttled click handlers of every row. When filter() returns
	 * true, the click is dropped.
	 */
	private QvClickFilter filterPreview = new QvClickFilter(1500);
	private OnItemClickListener onItemClickListener;
	private AttachmentClickListener attachmentClickListener;

	private String thumbnailDir;
	private MainService mMainService;

	private RecyclerView recyclerView;
	/**
	 * Height of titleLayout, sampled on each scroll-state change of the outer list. It stays 0
	 * until the first such change.
	 */
	private int mainTitleHeight;

	@Override
	public int getItemViewType(int position) {
		// The device is found by the row's cid. A cid that DeviceManager no longer knows gives the
		// empty layout, which onBindViewHolder then leaves unbound.
		Device device = DeviceManager.getDevice(mFilterList.get(position).getCid());
		if (device == null) return EMPTY_DEVICE_TYPE;
		List<Channel> channels = device.getChannelList();
		// For fish-eye devices only channels with isFishEyeEnable count. A fish-eye unit with 3
		// channels, 2 of them enabled, yields a list of 2 and takes a multi-channel layout; with 1
		// enabled it falls through to the later checks.
		if (device.isFishDevice()) {
			channels = channels.stream().filter((item) -> item.isFishEyeEnable).collect(Collectors.toList());
		}
		if (device.isHaveMultiChannel() && !device.isFishDevice()) {
			return device.isVerticalShowType() ? VERTICAL_XVR_DEVICE_TYPE : HORIZONTAL_XVR_DEVICE_TYPE;
		} else if (device.isFishDevice() && channels.size() > 1) {
			return device.isVerticalShowType() ? VERTICAL_XVR_DEVICE_TYPE : HORIZONTAL_XVR_DEVICE_TYPE;
		} else if (!device.isIotDevice() && !device.isIpcDevice() &&
				(channels.size() != 1 || device.getDeviceServiceAttachmentInfo().getChannelList().size() > 1)) {
			return VERTICAL_VDP_DEVICE_TYPE;
		} else {
			return NORMAL_DEVICE_TYPE;
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
		// Any non-empty payload triggers only the partial update, which casts to
		// NormalDeviceViewHolder. Payload notifications are therefore meant for normal-layout rows
		// only.
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			dealWithViewHolder1Payloads(holder, position);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

		Device device = DeviceManager.getDevice(mFilterList.get(position).getCid());

		// Empty-layout rows end here; their holder has no views to fill.
		if (device == null) return;

		List<Channel> channels = device.getChannelList();
		if (device.isFishDevice()) {
			channels = channels.stream().filter((item) -> item.isFishEyeEnable).collect(Collectors.toList());
		}
		// The branch order differs from getItemViewType but picks the same holder class in every
		// case. Keep the two in step, because every dealWith method casts without checking.
		if (device.isFishDevice() && channels.size() > 1) {
			if (!device.isVerticalShowType()) {
				dealWithViewHolder2(holder, device,position);
			} else {
				// Vertical rows are bound from the SubChannel itself, since each channel of such a
				// device is its own row.
				dealWithViewHolder3(holder, mFilterList.get(position),position);
			}
		} else if (device.isHaveMultiChannel() && !device.isFishDevice()) {
			if (!device.isVerticalShowType()) {
				dealWithViewHolder2(holder, device,position);
			} else {
				dealWithViewHolder3(holder, mFilterList.get(position),position);
			}
		} else {
			if (device.isIotDevice() || device.isIpcDevice() ||
					(channels.size() == 1 && device.getDeviceServiceAttachmentInfo().getChannelList().size() <= 1)) {
				dealWithViewHolder1(holder, device, position);
			} else {
				dealWithViewHolderVdp(holder, device, position);
			}
		}
	}

	public DeviceAdapter(Context mContext, RecyclerView recyclerView, LinearLayout titleLayout, List<Device> mList, MainService mMainService) {
		// mList has to be assigned before setChannelList reads it, and recyclerView and
		// titleLayout must be set before addScrollListener uses them.
		this.mContext = mContext;
		this.mMainService = mMainService;
		this.mList = mList;
		setChannelList();
		thumbnailDir = QvOpenSDK.getInstance().getAddressThumbnailDir();
		this.recyclerView = recyclerView;
		this.titleLayout = titleLayout;
		addScrollListener();
	}

	@NonNull
	@Override
	@RequiresApi(api = Build.VERSION_CODES.M)
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view;
		// An unknown type returns null, so getItemViewType may only produce the five constants.
		switch (viewType) {
			case HORIZONTAL_XVR_DEVICE_TYPE:
				view = LayoutInflater.from(mContext).inflate(R.layout.vsu_xvr_device, null);
				XvrHorizontalHolder horizontalHolder = new XvrHorizontalHolder(view);
				// Each nested list gets its own pool, which keeps up to 16 spare views of nested
				// view type 0.
				RecyclerView.RecycledViewPool recyclerViewPool1 = new RecyclerView.RecycledViewPool();
				recyclerViewPool1.setMaxRecycledViews(0, 16);
				horizontalHolder.recyclerView.setRecycledViewPool(recyclerViewPool1);
				// Gives the first nested item 4dp on its right, the last 4dp on its left and the
				// others 4dp on both sides. Neighbours therefore sit 8dp apart (4 + 4) with no
				// outer margin; a list with one item matches only the first case.
				horizontalHolder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
					@Override
					public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
						super.getItemOffsets(outRect, child, parent, state);
						if (parent.getChildAdapterPosition(child) == 0) {
							outRect.set(0, 0, ScreenUtil.dip2px(mContext, 4), 0);
						} else if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
							outRect.set(ScreenUtil.dip2px(mContext, 4), 0, 0, 0);
						} else {
							outRect.set(ScreenUtil.dip2px(mContext, 4), 0, ScreenUtil.dip2px(mContext, 4), 0);
						}
					}
				});
				horizontalHolder.linearLayoutManager2 = new LinearLayoutManager(mContext);
				horizontalHolder.linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
				horizontalHolder.recyclerView.setLayoutManager(horizontalHolder.linearLayoutManager2);
				horizontalHolder.xvrDeviceAdapter = new XvrDeviceAdapter(mContext, mMainService);
				horizontalHolder.recyclerView.setAdapter(horizontalHolder.xvrDeviceAdapter);
				// Nested item clicks are forwarded to the outer listener's itemClick. The lambda
				// reads onItemClickListener at click time, so the listener only needs to be set
				// before user input.
				horizontalHolder.xvrDeviceAdapter.setOnItemClickListener(() -> onItemClickListener.itemClick());
				// Horizontal dragging inside a nested list turns outer scrolling off through
				// refreshScrollEnable(false). It is turned back on when the nested list comes to
				// rest.
				horizontalHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						if (newState == RecyclerView.SCROLL_STATE_IDLE) {
							onItemClickListener.refreshScrollEnable(true);
						}
					}

					@Override
					public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
						super.onScrolled(recyclerView, dx, dy);
						if (dx != 0) {
							onItemClickListener.refreshScrollEnable(false);
						}
					}

				});
				return horizontalHolder;
			case VERTICAL_XVR_DEVICE_TYPE:
				// Vertical rows need no nested list; dealWithViewHolder3 fills their views per
				// channel.
				view = LayoutInflater.from(mContext).inflate(R.layout.vsu_xvr_device_vertical_item, null);
				XvrVerticalViewHolder verticalViewHolder = new XvrVerticalViewHolder(view);
				return verticalViewHolder;

			case VERTICAL_VDP_DEVICE_TYPE:
				view = LayoutInflater.from(mContext).inflate(R.layout.item_vdp_device, parent, false);
				// Set up like the horizontal case, but with a VdpListDeviceAdapter whose rows come
				// from dealWithViewHolderVdp.
				VdpDeviceViewHolder vdpDeviceViewHolder = new VdpDeviceViewHolder(view);
				RecyclerView.RecycledViewPool recyclerViewPool = new RecyclerView.RecycledViewPool();
				recyclerViewPool.setMaxRecycledViews(0, 16);
				vdpDeviceViewHolder.recyclerView.setRecycledViewPool(recyclerViewPool);
				vdpDeviceViewHolder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
					@Override
					public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
						super.getItemOffsets(outRect, child, parent, state);
						if (parent.getChildAdapterPosition(child) == 0) {
							outRect.set(0, 0, ScreenUtil.dip2px(mContext, 4), 0);
						} else if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
							outRect.set(ScreenUtil.dip2px(mContext, 4), 0, 0, 0);
						} else {
							outRect.set(ScreenUtil.dip2px(mContext, 4), 0, ScreenUtil.dip2px(mContext, 4), 0);
						}
					}
				});
				vdpDeviceViewHolder.linearLayoutManager2 = new LinearLayoutManager(mContext);
				vdpDeviceViewHolder.linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
				vdpDeviceViewHolder.recyclerView.setLayoutManager(vdpDeviceViewHolder.linearLayoutManager2);
				vdpDeviceViewHolder.vdpListDeviceAdapter = new VdpListDeviceAdapter(mContext, mMainService);
				vdpDeviceViewHolder.recyclerView.setAdapter(vdpDeviceViewHolder.vdpListDeviceAdapter);
				vdpDeviceViewHolder.vdpListDeviceAdapter.setOnItemClickListener(() -> onItemClickListener.itemClick());
				vdpDeviceViewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						if (newState == RecyclerView.SCROLL_STATE_IDLE) {
							onItemClickListener.refreshScrollEnable(true);
						}
					}

					@Override
					public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
						super.onScrolled(recyclerView, dx, dy);
						if (dx != 0) {
							onItemClickListener.refreshScrollEnable(false);
						}
					}

				});
				return vdpDeviceViewHolder;
			case EMPTY_DEVICE_TYPE:
				// Empty rows keep only the inflated layout; nothing binds them.
				view = LayoutInflater.from(mContext).inflate(R.layout.item_empty_device, null);
				EmptyViewHolder emptyViewHolder = new EmptyViewHolder(view);
				return emptyViewHolder;
			case NORMAL_DEVICE_TYPE:
				view = LayoutInflater.from(mContext).inflate(R.layout.item_device, parent, false);
				NormalDeviceViewHolder normalDeviceViewHolder = new NormalDeviceViewHolder(view);
				return normalDeviceViewHolder;
			default:
				return null;
		}
	}

	/**
	 * Binds a single-channel, IoT or IPC row. It reads the first sub-channel (the first
	 * fish-eye-enabled one for fish-eye devices), so the device needs at least one.
	 * DeviceAdapterHelper sets the online icon, cover and hint.
	 */
	private void dealWithViewHolder1(RecyclerView.ViewHolder holder, Device device, int position) {
		String cid = device.getCid();
		List<SubChannel> subChannelList = device.getSubChannelList();
		if (device.isFishDevice()) {
			subChannelList = subChannelList.stream().filter((item) -> item.isFishEyeEnable).collect(Collectors.toList());
		}
		NormalDeviceViewHolder normalDeviceViewHolder = (NormalDeviceViewHolder) holder;

		// Cover, name and background behave alike: throttled through filterPreview, then
		// itemClick, then previewDevice.
		normalDeviceViewHolder.ivCover.setOnClickListener((v) -> {
			if (filterPreview.filter()) return;
			onItemClickListener.itemClick();
			previewDevice(device, position);
		});
		normalDeviceViewHolder.tvDeviceName.setOnClickListener((v) -> {
			if (filterPreview.filter()) return;
			onItemClickListener.itemClick();
			previewDevice(device, position);
		});
		normalDeviceViewHolder.llBackGround.setOnClickListener((v) -> {
			if (filterPreview.filter()) return;
			onItemClickListener.itemClick();
			previewDevice(device, position);
		});
		if (device.isFishDevice()) {
			DeviceAdapterHelper.showDeviceOnlineIcon(device, subChannelList.get(0), normalDeviceViewHolder.ivP2pOnline
					, normalDeviceViewHolder.ivCover, normalDeviceViewHolder.ivCoverCover
					, normalDeviceViewHolder.tvDeviceHint);
		} else {
			DeviceAdapterHelper.showDeviceOnlineIcon(device, subChannelList.get(0), normalDeviceViewHolder.ivP2pOnline
					, normalDeviceViewHolder.ivCover, normalDeviceViewHolder.ivCoverCover
					, normalDeviceViewHolder.tvDeviceHint);
		}

		normalDeviceViewHolder.tvDeviceName.setText(device.getDeviceName());
		// The settings button passes its own view so the listener can anchor UI to it, along with
		// the row position and device.
		normalDeviceViewHolder.ivSetting.setOnClickListener((v) -> onItemClickListener.onCallFunction(normalDeviceViewHolder.ivSetting, position, device));
		normalDeviceViewHolder.ivIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
		// Badge precedence is IP-added, then isShareDevice, then isSharing. With none of these the
		// badge is hidden, so a recycled view does not keep an earlier label.
		if (device.isIpAdd()) {
			normalDeviceViewHolder.ivLocal.setText(R.string.key_local);
			normalDeviceViewHolder.ivLocal.setVisibility(View.VISIBLE);
		} else if (device.isShareDevice()) {
			normalDeviceViewHolder.ivLocal.setText(R.string.key_device_shared);
			normalDeviceViewHolder.ivLocal.setVisibility(View.VISIBLE);
		} else if (device.isSharing) {
			normalDeviceViewHolder.ivLocal.setText(R.string.key_device_sharing);
			normalDeviceViewHolder.ivLocal.setVisibility(View.VISIBLE);
		} else {
			normalDeviceViewHolder.ivLocal.setVisibility(View.GONE);
		}

		// The alarm button is hidden for IP-added and HsCloud devices, but its image and click are
		// still set further down.
		if (device.isIpAdd() || device.isHsCloudDevice()) {
			normalDeviceViewHolder.ivAlarm.setVisibility(View.GONE);
		} else {
			normalDeviceViewHolder.ivAlarm.setVisibility(View.VISIBLE);
		}

		// The battery icon needs a bound battery device and a resource from DeviceHelper; a null
		// resource hides it.
		if (device.isBindDevice() && device.isBatterDevice()) {
			Integer result = DeviceHelper.getInstance().getBatterIconRes(device);
			if (result != null) {
				normalDeviceViewHolder.ivBatter.setImageResource(result);
				normalDeviceViewHolder.ivBatter.setVisibility(View.VISIBLE);
			} else {
				normalDeviceViewHolder.ivBatter.setVisibility(View.GONE);
			}
		} else {
			normalDeviceViewHolder.ivBatter.setVisibility(View.GONE);
		}

		// disarmState -1 or an IP-added device hides the button. 0 picks the arming icon, and 1 or
		// 3 pick the disarming icon, each with an offline variant when isShowOnline is false. Only
		// these values choose an image.
		if (device.disarmState != -1 && !device.isIpAdd()) {
			normalDeviceViewHolder.ivDisarm.setVisibility(View.VISIBLE);
			if (device.disarmState == 0) {
				if (device.isShowOnline()) {
					normalDeviceViewHolder.ivDisarm.setImageResource(R.drawable.dm_icon_arming);
				} else {
					normalDeviceViewHolder.ivDisarm.setImageResource(R.drawable.dm_icon_arming_offline);
				}
			} else if (device.disarmState == 3 || device.disarmState == 1) {
				if (device.isShowOnline()) {
					normalDeviceViewHolder.ivDisarm.setImageResource(R.drawable.dm_icon_disarming);
				} else {
					normalDeviceViewHolder.ivDisarm.setImageResource(R.drawable.dm_icon_disarming_offline);
				}
			}
			normalDeviceViewHolder.ivDisarm.setOnClickListener((v) -> {
				if (filterPreview.filter()) return;
				onItemClickListener.switchDeviceArming(device, position);
			});
		} else {
			normalDeviceViewHolder.ivDisarm.setVisibility(View.GONE);
		}
		normalDeviceViewHolder.ivCollect.setOnClickListener((v) -> {
			if (filterPreview.filter()) return;
			onItemClickListener.onCollectFunction(device);
		});
		// Devices not shared to the user always pass. Shared IPC, IoT or attachment-free fish-eye
		// devices pass with an empty permission string or one containing "4" or "9999"; for
		// example "1,4" passes and "1,2" fails. Other shared devices ask SharePermissionUtil about
		// type "4".
		boolean hasDevicePermission = true;
		if (device.isShareDevice()) {
			if (device.isIpcOrIotOrFishEyeNoAttachDevice()) {
				hasDevicePermission = TextUtils.isEmpty(device.getPermission())
						|| device.getPermission().contains("4")
						|| device.getPermission().contains("9999");
			} else {
				hasDevicePermission = SharePermissionUtil.INSTANCE.checkPermissionType(device, "4");
			}
		}
		// The highlighted alarm image needs the switch on, the device online and the permission
		// above; otherwise the selector image is used.
		if (device.isAlarmOpenSwitch() && device.isShowOnline() && hasDevicePermission) {
			normalDeviceViewHolder.ivAlarm.setImageResource(R.drawable.dm_icon_alarm_per);
		} else {
			normalDeviceViewHolder.ivAlarm.setImageResource(R.drawable.publico_selector_btn_alarm);
		}
		normalDeviceViewHolder.ivAlarm.setOnClickListener((v) -> {
			if (filterPreview.filter()) return;
			onItemClickListener.switchDeviceAlarmState(device, position);
		});
		boolean isShowAttachment = device.isShowDeviceAttachmentAble();
		// The indoor-talk button follows the device ability, and its click goes to onCallInner
		// without throttling.
		normalDeviceViewHolder.ivInner.setVisibility(device.getDeviceAbility().isSupportIndoorTalk() ? View.VISIBLE : View.GONE);
		normalDeviceViewHolder.ivInner.setOnClickListener((v) -> onItemClickListener.onCallInner(device));
		// Without attachments the list is hidden and the method returns before binding it.
		normalDeviceViewHolder.rvAttachmentList.setVisibility(isShowAttachment ? View.VISIBLE : View.GONE);
		if (!isShowAttachment) return;
		// The attachment adapter and its divider are created once per holder and kept when the
		// holder is recycled. Adding the decoration only here stops dividers from stacking on
		// every rebind.
		if (normalDeviceViewHolder.deviceAttachmentAdapter == null) {
			normalDeviceViewHolder.deviceAttachmentAdapter = new DeviceAttachmentAdapter(mContext);
			DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
			itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mContext, R.drawable.divider_recyclerview)));
			normalDeviceViewHolder.rvAttachmentList.addItemDecoration(itemDecoration);
			normalDeviceViewHolder.rvAttachmentList.setAdapter(normalDeviceViewHolder.deviceAttachmentAdapter);
			normalDeviceViewHolder.rvAttachmentList.setLayoutManager(new LinearLayoutManager(mContext));
		}
		// The data and click listener are set on every bind, so the callbacks capture this row's
		// device and position rather than those of a previous occupant of the holder.
		normalDeviceViewHolder.deviceAttachmentAdapter.setData(device, device.getDeviceServiceAttachmentInfo());
		normalDeviceViewHolder.deviceAttachmentAdapter.notifyDataSetChanged();
		normalDeviceViewHolder.deviceAttachmentAdapter.setClickListener((subDevice, subPosition, see) -> {
			if (attachmentClickListener != null) {
				attachmentClickListener.onAttachmentClick(device, subDevice, position, subPosition, see);
			}
		});

	}

	/**
	 * Partial update that refreshes only the attachment row reported by getF1SubDevicePosition. It
	 * needs an adapter created by an earlier full bind, and a negative position means there is
	 * nothing to refresh; in both cases it only logs.
	 */
	private void dealWithViewHolder1Payloads(RecyclerView.ViewHolder holder, int position) {
		NormalDeviceViewHolder normalDeviceViewHolder = (NormalDeviceViewHolder) holder;
		if (normalDeviceViewHolder.deviceAttachmentAdapter == null) {
			LogUtil.i("deviceAttachmentAdapter is null");
			return;
		}
		int f1Pos = normalDeviceViewHolder.deviceAttachmentAdapter.getF1SubDevicePosition();
		if (f1Pos < 0) {
			LogUtil.i("f1 position is invalid");
			return;
		}
		normalDeviceViewHolder.deviceAttachmentAdapter.notifyItemChanged(f1Pos);
	}

	/**
	 * Binds a horizontal multi-channel row. The device's channels (only fish-eye-enabled ones for
	 * fish-eye devices) go to the nested XvrDeviceAdapter. The header follows the normal row's
	 * badge, alarm, arming and favourite rules but has no battery or attachment list.
	 */
	private void dealWithViewHolder2(RecyclerView.ViewHolder holder, Device device, int position) {
		String cid = device.getCid();
		final XvrHorizontalHolder horizontalHolder = (XvrHorizontalHolder) holder;
		List<Channel> channels = device.getChannelList();
		if (device.isFishDevice()) {
			channels = channels.stream().filter((item) -> item.isFishEyeEnable).collect(Collectors.toList());
		}
		horizontalHolder.xvrDeviceAdapter.setChannelList(channels);

		// Header-area clicks preview the whole device directly, without going through
		// filterPreview or itemClick.
		horizontalHolder.llChannelAll.setOnClickListener((v) -> previewDevice(device, position));
		horizontalHolder.tvDeviceName.setText(device.getDeviceName());
		horizontalHolder.tvDeviceName.setOnClickListener((v) -> previewDevice(device, position));
		horizontalHolder.llBackGround.setOnClickListener((v) -> previewDevice(device, position));
		horizontalHolder.ivSetting.setOnClickListener((v) -> onItemClickListener.onCallFunction(horizontalHolder.ivSetting, position, device));

		// Shows the count reported by getChannelNum, which may differ from the number of channels
		// passed to the nested list after fish-eye filtering.
		horizontalHolder.channelNum.setText(String.valueOf(device.getChannelNum()));
		horizontalHolder.ivIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
		if (device.isIpAdd()) {
			horizontalHolder.ivLocal.setText(R.string.key_local);
			horizontalHolder.ivLocal.setVisibility(View.VISIBLE);
		} else if (device.isShareDevice()) {
			horizontalHolder.ivLocal.setText(R.string.key_device_shared);
			horizontalHolder.ivLocal.setVisibility(View.VISIBLE);
		} else if (device.isSharing) {
			horizontalHolder.ivLocal.setText(R.string.key_device_sharing);
			horizontalHolder.ivLocal.setVisibility(View.VISIBLE);
		} else {
			horizontalHolder.ivLocal.setVisibility(View.GONE);
		}

		if (device.isIpAdd() || device.isHsCloudDevice()) {
			horizontalHolder.ivAlarm.setVisibility(View.GONE);
		} else {
			horizontalHolder.ivAlarm.setVisibility(View.VISIBLE);
		}

		if (device.disarmState != -1 && !device.isIpAdd()) {
			horizontalHolder.ivDisarm.setVisibility(View.VISIBLE);
			if (device.disarmState == 0) {
				if (device.isShowOnline()) {
					horizontalHolder.ivDisarm.setImageResource(R.drawable.dm_icon_arming);
				} else {
					horizontalHolder.ivDisarm.setImageResource(R.drawable.dm_icon_arming_offline);
				}
			} else if (device.disarmState == 3 || device.disarmState == 1) {
				if (device.isShowOnline()) {
					horizontalHolder.ivDisarm.setImageResource(R.drawable.dm_icon_disarming);
				} else {
					horizontalHolder.ivDisarm.setImageResource(R.drawable.dm_icon_disarming_offline);
				}
			}
			horizontalHolder.ivDisarm.setOnClickListener((v) -> {
				if (filterPreview.filter()) return;
				onItemClickListener.switchDeviceArming(device, position);
			});
		} else {
			horizontalHolder.ivDisarm.setVisibility(View.GONE);
		}

		horizontalHolder.ivCollect.setOnClickListener((v) -> {
			if (filterPreview.filter()) return;
			onItemClickListener.onCollectFunction(device);
		});
		boolean hasDevicePermission = true;
		if (device.isShareDevice()) {
			if (device.isIpcOrIotOrFishEyeNoAttachDevice()) {
				hasDevicePermission = TextUtils.isEmpty(device.getPermission())
						|| device.getPermission().contains("4")
						|| device.getPermission().contains("9999");
			} else {
				hasDevicePermission = SharePermissionUtil.INSTANCE.checkPermissionType(device, "4");
			}
		}
		if (device.isAlarmOpenSwitch() && device.isShowOnline() && hasDevicePermission) {
			horizontalHolder.ivAlarm.setImageResource(R.drawable.dm_icon_alarm_per);
		} else {
			horizontalHolder.ivAlarm.setImageResource(R.drawable.publico_selector_btn_alarm);
		}
		horizontalHolder.ivAlarm.setOnClickListener((v) -> {
			if (filterPreview.filter()) return;
			onItemClickListener.switchDeviceAlarmState(device, position);
		});
	}

	/**
	 * Binds one channel of a vertical multi-channel device. The device is found by the channel's
	 * cid, and a missing device leaves the row unbound.
	 */
	private void dealWithViewHolder3(RecyclerView.ViewHolder holder, SubChannel channel, int position) {
		final XvrVerticalViewHolder verticalViewHolder = (XvrVerticalViewHolder) holder;
		Device device = DeviceManager.getDevice(channel.getCid());
		if (device == null) return;
		final List<Channel> mChannelList = device.getChannelList();

		if (device.isIpAdd()) {
			verticalViewHolder.ivLocal.setText(R.string.key_local);
			verticalViewHolder.ivLocal.setVisibility(View.VISIBLE);
		} else if (device.isShareDevice()) {
			verticalViewHolder.ivLocal.setText(R.string.key_device_shared);
			verticalViewHolder.ivLocal.setVisibility(View.VISIBLE);
		} else if (device.isSharing) {
			verticalViewHolder.ivLocal.setText(R.string.key_device_sharing);
			verticalViewHolder.ivLocal.setVisibility(View.VISIBLE);
		} else {
			verticalViewHolder.ivLocal.setVisibility(View.GONE);
		}

		if (device.isIpAdd() || device.isHsCloudDevice()) {
			verticalViewHolder.ivAlarm.setVisibility(View.GONE);
		} else {
			verticalViewHolder.ivAlarm.setVisibility(View.VISIBLE);
		}
		// Only the row holding the device's first channel shows the title block. equals is tested
		// against the first and last entries of getChannelList, so with a single channel both
		// branches apply to the same row.
		if (mChannelList.get(0).equals(channel)) {
			verticalViewHolder.llXvrDeviceTitle.setVisibility(View.VISIBLE);
			String cid = device.getCid();
			// llChannelAll previews channel.getDevice(), not the looked-up device; a null there
			// ends in the toast inside previewDevice.
			verticalViewHolder.llChannelAll.setOnClickListener((v) -> previewDevice(channel.getDevice(), position));
			verticalViewHolder.tvDeviceName.setText(device.getDeviceName());
			verticalViewHolder.ivSetting.setOnClickListener((v) -> {
				onItemClickListener.onCallFunction(verticalViewHolder.ivSetting, position, device);
			});
			verticalViewHolder.channelNum.setText(String.valueOf(device.getChannelNum()));
			verticalViewHolder.ivIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
		} else {
			verticalViewHolder.llXvrDeviceTitle.setVisibility(View.GONE);
		}
		// The device's last channel closes the group with 10px bottom padding and the shadow
		// background; other rows get a white background and no bottom padding. These padding
		// values are pixels, not dp.
		if (mChannelList.get(mChannelList.size() - 1).equals(channel)) {
			verticalViewHolder.llXvrDevice.setPadding(60, 0, 60, 10);
			verticalViewHolder.llXvrDevice.setBackgroundResource(R.drawable.xvr_device_vertical_bottom_bg_shadow);
		} else {
			verticalViewHolder.llXvrDevice.setPadding(60, 0, 60, 0);
			verticalViewHolder.llXvrDevice.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		String cid = channel.getCid();
		verticalViewHolder.tvChannelName.setText(channel.getName());
		// Tapping the cover previews only this channel, not the whole device.
		verticalViewHolder.ivCover.setOnClickListener((v) -> {
			if (filterPreview.filter()) return;
			onItemClickListener.onPreviewChannel(channel);

		});
		DeviceAdapterHelper.showDeviceOnlineIcon(device, channel, verticalViewHolder.ivP2pOnline
				, verticalViewHolder.ivCover, verticalViewHolder.ivCoverCover
				, verticalViewHolder.tvDeviceHint);
		if (device.disarmState != -1 && !device.isIpAdd()) {
			verticalViewHolder.ivDisarm.setVisibility(View.VISIBLE);
			if (device.disarmState == 0) {
				if (device.isShowOnline()) {
					verticalViewHolder.ivDisarm.setImageResource(R.drawable.dm_icon_arming);
				} else {
					verticalViewHolder.ivDisarm.setImageResource(R.drawable.dm_icon_arming_offline);
				}
			} else if (device.disarmState == 3 || device.disarmState == 1) {
				if (device.isShowOnline()) {
					verticalViewHolder.ivDisarm.setImageResource(R.drawable.dm_icon_disarming);
				} else {
					verticalViewHolder.ivDisarm.setImageResource(R.drawable.dm_icon_disarming_offline);
				}
			}
			verticalViewHolder.ivDisarm.setOnClickListener((v) -> {
				if (filterPreview.filter()) return;
				onItemClickListener.switchDeviceArming(device, position);
			});
		} else {
			verticalViewHolder.ivDisarm.setVisibility(View.GONE);
		}
		verticalViewHolder.ivCollect.setOnClickListener((v) -> {
			if (filterPreview.filter()) return;
			onItemClickListener.onCollectFunction(device);
		});
		boolean hasDevicePermission = true;
		if (device.isShareDevice()) {
			if (device.isIpcOrIotOrFishEyeNoAttachDevice()) {
				hasDevicePermission = TextUtils.isEmpty(device.getPermission())
						|| device.getPermission().contains("4")
						|| device.getPermission().contains("9999");
			} else {
				hasDevicePermission = SharePermissionUtil.INSTANCE.checkPermissionType(device, "4");
			}
		}
		if (device.isAlarmOpenSwitch() && device.isShowOnline() && hasDevicePermission) {
			verticalViewHolder.ivAlarm.setImageResource(R.drawable.dm_icon_alarm_per);
		} else {
			verticalViewHolder.ivAlarm.setImageResource(R.drawable.publico_selector_btn_alarm);
		}

		verticalViewHolder.ivAlarm.setOnClickListener((v) -> {
			if (filterPreview.filter()) return;
			onItemClickListener.switchDeviceAlarmState(device, position);
		});
	}

	/**
	 * Binds a VDP row. The nested list shows the enabled, non-root channels of the attachment
	 * info; for example, [root, A enabled, B disabled] gives [A], and null attachment info gives
	 * an empty list. The header, battery, arming, alarm, indoor-talk and attachment binding repeat
	 * the rules of the normal row.
	 */
	private void dealWithViewHolderVdp(RecyclerView.ViewHolder holder, Device device, int position) {
		VdpDeviceViewHolder vdpDeviceViewHolder = (VdpDeviceViewHolder) holder;

		List<SubChannel> channelList = new ArrayList<>();
		if (device.getDeviceServiceAttachmentInfo() != null) {
			for (SubChannel channel : device.getDeviceServiceAttachmentInfo().getChannelList()) {
				if (channel.isEnable() && !channel.isRootDevice()) {
					channelList.add(channel);
				}
			}
		}
		vdpDeviceViewHolder.vdpListDeviceAdapter.setChannelList(channelList);
		// Same throttled click path as the normal row: itemClick, then previewDevice.
		vdpDeviceViewHolder.ivCover.setOnClickListener((v) -> {
			if (filterPreview.filter()) return;
			onItemClickListener.itemClick();
			previewDevice(device, position);
		});
		vdpDeviceViewHolder.tvDeviceName.setOnClickListener((v) -> {
			if (filterPreview.filter()) return;
			onItemClickListener.itemClick();
			previewDevice(device, position);
		});
		vdpDeviceViewHolder.llBackGround.setOnClickListener((v) -> {
			if (filterPreview.filter()) return;
			onItemClickListener.itemClick();
			previewDevice(device, position);
		});

		vdpDeviceViewHolder.tvDeviceName.setText(device.getDeviceName());
		vdpDeviceViewHolder.ivSetting.setOnClickListener((v) -> onItemClickListener.onCallFunction(vdpDeviceViewHolder.ivSetting, position, device));
		vdpDeviceViewHolder.ivIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
		if (device.isIpAdd()) {
			vdpDeviceViewHolder.ivLocal.setText(R.string.key_local);
			vdpDeviceViewHolder.ivLocal.setVisibility(View.VISIBLE);
		} else if (device.isShareDevice()) {
			vdpDeviceViewHolder.ivLocal.setText(R.string.key_device_shared);
			vdpDeviceViewHolder.ivLocal.setVisibility(View.VISIBLE);
		} else if (device.isSharing) {
			vdpDeviceViewHolder.ivLocal.setText(R.string.key_device_sharing);
			vdpDeviceViewHolder.ivLocal.setVisibility(View.VISIBLE);
		} else {
			vdpDeviceViewHolder.ivLocal.setVisibility(View.GONE);
		}

		if (device.isIpAdd() || device.isHsCloudDevice()) {
			vdpDeviceViewHolder.ivAlarm.setVisibility(View.GONE);
		} else {
			vdpDeviceViewHolder.ivAlarm.setVisibility(View.VISIBLE);
		}

		if (device.isBindDevice() && device.isBatterDevice()) {
			Integer result = DeviceHelper.getInstance().getBatterIconRes(device);
			if (result != null) {
				vdpDeviceViewHolder.ivBatter.setImageResource(result);
				vdpDeviceViewHolder.ivBatter.setVisibility(View.VISIBLE);
			} else {
				vdpDeviceViewHolder.ivBatter.setVisibility(View.GONE);
			}
		} else {
			vdpDeviceViewHolder.ivBatter.setVisibility(View.GONE);
		}

		if (device.disarmState != -1 && !device.isIpAdd()) {
			vdpDeviceViewHolder.ivDisarm.setVisibility(View.VISIBLE);
			if (device.disarmState == 0) {
				if (device.isShowOnline()) {
					vdpDeviceViewHolder.ivDisarm.setImageResource(R.drawable.dm_icon_arming);
				} else {
					vdpDeviceViewHolder.ivDisarm.setImageResource(R.drawable.dm_icon_arming_offline);
				}
			} else if (device.disarmState == 3 || device.disarmState == 1) {
				if (device.isShowOnline()) {
					vdpDeviceViewHolder.ivDisarm.setImageResource(R.drawable.dm_icon_disarming);
				} else {
					vdpDeviceViewHolder.ivDisarm.setImageResource(R.drawable.dm_icon_disarming_offline);
				}
			}
			vdpDeviceViewHolder.ivDisarm.setOnClickListener((v) -> {
				if (filterPreview.filter()) return;
				onItemClickListener.switchDeviceArming(device, position);
			});
		} else {
			vdpDeviceViewHolder.ivDisarm.setVisibility(View.GONE);
		}
		vdpDeviceViewHolder.ivCollect.setOnClickListener((v) -> {
			if (filterPreview.filter()) return;
			onItemClickListener.onCollectFunction(device);
		});
		boolean hasDevicePermission = true;
		if (device.isShareDevice()) {
			if (device.isIpcOrIotOrFishEyeNoAttachDevice()) {
				hasDevicePermission = TextUtils.isEmpty(device.getPermission())
						|| device.getPermission().contains("4")
						|| device.getPermission().contains("9999");
			} else {
				hasDevicePermission = SharePermissionUtil.INSTANCE.checkPermissionType(device, "4");
			}
		}
		if (device.isAlarmOpenSwitch() && device.isShowOnline() && hasDevicePermission) {
			vdpDeviceViewHolder.ivAlarm.setImageResource(R.drawable.dm_icon_alarm_per);
		} else {
			vdpDeviceViewHolder.ivAlarm.setImageResource(R.drawable.publico_selector_btn_alarm);
		}
		vdpDeviceViewHolder.ivAlarm.setOnClickListener((v) -> {
			if (filterPreview.filter()) return;
			onItemClickListener.switchDeviceAlarmState(device, position);
		});
		boolean isShowAttachment = device.isShowDeviceAttachmentAble();
		vdpDeviceViewHolder.ivInner.setVisibility(device.getDeviceAbility().isSupportIndoorTalk() ? View.VISIBLE : View.GONE);
		vdpDeviceViewHolder.ivInner.setOnClickListener((v) -> onItemClickListener.onCallInner(device));
		// The attachment list is hidden and the method returns when the device does not show
		// attachments, so the adapter below may stay null for this holder.
		vdpDeviceViewHolder.rvAttachmentList.setVisibility(isShowAttachment ? View.VISIBLE : View.GONE);
		if (!isShowAttachment) return;
		if (vdpDeviceViewHolder.deviceAttachmentAdapter == null) {
			vdpDeviceViewHolder.deviceAttachmentAdapter = new DeviceAttachmentAdapter(mContext);
			DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
			itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mContext, R.drawable.divider_recyclerview)));
			vdpDeviceViewHolder.rvAttachmentList.addItemDecoration(itemDecoration);
			vdpDeviceViewHolder.rvAttachmentList.setAdapter(vdpDeviceViewHolder.deviceAttachmentAdapter);
			vdpDeviceViewHolder.rvAttachmentList.setLayoutManager(new LinearLayoutManager(mContext));
		}
		vdpDeviceViewHolder.deviceAttachmentAdapter.setData(device, device.getDeviceServiceAttachmentInfo());
		vdpDeviceViewHolder.deviceAttachmentAdapter.notifyDataSetChanged();
		vdpDeviceViewHolder.deviceAttachmentAdapter.setClickListener((subDevice, subPosition, see) -> {
			if (attachmentClickListener != null) {
				attachmentClickListener.onAttachmentClick(device, subDevice, position, subPosition, see);
			}
		});

	}

	@Override
	public Filter getFilter() {
		// Filters the full channelList by device name. Filter runs performFiltering off the UI
		// thread, so the list is first copied under the channelList lock to avoid reading it while
		// setChannelList rebuilds it.
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				String filterString = constraint.toString();
				List<SubChannel> resultList;
				// An empty query returns channelList itself, so mFilterList then becomes the same
				// object as channelList again.
				if (filterString.isEmpty()) {
					resultList = channelList;
				} else {
					List<SubChannel> source;
					synchronized (channelList) {
						source = new ArrayList<>(channelList);
					}
					List<SubChannel> filterList = new ArrayList<>();
					for (SubChannel channel : source) {
						Device channelDevice = channel.getDevice();
						// Case-sensitive substring match on the device name: "Door" keeps a
						// channel of "Front Door" but not one of "front door". Channels whose
						// getDevice() is null are dropped, and a matching vertical device keeps
						// all of its channel rows.
						if (channelDevice != null && channelDevice.getDeviceName().contains(filterString)) {
							filterList.add(channel);
						}
					}
					resultList = filterList;
				}
				FilterResults filterResults = new FilterResults();
				filterResults.values = resultList;
				return filterResults;
			}

			@SuppressLint("NotifyDataSetChanged")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// The rows are assigned only here because Filter runs performFiltering on a
				// worker thread and publishResults on the UI thread.
				mFilterList = (List<SubChannel>) results.values;
				notifyDataSetChanged();
			}
		};
	}

	@Override
	public int getItemCount() {
		// Counts displayed rows, not devices; a 4-channel vertical device adds 4.
		return mFilterList.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they follow row order rather than identifying a device.
		return position;
	}

	private void setShareFunction(ImageView share, Device device) {
		// Hides the share view whatever the device is.
		share.setVisibility(View.GONE);
	}

	public void addScrollListener() {
		// Drives the sticky device title. It is shown while the top visible row belongs to a
		// vertical multi-channel device and pushed upward as the next device's row reaches it. The
		// outer layout manager is cast to LinearLayoutManager, so the list must use one.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				mainTitleHeight = titleLayout.getHeight();
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				// With an empty list the first position is NO_POSITION and findViewByPosition
				// returns null, which ends the pass.
				int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
				View firstView = linearLayoutManager.findViewByPosition(firstPos);

				if (firstView == null) return;

				// While the first row's top is still below the list's top edge, the list is at its
				// start and the title is hidden.
				if (firstPos == 0 && firstView.getTop() > 0) {
					titleLayout.setVisibility(View.GONE);
					mCurrentDevice = null;
					return;
				}
				Device currentDevice = mFilterList.get(firstPos).getDevice();
				if (currentDevice != null) {
					// Only vertical multi-channel devices use the sticky title; any other device
					// at the top hides it and clears the tracked device.
					if (!currentDevice.isHaveMultiChannel() || !currentDevice.isVerticalShowType()) {
						titleLayout.setVisibility(View.GONE);
						mCurrentDevice = null;
						return;
					}
					// Visibility changes only when the top device differs by reference from the
					// tracked one, so scrolling within one device's rows does not touch the title
					// again.
					if (mCurrentDevice == null || mCurrentDevice != currentDevice) {
						mCurrentDevice = currentDevice;
						titleLayout.setVisibility(View.VISIBLE);
					}
				}

				// Push the sticky title up while the next device's item scrolls under it
				int secondPos = firstPos + 1;
				View secondView = linearLayoutManager.findViewByPosition(secondPos);
				if (secondView == null) return;
				Device nextDevice = mFilterList.get(secondPos).getDevice();
				// Example: a title height of 120 and a next-row top of 80 move the title to y =
				// -40. Once that row sits lower than the title, the offset returns to 0. Rows of
				// the same device never push it.
				if (secondView.getTop() <= mainTitleHeight) {
					if (!Objects.equals(nextDevice, currentDevice)) {
						titleLayout.setY(-(mainTitleHeight - secondView.getTop()));
					}
				} else {
					if (titleLayout.getY() != 0) {
						titleLayout.setY(0);
					}
				}
			}
		});
	}

	/**
	 * Rebuilds all rows from mList and clears any filter. Horizontal multi-channel and
	 * single-channel devices give their first sub-channel, and vertical multi-channel devices give
	 * every sub-channel. Example: an IPC, a 4-channel vertical device and an 8-channel horizontal
	 * one give 1 + 4 + 1 = 6 rows. Each device needs at least one sub-channel.
	 */
	private void setChannelList() {
		synchronized (channelList) {
			channelList.clear();
			// mFilterList is cleared before it is pointed at channelList; when it holds a separate
			// filtered list, that list object is emptied too.
			mFilterList.clear();
			for (Device device : mList) {
				if (device.isHaveMultiChannel()) {
					if (!device.isVerticalShowType()) {
						channelList.add(device.getSubChannelList().get(0));
					} else {
						channelList.addAll(device.getSubChannelList());
					}
				} else {
					channelList.add(device.getSubChannelList().get(0));
				}
			}
		}
		// From here the displayed rows and the full rows are one object until a filter replaces
		// mFilterList.
		mFilterList = channelList;

	}

	public List<SubChannel> getChannelList() {
		// Returns the live row list, not a copy.
		return channelList;
	}

	@SuppressLint("NotifyDataSetChanged")
	public void myNotifyDataSetChanged() {
		// Rebuilds the rows from mList and then redraws, dropping any active filter.
		setChannelList();
		notifyDataSetChanged();
	}

	public List<Device> getData() {
		return mList;
	}

	public int getPosition(Device device) {
		// Index of the row holding the device's first channel among the displayed rows, or -1 when
		// that row is not shown, for example after filtering.
		return mFilterList.indexOf(device.getChannelList().get(0));
	}

	/**
	 * A null device shows a toast instead of previewing. A smart-switch device with attachment
	 * info but no channel goes to the attachment listener with a null sub-device and 5 (open the
	 * device's settings) as the position. Everything else goes to onPreviewDevice.
	 */
	public void previewDevice(Device device, int pos) {
		if (device == null) {
			QvToastUtil.showS(mContext.getResources().getString(R.string.key_sdk_device_no_exist));
			return;
		}
		if (device.getUseDeviceAttachmentInfo() != null && !device.getUseDeviceAttachmentInfo().isHaveChannel()
				&& attachmentClickListener != null && device.isSupportSmartSwitch()) {
			attachmentClickListener.onAttachmentClick(device, null, pos, 5);
			return;
		}

		// onItemClickListener is called without a null check, so it has to be set before any
		// preview.
		onItemClickListener.onPreviewDevice(device);
	}

	/**
	 * View references for item_device. deviceAttachmentAdapter stays null until the first bind
	 * that shows attachments, which the payload path checks before use.
	 */
	static class NormalDeviceViewHolder extends RecyclerView.ViewHolder {
		MyImageView ivCover;
		ImageView ivCoverCover;
		FrameLayout flBackground;
		TextView tvDeviceName;
		ImageView ivSetting;
		TextView tvDeviceHint;
		ImageView ivIcon;
		ImageView ivP2pOnline;
		RecyclerView rvAttachmentList;
		DeviceAttachmentAdapter deviceAttachmentAdapter;

		ImageView ivBatter;
		ImageView ivInner;
		TextView ivLocal;
		ImageView ivDisarm;
		ImageView ivCollect;
		ImageView ivAlarm;
		LinearLayout llBackGround;

		public NormalDeviceViewHolder(View itemView) {
			super(itemView);
			ivCover = itemView.findViewById(R.id.iv_cover);
			ivCoverCover = itemView.findViewById(R.id.iv_cover_cover);
			flBackground = itemView.findViewById(R.id.fl_background);
			tvDeviceName = itemView.findViewById(R.id.tv_device_name);
			ivSetting = itemView.findViewById(R.id.iv_setting);
			tvDeviceHint = itemView.findViewById(R.id.tv_hint);
			ivIcon = itemView.findViewById(R.id.iv_device_type);
			ivP2pOnline = itemView.findViewById(R.id.iv_online_p2p);
			rvAttachmentList = itemView.findViewById(R.id.rv_attachment_list);
			ivBatter = itemView.findViewById(R.id.iv_batter);
			ivInner = itemView.findViewById(R.id.iv_inner);
			ivLocal = itemView.findViewById(R.id.iv_local);
			ivDisarm = itemView.findViewById(R.id.iv_disarm);
			ivCollect = itemView.findViewById(R.id.iv_collect);
			ivAlarm = itemView.findViewById(R.id.iv_alarm);
			llBackGround = itemView.findViewById(R.id.ll_background);
		}
	}

	/**
	 * linearLayoutManager2 and xvrDeviceAdapter are not set by the constructor; onCreateViewHolder
	 * fills them right after construction.
	 */
	static class XvrHorizontalHolder extends RecyclerView.ViewHolder {
		RecyclerView recyclerView;
		TextView tvDeviceName;
		ImageView ivSetting;
		ImageView ivIcon;
		TextView channelNum;
		TextView ivLocal;

		LinearLayoutManager linearLayoutManager2;
		XvrDeviceAdapter xvrDeviceAdapter;

		LinearLayout llChannelAll;
		ImageView ivDisarm;
		ImageView ivCollect;
		ImageView ivAlarm;
		LinearLayout llBackGround;

		public XvrHorizontalHolder(@NonNull View itemView) {
			super(itemView);
			recyclerView = itemView.findViewById(R.id.rv_xvr_list);
			tvDeviceName = itemView.findViewById(R.id.tv_device_name);
			ivSetting = itemView.findViewById(R.id.iv_setting);
			ivIcon = itemView.findViewById(R.id.iv_device_type);
			channelNum = itemView.findViewById(R.id.tv_channel_number);
			ivLocal = itemView.findViewById(R.id.iv_local);

			llChannelAll = itemView.findViewById(R.id.ll_channel_all);
			ivDisarm = itemView.findViewById(R.id.iv_disarm);
			ivCollect = itemView.findViewById(R.id.iv_collect);
			ivAlarm = itemView.findViewById(R.id.iv_alarm);
			llBackGround = itemView.findViewById(R.id.ll_background);
		}
	}

	/**
	 * One holder per channel row. The title views exist in every row and are hidden on all but a
	 * device's first channel.
	 */
	public static class XvrVerticalViewHolder extends RecyclerView.ViewHolder {
		TextView tvDeviceName;
		ImageView ivSetting;
		ImageView ivIcon;
		TextView channelNum;
		LinearLayout llChannelAll;
		LinearLayout llXvrDeviceTitle;
		TextView ivLocal;

		MyImageView ivCover;
		ImageView ivCoverCover;
		TextView tvDeviceHint;
		TextView tvChannelName;
		ImageView ivP2pOnline;
		LinearLayout llXvrDevice;
		ImageView ivDisarm;
		ImageView ivCollect;
		ImageView ivAlarm;
		LinearLayout llBackGround;

		public XvrVerticalViewHolder(@NonNull View itemView) {
			super(itemView);
			tvDeviceName = itemView.findViewById(R.id.tv_device_name);
			ivSetting = itemView.findViewById(R.id.iv_setting);
			ivIcon = itemView.findViewById(R.id.iv_device_type);
			channelNum = itemView.findViewById(R.id.tv_channel_number);
			llChannelAll = itemView.findViewById(R.id.ll_channel_all);
			llXvrDeviceTitle = itemView.findViewById(R.id.ll_xvr_device_title);
			ivLocal = itemView.findViewById(R.id.iv_local);

			ivCover = itemView.findViewById(R.id.iv_vsu_cover);
			ivCoverCover = itemView.findViewById(R.id.iv_vsu_cover_cover);
			tvDeviceHint = itemView.findViewById(R.id.tv_hint);
			tvChannelName = itemView.findViewById(R.id.xvr_device_name);
			ivP2pOnline = itemView.findViewById(R.id.iv_online_p2p);
			llXvrDevice = itemView.findViewById(R.id.ll_xvr_device);
			ivDisarm = itemView.findViewById(R.id.iv_disarm);
			ivCollect = itemView.findViewById(R.id.iv_collect);
			ivAlarm = itemView.findViewById(R.id.iv_alarm);
			llBackGround = itemView.findViewById(R.id.ll_background);
		}
	}

	/**
	 * Same views as the normal holder, plus a nested horizontal list and its adapter, both set up
	 * in onCreateViewHolder.
	 */
	static class VdpDeviceViewHolder extends RecyclerView.ViewHolder {
		MyImageView ivCover;
		ImageView ivCoverCover;
		FrameLayout flBackground;
		TextView tvDeviceName;
		ImageView ivSetting;
		TextView tvDeviceHint;
		ImageView ivIcon;
		ImageView ivP2pOnline;
		RecyclerView rvAttachmentList;
		DeviceAttachmentAdapter deviceAttachmentAdapter;

		ImageView ivBatter;
		ImageView ivInner;
		TextView ivLocal;
		ImageView ivDisarm;
		ImageView ivCollect;
		ImageView ivAlarm;
		LinearLayout llBackGround;
		/**
		 * This field initializer runs after super(itemView) has set itemView, so the lookup
		 * succeeds before the constructor body runs.
		 */
		RecyclerView recyclerView = itemView.findViewById(R.id.rv_xvr_list);

		VdpListDeviceAdapter vdpListDeviceAdapter;
		LinearLayoutManager linearLayoutManager2;

		public VdpDeviceViewHolder(View itemView) {
			super(itemView);
			ivCover = itemView.findViewById(R.id.iv_cover);
			ivCoverCover = itemView.findViewById(R.id.iv_cover_cover);
			flBackground = itemView.findViewById(R.id.fl_background);
			tvDeviceName = itemView.findViewById(R.id.tv_device_name);
			ivSetting = itemView.findViewById(R.id.iv_setting);
			tvDeviceHint = itemView.findViewById(R.id.tv_hint);
			ivIcon = itemView.findViewById(R.id.iv_device_type);
			ivP2pOnline = itemView.findViewById(R.id.iv_online_p2p);
			rvAttachmentList = itemView.findViewById(R.id.rv_attachment_list);
			ivBatter = itemView.findViewById(R.id.iv_batter);
			ivInner = itemView.findViewById(R.id.iv_inner);
			ivLocal = itemView.findViewById(R.id.iv_local);
			ivDisarm = itemView.findViewById(R.id.iv_disarm);
			ivCollect = itemView.findViewById(R.id.iv_collect);
			ivAlarm = itemView.findViewById(R.id.iv_alarm);
			llBackGround = itemView.findViewById(R.id.ll_background);
		}
	}

	/**
	 * Holder for rows whose device is missing; it has no views to keep.
	 */
	public static class EmptyViewHolder extends RecyclerView.ViewHolder {
		public EmptyViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}

	public void setFilterInfo(String filterString) {
		// Filters mList through DeviceHelper.filterDevice, whose callback maps each element to
		// itself, then expands the matches into rows with the same rules as setChannelList. Only
		// mFilterList is replaced and channelList keeps every row, so myNotifyDataSetChanged or an
		// empty getFilter query restores the full list.
		DeviceHelper.getInstance().filterDevice(mList, filterString, new DeviceHelper.FilterCallback<Device>() {
			@Override
			public Device getDevice(Device it) {
				return it;
			}

			@Override
			public void onFilterComplete(List<Device> filterList) {
				List<SubChannel> filterSubChannelList = new ArrayList<>();
				for (Device device : filterList) {
					if (device.isHaveMultiChannel()) {
						if (!device.isVerticalShowType()) {
							filterSubChannelList.add(device.getSubChannelList().get(0));
						} else {
							filterSubChannelList.addAll(device.getSubChannelList());
						}
					} else {
						filterSubChannelList.add(device.getSubChannelList().get(0));
					}
				}
				mFilterList = filterSubChannelList;
				notifyDataSetChanged();
			}
		});
	}

	public void setCurrentDevice(Device device) {
		// Sets the device the sticky title tracks; the scroll listener compares against it by
		// reference.
		mCurrentDevice = device;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public void setAttachmentClickListener(AttachmentClickListener listener) {
		attachmentClickListener = listener;
	}

	public void setmList(List<Device> mList) {
		// Only swaps the source list; rows are rebuilt on the next myNotifyDataSetChanged.
		this.mList = mList;
	}

	/**
	 * Row callbacks. The adapter calls them without null checks, so an implementation must be set
	 * before binding and scrolling begin.
	 */
	public interface OnItemClickListener {

		void itemClick();

		/**
		 * Called with false while a nested list scrolls horizontally and with true when it stops.
		 */
		void refreshScrollEnable(boolean state);

		void onCollectFunction(Device device);

		/**
		 * Position is the outer row index at bind time, taken from mFilterList.
		 */
		void switchDeviceArming(Device device, int position);

		void switchDeviceAlarmState(Device device, int position);

		void onPreviewDevice(Device device);

		void onPreviewChannel(SubChannel channel);

		void onCallInner(Device device);

		void onCallFunction(View view, int position, Device device);
	}

	public interface AttachmentClickListener {

		/**
		 * parentPosition is the outer row. previewDevice calls this with a null subDevice, 5 as the
		 * position and no extra values.
		 */
		void onAttachmentClick(Device device, SubDevice subDevice, int parentPosition, int position, int... see);
	}
}
