/*
 * Drives the live-preview screen. It manages a paged, drag-and-drop grid of player windows, the
 * bottom and vertical menus, a PTZ overlay and controller, an optional top device strip, and the
 * favourites, talk, face and alarm-output popups. User input becomes calls on the presenter from
 * getP(), and the presenter answers through the PreviewContractQv.View methods here to update
 * widgets. Shared state lives in getPlayWindow() (window count, page, index, PTZ mode) and
 * getVideoPlayer() (slot-to-channel and slot-to-player maps), both keyed by a global slot of page
 * times window count plus index. Pause saves the preview state, stop or hide stops every player,
 * and resume rebuilds the channel map before playback restarts.
 */
package com.taltalia.eye.preview.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.view.SelectChannelActivity;
import com.taltalia.eye.face.view.FaceDatabaseManageActivity;
import com.taltalia.eye.face.view.SelectFaceDatabaseActivity;
import com.taltalia.eye.main.view.MainActivity;
import com.taltalia.eye.play.adapter.PlayAdapter;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.play.thread.RemovePlayerCoreRunnable;
import com.taltalia.eye.play.view.fragment.PlayWindowBaseFragmentQv;
import com.taltalia.eye.preview.adapter.AlarmOutputAdapter;
import com.taltalia.eye.preview.adapter.HorizontalDeviceListAdapter;
import com.taltalia.eye.preview.contract.PreviewContractQv;
import com.taltalia.eye.preview.entity.PreviewMenuEnable;
import com.taltalia.eye.preview.model.PreviewModelQv;
import com.taltalia.eye.preview.presenter.PreviewPresenterQv;
import com.taltalia.eye.preview.view.viewstub.PreviewPtzController;
import com.taltalia.eye.play.publico.widget.PTZView;
import com.taltalia.eye.play.publico.widget.PreviewLayout;
import com.taltalia.eye.preview.widget.VerticalMenuLayout;
import com.taltalia.eye.preview.widget.WindowMenuLayout;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow;
import com.taltalia.eye.publico.dialog.item.BottomItemPopupWindow;
import com.taltalia.eye.publico.dialog.item.PopItemAction;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Favorites;
import com.taltalia.eye.publico.entity.FavoritesChannel;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.event.DeviceShareCancelEvent;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.event.MessageLoginChangeEvent;
import com.taltalia.eye.publico.helper.FavoritesHelper;
import com.taltalia.eye.publico.listener.impl.SimpleOperationListener;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.task.ThreadPool;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.eye.publico.widget.CircleFlowIndicator;
import com.taltalia.eye.publico.widget.CircleWheelView;
import com.taltalia.eye.publico.widget.HorizontalListView;
import com.taltalia.eye.publico.widget.MyPtzControllerView;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.publico.widget.playwindow.DragDropGrid;
import com.taltalia.eye.publico.widget.playwindow.OnPageChangedListener;
import com.taltalia.eye.publico.widget.playwindow.PlayCellLayout;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviewFragmentQv extends PlayWindowBaseFragmentQv<PreviewPresenterQv> implements PreviewContractQv.View {

    /**
     * Thresholds for the ratio of the smaller to the larger scroll distance in handlePtzOperation.
     * Since 0.404 is about tan 22°, a stroke within roughly 22° of an axis counts as straight, and
     * a stroke from there up to 45° counts as diagonal.
     */
    public static final float DEGREE_ORIGIN = 0.0f;
    public static final float DEGREE_HALF = 0.404f;
    public static final float DEGREE_FINAL = 1.0f;

    public static final int SCROLL_CONTROL_CLOUD_FLAG = 10;

    /**
     * Assigned through setBottomLayout; setFullScreen reads its first child and its background, so
     * it must be set before the first full-screen switch.
     */
    protected ViewGroup bottomLayout;
    @BindView(R.id.rl_preview) PreviewLayout llPreviewLayout;
    @BindView(R.id.preview_ll_window_menu) WindowMenuLayout llWindowMenu;
    @BindView(R.id.mpc_view) MyPtzControllerView mpcPtz;
    @BindView(R.id.layout_dev_list) View layoutDevList;// 上方的预览设备列表
    @BindView(R.id.tv_speed) TextView tvSpeed;// 速度显示控件
    private Dialog alertDialog;//添加收藏弹出框
    private BaseBottomPopupWindow mTalkTypePopWindow;//语音类型选择
    private BottomItemPopupWindow mFaceComparePopWindow;//人脸比对
    @BindView(R.id.indicator) CircleFlowIndicator indicator;
    /**
     * Only the four straight directions and the stop code 4 update this value; diagonal commands
     * are sent on every scroll event without touching it.
     */
    private byte mCurrPtzCmd = 4;// 保存当前的PTZ命令方向，避免重复下发同一方向的命令

    @BindView(R.id.menu_layout_container) View bottomMenuLayout;// 下方的菜单的布局容器，用以填充最下方的菜单布局
    private BottomMenuPanel bottomMenu;// 最下方的菜单对象
    @BindView(R.id.menu_vertical) VerticalMenuLayout mVerticalMenu;

    /**
     * Set by processLogic and cleared by onDestroyView and onActivityResult. While it is false,
     * the next onResume sets it and skips the window-count refresh at its end.
     */
    private boolean isRestart = false;
    private PreviewPtzController ptzController;
    private PTZView ptzView;
    /**
     * Set by the gesture listener once a PTZ drag has sent a direction. ACTION_UP and the grid's
     * up() callback use it to decide whether to send stop code 4.
     */
    private boolean isPtzCommandExecute = false;//是否执行了命令
    /**
     * While set, ACTION_UP skips page snapping. It is cleared 200 ms after the grid finishes
     * loading, in onCompleteLoadPagedGrid.
     */
    private boolean isDoubleTapPlayWindow = false;//是否双击播放窗口
    @BindView(R.id.progress_dev) ProgressBar progressDev;//顶部的预览设备列表加载
    @BindView(R.id.iv_refresh_dev) ImageView ivRefreshDev;//顶部的预览设备列表重试按钮
    @BindView(R.id.hlv_dev_list) HorizontalListView hlvDevListView;//顶部的预览设备列表
    private HorizontalDeviceListAdapter horizonDevListAdapter = null;//顶部预览设备列表适配器
    /**
     * The same list instance backs horizonDevListAdapter, so showGetTopDeviceListSucceed refills
     * it in place rather than replacing it. Indices here match item positions in hlvDevListView.
     */
    private List<Device> mAllDeviceList = new ArrayList<>();
    private SimpleOperationListener mWindowOperationListener;

    private LinearLayout lWindow;// 真实预览窗口调整时显示
    private LinearLayout lDirection;// 真实预览方向调整时显示

    private GestureDetector gestureScanner;//手势

    private RelativeLayout mFunctionLayout;// 长按播放窗口显示的于播放无关的功能（截屏、收藏等）布局
    SimpleAdapter favoritesAdapter;
    private List<Favorites> favoritesList;//收藏列表
    /**
     * Backing list of favoritesAdapter. Row i holds the name of favoritesList.get(i), so a click
     * position in the folder list indexes favoritesList directly.
     */
    private final List<Map<String, String>> contents = new ArrayList<>();

    /**
     * Its filter() call is the only use here, made when the PTZ controller reports a dialog being
     * shown.
     */
    private QvClickFilter filterPause = new QvClickFilter(500L); //防止PTZ操作快速切换的过滤器
    /**
     * Runs the delayed startPlay after a page change, the main-thread stop of players from pool
     * threads, and the double-tap flag reset. A message with what 1638 re-applies the current PTZ
     * mode to the bottom menu listener.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1638) {
                operationListener.operateCloudMode(getPlayWindow().isPtzMode());
            }
        }
    };
    private Dialog alarmOutDialog;

    @Override
    public int getLayoutId() {
        return R.layout.preview_fragment_preview_qv;
    }

    @Override
    public PreviewPresenterQv createPresenter() {
        // The model is built around this view as well, so model and presenter both refer back to
        // this fragment.
        return new PreviewPresenterQv(new PreviewModelQv(this), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Keeps the title bar drawn above the play grid, which shares its parent.
        mTitlebar.bringToFront();
        ptzView = new PTZView(getActivity());

        // The menu button toggles the drawer only when hosted by MainActivity. doLogical replaces
        // this handler on each resume, with a back button instead when coming from playback.
        setTitlebar(getString(R.string.real_preview_menu), R.drawable.selector_title_menu, v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).toggleDrawer();
            }
        });

        setTitlebarRightBtn(R.drawable.selector_add_chanel, v -> {
            // ClickFilter keyed on the view id drops rapid repeat taps, so only one channel
            // selector opens.
            if (ClickFilter.filter(v.getId())) {
                return;
            }
            jumpToSelectChannelView(ChoiceMode.MULTIPLE);
        });

        // 最下方的菜单：预览或回放 关闭、声音、对讲、截图、录像等等
        if (savedInstanceState != null) {//界面重建时，先移除残留的底部菜单fragment
            // After recreation, the child fragment manager restores the old panel under this tag.
            // Removing it before adding a new one leaves only one BottomMenuPanel in
            // menu_layout_container.
            bottomMenu = (BottomMenuPanel) getChildFragmentManager().findFragmentByTag(BottomMenuPanel.class.getSimpleName());
            if (bottomMenu != null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(bottomMenu);

                transaction.commit();
                bottomMenu = null;
            }
        }
        bottomMenu = new BottomMenuPanel();
        showFragment(R.id.menu_layout_container, bottomMenu);

        // Both menus need the fragment attached before setListener reads their operation
        // listeners.
        mVerticalMenu.attachFragment(this);
        llWindowMenu.attachFragment(this);
        ptzController = new PreviewPtzController(mpcPtz);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutDevList.getLayoutParams();
        // The top device strip gets 60 dp when enabled; otherwise the same view only reserves the
        // grid's top margin.
        if (AppConfig.IS_SUPPORT_PREVIEW_DEV_LIST) {
            layoutParams.height = ConvertUtils.dp2px(getActivity(), 60);
        } else {
            layoutParams.height = (int) (getResources().getDimension(R.dimen.play_paged_grid_margin_top_vertical));
        }
        layoutDevList.setLayoutParams(layoutParams);
    }

    public void refreshDelay() {
        // Forces the top and bottom menus to the shown state.
        mPagedDragDropGrid.getHideOrShowListener().showOrHide(true, true, false);
    }

    /**
     * Codes from the wheel callbacks: 0 up, 1 down, 2 left, 3 right, 4 stop. They go to the
     * presenter for the player currently selected.
     */
    private void setPtz(int state) {
        LogUtil.i("setPtz: " + state);
        getP().ptzControl(getCurrentPc(), state);
    }

    @Override
    public void setListener() {
        // The adapter must be set before the gesture detector and listeners, because the touch and
        // page callbacks below read mPlayAdapter.pageCount().
        mPlayAdapter = new PlayAdapter(getActivity(), this, getPlayWindow(), getVideoPlayer(), this, true, 1);
        mPagedDragDropGrid.setAdapter(mPlayAdapter);
        gestureScanner = new GestureDetector(getActivity(), new PlayWindowGestureListener());//实例化一个手势识别器
        mPagedDragDropGrid.setGestureScanner(gestureScanner);
        mPagedDragDropGrid.setOnItemClickListener((parent, currentPage, momentPage, position) -> {
            // With one window per page there is nothing to select, so only the presenter call
            // below runs. With several, tapping the selected window toggles the menus, and tapping
            // another window restores the window-count menu and hides the menus.
            if (getPlayWindow().getWindowNum() > 1) {
                // 多分屏时点击窗口
                if (position == getPlayWindow().getCurrentPosition()) {
                    //如果是当前点击的窗口，改变上、下部菜单的显示状态
                    mPagedDragDropGrid.getHideOrShowListener().showOrHide();
                } else {
                    //若为其他窗口，根据原来的菜单状态，进行一些恢复处理；并隐藏顶部、底部菜单
                    getP().restoreWindowNumSwitchMenu();
                    mPagedDragDropGrid.getHideOrShowListener().showOrHide(true);
                }
            }
            // Runs for every tap, after any menu handling, so the presenter sees the new
            // selection.
            getP().clickPlayWindow(currentPage, momentPage, position);
        });
        mPagedDragDropGrid.setOnGestureDetectorListener(new DragDropGrid.OnGestureDetectorListener() {
            @Override
            public void onDeleted(int index) {
                getP().deleteWindow(index);
            }

            @Override
            public void onSwapPosition(int from, int to) {
                getP().swapWindow(from, to);
            }

            @Override
            public void up() {
                // Same stop sequence as the ACTION_UP path: send code 4, reset mCurrPtzCmd, clear
                // the flag and hide the direction overlay.
                if (isPtzCommandExecute) {
                    getP().executeCloudCommand((byte) 4);
                    mCurrPtzCmd = 4;
                    isPtzCommandExecute = false;
                    if (ptzView != null) {
                        ptzView.gone();
                    }
                }
            }

            @Override
            public void onDraggedStart() {
                // Marks the play window as being rearranged for the length of a drag.
                getPlayWindow().setChangeWindow(true);
            }

            @Override
            public void onDraggedEnd() {
                getPlayWindow().setChangeWindow(false);
            }
        });
        // Fields of this anonymous listener persist across touch events: cancelTime for the
        // fast-release guard, specialEventUsed for gesture results, and mTouchSlop computed once.
        mPagedDragDropGrid.setOnTouchListener(new View.OnTouchListener() {

            // 上次Action.UP的时间
            private long cancelTime;
            int oldScrollX;
            boolean specialEventUsed;
            private int mTouchSlop;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Gestures reach the detector only in PTZ mode, so PTZ drags and flings are
                // handled there. Outside PTZ mode any leftover gesture result is cleared, so page
                // snapping can run.
                if (getPlayWindow().isPtzMode()) {
                    if (gestureScanner != null) {
                        specialEventUsed = gestureScanner.onTouchEvent(event);
                    }

                } else {
                    if (specialEventUsed) {
                        specialEventUsed = false;
                    }
                }

                switch (action) {
                    // Returning true on DOWN keeps the following MOVE and UP events coming to this
                    // listener.
                    case MotionEvent.ACTION_DOWN://当有手指触屏时
                        LogUtil.i("parent on touch down currentPage="
                                + mPagedDragDropGrid.currentPage());
                        return true;
                    case MotionEvent.ACTION_UP:

                        // A second release within 200 ms of the last one returns at once, before
                        // the stop command and page snapping below run.
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - cancelTime < 200) {
                            cancelTime = currentTime;
                            return true;//屏蔽快速连续松手的场景
                        }
                        cancelTime = currentTime;
                        // 抬起同时停止指令,下发停止指令
                        if (isPtzCommandExecute) {
                            // 抬起时发送停止命令，控制云台
                            getP().executeCloudCommand((byte) 4);
                            mCurrPtzCmd = 4;
                            isPtzCommandExecute = false;
                            if (ptzView != null) ptzView.gone();
                        }
                        // Snapping runs only when no gesture consumed the stroke, no double tap is
                        // pending and PTZ mode is off.
                        if (!specialEventUsed && !isDoubleTapPlayWindow && !getPlayWindow().isPtzMode()) {
                            int scrollX = mPagedDragDropGrid.getScrollX();

                            if (!getPlayWindow().isPtzMode()) {
                                if (mTouchSlop == 0)
                                    mTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop() + ConvertUtils.dp2px(getActivity(), 40);

                                // Scroll offset of the current page. Example with a 1080 px screen
                                // on page 1: oldScrollX is 1080; scrollX 1300 is 220 px ahead,
                                // which is at least 136 and no more than 1080, so the page moves
                                // to 2 unless 1 is the last page.
                                oldScrollX = getPlayWindow().getCurrentPage()
                                        * AppVariate.getScreenWidth();
                                int currentPage = mPagedDragDropGrid.currentPage();
                                if (scrollX - oldScrollX >= mTouchSlop
                                        && scrollX - oldScrollX <= AppVariate.getScreenWidth()) {

                                    if (currentPage < mPlayAdapter.pageCount() - 1)
                                        currentPage++;
                                } else if (oldScrollX - scrollX >= mTouchSlop
                                        && oldScrollX - scrollX <= AppVariate.getScreenWidth()) {
                                    if (currentPage > 0)
                                        currentPage--;
                                }
                                // Also called when currentPage is unchanged, so a short drag snaps
                                // back to the page it started on.
                                mPagedDragDropGrid.scrollToPage(currentPage, true);
                            }
                            return true;
                        } else {
                            // In PTZ mode or after a double tap, the event counts as handled only
                            // if the gesture detector used it.
                            return specialEventUsed;
                        }
                }
                return false;
            }
        });
        mPagedDragDropGrid.setOnPageChangedListener(new OnPageChangedListener() {

            @Override
            public void onPageHandChanged(int oldPageNo, int newPageNo) {
                // Called after a finger-driven page change. It moves the selection to the first
                // window of the new page and restarts playback there.
                indicator.setCurrentPage(newPageNo);
                int windowNum = getPlayWindow().getWindowNum();
                // Global slot of the new page's first window. For example, page 2 with 4 windows
                // gives slot 8.
                int position = newPageNo * windowNum;

                // With one window per page the page number equals the slot number, so it is
                // recorded as the last single-window position.
                if (windowNum == 1) {
                    getPlayWindow().setLastGlobalPos(newPageNo);
                }
                getPlayWindow().setCurrentPage(newPageNo);
                getPlayWindow().setLastSlidePage(oldPageNo);
                getPlayWindow().setCurrentIndex(0);
                // Selection moves to index 0 of the new page, and the current player is taken from
                // the slot map.
                setCurrentPc(getVideoPlayer().getQvPc(position));
                changeSelectedWindowBg(position);
                getPlayWindow().setLastItemPosition(newPageNo, 0, position);
                //纠正SecondMenu状态
                getP().correctSubMenuState(false);

                getP().preparePcList(windowNum);
                getVideoPlayer().setNeedCheckSmartLight(true);
                refreshSpeed(position);
                showBottomMenuEnableState(getP().getBottomMenuEnableState());
                // Playback waits longer as the window count grows: 150, 250, 350 and 500 ms for 1,
                // 4, 9 and 16 windows. Other counts start at once.
                int delay = 0;
                switch (windowNum) {
                    case 1:
                        delay = 150;
                        break;
                    case 4:
                        delay = 250;
                        break;
                    case 9:
                        delay = 350;
                        break;
                    case 16:
                        delay = 500;
                        break;
                    default:
                        break;
                }
                mHandler.postDelayed(() -> getP().startPlay(), delay);

                // Highlights the strip entry whose device owns the channel in the new first slot.
                if (AppConfig.IS_SUPPORT_PREVIEW_DEV_LIST) {
                    changeTopDevBgColor(getVideoPlayer().getChannelMap().get(position));
                }
            }

            @Override
            public void onPageHandChangeBefore(int oldPageNo, int newPageNo) {
                // 此回调方法为手指滑动切换页面前调用
                int currWindowNum = getPlayWindow().getWindowNum();// 获取当前分屏数
                // 获取当前分屏数下的起始柄窗口号与结束柄窗口号
                int startPos = getPlayWindow().getCurrentPage() * currWindowNum;
                // For example, with 4 windows on page 1, startPos is 4 and endPos is 8, so slots 4
                // to 7 are stopped.
                int endPos = currWindowNum * (getPlayWindow().getCurrentPage() + 1);

                getPlayWindow().setCurrentPage(newPageNo);// 更新最新页号
                // 停止切换前页面上的播放窗口
                for (int i = startPos; i < endPos; i++) {
                    if (getVideoPlayer().getQvPcMap().keySet().contains(i)) {
                        final int position = i;
                        // The check runs on a pool thread. The stop itself is posted back through
                        // mHandler, so the player is stopped on the handler's thread.
                        ThreadPool.getInstance().getDefaultExecutor().execute(new RemovePlayerCoreRunnable(oldPageNo) {
                            @Override
                            public void run() {
                                // pageNo is the old page passed to the runnable. If the user has
                                // already swiped back to it, its players are left running.
                                if (pageNo != getPlayWindow().getCurrentPage()) {
                                    mHandler.post(() -> {
                                        getP().stopPlayerCore(getVideoPlayer().getQvPcMap().get(position));
                                    });
                                }
                            }
                        });
                    }
                }

            }
        });

        // Kept so landscape and window-menu updates can be pushed to those menus directly.
        mVerticalOperationListener = mVerticalMenu.getOperationListener();
        mWindowOperationListener = llWindowMenu.getOperationListener();
        // The wheel sends a direction on press and stop code 4 when released.
        CircleWheelView.CircleClickListener circleListener = new CircleWheelView.CircleClickListener() {
            @Override
            public void onLeftClick() {
                setPtz(2);//控制左移
            }

            @Override
            public void onRightClick() {
                setPtz(3);//控制右移
            }

            @Override
            public void onUpClick() {
                setPtz(0);//控制上移
            }

            @Override
            public void onDownClick() {
                setPtz(1);//控制下移
            }

            @Override
            public void onActionUp() {
                //ACTION_UP输出，停止指令
                setPtz(4);
            }
        };
        ptzController.setCircleClickListener(circleListener);
        // Every preset action targets getCurrentPc(), so a preset change applies to the window
        // selected at the time of the action.
        ptzController.setPtzOnItemClickListener(new MyPtzControllerView.OnItemClickListener() {
            @Override
            public void onPresetSelect(PTZPresetBean bean) {
                getP().setPreset(getCurrentPc(), bean);//选预置点功能
            }

            @Override
            public File onPresentAddRequired() {
                return getP().getPresetPhoto(getCurrentPc());//添加预置点
            }

            @Override
            public void onPresetAdd(PTZPresetBean bean) {
                hideSoftInput();
                getP().addPreset(getCurrentPc(), bean);//点击添加预置点
            }

            @Override
            public void onPresentDelete(List<PTZPresetBean> beans) {
                getP().deletePreset(getCurrentPc(), beans);//删除预置点
            }

            @Override
            public void onModeChange(boolean isPresetMode) {//预置点、云台模式切换
                LogUtil.i("onModeChange is ptz mode: " + isPresetMode);
                // The preset list is fetched only on switching into preset mode, that is, when
                // isPresetMode is false.
                if (!isPresetMode) {
                    getP().getPresetList(getCurrentPc());//获取预置点列表
                }
            }

            @Override
            public void onShowDialog() {
                filterPause.filter();
            }

            @Override
            public void onCallFunction(int configId, int channelNo, int index) {
            }

            @Override
            public void onThumbnailUpdate(PTZPresetBean bs) {
                getP().updatePresetThumbnail(getCurrentPc(), bs);

            }
        });

        // Built on mAllDeviceList, which stays empty until showGetTopDeviceListSucceed fills it.
        horizonDevListAdapter = new HorizontalDeviceListAdapter(mAllDeviceList, getActivity());//实例化设备列表适配器
        hlvDevListView.setAdapter(horizonDevListAdapter);
        hlvDevListView.setOnItemClickListener((parent, view, pos, id) -> {
            // Highlights the tapped item, brings it fully into view, then plays every channel of
            // that device.
            horizonDevListAdapter.selectedItemPos = pos;
            horizonDevListAdapter.notifyDataSetChanged();
            scrollHLVToShowItem(parent, view, pos);

            selectDevicePlay(pos);
        });
        // 添加刷新按钮的响应事件，点击刷新，加载设备列表
        ivRefreshDev.setOnClickListener(v -> getP().queryDeviceList());

    }

    private void scrollHLVToShowItem(AdapterView<?> parent, View view, int pos) {
        // Scrolls only when the tapped item is at an edge. The first visible item is scrolled so
        // its left edge lines up with the start of the strip.
        if (pos == hlvDevListView.getFirstVisiblePosition()) {
            int i = hlvDevListView.getCurrentX() + view.getLeft();
            hlvDevListView.scrollTo(i);

        } else if (pos == hlvDevListView.getLastVisiblePosition()) {
            // For the last visible item, the overflow past the parent's right edge plus 5 px is
            // added, so the item shows fully with a small gap.
            int i = hlvDevListView.getCurrentX() + (view.getRight() - parent.getWidth())
                    + 5;
            hlvDevListView.scrollTo(i);

        }
    }

    private void selectDevicePlay(int pos) {
        // The device's channel list replaces all windows. Devices with no channels leave the
        // windows unchanged.
        Device device = mAllDeviceList.get(pos);
        if (device == null) return;
        List<SubChannel> subChannelList = device.getDeviceServiceAttachmentInfo().getChannelList();
        if (subChannelList != null && subChannelList.size() > 0) {
            initPlayWindowStatus(subChannelList);
            // Reloads the grid at the current window count from slot 0; initPlayWindowStatus has
            // already moved to page 0.
            getPlayWindow().setWindowNum(getPlayWindow().getWindowNum(), 0, true, true, -1);
            operationListener.operateCloseOrPlay(true);
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();

        // Marks the view as set up, so onResume runs its window refresh from now on.
        isRestart = true;
        // Coming from the alarm or device screens, the passed channel list wins over the saved
        // state, and the one-shot flag is cleared here.
        if (!AppVariate.isFromAlarmOrDeviceFrg) {
            getP().restoreLastPreviewStateMessage();
        } else {
            AppVariate.isFromAlarmOrDeviceFrg = false;
        }
    }

    @Override
    public void jumpToSelectChannelView(ChoiceMode choiceMode) {
        // Cleared again in onActivityResult or onPause.
        isSelectingChannel = true;
        getP().setDevChoiceMode(choiceMode);
        Intent intent = new Intent(getActivity(), SelectChannelActivity.class);
        intent.putExtra("choiceMode", choiceMode);
        intent.putExtra("checkZeroChannelAbility", true);
        intent.putParcelableArrayListExtra("selectDevs",
                (ArrayList) getVideoPlayer().getChannelCardList());
        // Request code 100 is matched in onActivityResult. The current channel list is sent so the
        // selector can show existing picks.
        startActivityForResult(intent, 100);
    }

    private void restorePagedGridToFirstPage() {
        // 需要移动到第0页
        getPlayWindow().setCurrentPage(0);
        // Resets the grid's scroll position to page 0 to match the play window.
        mPagedDragDropGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
    }

    public BottomMenuPanel getBottomMenu() {
        return bottomMenu;
    }

    public VerticalMenuLayout getVerticalMenu() {
        return mVerticalMenu;
    }

    public WindowMenuLayout getWindowMenu() {
        return llWindowMenu;
    }

    @Override
    public ImageView setPlayViewLayout(int position) {
        // PlayWindowHelper sets the play image view for that global slot.
        return PlayWindowHelper.setIvPlayView(position, getPlayWindow());
    }

    @Deprecated
    @Override
    public void showFrameRateView(int frameRate, int frameBitRate) {
        // Skipped while the fragment is detached or hidden. The text is set only when it changes,
        // which avoids redundant redraws on frequent rate updates.
        if (!isAdded() || isHidden()) return;//fragment未添加或已隐藏时不处理
        if (tvSpeed == null) return;
        String func = getString(R.string.speed, frameRate, frameBitRate);
        if (!tvSpeed.getText().toString().equals(func)) {
            tvSpeed.setText(func);
        }
    }

    @Override
    public void showFrameRateView(int streamBitRate) {
        if (!isAdded() || isHidden()) return;//fragment未添加或已隐藏时不处理
        if (tvSpeed == null) return;
        // The bit-rate form used by doLogical and refreshSpeed; 0 shows the default text.
        String func = getString(R.string.preview_stream_bit_rate, streamBitRate);
        if (!tvSpeed.getText().toString().equals(func)) {
            tvSpeed.setText(func);
        }
    }

    @Override
    public void updatePlayAdapterParam(boolean isPlay, int pageSize) {
        // Keeps the page dots in step with the adapter's page count after it changes.
        super.updatePlayAdapterParam(isPlay, pageSize);
        showPageIndicatorView(mPlayAdapter.pageCount(), getPlayWindow().getCurrentPage());
    }

    /**
     * 关闭对话框
     */
    private void dismissPopupWindow() {
        // Both menus are dismissed because either one may hold a popup, depending on orientation.
        bottomMenu.dismissPopupWindow();
        mVerticalMenu.dismissPopupWindow();
    }


    /**
     * 重置二级菜单的云台按钮状态
     */
    private void resetPtzButtonState() {
        bottomMenu.resetPtzButtonState();
        mVerticalMenu.resetPtzButtonState();
    }

    @Override
    public void showWindowMenuView(boolean isShow) {
        // Hiding the window menu also closes any popup it opened.
        llPreviewLayout.setWindowMenuEnableShow(isShow);
        if (!isShow) {
            dismissPopupWindow();
        }
    }

    @Override
    public void showPtzModeSwitchView(boolean isPtzMode) {
        // Enters or leaves the PTZ overlay for the selected window. The PTZ toggle goes to the
        // bottom menu or the window menu, depending on AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM.
        if (!isPtzMode) {
            dismissPopupWindow();
        }
        if ((AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM)) {
            operationListener.operateCloudMode(isPtzMode);
        } else {
            mWindowOperationListener.operateCloudMode(isPtzMode);
        }
        // Second-menu type 2 is the PTZ menu and 0 the default. It is stored on the presenter so
        // setFullScreen can show the same menu after rotation.
        getP().setSecondMenuType(isPtzMode ? 2 : 0);
        showSecondMenuView(isPtzMode ? 2 : 0, ScreenUtils.isPortrait(mContext));
        int currentPosition = getCurrentPcGlobalPos();
        if (isPtzMode) {
            updatePtzView(currentPosition);
            // The controller panel is shown only in portrait, and only when the slot has a device.
            if (ScreenUtils.isPortrait(getActivity())) {
                Device device = getVideoPlayer().getDevice(currentPosition);
                if (device != null) {
                    // The middle button appears only for IoT devices that support presets. The
                    // controller also returns to direction mode.
                    boolean haveMiddleBtn = device.isIotDevice() && device.getDeviceAbility().isSupportPreset();
                    ptzController.setHaveMiddleBtn(haveMiddleBtn);
                    ptzController.exitPresetMode();
                    resetPtzButtonState();
                    ptzController.setVisibility(View.VISIBLE);
                }
            }
            setPlayViewLayout(currentPosition); //确保当前播放窗口的播放视图正常显示
            // Long-press dragging is disabled while PTZ drags drive the camera, and enabled again
            // when leaving.
            mPagedDragDropGrid.setLongClickEnable(false);
        } else {
            // The overlay sits in the first child of the cell, so it is removed from there.
            ViewGroup p = (ViewGroup) getPagedGrid().getChildAtPos(currentPosition);
            ViewGroup playView = (ViewGroup) p.getChildAt(0);
            if (playView != null) {
                playView.removeView(ptzView);
            }
            ptzController.setVisibility(View.GONE);
            mPagedDragDropGrid.setLongClickEnable(true);
        }
    }

    private void updatePtzView(int globalPos) {
        // Places ptzView over the play view of the given slot, matching its height and aligned to
        // the top of R.id.rl.
        PlayCellLayout parent = (PlayCellLayout) getPagedGrid().getChildAtPos(globalPos);
        ViewGroup layout = (ViewGroup) parent.getChildAt(0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.height = layout.getHeight();
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.rl);
        ViewGroup ptzViewParent = (ViewGroup) ptzView.getParent();
        // A View can have only one parent, so the overlay is detached from its previous cell
        // before addView.
        if (ptzViewParent != null) {
            ptzViewParent.removeView(ptzView);
        }
        layout.addView(ptzView, layoutParams);
    }

    @Override
    public void switchPtzModeView() {
        ptzController.switchPtzMode();
    }

    @Override
    public void showOrHidePreset(boolean isShow) {
        ptzController.setPresetIsShow(isShow);
    }

    @Override
    public void showPresetList(QvPlayerCore pc, List<PTZPresetBean> presetBeanList) {
        // Results for a player that is no longer selected are dropped, so an earlier window's
        // presets never show.
        if (pc != getCurrentPc()) {//对已切换过的窗口无变更
            return;
        }
        ptzController.setPresetBeanList(presetBeanList);
    }


    @Override
    public void showPresetDelete(QvPlayerCore pc, List<PTZPresetBean> beans) {
        if (pc != getCurrentPc()) {//对已切换过的窗口无变更
            return;
        }
        ptzController.setPresetDeleteBeanList(beans);
    }

    @Override
    public void showPresetDataChange() {
        ptzController.dataChange();
    }

    @Override
    public void showPTZControlLoading(boolean isLoading) {
        ptzController.setLoading(isLoading);
    }

    @Override//遍历底部indicator数目显示的指示器
    public void showPageIndicatorView(int pageSize, int currentPage) {
        // Rebuilds the page dots with the given page count and marks the current page.
        indicator.initData(pageSize, currentPage);
    }

    @Override
    public void showStreamSwitchView(int streamType) {
        // Updates the stream button and both second menus, so both orientations show the same
        // stream type.
        getBottomMenuOperateListener().operateStreamType(streamType);
        getBottomMenu().refreshSecondMenuStream(streamType);
        getVerticalMenu().refreshSecondMenuStream(streamType);
    }

    @Override
    public void showTalkSwitchView(boolean isTalking) {
        getBottomMenuOperateListener().operateMic(isTalking);
    }

    @Override
    public void showCollectDialog(final SubChannel subChannel) {
        // Builds the favourites sheet for one channel. Its list row click files the channel; the
        // folder icon creates a new folder.
        LinearLayout layout = (LinearLayout) getInflater().inflate(
                R.layout.collect_dialog,
                null);

        //添加收藏
        ImageView ivAddFolder = layout.findViewById(R.id.iv_collect_title_addfolder);
        //添加收藏弹出框之取消
        TextView tvCancelCollect = layout.findViewById(R.id.cancel_collect);
        tvCancelCollect.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        //显示收藏列表
        ivAddFolder.setOnClickListener(v -> showInputDialog());
        ListView lvFolderList = layout.findViewById(R.id.collect_folder_list);
        setFolderList(lvFolderList, subChannel);

        // Kept in alertDialog so the row click and hideAllDialog can close it. It is shown at the
        // bottom at full width.
        alertDialog = new Dialog(mContext, R.style.CustomDialogTheme);
        alertDialog.setContentView(layout);

        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        alertDialog.show();

    }

    /**
     * 显示输入框,用于添加新的收藏夹
     */
    private void showInputDialog() {
        favoritesList = AppDatabase.getAllFavorites();
        // New folders are refused once 100 exist.
        if (favoritesList.size() >= 100) {
            showMessage(R.string.key_max_number_limit);
            return;
        }
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle(R.string.input_name);
        dialog.setEditHintText(R.string.input_name);
        dialog.setEditTrim(true);
        // The folder name is trimmed, limited to 60 bytes and filtered with the pattern [<>].
        dialog.setEtInputMaxBytes(60);
        dialog.setEtInputFilterRegex("[<>]");
        dialog.setPositiveClickListener(R.string.ok, () -> {
            String text = dialog.getEditText();
            // An empty name leaves the dialog open with a toast; a valid one is saved and the
            // sheet's list is refreshed.
            if (TextUtils.isEmpty(text)) {
                toast(getString(R.string.favorite_empty));
            } else {
                Favorites favorite = new Favorites(text);
                favorite.save();
                dialog.dismiss();
                refreshFavoritesData();
                favoritesAdapter.notifyDataSetChanged();
            }
        });
        dialog.setNegativeClickListener(R.string.cancel, dialog::dismiss);
        dialog.show();
    }

    /**
     * 刷新收藏夹的数据列表
     */
    final void refreshFavoritesData() {
        // contents is cleared and refilled in place, so favoritesAdapter, which holds this same
        // list, sees the change after notifyDataSetChanged.
        favoritesList = AppDatabase.getAllFavorites();

        contents.clear();
        for (int i = 0; i < favoritesList.size(); i++) {
            Map<String, String> entry = new HashMap<>();
            entry.put("name", favoritesList.get(i).getFavoritesName());
            contents.add(entry);
        }
    }

    /**
     * 设置收藏夹列表
     *
     * @param lv_folderList listView
     * @param subChannel    要收藏的通道
     */
    public void setFolderList(ListView lv_folderList, final SubChannel subChannel) {

        //设置适配器
        refreshFavoritesData();
        // Binds each map's "name" value to tv_floder_name in collect_folder_item.
        favoritesAdapter = new SimpleAdapter(mContext, contents,
                R.layout.collect_folder_item, new String[]{"name"},
                new int[]{R.id.tv_floder_name});

        lv_folderList.setAdapter(favoritesAdapter);
        lv_folderList.setOnItemClickListener((parent, view, position, id) -> {
            // The channel is added only if the folder does not already hold it. The sheet closes
            // in both cases.
            Favorites favorite = favoritesList.get(position);
            if (AppDatabase.alreadyExisted(favorite, subChannel)) {
                //重复数据会提示该条消息并弹出取消添加。
                showMessage(R.string.device_exist);
            } else {
                FavoritesChannel favoritesChannel = new FavoritesChannel(favorite, subChannel);
                favoritesChannel.save();
                showMessage(R.string.preview_collect_succeed);
            }
            alertDialog.dismiss();
        });
        // A long press opens rename or delete for that folder. Either result reloads the list, and
        // returning true stops the click from also firing.
        lv_folderList.setOnItemLongClickListener((parent, view, position, id) -> {
            Favorites favorites = favoritesList.get(position);
            FavoritesHelper.getInstance().modifyFavorites(mContext, favorites, new FavoritesHelper.OnModifyFavorite() {
                @Override
                public void onModifyName() {
                    refreshFavoritesData();
                    favoritesAdapter.notifyDataSetChanged();
                }

                @Override
                public void onDeleteFavorites() {
                    refreshFavoritesData();
                    favoritesAdapter.notifyDataSetChanged();
                }
            });
            return true;
        });

    }

    @Override
    public void showSmartLightSwitchView(int isOpen) {
        // As with the stream type, the button and both second menus are updated together.
        getBottomMenuOperateListener().operateLight(isOpen);
        getBottomMenu().refreshSecondMenuLight(isOpen);
        getVerticalMenu().refreshSecondMenuLight(isOpen);
    }

    @Override
    public void showCorridorModeSwitchView(boolean isOpen) {
        getBottomMenuOperateListener().operateCorridorMode(isOpen);
    }

    @Override
    public void showNoSupportZeroChannelView() {
        ToastUtils.showS(getString(R.string.device_zero_channel_not_support));
    }

    @Override
    public void showFaceMenuPopView() {
        // Built anew on each call, so setFullScreen can dismiss and rebuild it for the new
        // orientation. The two search items pass strategy 0 or 1.
        mFaceComparePopWindow = new BottomItemPopupWindow(mContext);
        mFaceComparePopWindow.addItemAction(new PopItemAction(getString(R.string.face_database_manage), this::jumpToFaceDatabaseListView));
        mFaceComparePopWindow.addItemAction(new PopItemAction(getString(R.string.face_search_by_photo), () -> jumpToSelectFaceDatabaseView(0)));
        mFaceComparePopWindow.addItemAction(new PopItemAction(getString(R.string.face_search_by_name), () -> jumpToSelectFaceDatabaseView(1)));
        mFaceComparePopWindow.addItemAction(new PopItemAction(getString(R.string.cancel), PopItemAction.PopItemStyle.Cancel));
        mFaceComparePopWindow.show();
    }

    @Override
    public void showBottomMenuEnableState(PreviewMenuEnable bottomMenuEnable) {
        // Only smart light and alarm out have enable states here.
        getBottomMenuOperateListener().enableSmartLight(bottomMenuEnable.isSmartLightEnable());
        getBottomMenuOperateListener().enableAlarmOut(bottomMenuEnable.isAlarmOutEnable());
    }

    @Override
    public void showSecondMenuView(int menuType, boolean isPortrait) {
        // Portrait uses the bottom panel, landscape the vertical menu.
        if (isPortrait) {
            getBottomMenu().showSecondMenuView(menuType);
        } else {
            getVerticalMenu().showSecondMenuView(menuType);
        }
    }

    @Override
    public void jumpToFaceDatabaseListView() {
        // Uses the selected slot's channel. An empty slot gives showResult(-4) and no navigation.
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(getPlayWindow().getCurrentPosition());
        if (subChannel == null) {
            showResult(-4);
            return;
        }
        String uId = subChannel.getUid();
        Intent intent = new Intent(getActivity(), FaceDatabaseManageActivity.class);
        intent.putExtra("dev_uId", uId);
        startActivity(intent);
    }

    @Override
    public void jumpToSelectFaceDatabaseView(int searchStrategy) {
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(getPlayWindow().getCurrentPosition());
        if (subChannel == null) {
            showResult(-4);
            return;
        }
        String uId = subChannel.getUid();
        Intent intent = new Intent(getActivity(), SelectFaceDatabaseActivity.class);
        intent.putExtra("dev_uId", uId);
        intent.putExtra("faceSearchStrategy", searchStrategy);
        startActivity(intent);
    }

    @Override
    public void showTalkDevTypeSelectPopView() {
        // Builds the talk-type sheet. The first item opens talk with 1, the second with 0, and the
        // third only closes the sheet.
        final View contentView=getLayoutInflater().inflate(R.layout.popwindow_talk,null);
        TextView tvItem1 =contentView.findViewById(R.id.tv_item_1);
        TextView tvItem2 =contentView.findViewById(R.id.tv_item_2);
        TextView tvItem3 =contentView.findViewById(R.id.tv_item_3);
        tvItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTalkTypePopWindow.dismiss();
                getP().openTalk(1);
            }
        });
        tvItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTalkTypePopWindow.dismiss();
                getP().openTalk(0);
            }
        });
        tvItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null!= mTalkTypePopWindow && mTalkTypePopWindow.isShowing())
                mTalkTypePopWindow.dismiss();
            }
        });

        // Assigned after the click listeners are set; they read the field when clicked, so they
        // see this instance.
        mTalkTypePopWindow=new BaseBottomPopupWindow(mContext) {

            @Override
            public View onCreateContentView() {
                return  contentView;
            }
        };
        mTalkTypePopWindow.show();
    }

    @Override
    public void showAllStopSwitchView(boolean isAllStop) {
        // 全部关闭时，需要关闭声音、对讲和录像，解除屏幕保持唤醒，恢复所有操作按钮可点击
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        operationListener.operateSound(false);
        operationListener.operateMic(false);
        operationListener.operateRecord(false);
        // 恢复多分屏窗口样式
        getP().restoreWindowNumSwitchMenu();
        // 恢复智能灯、报警输出
        operationListener.enableSmartLight(true);
        operationListener.enableAlarmOut(true);

        // When playing resumes, the grid reloads at the selected global slot. For example, 4
        // windows on page 2 with index 3 gives 2*4+3 = 11.
        if (!isAllStop && isAdded()) {
            getPlayWindow().setWindowNum(getPlayWindow().getWindowNum(), getPlayWindow().getCurrentPage()
                    * getPlayWindow().getWindowNum() + getPlayWindow().getCurrentIndex(), true, false, -1);
        }
    }

    @Override
    public void showAllStopIconView(boolean isAllStop) {
        // Both menus get the same play/stop icon state, so it matches after rotation.
        if (isAllStop) {
            operationListener.operateCloseOrPlay(false);
            mVerticalOperationListener.operateCloseOrPlay(false);
        } else {
            operationListener.operateCloseOrPlay(true);
            mVerticalOperationListener.operateCloseOrPlay(true);
        }
    }

    @Override
    public void showAlarmOutConfigDialog(final List<QvAlarmOut> alarmOutList) {
        LinearLayout layout = (LinearLayout) getInflater().inflate(
                R.layout.alarmoutput_dialog, null);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_alarmoutput_dialog_title);
        tv_title.setText(getString(R.string.alarm_output));

        ListView outputListView = layout.findViewById(R.id.listview_alarmoutput);
        // The adapter gets operationListener, so toggles in the list act through the bottom menu
        // listener.
        AlarmOutputAdapter alarmOutputAdapter = new AlarmOutputAdapter(alarmOutList, getActivity(), operationListener);
        outputListView.setAdapter(alarmOutputAdapter);

        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        dialog.setContentView(layout);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is two thirds of the shorter screen side. For example, 1920 by 1080 gives 720
        // in either orientation.
        if (AppVariate.getScreenWidth() > AppVariate.getScreenHeight()) {
            lp.height = AppVariate.getScreenHeight() * 2 / 3;
        } else {
            lp.height = AppVariate.getScreenWidth() * 2 / 3;
        }
        window.setAttributes(lp);
        dialog.show();
        // The new dialog is shown before the old one is closed, and alarmOutDialog always points
        // to the last one shown.
        if (alarmOutDialog != null && alarmOutDialog.isShowing()) {
            alarmOutDialog.dismiss();
        }
        alarmOutDialog = dialog;
    }

    public void executeCommand(View v, boolean isUp) {
        // Lens buttons send their code on press with the pressed icon, and stop code 4 with the
        // white icon on release. Unknown ids do nothing.
        switch (v.getId()) {
            case R.id.add_focus:
                if (isUp) {
                    executeCloudCommand(v, R.drawable.live_btn_farfocus_white, (byte) 4);
                } else
                    executeCloudCommand(v, R.drawable.live_btn_farfocus_pre, (byte) 14);
                break;

            case R.id.reduce_focus:
                if (isUp) {
                    executeCloudCommand(v, R.drawable.live_btn_nearfocus_white, (byte) 4);
                } else
                    executeCloudCommand(v, R.drawable.live_btn_nearfocus_pre, (byte) 15);
                break;

            case R.id.add_focal_length:
                if (isUp) {
                    executeCloudCommand(v, R.drawable.live_btn_largefocallength_white, (byte) 4);
                } else
                    executeCloudCommand(v, R.drawable.live_btn_largefocallength_pre, (byte) 12);
                break;

            case R.id.reduce_focal_length:
                if (isUp) {
                    executeCloudCommand(v, R.drawable.live_btn_smallfocallength_white, (byte) 4);
                } else
                    executeCloudCommand(v, R.drawable.live_btn_smallfocallength_pre, (byte) 13);
                break;

            case R.id.add_aperture:
                if (isUp) {
                    executeCloudCommand(v, R.drawable.live_btn_largaperture_white, (byte) 4);
                } else
                    executeCloudCommand(v, R.drawable.live_btn_largaperture_pre, (byte) 16);
                break;

            case R.id.reduce_aperture:
                if (isUp) {
                    executeCloudCommand(v, R.drawable.live_btn_samallaperture_white, (byte) 4);
                } else
                    executeCloudCommand(v, R.drawable.live_btn_samallaperture_pre, (byte) 17);
                break;

            default:
                break;
        }
    }

    public void executeCloudCommand(View v, int imageId, byte action) {
        // The icon is changed only for ImageView sources; the command is sent either way.
        if (v instanceof ImageView) {
            ((ImageView) v).setImageResource(imageId);
        }
        getP().executeCloudCommand(action);
    }

    /**
     * setFullScreen reads this layout and the function layout below, so both must be injected
     * before it runs.
     */
    public void setBottomLayout(RelativeLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    public void setFunctionLayout(RelativeLayout functionLayout) {
        this.mFunctionLayout = functionLayout;
    }

    public void setWindowLayout(LinearLayout window) {
        this.lWindow = window;
    }

    public void setDirectionLayout(LinearLayout direction) {
        this.lDirection = direction;
    }

    public void setOperationListener(SimpleOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    public void setFullScreen(final boolean isFullScreen) {
        // The first child of bottomLayout holds the play surface; only its background changes
        // here.
        RelativeLayout surfaceLayout = (RelativeLayout) bottomLayout
                .getChildAt(0);
        mPagedDragDropGrid.getHideOrShowListener().showOrHide(isFullScreen);
        if (isFullScreen) {
            // In full screen the title bar stays visible only in pad mode. The function layout,
            // device strip and PTZ controller are hidden, and overlays get the landscape
            // background.
            getTitlebar().setVisibility(AppVariate.isPadMode ? View.VISIBLE : View.GONE);
            setAlpha(bottomLayout, true, true);
            bottomLayout.getBackground().setAlpha(0x00);
            surfaceLayout.setBackgroundColor(getResources().getColor(R.color.play_bottom_menu_bg_landscape));
            mFunctionLayout.setBackgroundColor(0x00000000);
            setAbove(tvSpeed, false);
            tvSpeed.setBackgroundColor(getResources().getColor(R.color.play_bottom_menu_bg_landscape));
            setAbove(indicator, false);
            ((RelativeLayout.LayoutParams) mFunctionLayout
                    .getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            mFunctionLayout.setVisibility(View.GONE);
            bottomMenu.dismissPopupWindow();
            layoutDevList.setVisibility(View.GONE);
            if (getPlayWindow().isPtzMode()) ptzController.setVisibility(View.GONE);
        } else {
            bottomMenuLayout.setVisibility(View.VISIBLE);
            mFunctionLayout.setVisibility(View.VISIBLE);
            getTitlebar().setVisibility(View.VISIBLE);
            tvSpeed.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            setAlpha(bottomLayout, false, true);
            setAlpha(mFunctionLayout, false, false);
            surfaceLayout.setBackgroundColor(0x00000000);
            setAbove(tvSpeed, true);
            tvSpeed.setBackgroundColor(getResources().getColor(R.color.transparent));
            setAbove(indicator, true);
            ((RelativeLayout.LayoutParams) mFunctionLayout.getLayoutParams()).height
                    = getResources().getDimensionPixelOffset(R.dimen.second_menu_height);
            mVerticalMenu.dismissPopupWindow();
            layoutDevList.setVisibility(View.VISIBLE);
            if (getPlayWindow().isPtzMode()) ptzController.setVisibility(View.VISIBLE);
        }
        if (tvSpeed != null) {
            //仅设置文字颜色，不影响背景
            tvSpeed.setTextColor(isFullScreen ? Color.WHITE : getResources().getColor(R.color.play_play_state_text));
        }
        showSecondMenuView(getP().getSecondMenuType(), !isFullScreen);
        LogUtil.i("currentPage=" + getPlayWindow().getCurrentPage());
        mPagedDragDropGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
        // The grid size is known only after layout, so it is read in a post. Zero sizes are
        // ignored, and the grid is redrawn without reloading players while in PTZ mode.
        mPagedDragDropGrid.post(() -> {
            int w = mPagedDragDropGrid.getWidth();
            int h = mPagedDragDropGrid.getHeight();
            if (w > 0 && h > 0) {
                AppVariate.setPlayWindowWidth(w);
                AppVariate.setPlayWindowHeight(h);
                mPagedDragDropGrid.notifyDataSetChanged(!getPlayWindow().isPtzMode());
            }
        });
        // 横竖屏切换时刷新分屏按钮与播放视图
        if (getP().getIsChangeScreen()) {
            getBottomMenu().refreshWndNum(getPlayWindow().getWindowNum());
            getVerticalMenu().refreshWndNum(getPlayWindow().getWindowNum());
            Set<Integer> integers = getVideoPlayer().getQvPcMap().keySet();
            for (Integer number : integers) {
                setPlayViewLayout(number);
            }
        }
        // Open sheets are rebuilt, so their layout matches the new orientation.
        if(mTalkTypePopWindow != null && mTalkTypePopWindow.isShowing()){
            mTalkTypePopWindow.dismiss();
            showTalkDevTypeSelectPopView();
        }
        if (mFaceComparePopWindow != null && mFaceComparePopWindow.isShowing()) {
            mFaceComparePopWindow.dismiss();
            showFaceMenuPopView();
        }
        LogUtil.i("screen  on scroll");
        // Resets the bottom panel's scroll state to 0 after the switch.
        bottomMenu.onScroll(0);
    }

    @Override
    public void setAbove(View view, boolean isAbove) {
        super.setAbove(view, isAbove);
        if (view == null) {
            return;
        }
        // When the speed label is not held above the grid, it gets a 20 px top margin.
        if (!isAbove && view == tvSpeed) {
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = 20;
        }
    }

    /**
     * Gestures for PTZ mode, fed only while getPlayWindow().isPtzMode() is true: drags steer the
     * camera, flings change page with several windows, and double taps toggle a single window.
     */
    private class PlayWindowGestureListener extends  GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogUtil.i("distanceX=" + distanceX + ";distanceY=" + distanceY);
            // One-finger moves of more than 10 px per event count as PTZ drags. They steer only
            // while the selected player is playing and the touch began inside the overlay;
            // otherwise they are still consumed.
            if (e1.getPointerCount() == 1 && getP().isPtzMode()) {
                float absDx = Math.abs(distanceX);
                float absDy = Math.abs(distanceY);
                if (absDx > 10 || absDy > 10) {
                    if (getP().currentPcIsPlaying() && ScreenUtils.isTouchPointInView(ptzView,
                            (int) e1.getRawX(), (int) e1.getRawY())) {
                        handlePtzOperation(getCurrentPc().getPtzProtocol(), distanceX, distanceY);
                        isPtzCommandExecute = true;
                    }
                    return true;
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * 根据滑动方向下发云台命令：斜率不超过DEGREE_HALF视为水平/垂直方向，
         * 否则视为斜向（protocol为1时不支持斜向）
         */
        private void handlePtzOperation(int protocol, float distanceX, float distanceY) {
            // The axis with the larger move decides straight versus diagonal. GestureDetector
            // distances are previous position minus current, so a negative distanceX means the
            // finger moved right.
            float absDx = Math.abs(distanceX);
            float absDy = Math.abs(distanceY);
            // Example: distanceX -30 and distanceY 10 give a ratio of 0.333, which is at most
            // 0.404, so the right command 3 is sent. If distanceY is 20, the ratio is 0.667, so
            // this is a diagonal: distanceY > 0 sends 7 with the right-top overlay.
            if (absDx >= absDy) {
                float ratio = absDy / absDx;
                if (distanceX <= DEGREE_ORIGIN) {
                    if (DEGREE_ORIGIN <= ratio && ratio <= DEGREE_HALF) {
                        LogUtil.i("---右");
                        if (mCurrPtzCmd != 3) {
                            mCurrPtzCmd = 3;
                            getP().executeCloudCommand((byte) 3);
                        }
                        ptzView.changePtzViewForRight();
                        return;
                    }
                    // With protocol 1, diagonal strokes send nothing after the straight check
                    // fails.
                    if (protocol == 1) {
                        return;
                    }
                    if (DEGREE_HALF < ratio && ratio <= DEGREE_FINAL) {
                        if (distanceY > 0) {
                            LogUtil.i("---右上");
                            getP().executeCloudCommand((byte) 7);
                            ptzView.changePtzViewForRightTop();
                        } else if (distanceY < 0) {
                            getP().executeCloudCommand((byte) 8);
                            LogUtil.i("---右下");
                            ptzView.changePtzViewForRightBottom();
                        }
                    }
                } else {
                    if (DEGREE_ORIGIN <= ratio && ratio <= DEGREE_HALF) {
                        LogUtil.i("---左");
                        if (mCurrPtzCmd != 2) {
                            mCurrPtzCmd = 2;
                            getP().executeCloudCommand((byte) 2);
                        }
                        ptzView.changePtzViewForLeft();
                        return;
                    }
                    if (protocol == 1) {
                        return;
                    }
                    if (DEGREE_HALF < ratio && ratio <= DEGREE_FINAL) {
                        if (distanceY > 0) {
                            getP().executeCloudCommand((byte) 5);
                            ptzView.changePtzViewForLeftTop();
                            LogUtil.i("---左上");
                        } else if (distanceY < 0) {
                            getP().executeCloudCommand((byte) 6);
                            LogUtil.i("---左下");
                            ptzView.changePtzViewForLeftBottom();
                        }
                    }
                }
            } else {
                // Vertical-dominant strokes use x over y as the ratio; a negative distanceY means
                // the finger moved down.
                float ratio = absDx / absDy;
                if (distanceY <= DEGREE_ORIGIN) {
                    if (DEGREE_ORIGIN <= ratio && ratio <= DEGREE_HALF) {
                        LogUtil.i("---下");
                        if (mCurrPtzCmd != 1) {
                            mCurrPtzCmd = 1;
                            getP().executeCloudCommand((byte) 1);
                        }
                        ptzView.changePtzViewForBottom();
                        return;
                    }
                    if (protocol == 1) {
                        return;
                    }
                    if (DEGREE_HALF < ratio && ratio <= DEGREE_FINAL) {
                        if (distanceX > 0) {
                            LogUtil.i("---左下");
                            getP().executeCloudCommand((byte) 6);
                            ptzView.changePtzViewForLeftBottom();
                        } else if (distanceX < 0) {
                            LogUtil.i("---右下");
                            getP().executeCloudCommand((byte) 8);
                            ptzView.changePtzViewForRightBottom();
                        }
                    }
                } else {
                    if (DEGREE_ORIGIN <= ratio && ratio <= DEGREE_HALF) {
                        LogUtil.i("---上");
                        if (mCurrPtzCmd != 0) {
                            mCurrPtzCmd = 0;
                            getP().executeCloudCommand((byte) 0);
                        }
                        ptzView.changePtzViewForTop();
                        return;
                    }
                    if (protocol == 1) {
                        return;
                    }
                    if (DEGREE_HALF < ratio && ratio <= DEGREE_FINAL) {
                        if (distanceX > 0) {
                            LogUtil.i("---左上");
                            getP().executeCloudCommand((byte) 5);
                            ptzView.changePtzViewForLeftTop();
                        } else if (distanceX < 0) {
                            LogUtil.i("---右上");
                            getP().executeCloudCommand((byte) 7);
                            ptzView.changePtzViewForRightTop();
                        }
                    }
                }
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            LogUtil.i("velocityX=" + velocityX);
            // Flings change page only with several windows; a single window consumes the fling.
            if (getPlayWindow().getWindowNum() != 1) {
                return mPagedDragDropGrid.ScrollRightOrLeft(velocityX);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            //单击监听

            LogUtil.i("onSingleTapConfirmed");
            // Consumed so single taps in PTZ mode do nothing further.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            //双击监听

            doubleTap(ev);
            return true;
        }

        /**
         * The selected slot's player becomes current, then the tap is handled only in play mode 2.
         */
        private void doubleTap(MotionEvent ev) {
            LogUtil.i("onDoubleTap currentGlobalPos = " + getCurrentPcGlobalPos());
            setCurrentPc(getVideoPlayer().getQvPcMap().get(getCurrentPcGlobalPos()));
            if (getPlayWindow().getPlayMode() == 2) {
                // Set before the window change, so the release of this tap does not snap pages.
                isDoubleTapPlayWindow = true;
                // Double tap in a single window goes back to the last window count, but only if
                // that window is not playing. In a multi-window layout it switches to one window,
                // changing play mode first if the window is playing.
                if (getPlayWindow().getWindowNum() == 1) {
                    if (!getP().currentPcIsPlaying()) {
                        backToLastWindowState();
                    }
                } else {
                    if (getP().currentPcIsPlaying()) {
                        getP().switchPlayMode(0, getCurrentPcGlobalPos());
                    }
                    changeWindowNum(1);
                }
            }
        }
    }

    @Override
    public void selectSingleDevice(int position) {
        // Selects the slot and reports the click before checking whether it is playing.
        getPlayWindow().setCurrentIndex(getPlayWindow().getIndex(position));
        getP().clickPlayWindow(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), position);
        boolean isStop;
        int status = 0;
        QvPlayerCore currPc = getVideoPlayer().getQvPcMap().get(position);
        if (currPc != null) {
            status = currPc.getPlayerState();
            LogUtil.i("play state=" + status);
        }
        // An absent player or player state 5 or 0 counts as stopped here. The slot's channel is
        // removed and a single-choice selector opens to fill it.
        isStop = (currPc == null) || (status == 5)
                || (status == 0);
        if (isStop) {
            if (getVideoPlayer().getChannelMap().get(position) != null) {
                getVideoPlayer().getChannelMap().remove(position);
            }
            // 弹出设备选择通道对话框
            jumpToSelectChannelView(ChoiceMode.SINGLE);
        }
    }

    @Override
    public void onResume() {
        LogUtil.d("PreviewFragment onResume");
        super.onResume();
        // onResume is also called from onHiddenChanged; the hidden case is filtered here.
        if (isHidden()) return;//fragment切换为隐藏状态时，对于onResume的调用进行过滤。

        // 当播放模块resume时，需要将播放控件都显示出来
        showOrHideAllSvPlayView(true);
        //非首次加载或已有设备列表时直接处理，否则先查询设备列表
        if (!AppVariate.isFirstLoadPreview) {
            // The device list is queried first only on the first load with no cached devices.
            // Otherwise the maps are refreshed at once.
            updateChannelMapAndPcMap();
            doLogical();
        } else if (DeviceManager.getDeviceList().size() > 0) {
            updateChannelMapAndPcMap();
            doLogical();
        } else {
            showLoading();
            // The query runs on the io scheduler and the result is handled on the main thread;
            // preConnect runs before the maps are rebuilt.
            SdkDeviceCoreHelper.getInstance().queryDeviceList(false, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<AppComResult<List<Device>>>((BasePresenter) getP()) {
                        @Override
                        public void onCustomNext(AppComResult<List<Device>> result) {
                            super.onCustomNext(result);
                            hideLoading();
                            getP().preConnect();
                            updateChannelMapAndPcMap();
                            doLogical();
                        }
                    });
        }
    }

    private void doLogical() {
        // Clearing the first-load flag lets onCompleteLoadPagedGrid start playback from now on.
        AppVariate.isFirstLoadPreview = false;
        getP().correctSubMenuState(false);
        // The mobile network notice appears only while in preview or playback, on a mobile
        // connection, and until the user has chosen to continue.
        if (!Constants.isClickedContinue && AppVariate.isInPreviewOrPlaybackModule
                && NetworkUtils.isNetworkAvailable(getActivity())
                && NetworkUtils.isMobileConnected(getActivity())) {
            // 使用移动网络时提示网络切换
            MainActivity.showNetworkChangeDialog(getActivity());
        }

        // 初始化Preview界面时显示控件默认文字
        showFrameRateView(0);
        LogUtil.i("preview onResume");
        LogUtil.i("pclist.size=" + getVideoPlayer().getQvPcMap().size() + "player=" + getVideoPlayer());
        if (AppConfig.IS_SUPPORT_PREVIEW_DEV_LIST) {
            getP().queryDeviceList();
        }
        // After a jump from playback, the left button returns there instead of opening the drawer.
        if (AppVariate.isPlaybackJumpPreview) {
            setTitlebarLeftBtn(R.drawable.publico_selector_btn_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getP().previewJumpPlaybackSwitch();
                }
            });
        } else {
            setTitlebarLeftBtn(R.drawable.selector_title_menu, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).toggleDrawer();
                    }
                }
            });
        }
        // 由于初次进入预览菜单时也会进入onResume，因此此处做操作以区分初次与非初次进入该菜单
        if (!isRestart) {
            // The first resume after the view is set up, or after a channel selection result,
            // stops here. On later resumes the current window layout is reapplied below.
            isRestart = true;
            return;
        }
        // 当界面切换时，或窗口按钮的状态需要与当前窗口数量一致
        if (getPlayWindow() != null) {
            // Reapplies the window count at the selected slot, so the menus and play views match
            // after returning from another screen.
            getPlayWindow().setWindowNum(getPlayWindow().getWindowNum(), getPlayWindow().getCurrentPosition(), true, true, -1);
            getBottomMenu().refreshWndNum(getPlayWindow().getWindowNum());
            getVerticalMenu().refreshWndNum(getPlayWindow().getWindowNum());
            Set<Integer> integers = getVideoPlayer().getQvPcMap().keySet();
            for (Integer number : integers) {
                setPlayViewLayout(number);
            }
        }
    }

    /**
     * 进入Preview时更新channelMap和qvPcMap
     */
    private void updateChannelMapAndPcMap() {
        boolean isNotify = false;

        // Keys are checked in ascending order.
        Set<Integer> keys = getVideoPlayer().getChannelMap().keySet();
        Integer[] iKeys = new Integer[keys.size()];
        keys.toArray(iKeys);
        Arrays.sort(iKeys);
        int size = iKeys.length;
        for (int i = 0; i < size; i++) {
            int cur = iKeys[i];
            SubChannel subChannel = getVideoPlayer().getChannelMap().get(cur);
            if (subChannel != null && !TextUtils.isEmpty(subChannel.getUid())) {
                Device dev = DeviceManager.getDevice(subChannel.getUid());
                // Channels whose device is gone are removed, and the map is compacted later.
                if (dev == null) {
                    getVideoPlayer().getChannelMap().remove(cur);
                    isNotify = true;
                    continue;
                }
                SubChannel subChannelInDb = DeviceManager.getSubChannel(dev.getCid(), subChannel.getId());
                if (subChannelInDb != null) {
                    subChannel.refreshServerParamInfo(subChannelInDb);
                } else {
                    // When the device exists but the channel is not in the manager, a channel of
                    // type 3 keeps its slot and takes device info. Any other type is removed.
                    if (subChannel.getCctvType() == 3) {
                        subChannel.setDeviceInfo(dev);
                    } else {
                        getVideoPlayer().getChannelMap().remove(cur);
                        isNotify = true;
                    }
                }
            }
        }
        // After removals the channels are renumbered 0..n-1 in the key set's iteration order. For
        // example, keys 0, 2 and 5 become 0, 1 and 2.
        if (isNotify) {
            Set sets = getVideoPlayer().getChannelMap().keySet();
            ConcurrentHashMap<Integer, SubChannel> tempMap = new ConcurrentHashMap<Integer, SubChannel>();
            Iterator iteratorEntity = sets.iterator();
            while (iteratorEntity.hasNext()) {
                int id = (int) iteratorEntity.next();
                tempMap.put(tempMap.size(), getVideoPlayer().getChannelMap().get(id));
            }
            getVideoPlayer().setChannelMap(tempMap);
        }
        Bundle bundle = getArguments();
        // A "devicelist" argument replaces all channels. Each slot gets a player, so the grid can
        // play them, and all-stop is turned off.
        if (AppVariate.isPlaybackJumpPreview) {
            // 回放跳转预览
            if (bundle != null) {
                ArrayList channelCardList = bundle.getParcelableArrayList("devicelist");
                if (channelCardList != null) {
                    getPlayWindow().setAllStop(false);// 回放页面跳转到预览页面时需要将所有流打开
                    List<SubChannel> subChannelList = DeviceManager.getSubChannelListFromChannelCardList(
                            channelCardList, false);
                    for (int i = 0; i < subChannelList.size(); i++) {
                        if (i == 0) {
                            getVideoPlayer().getChannelMap().clear();
                        }
                        SubChannel sc = subChannelList.get(i);
                        if (sc != null) {
                            sc.setStop(false);// 同上
                            getVideoPlayer().getChannelMap().put(i, sc);
                        }
                        if (getVideoPlayer().getQvPcMap().get(i) == null) {
                            // This branch creates players with an empty string; the other branch
                            // uses the no-argument constructor.
                            getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore(""));
                        }
                    }
                }
            }
        } else {
            if (bundle != null) {
                ArrayList channelCardList = bundle.getParcelableArrayList("devicelist");
                if (channelCardList != null) {
                    List<SubChannel> subChannelList = DeviceManager.getSubChannelListFromChannelCardList(channelCardList, true);
                    getPlayWindow().setAllStop(false);
                    LogUtil.d(" dev or alarm fragment jump to preview. size = " + subChannelList.size());
                    for (int i = 0; i < subChannelList.size(); i++) {
                        if (i == 0) {
                            getVideoPlayer().getChannelMap().clear();
                        }
                        SubChannel sc = subChannelList.get(i);
                        if (sc != null) {
                            sc.setStop(false);
                            getVideoPlayer().getChannelMap().put(i, sc);
                        }
                        if (getVideoPlayer().getQvPcMap().get(i) == null) {
                            getVideoPlayer().getQvPcMap().put(i, new QvPlayerCore());
                        }
                    }
                }
            }
        }
        // Arguments are cleared so the same list is not applied again on the next resume.
        if (bundle != null) {
            bundle.clear();
        }
    }


    /**
     * 处理等待接受分享的设备，同一时间只处理一个
     */
    private void dealWaitAcceptShareDevice() {
        // Only the first waiting share is shown; the next is handled on a later call.
        List<Device> list = DeviceManager.getWaitAcceptShareDevList();
        if (list.size() <= 0) return;
        Device device = list.get(0);
        showWaitAcceptShareDialog(getContext(), device);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the preview state for restoreLastPreviewStateMessage and drops keep-screen-on.
        getP().saveCurrPreviewStateMessage();
        if (isSelectingChannel) {
            isSelectingChannel = false;
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding works like pause plus stop: play views hidden, every player stopped and dialogs
        // closed. Showing again runs onResume.
        if (hidden) {
            // hidden时调用onPause()进行对资源释放的操作
            showOrHideAllSvPlayView(false);
            onPause();
            getP().stopAll(true, true);

            hideAllDialog();
        } else {
            onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same release as hiding, so players do not run while the fragment is stopped.
        showOrHideAllSvPlayView(false);
        getP().stopAll(true, true);

        hideAllDialog();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next onResume after the view is rebuilt skips the window refresh.
        isRestart = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isRestart is cleared because the selection below sets up the windows, so the following
        // onResume skips its own refresh.
        isSelectingChannel = false;
        isRestart = false;
        if (requestCode == 100) {
            if (null != data) {
                List<SubChannel> subChannelList = DeviceManager.getSubChannelListFromChannelCardList(
                        data.getParcelableArrayListExtra("selectedDevices"), true);
                // Menu enable state and the play icon are updated even if nothing was selected.
                showBottomMenuEnableState(getP().getBottomMenuEnableState());
                operationListener.operateCloseOrPlay(true);
                if (subChannelList.size() <= 0) {
                    return;
                }

                // Result 200 replaces all windows with the selection from slot 0.
                if (resultCode == 200) {
                    initPlayWindowStatus(subChannelList);
                    getPlayWindow().setWindowNum(getPlayWindow().getWindowNum(), 0, true, true, -1);
                } else if (resultCode == 201) {
                    // Result 201 puts the first selected channel into one slot; per-player caches
                    // are cleared first.
                    getVideoPlayer().getPlayerItemMap().clear();
                    getVideoPlayer().getSmartList().clear();
                    getVideoPlayer().getSmartLightAbility().clear();
                    SubChannel sc = subChannelList.get(0);
                    // After all-stop the old channels are discarded, so only the new one plays.
                    if (getPlayWindow().isAllStop()) {
                        getVideoPlayer().getChannelMap().clear();
                        // 添加设备或更改选择设备之后，需要将all_stop关闭
                        getPlayWindow().setAllStop(false);
                    }

                    int position = 0;
                    // A single window targets the last single-window slot; otherwise the selected
                    // slot is used.
                    if (getPlayWindow().getWindowNum() == 1) {
                        position = getPlayWindow().getLastGlobalPos();
                    } else {
                        position = getPlayWindow().getCurrentPosition();
                    }

                    // If the channel is already shown elsewhere, that slot is cleared and its
                    // player stopped, so the channel appears only once.
                    if (getVideoPlayer().getChannelMap().contains(sc)) {
                        Set<Integer> keys = getVideoPlayer().getChannelMap().keySet();
                        int index = 0;
                        for (int key : keys) {
                            SubChannel subChannel = getVideoPlayer().getChannelMap().get(key);
                            if (subChannel.equals(sc)) {
                                index = key;
                                break;
                            }
                        }
                        getVideoPlayer().getChannelMap().remove(index);
                        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(index);
                        if (pc != null) {
                            QvPlayerCoreApi.stopPlayerCore(pc, true);
                        }
                    }
                    getVideoPlayer().getChannelMap().put(position, sc);
                    LogUtil.i("device list.size = " + getVideoPlayer().getChannelMap().size() + ";currentPage="
                            + getPlayWindow().getCurrentPage() + ";position=" + position);
                    // Reloads at the target slot and passes the current page count.
                    getPlayWindow().setWindowNum(getPlayWindow().getWindowNum(), position, true, true, mPlayAdapter.pageCount());
                }
            }
        }
    }

    private void initPlayWindowStatus(List<SubChannel> subChannelList) {
        // 重新选择设备/设备通道时，需要将分屏显示移动至第0页
        restorePagedGridToFirstPage();

        // Per-player caches are cleared before the channel map is rebuilt.
        getVideoPlayer().getPlayerItemMap().clear();
        getVideoPlayer().getSmartList().clear();
        getVideoPlayer().getSmartLightAbility().clear();
        getVideoPlayer().clearChannelRecordType();
        // 位置发生变化的通道需要停止原来的播放
        for (Map.Entry<Integer, SubChannel> entry : getVideoPlayer().getChannelMap().entrySet()) {
            int position = entry.getKey();
            SubChannel sc = entry.getValue();
            QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(entry.getKey());
            // For every existing slot with a channel and a player, the last frame is cleared. If
            // the channel moves to another index, its player is stopped. For example, a channel at
            // slot 3 that is now first in the list stops.
            if (sc != null && pc != null) {
                pc.setIsCleanLastView(true);
                for (int i = 0; subChannelList != null && i < subChannelList.size(); i++) {
                    if (sc.equals(subChannelList.get(i))) {
                        if (position != i)
                            QvPlayerCoreApi.stopPlayerCore(pc, true);
                    }
                }
            }
        }
        // 清除已选择的设备数据
        getVideoPlayer().getChannelMap().clear();
        // 重新选择设备/设备通道时，需要将all_stop关闭
        getPlayWindow().setAllStop(false);

        if (null != subChannelList) {
            // 将选择的设备添加至设备列表中
            for (int i = 0; i < subChannelList.size(); i++) {
                // The selection fills slots 0..n-1 in list order, each marked as not stopped.
                SubChannel sc = subChannelList.get(i);
                sc.setStop(false);
                getVideoPlayer().getChannelMap().put(i, sc);
            }
        }
        // Window-count menus are restored after the channel map changes.
        getP().restoreWindowNumSwitchMenu();
    }

    @Override
    public void showPlayModeSwitchView(int mode, int currentMode) {
        // Current mode 1 is cloud mode. It hides both title buttons, blocks drawer swipes and
        // disables grid scrolling.
        boolean isCloud = currentMode == 1;
        setTitleName(getString(isCloud ?
                R.string.real_preview_cloud :
                R.string.real_preview_menu));
        setLeftImageButtonVisible(!isCloud);
        setRightImageButtonVisible(!isCloud);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setDrawerGestureSwipeEnable(!isCloud);
        }
        mPagedDragDropGrid.setScrollAble(!isCloud); //云台模式不能滚动分屏

        // Leaving mode 1 first tears down the PTZ overlay.
        if (mode == 1) {
            showPtzModeSwitchView(false);
        }

        // Mode 0 enables zoom on the zoom slot. Modes 1 and 2 unbind digital zoom first, and mode
        // 1 then shows the PTZ overlay.
        switch (currentMode) {
            case 0:
                showZoomSwitchView(getPlayWindow().getZoomPosition(), true);
                break;
            case 1:
                unbindAllDigitalZoomView();
                showPtzModeSwitchView(true);
                break;
            case 2:
                unbindAllDigitalZoomView();
                break;
            default:
                break;
        }
    }

    @Override
    public void showZoomSwitchView(int position, boolean isOpen) {
        // Slots without a surface view are ignored. Zoom and touch are switched together.
        MyGLSurfaceView svPlayView = PlayWindowHelper.getSvPlayView(position, getPlayWindow());
        if (svPlayView == null) {
            return;
        }
        svPlayView.setZoomEnabled(isOpen);
        svPlayView.setTouchAble(isOpen);
    }

    @Override
    public void backToLastWindowState() {
        // Restores the window count saved before the last change.
        changeWindowNum(getPlayWindow().getLastWindowNum());
    }

    @Override
    public void changeWindowNum(int windowNum) {
        // The visible menu gets the operate call that changes the layout; the other only refreshes
        // its button. Portrait uses the bottom panel, landscape the vertical menu.
        if (ScreenUtils.isPortrait(mContext)) {
            operationListener.operateWhichCheck(windowNum);
            getVerticalMenu().refreshWndNum(windowNum);
        } else {
            getBottomMenu().refreshWndNum(windowNum);
            mVerticalOperationListener.operateWhichCheck(windowNum);
        }
    }

    @Override
    public void onStartLoadPagedGrid(int windowNum) {
        // Syncs the page number from the grid before players are prepared for the new count.
        getPlayWindow().setCurrentPage(mPagedDragDropGrid.currentPage());
        getP().preparePcList(windowNum);
    }

    @Override
    public void onCompleteLoadPagedGrid(boolean isPlay) {
        //延迟重置双击标志
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing after 200 ms lets the release of a double tap pass before page snapping
                // is allowed again.
                isDoubleTapPlayWindow = false;
            }
        }, 200);
        boolean ptzMode = getPlayWindow().isPtzMode();
        LogUtil.i("Preview onCompleteLoadPagedGrid isPtzMode = " + ptzMode);
        mPagedDragDropGrid.setScrollAble(!ptzMode);
        // With the PTZ button in the bottom menu, a single window in PTZ mode gets the overlay
        // placed again after reload.
        if (AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM
                && (ptzMode && getPlayWindow().getWindowNum() == 1)) {
            updatePtzView(getCurrentPcGlobalPos());
        }

        // Playback starts here only after the first load; until then onResume's flow starts it.
        if (!AppVariate.isFirstLoadPreview) getP().startPlay();
    }

    private void refreshSpeed(int position) {
        // The rate label resets to 0 when the slot has no channel or player, or its player is in
        // state 5.
        SubChannel subChannel = getVideoPlayer().getChannelMap().get(position);
        QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(position);
        if (subChannel == null || pc == null
                || pc.getPlayerState() == 5)
            showFrameRateView(0);
    }

    @Override
    public void showWaitAcceptShareDialog(Context mContext, Device dvr) {
        // 有设备分享来了，待用户选择是否接受
        final Dialog dialog = new Dialog(mContext, R.style.public_dialog_normal);
        // 自定义对话框
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_checkbox, null);
        TextView dialogContent = (TextView) dialogView.findViewById(R.id.public_tv_content);
        CheckBox dialogTip = (CheckBox) dialogView.findViewById(R.id.cb_never_prompt);
        Button dialogCancel = (Button) dialogView.findViewById(R.id.public_btn_negative);
        Button dialogConfirm = (Button) dialogView.findViewById(R.id.public_btn_positive);
        // The shared checkbox layout is reused without its checkbox.
        dialogTip.setVisibility(View.GONE);
        dialogTip.setChecked(false);
        String str = String.format(getString(R.string.key_share_request_info), dvr.getMemoName(), dvr.getDeviceName());
        dialogContent.setText(str);

        //忽略设备分享
        dialogCancel.setText(R.string.share_ignore);
        //接收设备分享
        dialogConfirm.setText(R.string.key_accept);
        // Either button reports the choice for the device's cid and closes the dialog.
        dialogCancel.setOnClickListener(v -> {
            getP().setDeviceShareStatus(dvr.getCid(), false);
            dialog.dismiss();
        });

        dialogConfirm.setOnClickListener(v -> {
            getP().setDeviceShareStatus(dvr.getCid(), true);
            dialog.dismiss();
        });
        // Back and outside touches are blocked, so the user must pick ignore or accept.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    @Override
    public void showTopDeviceListLoading() {
        // Spinner only, while the strip and retry button are hidden.
        hlvDevListView.setVisibility(View.GONE);
        ivRefreshDev.setVisibility(View.GONE);
        progressDev.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGetTopDeviceListSucceed(List<Device> deviceList) {
        ivRefreshDev.setVisibility(View.GONE);   //顶部重试按钮隐藏
        progressDev.setVisibility(View.GONE);    //顶部加载动画隐藏
        hlvDevListView.setVisibility(View.VISIBLE);  //顶部设备列表可见
        // Filled from DeviceManager's cache, not from the passed list. The highlight then follows
        // the selected slot.
        mAllDeviceList.clear();
        mAllDeviceList.addAll(DeviceManager.getDeviceList());
        changeTopDevBgColor(getVideoPlayer().getChannel(getPlayWindow().getCurrentPosition()));
    }

    @Override
    public void showGetTopDeviceListFailed() {
        hlvDevListView.setVisibility(View.GONE);
        progressDev.setVisibility(View.GONE);
        ivRefreshDev.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeTopDevBgColor(SubChannel channel) {
        // An empty slot or a channel with no uid clears the highlight.
        if ((channel == null) || TextUtils.isEmpty(channel.getUid())) {
            // 如果当前窗口为空，不显示预览设备列表中设备被选中状态
            horizonDevListAdapter.changeSelectedItemPos(-1);
            return;
        }
        String uid = channel.getUid();
        // 先将选中状态还原
        horizonDevListAdapter.changeSelectedItemPos(-1);
        for (int i = 0; i < mAllDeviceList.size(); i++) {
            Device device = mAllDeviceList.get(i);
            if (device == null) continue;

            // The channel's uid is compared with each device's cid; the first match is
            // highlighted.
            if (uid.equals(device.getCid())) {
                // 切换状态
                horizonDevListAdapter.changeSelectedItemPos(i);
                return;
            }
        }
    }

    @Override
    public void showSelectedDeviceBgView(int itemPos) {
        horizonDevListAdapter.changeSelectedItemPos(itemPos);//选中哪个设备，变色哪个设备。
    }

    private void hideAllDialog() {
        // Closes the menu popups, favourites sheet, alarm-output dialog and talk sheet when the
        // fragment stops or hides.
        LogUtil.i("hideAllDialog");
        dismissPopupWindow();//菜单弹出框
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (alarmOutDialog != null && alarmOutDialog.isShowing()) {
            alarmOutDialog.dismiss();
        }
        if (mTalkTypePopWindow != null && mTalkTypePopWindow.isShowing()) {
            mTalkTypePopWindow.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoUpdateEvent(MessageDeviceChangeEvent event) {
        // Runs on the main thread; events with no uid are ignored.
        if (event != null && !TextUtils.isEmpty(event.getUid())) {
            getP().updateDeviceInfo(event);
        }
    }

    /**
     * 设备分享被取消
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceShareCancelEvent(DeviceShareCancelEvent event) {
        // Runs on the main thread; the presenter handles the canceled device by uid.
        if (event != null && !TextUtils.isEmpty(event.getUid())) {
            getP().shareCancel(event.getUid());
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    //登录切换暂不处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageAccountChangeEvent(MessageLoginChangeEvent event) {
    }

}
