/*
 * Lets the landscape preview user pick window count, stream, smart-light mode and PTZ actions,
 * turning each pick into a presenter call through parent.getP(). showSecondMenuView chooses which
 * one of the four groups is visible; the presenter pushes state back through the refresh methods,
 * which detach a group's listener while setting it so the setting is not sent back, and through
 * operationListener. Focal length, focus, aperture and preset each open a popup built fresh by
 * initPopupWindow, whose add and reduce buttons send commands on press and release and whose
 * preset buttons send the picker's last number.
 */
package com.taltalia.eye.play.publico.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taltalia.eye.play.R;
import com.taltalia.eye.play.ui.presenter.PreviewPresenterQv;
import com.taltalia.eye.play.ui.view.fragment.PreviewFragmentQv;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.play.listener.impl.SimpleOperationListener;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.picker.PresetNumberPicker;
import com.taltalia.eye.publico.widget.picker.PresetPicker;
import com.taltalia.qvlib.util.ClickFilter;

/**
 * Vertical (landscape) menu of the live preview tab. It shows one of four groups (window count, stream, PTZ,
 * smart light) and forwards each choice to the fragment's presenter. attachFragment must be called
 * before any user input, because the listeners dereference parent.
 */
public class VerticalMenuLayout extends LinearLayout implements View.OnClickListener, View.OnTouchListener, PresetNumberPicker.OnScrollListener {

    private static final int MD_SET_PRESET = 8;
    private static final int MD_DELETE_PRESET = 9;
    private static final int MD_GOTO_PRESET = 39;
    /**
     * Window-count group; refreshWndNum swaps its listener out and back, while operateWhichCheck
     * checks it with the listener in place.
     */
    RadioGroup rgWindow;
    private ImageView tvAllPlay, tvAllStop;
    private PopupWindow mPopWindow;
    private ImageView ivAdd, ivReduce;
    private PresetPicker presetPicker;
    private Button btnPresetDele, btnPresetSet, btnPresetGoto;
    /**
     * Content of the most recently built popup; replaced by each initPopupWindow, and
     * showPopupWindow fades its background.
     */
    View popView;
    private RadioButton rbSixteen;
    private RadioButton rbOne;
    private RadioButton rbFour;
    private RadioButton rbNine;
    private LinearLayout llStreamLayout;
    private RadioGroup rgStreamGroup;
    /**
     * Static, so one value is shared by all instances; its initial four matches the button that
     * init checks.
     */
    public static int lastWndNum = 4;
    private RadioButton rbMainStream;
    private RadioButton rbSubStream;
    private RadioButton rbThirdStream;
    private LinearLayout llMenuSecondLight;
    private RadioGroup rgLightGroup;
    private RadioButton rbAutoLight;
    private RadioButton rbOpenLight;
    private RadioButton rbCloseLight;
    /**
     * Set only by attachFragment; popups take their inflater activity and decor view from it.
     */
    private PreviewFragmentQv parent;
    private LinearLayout windowGroup;
    private LinearLayout llCloudGroup;
    private SimpleOperationListener operationListener;
    /**
     * The four PTZ toggles; onClick keeps at most one checked, and its checked state tells whether
     * its popup should be open.
     */
    private CheckBox ivPreset;
    private CheckBox ivAperture;
    private CheckBox ivNearfocus;
    private CheckBox ivFocalLength;

    /**
     * Calls refreshDelay before anything, then maps the checked button to a window count of 1, 4,
     * 9 or 16; an unknown id only refreshes the delay.
     */
    public RadioGroup.OnCheckedChangeListener wndNumChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            parent.refreshDelay();
            switch (checkedId){
                case R.id.bt_one:
                    getParentP().windowNumChangeSwitch(1);
                    break;
                case R.id.bt_four:
                    getParentP().windowNumChangeSwitch(4);
                    break;
                case R.id.bt_nine:
                    getParentP().windowNumChangeSwitch(9);
                    break;
                case R.id.bt_sixteen:
                    getParentP().windowNumChangeSwitch(16);
                    break;
            }
        }
    };

    /**
     * Stream codes are 1 main, 2 sub, 3 third, the same codes refreshSecondMenuStream takes back.
     */
    public RadioGroup.OnCheckedChangeListener streamChangeListener = new RadioGroup.OnCheckedChangeListener() {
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
     * Light codes are 0 off, 1 on, 2 auto, matching refreshSecondMenuLight and the order of
     * supportArr.
     */
    public RadioGroup.OnCheckedChangeListener lightChangeListener = new RadioGroup.OnCheckedChangeListener() {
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

    /**
     * Same exclusivity as the PTZ part of onClick but keyed on the changed button: checking one
     * opens its popup and unchecks the rest, whose own uncheck events do nothing here, so the
     * cascade stops after one level; unchecking opens or closes nothing.
     */
    public CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView==ivFocalLength) {
                if (ivFocalLength.isChecked()) {
                    showPopupWindow(R.layout.pop_focus_length);
                    ivNearfocus.setChecked(false);
                    ivAperture.setChecked(false);
                    ivPreset.setChecked(false);
                }
            } else if (buttonView==ivNearfocus) {
                if (ivNearfocus.isChecked()) {
                    showPopupWindow(R.layout.pop_nearfocus);
                    ivFocalLength.setChecked(false);
                    ivAperture.setChecked(false);
                    ivPreset.setChecked(false);
                }
            } else if (buttonView==ivAperture) {
                if (ivAperture.isChecked()) {
                    showPopupWindow(R.layout.pop_aperture);
                    ivFocalLength.setChecked(false);
                    ivNearfocus.setChecked(false);
                    ivPreset.setChecked(false);
                }
            } else if (buttonView==ivPreset) {
                if (ivPreset.isChecked()) {
                    showPopupWindow(R.layout.pop_preset);
                    ivFocalLength.setChecked(false);
                    ivNearfocus.setChecked(false);
                    ivAperture.setChecked(false);
                }
            }
        }
    };

    public void attachFragment(PreviewFragmentQv fragment) {
        this.parent = fragment;
    }

    public SimpleOperationListener getOperationListener() {
        return operationListener;
    }

    public VerticalMenuLayout(Context context) {
        super(context);
    }

    public VerticalMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VerticalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the children exist, so findViewById succeeds; a subclass overrides the hook to
        // wire its own views instead.
        onMenuInflate();
    }

    /**
     * Finds and wires the menu's views once they are inflated; a menu of another screen (the
     * playback tab's) sets up its own instead.
     */
    protected void onMenuInflate() {
        // initView must come before setListener, which uses the stream group it finds; init wires
        // the window group and the PTZ toggles.
        initView();
        init();
        setListener();
    }

    private void setListener() {
        // Only the stream group is wired here; the window group's listener is set in init and the
        // light group's only at the end of refreshSecondMenuLight.
        rgStreamGroup.setOnCheckedChangeListener(streamChangeListener);
    }

    private void initView() {
        llStreamLayout=findViewById(R.id.preview_ll_menu_vertical_stream);
        rgStreamGroup=findViewById(R.id.preview_rg_stream_group);
        rbMainStream=findViewById(R.id.preview_rb_main_stream);
        rbSubStream=findViewById(R.id.preview_rb_sub_stream);
        rbThirdStream=findViewById(R.id.preview_rb_third_stream);
        llMenuSecondLight=findViewById(R.id.preview_ll_menu_vertical_smart_light);
        rgLightGroup=findViewById(R.id.preview_rg_smart_light_group);
        rbAutoLight=findViewById(R.id.preview_rb_auto_light);
        rbOpenLight=findViewById(R.id.preview_rb_open_light);
        rbCloseLight=findViewById(R.id.preview_rb_close_light);
    }

    private void init() {
        windowGroup = findViewById(R.id.menu_second_home);
        llCloudGroup = findViewById(R.id.menu_second_direction);
        // The PTZ group starts hidden; showSecondMenuView(2) is what shows it.
        llCloudGroup.setVisibility(View.GONE);

        rgWindow = findViewById(R.id.window_group);
        tvAllPlay = findViewById(R.id.bt_all_play);
        // Play-all starts hidden and stop-all shown; operateCloseOrPlay swaps the two.
        tvAllPlay.setVisibility(View.GONE);
        tvAllStop = findViewById(R.id.bt_all_close);
        tvAllPlay.setOnClickListener(this);
        tvAllStop.setOnClickListener(this);
        rbOne = findViewById(R.id.bt_one);
        rbFour = findViewById(R.id.bt_four);
        // Checked before the group gets its listener, so inflation sends no window-count change
        // before attachFragment can have set parent.
        rbFour.setChecked(true);
        rbNine = findViewById(R.id.bt_nine);
        rbSixteen = findViewById(R.id.bt_sixteen);
        rgWindow.setOnCheckedChangeListener(wndNumChangeListener);
        operationListener = new SimpleOperationListener() {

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
        };

        ivFocalLength = findViewById(R.id.bt_focal_length);
        // These CheckBoxes use click listeners: a CompoundButton toggles before calling its click
        // listener, so onClick sees the new checked state.
        ivFocalLength.setOnClickListener(this);
        ivNearfocus = findViewById(R.id.bt_nearfocus);
        ivNearfocus.setOnClickListener(this);
        ivAperture = findViewById(R.id.bt_large_aperture);
        ivAperture.setOnClickListener(this);
        ivPreset = findViewById(R.id.bt_preset);
        ivPreset.setOnClickListener(this);

    }


    /**
     * Builds a new popup for the layout id and shows it at the top of the activity's decor view,
     * offset from Constants.gridBottomPos by button heights: three for presets, two otherwise.
     * With gridBottomPos 800 and a 60 px first_menu_height the preset popup sits at y 620 and the
     * others at 680.
     */
    public void showPopupWindow(int popViewId) {
        initPopupWindow(popViewId);
        if (isShowPopWindow()) {
            mPopWindow.dismiss();
        }

        // getDimension gives pixels as a float; the cast drops the fraction.
        int buttonHeight = (int) getResources().getDimension(R.dimen.first_menu_height);
        if (popViewId == R.layout.pop_preset) {
            // Alpha 100 of 255 leaves the popup background mostly see-through.
            popView.getBackground().setAlpha(100);
            mPopWindow.showAtLocation(parent.getActivity().getWindow().getDecorView(), Gravity.TOP,
                    0, Constants.gridBottomPos - 3 * buttonHeight);
        } else {
            popView.getBackground().setAlpha(100);
            mPopWindow.showAtLocation(parent.getActivity().getWindow().getDecorView(), Gravity.TOP,
                    0, Constants.gridBottomPos - 2 * buttonHeight);
        }
    }

    /**
     * Unchecks the toggles only when a popup was showing; resetPtzButtonState unchecks them
     * whatever the popup state.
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

    public void resetPtzButtonState() {
        ivFocalLength.setChecked(false);
        ivNearfocus.setChecked(false);
        ivAperture.setChecked(false);
        ivPreset.setChecked(false);
    }

    public boolean isShowPopWindow() {
        return mPopWindow != null && mPopWindow.isShowing();
    }

    /**
     * Works on the current popup, so it has to follow a showPopupWindow; the background drawable
     * lets outside touches close the popup.
     */
    public void setOutSideDimiss() {
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Inflated with no parent, so the popup root's own layout params are not applied.
     */
    private void initPopupWindow(int popViewId) {
        popView = LayoutInflater.from(parent.getActivity()).inflate(popViewId, null);
        switch (popViewId) {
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
        }

        // Add and reduce work by touch rather than click so onTouch can send the press and the
        // release separately.
        if (ivAdd != null && ivReduce != null) {
            ivAdd.setOnTouchListener(this);
            ivReduce.setOnTouchListener(this);
        }

        if (presetPicker != null && btnPresetDele != null && btnPresetGoto != null && btnPresetSet != null) {
            presetPicker.setOnScrollListener(this);
            // Each new preset popup starts the picker at "000".
            presetPicker.setNumber("000");
            btnPresetSet.setOnClickListener(this);
            btnPresetDele.setOnClickListener(this);
            btnPresetGoto.setOnClickListener(this);
        }

        // The previous popup is dismissed before the field is replaced, so it cannot stay on
        // screen out of reach.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
        int popWidth = AppVariate.getScreenWidth() * 5;
        if (popViewId == R.layout.pop_preset) {
            popWidth = AppVariate.getScreenWidth() * 3;
        }

        // Width is screen width times 5/8, or 3/8 for presets: a 1920 px wide screen gives 1200
        // px, or 720 px for the preset popup.
        mPopWindow = new PopupWindow(popView, (int) (popWidth / 8f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onClick(View v) {
        // refreshDelay runs on every click, filtered or not, before any branch.
        parent.refreshDelay();
        // PTZ toggle buttons open or close their popup without click filtering
        switch (v.getId()) {
            case R.id.bt_focal_length:
                // Checked means this toggle was just switched on: open its popup and uncheck the
                // rest. Unchecked closes the popup, which also clears every toggle.
                if (ivFocalLength.isChecked()) {
                    showPopupWindow(R.layout.pop_focus_length);
                    ivNearfocus.setChecked(false);
                    ivAperture.setChecked(false);
                    ivPreset.setChecked(false);
                } else if (isShowPopWindow()) {
                    dismissPopupWindow();
                }
                return;
            case R.id.bt_nearfocus:
                if (ivNearfocus.isChecked()) {
                    showPopupWindow(R.layout.pop_nearfocus);
                    ivFocalLength.setChecked(false);
                    ivAperture.setChecked(false);
                    ivPreset.setChecked(false);
                } else if (isShowPopWindow()) {
                    dismissPopupWindow();
                }
                return;
            case R.id.bt_large_aperture:
                if (ivAperture.isChecked()) {
                    showPopupWindow(R.layout.pop_aperture);
                    ivFocalLength.setChecked(false);
                    ivNearfocus.setChecked(false);
                    ivPreset.setChecked(false);
                } else if (isShowPopWindow()) {
                    dismissPopupWindow();
                }
                return;
            case R.id.bt_preset:
                if (ivPreset.isChecked()) {
                    showPopupWindow(R.layout.pop_preset);
                    ivFocalLength.setChecked(false);
                    ivNearfocus.setChecked(false);
                    ivAperture.setChecked(false);
                } else if (isShowPopWindow()) {
                    dismissPopupWindow();
                }
                return;
        }

        // The filter applies only to play-all, stop-all and the three preset buttons.
        if (ClickFilter.filter(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_all_close:
                getParentP().allStopSwitch(true, false);
                break;
            case R.id.bt_all_play:
                getParentP().allPlaySwitch();
                break;
            case R.id.btn_presetDete:
                // All three preset commands use presetPos, the picker number from the last
                // completed scroll, and differ only in the command byte.
                getParentP().execPtzPresetCmd((byte) 10, presetPos);
                break;
            case R.id.btn_presetGoto:
                getParentP().execPtzPresetCmd((byte) 11, presetPos);
                break;
            case R.id.btn_presetSet:
                getParentP().execPtzPresetCmd((byte) 9, presetPos);
                break;
        }
    }

    /**
     * Zero until the first completed picker scroll sets it.
     */
    private int presetPos = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press calls executeCommand with the view and false, release or cancel with true;
        // treating cancel as release means a gesture taken away by a parent still gets its closing
        // call.
        parent.refreshDelay();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                parent.executeCommand(v, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                parent.executeCommand(v, true);
                break;
        }
        // Returning true consumes the whole gesture so the button goes on to receive the release.
        return true;
    }

    @Override
    public void onScrollStateChange(PresetNumberPicker view, int scrollState) {

    }

    @Override
    public void onScrollCompleted() {
        // Parses the picker's text: "000" gives 0 and "012" gives 12; non-digit text would throw
        // NumberFormatException.
        presetPos = Integer.valueOf(presetPicker.getNumber());
    }

    /**
     * 数字按钮点击不需要重置窗口视图
     */
    public void refreshWndNum(int wndNum) {
        // Detaching the listener makes the check silent, so neither refreshDelay nor
        // windowNumChangeSwitch runs; a count other than 1, 4, 9 or 16 leaves the checked button
        // as it was.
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
        rgWindow.setOnCheckedChangeListener(wndNumChangeListener);
    }

    /**
     * Usable only after attachFragment, since parent is dereferenced.
     */
    private PreviewPresenterQv getParentP() {
        return parent.getP();
    }

    /**
     * Any menuType outside 0 to 3 hides all four groups.
     */
    public void showSecondMenuView(int menuType) {
        ///menuType 为0是显示主视图 为1显示码流视图  为 2显示云台视图 为 3是智能灯
        windowGroup.setVisibility(menuType == 0 ? VISIBLE : GONE);
        llStreamLayout.setVisibility(menuType == 1 ? VISIBLE : GONE);
        llCloudGroup.setVisibility(menuType == 2 ? VISIBLE : GONE);
        llMenuSecondLight.setVisibility(menuType == 3 ? VISIBLE : GONE);
        // Only the PTZ group re-checks which toggles apply: it stops early, leaving the enabled
        // states as they were, when the selected window is not in PTZ mode, has no channel, or the
        // channel's device is unknown.
        if (menuType == 2) {
            //判断是否显示预设点需求
            PlayWindow playWindow = getParentP().getPlayWindow();
            if (!playWindow.isPtzMode()) {
                return;
            }

            SubChannel subChannel = getParentP().getVideoPlayer().getChannel(playWindow.getCurrentPosition());
            if (subChannel == null) {
                return;
            }

            Device device = DeviceManager.getDevice(subChannel.getUid());
            if (device == null) {
                return;
            }

            boolean isSingleChannelDevice = device.isQvSingleChannelDevice();
            boolean isIotDevice = device.isIotDevice();

            // IoT devices lose focal length, aperture and focus together.
            ivFocalLength.setEnabled(!isIotDevice);
            ivAperture.setEnabled(!isIotDevice);
            ivNearfocus.setEnabled(!isIotDevice);

            // On a single-channel device the preset toggle follows the IoT check and the device's
            // preset ability; on any other device it is enabled.
            if (isSingleChannelDevice) {
                boolean isPresetEnabled = !isIotDevice && device.getDeviceAbility().isSupportPreset();
                ivPreset.setEnabled(isPresetEnabled);
            }else {
                ivPreset.setEnabled(true);
            }

        }
    }

    public void refreshSecondMenuStream(int mode) {
        // Same silent pattern as refreshWndNum; a mode other than 1 to 3 leaves the selection
        // unchanged.
        rgStreamGroup.setOnCheckedChangeListener(null);
        switch (mode){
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

    public void refreshSecondMenuLight(int mode) {
        // Besides setting silently, this is where the light group first gets lightChangeListener.
        rgLightGroup.setOnCheckedChangeListener(null);
        switch (mode){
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

    /**
     * Checks the light mode and enables the modes the channel has (off, on, auto in supportArr).
     */
    public void refreshSecondMenuLight(int mode, boolean[] supportArr) {
        // A null or shorter array skips enabling, so the buttons keep their states, and the mode
        // is still checked.
        if (supportArr != null && supportArr.length >= 3) {
            rbCloseLight.setEnabled(supportArr[0]);
            rbOpenLight.setEnabled(supportArr[1]);
            rbAutoLight.setEnabled(supportArr[2]);
        }
        refreshSecondMenuLight(mode);
    }

    /**
     * Shows the state of the red-blue (police) lights of the channels: channel -> 1 on, 0 off.
     */
    public void enableRedBlueLight(java.util.HashMap<Integer, Integer> status) {
        if (operationListener != null) operationListener.enableRedBlueLight(status);
    }

    /**
     * Closes the PTZ popup (focus, aperture, preset) if one is open.
     */
    public void dismissPopView() {
        // The PTZ toggles are cleared only when a popup is showing.
        dismissPopupWindow();
    }

    /**
     * Closes the doorbell controls of the menu (its popups) and shows the main group.
     */
    public void resetVdpControl() {
        // Popup first, so no PTZ popup stays over the main group once it shows.
        dismissPopupWindow();
        showSecondMenuView(0);
    }

    /**
     * Shows the PTZ group of the menu.
     */
    public void showPtzView() {
        // Goes through showSecondMenuView, so showing the group also re-evaluates which PTZ
        // toggles are enabled.
        showSecondMenuView(2);
    }
}
