/*
 * Bottom control bar of the live preview screen. It turns taps, presses and radio choices into
 * calls on the parent preview fragment and its presenter, and shows presenter state back on its
 * buttons. Commands go out through getParentP(). State comes back through the
 * SimpleOperationListener registered on the parent and through the BottomMenuContract.View refresh
 * methods. The four PTZ toggles share one PopupWindow, and the scroll offset of the button strip
 * decides which arrow hints show. onCreateView must run first, because it binds views, caches the
 * parent and presenter, and registers the listeners that later calls rely on.
 */
package com.taltalia.eye.preview.view.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taltalia.eye.R;
import com.taltalia.eye.play.helper.PlayWindowHelper;
import com.taltalia.eye.preview.contract.BottomMenuContract;
import com.taltalia.eye.preview.presenter.PreviewPresenterQv;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.PlayWindow;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.listener.OnMenuScrollListener;
import com.taltalia.eye.publico.listener.impl.SimpleOperationListener;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.widget.MenuScrollPanel;
import com.taltalia.eye.publico.widget.picker.PresetNumberPicker;
import com.taltalia.eye.publico.widget.picker.PresetPicker;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvnet.device.entity.QvAlarmOut;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One instance serves as the click, touch, global layout, strip scroll and preset wheel callback.
 * onClick and onTouch tell sources apart by view id or by the view passed in.
 */
public class BottomMenuPanel extends Fragment implements BottomMenuContract.View,
        ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener, View.OnTouchListener, OnMenuScrollListener,
        PresetNumberPicker.OnScrollListener {
    /**
     * Values for showSecondMenuView. Each one selects the single second-level row to show, and the
     * other three rows are hidden.
     */
    public static final int MENU_TYPE_WINDOW = 0;
    public static final int MENU_TYPE_STREAM = 1;
    public static final int MENU_TYPE_PTZ = 2;
    public static final int MENU_TYPE_SMART_LIGHT = 3;

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    private static final int PTZ_CMD_SET_PRESET = 8;
    private static final int PTZ_CMD_DELETE_PRESET = 9;
    private static final int PTZ_CMD_GOTO_PRESET = 39;

    private View mView;
    private LinearLayout windowGroup;
    /**
     * Maps the checked window-count button to grid size 1, 4, 9 or 16 for windowNumChangeSwitch.
     * The isChecked guard makes sure only the newly checked button sends a value. refreshWndNum
     * detaches this listener so presenter-driven updates do not echo back.
     */
    public RadioGroup.OnCheckedChangeListener windowNumChangeListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    switch (checkedId) {
                        case R.id.bt_one:
                            if (rbOne.isChecked()) {
                                getParentP().windowNumChangeSwitch(1);
                            }
                            break;
                        case R.id.bt_four:
                            if (rbFour.isChecked()) {
                                getParentP().windowNumChangeSwitch(4);
                            }
                            break;
                        case R.id.bt_nine:
                            if (rbNine.isChecked()) {
                                getParentP().windowNumChangeSwitch(9);
                            }
                            break;
                        case R.id.bt_sixteen:
                            if (rbSixteen.isChecked()) {
                                getParentP().windowNumChangeSwitch(16);
                            }
                            break;
                    }
                }
            };
    private PresetPicker presetPicker;
    private Button btnPresetSet;
    private Button btnPresetDele;
    private Button btnPresetGoto;
    /**
     * Plus and minus controls of the latest focal length, focus or aperture popup. initPopupWindow
     * assigns them, and onTouch drives them with press and release commands.
     */
    private ImageView ivAdd;
    private ImageView ivReduce;
    private ImageView leftPull;
    private ImageView rightPull;
    private RadioGroup rgWindow;
    private RadioButton rbOne;
    private RadioButton rbFour;
    private RadioButton rbNine;
    private RadioButton rbSixteen;
    private Button tvAllPlay;
    private Button tvAllStop;
    private ImageView ivCapture;
    public ImageView ivRecord;
    public ImageView ivMic;
    public ImageView ivSound;
    public ImageView ivLight;
    public ImageView ivStream;
    public ImageView ivAlarmOutput;
    public ImageView ivCorridor;

    /**
     * PTZ adjustment toggles. Checking one through the click or change handlers unchecks the other
     * three and shows the matching popup in mPopWindow.
     */
    private CheckBox ivFocalLength;
    private CheckBox ivNearfocus;
    private CheckBox ivAperture;
    private CheckBox ivPreset;

    private SimpleOperationListener operationListener;
    /**
     * Single popup shared by all PTZ toggles. initPopupWindow dismisses the old window before
     * replacing this reference, so an orphaned window is never left on screen.
     */
    private PopupWindow mPopWindow;
    View popView;
    private RelativeLayout functionLayout;
    /**
     * Width of the scroll content, set in onCreateView and again in onGlobalLayout. onScroll
     * treats contentWidth - hsWidth as the largest scroll offset.
     */
    private int contentWidth;
    /**
     * Visible width of the scroll panel, known only after the first layout pass in onGlobalLayout;
     * it stays 0 until then.
     */
    private int hsWidth;
    private MenuScrollPanel hsView;
    private ViewTreeObserver vto;
    /**
     * 10dp in pixels. It is the margin at each end of the strip inside which onScroll hides the
     * arrow pointing that way.
     */
    private int PADDING_10;
    @Deprecated
    private boolean isAllPlay = false;
    private int currentStream = 0;
    /**
     * Main, sub and third stream map to 1, 2 and 3. This is the same numbering that
     * operateStreamType and refreshSecondMenuStream use.
     */
    public RadioGroup.OnCheckedChangeListener streamChangeListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.preview_rb_main_stream:
                            getParentP().streamSwitch(1);
                            break;
                        case R.id.preview_rb_sub_stream:
                            getParentP().streamSwitch(2);
                            break;
                        case R.id.preview_rb_third_stream:
                            getParentP().streamSwitch(3);
                            break;
                    }
                }
            };
    /**
     * Mirrors the toggle logic of onClick. A toggle becoming checked shows its popup and unchecks
     * the others, while an unchecked toggle does nothing here.
     */
    public CompoundButton.OnCheckedChangeListener changeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView == ivFocalLength) {
                        if (ivFocalLength.isChecked()) {
                            showPopupWindow(R.layout.pop_focus_length);
                            ivNearfocus.setChecked(false);
                            ivAperture.setChecked(false);
                            ivPreset.setChecked(false);
                        }
                    } else if (buttonView == ivNearfocus) {
                        if (ivNearfocus.isChecked()) {
                            showPopupWindow(R.layout.pop_nearfocus);
                            ivFocalLength.setChecked(false);
                            ivAperture.setChecked(false);
                            ivPreset.setChecked(false);
                        }
                    } else if (buttonView == ivAperture) {
                        if (ivAperture.isChecked()) {
                            showPopupWindow(R.layout.pop_aperture);
                            ivFocalLength.setChecked(false);
                            ivNearfocus.setChecked(false);
                            ivPreset.setChecked(false);
                        }
                    } else if (buttonView == ivPreset) {
                        if (ivPreset.isChecked()) {
                            showPopupWindow(R.layout.pop_preset);
                            ivFocalLength.setChecked(false);
                            ivNearfocus.setChecked(false);
                            ivAperture.setChecked(false);
                        }
                    }
                }
            };

    /**
     * Close, open and auto map to 0, 1 and 2. This matches operateLight and
     * refreshSecondMenuLight.
     */
    public RadioGroup.OnCheckedChangeListener lightChangeListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.preview_rb_close_light:
                            getParentP().smartLightSwitch(0);
                            break;
                        case R.id.preview_rb_open_light:
                            getParentP().smartLightSwitch(1);
                            break;
                        case R.id.preview_rb_auto_light:
                            getParentP().smartLightSwitch(2);
                            break;
                    }
                }
            };

    public static int lastWndNum = 4;

    long stopAllTime = 0;
    long startAllTime = 0;
    /**
     * Cached lazily by getParent and getParentP. Once a non-null value is stored, it is reused for
     * the life of the instance.
     */
    private PreviewFragmentQv parentFragment;
    private PreviewPresenterQv parentPresenter;
    private View secondMenu;
    LinearLayout llCloudGroup;
    /**
     * ButterKnife fills these fields in onCreateView and clears them in onDestroyView. initView
     * reads ivFaceRecognition and ivPtz, so binding has to happen before it.
     */
    @BindView(R.id.preview_ll_menu_second_stream)
    LinearLayout llStreamGroup;
    @BindView(R.id.preview_iv_menu_face_recognition)
    ImageView ivFaceRecognition;
    @BindView(R.id.menu_ptz)
    ImageView ivPtz;


    @BindView(R.id.preview_iv_menu_collect)
    ImageView ivCollect;


    @BindView(R.id.preview_rg_smart_light_group)
    RadioGroup rgLightGroup;

    @BindView(R.id.preview_rb_open_light)
    RadioButton rbOpenLight;
    @BindView(R.id.preview_rb_close_light)
    RadioButton rbCloseLight;
    @BindView(R.id.preview_rb_auto_light)
    RadioButton rbAutoLight;
    Unbinder unbinder;
    @BindView(R.id.preview_rg_stream_group)
    RadioGroup rgStreamGroup;
    @BindView(R.id.preview_rb_main_stream)
    RadioButton rbMainStream;
    @BindView(R.id.preview_rb_sub_stream)
    RadioButton rbSubStream;
    @BindView(R.id.preview_rb_third_stream)
    RadioButton rbThirdStream;

    @BindView(R.id.preview_ll_menu_second_smart_light)
    LinearLayout llMenuSecondLight;
    /**
     * Preset number chosen on the wheel. onScrollCompleted updates it, and the set, delete and
     * goto buttons send it.
     */
    private int presetPos = 0;

    /**
     * When re-created from saved state, the fragment commits a transaction that hides itself. A
     * restored instance therefore starts hidden.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(this);
            ft.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.bottom_menu, container, false);
        // Binding comes before initView and addListener, which dereference the bound views.
        unbinder = ButterKnife.bind(this, mView);
        // Both calls run only to store the parent fragment and its presenter in fields. getParentP
        // depends on getParent returning a non-null parent.
        getParent();
        getParentP();
        getParent().setBottomLayout((RelativeLayout) mView);
        // Computed before any scroll callback, since onScroll compares offsets against it.
        PADDING_10 = ConvertUtils.dp2px(getActivity(), 10.0F);
        initView();
        addListener();

        // One-shot listener. onGlobalLayout removes it after recording the real laid-out widths.
        vto = hsView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(this);

        // Receives state changes from the presenter through the parent and swaps button icons to
        // match. Each switch leaves the icon unchanged for values it does not list.
        operationListener = new SimpleOperationListener() {
            @Override
            public void operateRecord(boolean isOpen) {
                if (isOpen) {
                    ivRecord.setImageResource(R.drawable.live_btn_record_pre);
                } else {
                    ivRecord.setImageResource(R.drawable.selector_playback_btn_record);
                }
            }

            @Override
            public void operateSound(boolean isOpen) {
                if (isOpen) {
                    ivSound.setImageResource(R.drawable.live_btn_listen_pre);
                } else {
                    ivSound.setImageResource(R.drawable.selector_bottom_sound);
                }
            }

            @Override
            public void operateMic(boolean isOpen) {
                if (isOpen) {
                    ivMic.setImageResource(R.drawable.live_btn_talk_pre);
                } else {
                    ivMic.setImageResource(R.drawable.selector_playback_btn_talk);
                }
            }

            // Exactly one of the play-all and stop-all buttons is visible: stop-all while playing,
            // play-all otherwise.
            @Override
            public void operateCloseOrPlay(boolean isPlay) {
                if (isPlay) {
                    tvAllStop.setVisibility(View.VISIBLE);
                    tvAllPlay.setVisibility(View.GONE);
                } else {
                    tvAllPlay.setVisibility(View.VISIBLE);
                    tvAllStop.setVisibility(View.GONE);
                }
            }

            // Unlike refreshWndNum, the window group listener stays attached here, so checking a
            // button also reaches windowNumChangeSwitch.
            @Override
            public void operateWhichCheck(int num) {
                switch (num) {
                    case 1:
                        rbOne.setChecked(true);
                        break;
                    case 4:
                        rbFour.setChecked(true);
                        break;
                    case 9:
                        rbNine.setChecked(true);
                        break;
                    case 16:
                        rbSixteen.setChecked(true);
                        break;
                }
            }

            @Override
            public void operateCloudMode(boolean isOpen) {
                if (isOpen) {
                    ivPtz.setImageResource(R.drawable.live_btn_zoom_pre);
                } else {
                    ivPtz.setImageResource(R.drawable.selector_bottom_cloud);
                }
            }

            @Override
            public void operateStreamType(int type) {
                switch (type) {
                    case 1:
                        ivStream.setImageResource(R.drawable.selector_playback_btn_stream);
                        break;
                    case 2:
                        ivStream.setImageResource(R.drawable.selector_playback_btn_sub_stream);
                        break;
                    case 3:
                        ivStream.setImageResource(R.drawable.selector_playback_btn_third_stream);
                        break;
                }
            }

            // Alarm output settings arriving here are passed straight back to the presenter's
            // setAlarmOutConfig.
            @Override
            public void operateSetAlarmOutMode(QvAlarmOut alarmOut) {
                getParentP().setAlarmOutConfig(alarmOut);
            }

            @Override
            public void operateCorridorMode(boolean isOpen) {
                if (isOpen) {
                    ivCorridor.setImageResource(R.drawable.selector_bottom_corridormode);
                } else {
                    ivCorridor.setImageResource(R.drawable.selector_bottom_tilemode);
                }
            }

            @Override
            public void operateLight(int type) {
                switch (type) {
                    case 0:
                        ivLight.setImageResource(R.drawable.selector_bottom_light_close);
                        break;
                    case 1:
                        ivLight.setImageResource(R.drawable.selector_bottom_light_manual);
                        break;
                    case 2:
                        ivLight.setImageResource(R.drawable.selector_bottom_light_auto);
                        break;
                }
            }

            @Override
            public void enableSmartLight(boolean enable) {
                ivLight.setEnabled(enable);
            }

            @Override
            public void enableAlarmOut(boolean enable) {
                ivAlarmOutput.setEnabled(enable);
            }
        };
        // This registration carries the real listener, because addListener runs before
        // operationListener is assigned.
        getParent().setOperationListener(operationListener);
        initMenu();
        measureChild();
        // getMeasuredWidth reports the last measure pass and can be 0 before the first layout. In
        // that case the RTL scroll below is skipped, and onGlobalLayout later supplies the width.
        contentWidth = hsView.getChildAt(0).getMeasuredWidth();
        if (ScreenUtils.isRTL() && contentWidth != 0) {
            //这是有水平滚动条的，将他滑动到最右边
            hsView.post(new Runnable() {
                @Override
                public void run() {
                    hsView.scrollTo(contentWidth, 0);
                }
            });
        }
        return mView;
    }

    /**
     * Looks up the unbound views and hands the second-level rows and layouts to the parent so it
     * can show and hide them.
     */
    private void initView() {
        hsView = (MenuScrollPanel) mView.findViewById(R.id.hscroll_layout);
        leftPull = mView.findViewById(R.id.leftpull);
        rightPull = mView.findViewById(R.id.rightpull);


        ivCapture = (ImageView) mView.findViewById(R.id.menu_capture);
        ivRecord = (ImageView) mView.findViewById(R.id.menu_record);
        ivSound = (ImageView) mView.findViewById(R.id.menu_sound);
        ivMic = (ImageView) mView.findViewById(R.id.menu_mic);
        ivStream = (ImageView) mView.findViewById(R.id.menu_stream);
        ivLight = (ImageView) mView.findViewById(R.id.menu_smartLight);
        ivAlarmOutput = (ImageView) mView.findViewById(R.id.menu_alarmOutput);
        ivCorridor = (ImageView) mView.findViewById(R.id.menu_corridorMode);

        windowGroup = (LinearLayout) mView.findViewById(R.id.menu_second_home);

        ivFocalLength = (CheckBox) mView.findViewById(R.id.bt_focal_length);
        ivFocalLength.setOnClickListener(this);
        ivNearfocus = (CheckBox) mView.findViewById(R.id.bt_nearfocus);
        ivNearfocus.setOnClickListener(this);
        ivAperture = (CheckBox) mView.findViewById(R.id.bt_large_aperture);
        ivAperture.setOnClickListener(this);
        ivPreset = (CheckBox) mView.findViewById(R.id.bt_preset);
        ivPreset.setOnClickListener(this);

        llCloudGroup = mView.findViewById(R.id.menu_second_direction);
        tvAllPlay = (Button) mView.findViewById(R.id.bt_all_play);
        // Play-all starts hidden, so stop-all is the visible button until operateCloseOrPlay says
        // otherwise.
        tvAllPlay.setVisibility(View.GONE);
        tvAllStop = (Button) mView.findViewById(R.id.bt_all_close);
        functionLayout = (RelativeLayout) mView.findViewById(R.id.parent_function_layout);
        getParent().setWindowLayout(windowGroup);
        getParent().setDirectionLayout(llCloudGroup);
        getParent().setBottomLayout((RelativeLayout) mView);
        getParent().setFunctionLayout(functionLayout);

        ivFaceRecognition.setVisibility(View.GONE);
        // The PTZ button shows in the bar only when AppConfig moves it to the bottom. That same
        // flag also adds one slot in measureChild.
        int ptzVisibility = AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM ? View.VISIBLE : View.GONE;
        ivPtz.setVisibility(ptzVisibility);
    }

    private void initMenu() {
    }

    /**
     * Sizes every strip item to preWidth and the strip to itemCountOnScreen * preWidth. In
     * portrait with 1080 px and 10 items, each item is 216 and the strip is 2160, so it scrolls.
     * In landscape with 2340 px and 11 items, each item is 212 and the strip is 2332, so it fits.
     * Integer division drops the remainder pixels.
     */
    private void measureChild() {
        int totalWidth, preWidth;
        int itemCountOnScreen = 10;
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        if (AppConfig.IS_MOVE_PTZ_BTN_TO_BOTTOM) {
            itemCountOnScreen = 11;
        }
        LogUtil.i("screen  is portrait: " + ScreenUtils.isPortrait(getActivity()));
        if (ScreenUtils.isPortrait(getActivity())) {
            preWidth = screenWidth / 5;
        } else {
            preWidth = screenWidth / itemCountOnScreen;
        }
        totalWidth = itemCountOnScreen * preWidth;
        LogUtil.i("screen  prewidth: " + preWidth + "  totalwidth: " + totalWidth);
        // The first child of the scroll panel holds all the menu items. Its width uses the slot
        // count, not the real child count.
        ViewGroup scrollContent = (ViewGroup) hsView.getChildAt(0);
        ViewGroup.LayoutParams params = scrollContent.getLayoutParams();
        params.width = totalWidth;
        scrollContent.setLayoutParams(params);

        int childCount = scrollContent.getChildCount();
        View childAt;
        for (int i = 0; i < childCount; i++) {
            childAt = scrollContent.getChildAt(i);
            ViewGroup.LayoutParams childAtLayoutParams = childAt.getLayoutParams();
            childAtLayoutParams.width = preWidth;
            childAt.setLayoutParams(childAtLayoutParams);
        }
    }

    /**
     * type is a popup layout resource id, and it decides which controls are looked up inside the
     * inflated view.
     */
    private void initPopupWindow(int type) {

        popView = LayoutInflater.from(getActivity()).inflate(type, null);

        switch (type) {
            case R.layout.pop_focus_length:
                ivAdd = popView.findViewById(R.id.add_focal_length);
                ivReduce = popView.findViewById(R.id.reduce_focal_length);
                break;
            case R.layout.pop_nearfocus:
                ivAdd = popView.findViewById(R.id.add_focus);
                ivReduce = popView.findViewById(R.id.reduce_focus);
                break;
            case R.layout.pop_aperture:
                ivAdd = popView.findViewById(R.id.add_aperture);
                ivReduce = popView.findViewById(R.id.reduce_aperture);
                break;
            case R.layout.pop_preset:
                presetPicker = popView.findViewById(R.id.presetPicker);

                btnPresetDele = popView.findViewById(R.id.btn_presetDete);
                btnPresetSet = popView.findViewById(R.id.btn_presetSet);
                btnPresetGoto = popView.findViewById(R.id.btn_presetGoto);
                break;
            default:
                break;
        }

        // Adjustment buttons use touch events, not clicks, so a press and its release can be sent
        // as separate commands.
        if (ivAdd != null && ivReduce != null) {
            ivAdd.setOnTouchListener(this);
            ivReduce.setOnTouchListener(this);
        }

        if (presetPicker != null && btnPresetDele != null && btnPresetGoto != null && btnPresetSet != null) {
            presetPicker.setOnScrollListener(this);
            // Starts the wheel showing 000. onScrollCompleted parses the text as a decimal
            // integer, so 000 gives preset 0.
            presetPicker.setNumber("000");

            btnPresetSet.setOnClickListener(this);
            btnPresetDele.setOnClickListener(this);
            btnPresetGoto.setOnClickListener(this);
        }

        // Dismissed before the reference is replaced. Otherwise the old window would stay shown
        // with nothing left to close it.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }

        // The preset popup takes half the screen width and the others take five eighths. With 1080
        // px, that is 540 versus 675.
        int width = type == R.layout.pop_preset ? (int) (AppVariate.getScreenWidth() * 4 / 8f) : (int) (AppVariate.getScreenWidth() * 5 / 8f);

        mPopWindow = new PopupWindow(popView, width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Makes the current popup close on a touch outside it. A background drawable has to be set for
     * PopupWindow to react to outside touches on older Android releases.
     */
    public void setOutSideDimiss() {
        mPopWindow.setTouchable(true);

        mPopWindow.setOutsideTouchable(true);

        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private boolean isShowPopWindow() {
        return mPopWindow != null && mPopWindow.isShowing();
    }

    private void addListener() {
        rbOne = (RadioButton) mView.findViewById(R.id.bt_one);
        rbFour = (RadioButton) mView.findViewById(R.id.bt_four);
        // Four windows is checked before the group listener is attached on the lines below, so
        // this default sends nothing to the presenter.
        rbFour.setChecked(true);
        rbNine = (RadioButton) mView.findViewById(R.id.bt_nine);
        rbSixteen = (RadioButton) mView.findViewById(R.id.bt_sixteen);
        rgWindow = (RadioGroup) mView.findViewById(R.id.window_group);
        rgWindow.setOnCheckedChangeListener(windowNumChangeListener);
        tvAllPlay.setOnClickListener(this);
        tvAllStop.setOnClickListener(this);
        hsView.setScrollListener(this);
        ivCapture.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        ivMic.setOnClickListener(this);
        ivSound.setOnClickListener(this);
        ivLight.setOnClickListener(this);
        ivStream.setOnClickListener(this);
        ivAlarmOutput.setOnClickListener(this);
        ivCorridor.setOnClickListener(this);
        // Tries the parent again when it was not found earlier. The next line still dereferences
        // it.
        if (getParent() == null) {
            parentFragment = (PreviewFragmentQv) getParentFragment();
        }
        getParent().setOperationListener(operationListener);
        rgStreamGroup.setOnCheckedChangeListener(streamChangeListener);
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16, so older releases use the earlier
        // method name.
        if (Build.VERSION.SDK_INT < 16) {
            hsView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            hsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // Real widths after layout. They replace the measured estimate from onCreateView and feed
        // the arrow logic in onScroll.
        contentWidth = hsView.getChildAt(0).getWidth();
        hsWidth = hsView.getWidth();
    }

    private boolean isParentAttached() {
        return getParent() != null;
    }

    /**
     * Returns null when this fragment is not nested in a parent fragment. Most callers dereference
     * the result without checking.
     */
    private PreviewFragmentQv getParent() {
        if (parentFragment == null) {
            parentFragment = (PreviewFragmentQv) getParentFragment();
        }
        return parentFragment;
    }

    private PreviewPresenterQv getParentP() {
        if (parentPresenter == null) {
            parentPresenter = getParent().getP();
        }
        return parentPresenter;
    }

    public PlayWindow getPlayWindow() {
        // Goes through getParent().getP() each time instead of the cached parentPresenter, and
        // returns null when no parent is attached.
        return !isParentAttached() ? null : getParent().getP().getPlayWindow();
    }

    public boolean isPtzMode() {
        return isParentAttached() && PlayWindowHelper.isPtzMode(getPlayWindow());
    }

    public boolean isDigitalZoomMode() {
        return isParentAttached() && PlayWindowHelper.isDigitalZoomMode(getPlayWindow());
    }

    /**
     * refreshDelay runs on every click before any filtering.
     */
    @Override
    public void onClick(View v) {
        getParent().refreshDelay();

        switch (v.getId()) {
            // CheckBox toggles its state before onClick fires, so isChecked already holds the new
            // state. Checked shows the popup, and unchecked closes it.
            case R.id.bt_focal_length:
                if (ivFocalLength.isChecked()) {
                    showPopupWindow(R.layout.pop_focus_length);
                    ivNearfocus.setChecked(false);
                    ivAperture.setChecked(false);
                    ivPreset.setChecked(false);
                } else {
                    if (isShowPopWindow()) {
                        dismissPopupWindow();
                    }
                }
                break;
            case R.id.bt_nearfocus:
                if (ivNearfocus.isChecked()) {
                    showPopupWindow(R.layout.pop_nearfocus);
                    ivFocalLength.setChecked(false);
                    ivAperture.setChecked(false);
                    ivPreset.setChecked(false);
                } else {
                    if (isShowPopWindow()) {
                        dismissPopupWindow();
                    }
                }
                break;
            case R.id.bt_large_aperture:
                if (ivAperture.isChecked()) {
                    showPopupWindow(R.layout.pop_aperture);
                    ivFocalLength.setChecked(false);
                    ivNearfocus.setChecked(false);
                    ivPreset.setChecked(false);
                } else {
                    if (isShowPopWindow()) {
                        dismissPopupWindow();
                    }
                }
                break;
            case R.id.bt_preset:
                // The device under the current play window decides the preset behaviour, and a
                // missing device ignores the click. Checking opens the preset popup, or switches
                // the parent's PTZ view for IoT devices. Unchecking an IoT device switches back
                // and clears every toggle.
                Device device = getParentP().getVideoPlayer().getDevice(getPlayWindow().getCurrentPosition());
                if (device == null) return;
                boolean iotDevice = device.isIotDevice();
                if (ivPreset.isChecked()) {
                    if (iotDevice) {
                        getParent().switchPtzModeView();
                    } else {
                        showPopupWindow(R.layout.pop_preset);
                    }
                    ivFocalLength.setChecked(false);
                    ivNearfocus.setChecked(false);
                    ivAperture.setChecked(false);
                } else if (iotDevice) {
                    getParent().switchPtzModeView();
                    ivFocalLength.setChecked(false);
                    ivNearfocus.setChecked(false);
                    ivAperture.setChecked(false);
                    ivPreset.setChecked(false);
                } else {
                    if (isShowPopWindow()) {
                        dismissPopupWindow();
                    }
                }
                break;
            default:
                // A true result from ClickFilter.filter drops the click. A dropped capture shows
                // the frequent-operation message, but only while the current window is playing or
                // paused.
                if (ClickFilter.filter(v.getId())) {
                    if (v.getId() == R.id.menu_capture) {
                        if (getParentP().currentPcIsPlaying() || getParentP().currentPcIsPause()) {
                            getParent().showMessage(R.string.operation_frequent);
                        }
                    }
                    return;
                }

                switch (v.getId()) {
                    case R.id.bt_all_play:
                        getParentP().allPlaySwitch();
                        break;
                    case R.id.bt_all_close:
                        getParentP().allStopSwitch(true, false);
                        break;
                    case R.id.menu_stream:
                        getParentP().streamMenuSwitch();
                        break;
                    case R.id.menu_capture:
                        getParentP().snapshotSwitch();
                        break;
                    case R.id.menu_record:
                        getParentP().recordSwitch();
                        break;
                    case R.id.menu_mic:
                        getParentP().talkSwitch();
                        break;
                    case R.id.menu_sound:
                        getParentP().audioSwitch();
                        break;
                    case R.id.menu_smartLight:
                        getParentP().smartLightMenuSwitch();
                        break;
                    case R.id.menu_alarmOutput:
                        getParentP().alarmOutputSwitch();
                        break;
                    case R.id.menu_corridorMode:
                        getParentP().corridorModeSwitch();
                        break;
                    // Set, delete and goto each pass their own command byte, together with the
                    // preset number from the wheel.
                    case R.id.btn_presetSet:
                        getParentP().execPtzPresetCmd((byte) 9, presetPos);
                        break;
                    case R.id.btn_presetDete:
                        getParentP().execPtzPresetCmd((byte) 10, presetPos);
                        break;
                    case R.id.btn_presetGoto:
                        getParentP().execPtzPresetCmd((byte) 11, presetPos);
                        break;
                }
                break;
        }
    }

    /**
     * initPopupWindow has already dismissed any earlier window, so the check below only sees the
     * new one.
     */
    public void showPopupWindow(int type) {
        initPopupWindow(type);
        if (isShowPopWindow()) {
            mPopWindow.dismiss();
        }

        if (type == R.layout.pop_preset) {
            // Each popup layout needs a root background, because getBackground() is dereferenced
            // here. Alpha 100 of 255 makes the popup partly see-through.
            popView.getBackground().setAlpha(100);
            // The y offset from the top is Constants.gridBottomPos minus 160dp for the taller
            // preset popup and minus 80dp for the others. With gridBottomPos 1200 and density 3,
            // that is 720 versus 960.
            mPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP, 0,
                    Constants.gridBottomPos - ConvertUtils.dp2px(getActivity(), 160.0F));
        } else {
            popView.getBackground().setAlpha(100);
            mPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP, 0,
                    Constants.gridBottomPos - ConvertUtils.dp2px(getActivity(), 80.0F));
        }
    }

    /**
     * The toggles are cleared only when a popup was actually showing; otherwise nothing changes.
     */
    public void dismissPopupWindow() {
        if (isShowPopWindow()) {
            mPopWindow.dismiss();
            ivFocalLength.setChecked(false);
            ivNearfocus.setChecked(false);
            ivAperture.setChecked(false);
            ivPreset.setChecked(false);
        }
    }

    /**
     * Clears all toggles without touching the popup.
     */
    public void resetPtzButtonState() {
        ivFocalLength.setChecked(false);
        ivNearfocus.setChecked(false);
        ivAperture.setChecked(false);
        ivPreset.setChecked(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissed on stop so the popup does not outlive the visible fragment.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }

    /**
     * Press sends executeCommand(v, false) and release or cancel sends executeCommand(v, true), so
     * the command lasts while the finger is down. Returning true consumes ACTION_DOWN, which is
     * needed to receive the matching up event. Move events are ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getParent() == null) {
            parentFragment = (PreviewFragmentQv) getParentFragment();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().executeCommand(v, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().executeCommand(v, true);
                break;
        }
        return true;
    }

    @Override
    public void onScroll(int x) {
        // Reapplies the item widths on every scroll, so a rotation's new screen width takes
        // effect.
        measureChild();
        if (!ScreenUtils.isPortrait(getActivity())) {
            //处理横屏时箭头状况
            leftPull.setVisibility(View.GONE);
            rightPull.setVisibility(View.GONE);
            return;
        }
        // With contentWidth 2160, hsWidth 1080 and a 30 px margin, the largest offset is 1080. An
        // offset of 20 shows only the right arrow, 500 shows both, and 1060, which is above 1050,
        // shows only the left arrow.
        if (!ScreenUtils.isRTL()) {
            if (x < PADDING_10) {
                leftPull.setVisibility(View.GONE);
                rightPull.setVisibility(View.VISIBLE);
            } else if (x >= PADDING_10 && x <= contentWidth - hsWidth - PADDING_10) {
                leftPull.setVisibility(View.VISIBLE);
                rightPull.setVisibility(View.VISIBLE);
            } else if (x > contentWidth - hsWidth - PADDING_10) {
                leftPull.setVisibility(View.VISIBLE);
                rightPull.setVisibility(View.GONE);
            }
        } else {
            // In RTL the arrows are swapped, since the strip starts scrolled to its end. The
            // all-zero case happens before any layout, and it shows only the right arrow.
            if (x < PADDING_10) {
                if (x == 0 && contentWidth == 0 && hsWidth == 0) {
                    leftPull.setVisibility(View.GONE);
                    rightPull.setVisibility(View.VISIBLE);
                } else {
                    leftPull.setVisibility(View.VISIBLE);
                    rightPull.setVisibility(View.GONE);
                }
            } else if (x >= PADDING_10 && x <= contentWidth - hsWidth - PADDING_10) {
                leftPull.setVisibility(View.VISIBLE);
                rightPull.setVisibility(View.VISIBLE);
            } else if (x > contentWidth - hsWidth - PADDING_10) {
                leftPull.setVisibility(View.GONE);
                rightPull.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrollStateChange(PresetNumberPicker view, int scrollState) {
        // 滚动状态切换 没什么用作
    }

    @Override
    public void onScrollCompleted() {
        // 滚轮滚动停止的时候会走到这里
        presetPos = Integer.valueOf(presetPicker.getNumber());
    }

    /**
     * Annotation for menu type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuType {
    }

    /**
     * The listener is detached while setting the button, so a presenter-driven update does not
     * call back into windowNumChangeSwitch. Values other than 1, 4, 9 and 16 leave the selection
     * as it is.
     */
    public void refreshWndNum(int wndNum) {
        rgWindow.setOnCheckedChangeListener(null);
        switch (wndNum) {
            case 1:
                rbOne.setChecked(true);
                break;
            case 4:
                rbFour.setChecked(true);
                break;
            case 9:
                rbNine.setChecked(true);
                break;
            case 16:
                rbSixteen.setChecked(true);
                break;
        }
        rgWindow.setOnCheckedChangeListener(windowNumChangeListener);
    }


    @OnClick({R.id.preview_iv_menu_face_recognition, R.id.preview_iv_menu_collect,
            R.id.menu_ptz, R.id.preview_btn_menu_jump_playback})
    public void onViewClicked(View view) {
        // Same throttling as the main click handler: a true filter result drops the click.
        if (ClickFilter.filter(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.preview_iv_menu_face_recognition:
                getParentP().faceMenuSwitch();
                break;
            case R.id.menu_ptz:
                getParentP().ptzModeSwitch();
                break;
            case R.id.preview_iv_menu_collect:
                getParentP().collectSwitch();
                break;
            case R.id.preview_btn_menu_jump_playback:
                getParentP().previewJumpPlaybackSwitch();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields. Bound views must not be used after this call.
        unbinder.unbind();
    }

    @Override
    public void showSecondMenuView(int showType) {
        // Any showType outside the four menu types hides every row.
        windowGroup.setVisibility(showType == MENU_TYPE_WINDOW ? View.VISIBLE : View.GONE);
        llStreamGroup.setVisibility(showType == MENU_TYPE_STREAM ? View.VISIBLE : View.GONE);
        llCloudGroup.setVisibility(showType == MENU_TYPE_PTZ ? View.VISIBLE : View.GONE);
        llMenuSecondLight.setVisibility(showType == MENU_TYPE_SMART_LIGHT ? View.VISIBLE : View.GONE);

        // Enables the PTZ toggles for the current device: IoT devices lose focal length, aperture
        // and focus. Preset follows the device ability on single-channel devices and is always
        // enabled otherwise. Any missing window, channel or device returns early and leaves the
        // previous enabled states.
        if (showType == MENU_TYPE_PTZ){
            PlayWindow playWindow = getParentP().getPlayWindow();
            if (!playWindow.isPtzMode()) return;
            SubChannel currentChannel = getParentP().getVideoPlayer().getChannel(playWindow.getCurrentPosition());
            if (currentChannel == null) return;
            Device device = DeviceManager.getDevice(currentChannel.getUid());
            if (device == null) return;
            boolean singleChannelDevice = device.isQvSingleChannelDevice();
            boolean iotDevice = device.isIotDevice();
            ivFocalLength.setEnabled(!iotDevice);
            ivAperture.setEnabled(!iotDevice);
            ivNearfocus.setEnabled(!iotDevice);
            if (singleChannelDevice) {
                boolean supportPreset = device.getDeviceAbility().isSupportPreset();
                ivPreset.setEnabled(supportPreset);
            } else {
                ivPreset.setEnabled(true);
            }
        }
    }

    @Override
    public void refreshSecondMenuStream(int stream) {
        // Same detach and reattach pattern as refreshWndNum, so the stream radio update does not
        // call streamSwitch again.
        rgStreamGroup.setOnCheckedChangeListener(null);
        switch (stream) {
            case 1:
                rbMainStream.setChecked(true);
                break;
            case 2:
                rbSubStream.setChecked(true);
                break;
            case 3:
                rbThirdStream.setChecked(true);
                break;
        }
        rgStreamGroup.setOnCheckedChangeListener(streamChangeListener);
    }

    @Override
    public void refreshSecondMenuLight(int lightMode) {
        // The light listener is detached so that setting the radio from presenter state does not
        // call smartLightSwitch.
        rgLightGroup.setOnCheckedChangeListener(null);
        switch (lightMode) {
            case 0:
                rbCloseLight.setChecked(true);
                break;
            case 1:
                rbOpenLight.setChecked(true);
                break;
            case 2:
                rbAutoLight.setChecked(true);
                break;
        }
        rgLightGroup.setOnCheckedChangeListener(lightChangeListener);
    }
}
