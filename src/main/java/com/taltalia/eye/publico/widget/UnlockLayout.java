/*
 * Provides a numeric keypad view for opening a device's door locks. Digit taps build a password in
 * a buffer, and tapping one of up to four lock icons passes that password and the lock's id to an
 * OnItemClickListener. The constructor inflates either a full-mode or a compact layout, and
 * onFinishInflate then looks up the children and wires the listeners. setLockNum must be called
 * next to load the device's channel data and show only the enabled locks. showUnlockState and
 * setMessage reuse the password text view for status text, and unlockState blocks input while an
 * unlock is in progress.
 */
package com.taltalia.eye.publico.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.core.R;
import com.taltalia.eye.publico.common.AppConst;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.entity.subDevices.SubLock;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.qvlib.util.ScreenUtil;

public class UnlockLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Lock ids 1 to 3 match SubLock ids inside a channel; the value 1 is also used by
     * haveChannelLock as a sub-device type.
     */
    public static final int LOCK_NUM_ONE = 1;
    public static final int LOCK_NUM_TWO = 2;
    public static final int LOCK_NUM_THREE = 3;
    private ConstraintLayout clKey;
    private ConstraintLayout clUnlock;
    private ImageView ivClearPassword;
    private ImageView ivShowPassword;
    private ImageView ivUnlock1;
    private ImageView ivUnlock2;
    private ImageView ivUnlock3;
    private ImageView ivUnlock4;
    private LinearLayout llUnlock1;
    private LinearLayout llUnlock2;
    private LinearLayout llUnlock3;
    private LinearLayout llUnlock4;
    private TextView tvBt0;
    private TextView tvBt1;
    private TextView tvBt2;
    private TextView tvBt3;
    private TextView tvBt4;
    private TextView tvBt5;
    private TextView tvBt6;
    private TextView tvBt7;
    private TextView tvBt8;
    private TextView tvBt9;
    private TextView tvLockName1;
    private TextView tvLockName2;
    private TextView tvLockName3;
    private TextView tvLockName4;
    private TextView tvPassword;
    private OnItemClickListener itemClickListener;
    private OnViewClickListener onViewClickListener;
    private DeviceAttachmentInfo info;
    private Context context;
    private SubChannel subChannel;
    /**
     * Caps the shown password at the app's maximum length; onClick swaps this back in after
     * setMessage installs the longer message filter.
     */
    private InputFilter[] inputFiltersPassword = { new InputFilter.LengthFilter(AppConst.PASSWORD_MAX_LENGTH) };
    /**
     * Allows status messages of up to 100 characters in the same text view that normally shows the
     * password.
     */
    private InputFilter[] inputFiltersInfo = { new InputFilter.LengthFilter(100) };
    // 门锁密码输入
    private StringBuilder mPwdInput = new StringBuilder();
    /**
     * Read both by the eye toggle and by keyBardPwdState, so the chosen mask survives each new
     * digit and a status message.
     */
    private boolean mShowPwd = false;//是否显示密码
    /**
     * When true, the compact layout shows the keypad, and a biometric-enabled device sends the
     * typed password instead of starting biometric unlock.
     */
    private boolean isShowInputPassword; // 是否进入密码输入
    // 开锁状态
    private int unlockState = 0;
    private boolean isBiologicalUnlock; // 是否是生物识别解锁
    private boolean isFullMode;  //默认为全屏
    private boolean isDirectUnlock;

    /**
     * Inflates the chosen layout with this view as its attached root. The child lookups happen
     * later in onFinishInflate, so the inflate must come first.
     */
    public UnlockLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //获取属性的值, 如果获取不到就使用默认值true
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UnlockLayout);
        // A missing attribute falls back to true, giving the full-mode layout and white key text.
        isFullMode = a.getBoolean(R.styleable.UnlockLayout_is_full_unlock_mode, true);
        LayoutInflater.from(context).inflate(isFullMode ? R.layout.cust_keyboard_full_mode : R.layout.cust_keyboard, this, true);
        a.recycle();
    }

    /**
     * Scans the attachment's sub-devices and returns the first one whose type is 1 and that is
     * enabled, or null for a null info or no match; refreshInfo uses the result as the fourth
     * lock.
     */
    public static SubDevice haveChannelLock(DeviceAttachmentInfo info) {
        if (info == null) return null;
        for (SubDevice subDevice : info.getSubDeviceList()) {
            if (subDevice.getType() == LOCK_NUM_ONE) {
                if (subDevice.isEnable()) {
                    return subDevice;
                }
            }
        }
        return null;
    }

    private void initData() {

    }

    private void initListener() {
        tvBt0.setOnClickListener(this);
        tvBt1.setOnClickListener(this);
        tvBt2.setOnClickListener(this);
        tvBt3.setOnClickListener(this);
        tvBt4.setOnClickListener(this);
        tvBt5.setOnClickListener(this);
        tvBt6.setOnClickListener(this);
        tvBt7.setOnClickListener(this);
        tvBt8.setOnClickListener(this);
        tvBt9.setOnClickListener(this);
        // Toggles between plain and masked display and switches the eye icon to match; the buffer
        // itself is not changed.
        ivShowPassword.setOnClickListener(view -> {
            mShowPwd = !mShowPwd;
            if (mShowPwd) {
                tvPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivShowPassword.setImageResource(R.drawable.pubilco_btn_show_password_big_selected);
            } else {
                tvPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivShowPassword.setImageResource(R.drawable.pubilco_btn_show_password_big);
            }
        });
        // A single tap removes only the last digit, and an empty buffer is left untouched, so the
        // delete range never goes negative.
        ivClearPassword.setOnClickListener(view -> {
            if (mPwdInput.length() > 0) {
                mPwdInput.delete(mPwdInput.length() - 1, mPwdInput.length());
                tvPassword.setText(mPwdInput);
            }
        });
        // A long press empties the whole buffer; returning false leaves the event unconsumed.
        ivClearPassword.setOnLongClickListener(view -> {
            mPwdInput.delete(0, mPwdInput.length());
            tvPassword.setText(mPwdInput);
            return false;
        });
    }

    private void initView() {
        tvBt0 = findViewById(R.id.tv_key0);
        tvBt1 = findViewById(R.id.tv_key1);
        tvBt2 = findViewById(R.id.tv_key2);
        tvBt3 = findViewById(R.id.tv_key3);
        tvBt4 = findViewById(R.id.tv_key4);
        tvBt5 = findViewById(R.id.tv_key5);
        tvBt6 = findViewById(R.id.tv_key6);
        tvBt7 = findViewById(R.id.tv_key7);
        tvBt8 = findViewById(R.id.tv_key8);
        tvBt9 = findViewById(R.id.tv_key9);
        // Must run after the keys are found, because it captures each TextView in its touch
        // listener.
        setTouchColor(tvBt0, tvBt1, tvBt2, tvBt3, tvBt4, tvBt5, tvBt6, tvBt7, tvBt8, tvBt9);
        ivShowPassword = findViewById(R.id.iv_show_pwd);
        ivClearPassword = findViewById(R.id.iv_clear_pwd);
        ivUnlock1 = findViewById(R.id.iv_unlock1);
        ivUnlock2 = findViewById(R.id.iv_unlock2);
        ivUnlock3 = findViewById(R.id.iv_unlock3);
        ivUnlock4 = findViewById(R.id.iv_unlock4);
        llUnlock1 = findViewById(R.id.ll_unlock1);
        llUnlock2 = findViewById(R.id.ll_unlock2);
        llUnlock3 = findViewById(R.id.ll_unlock3);
        llUnlock4 = findViewById(R.id.ll_unlock4);
        tvLockName1 = findViewById(R.id.tv_lock_name1);
        tvLockName2 = findViewById(R.id.tv_lock_name2);
        tvLockName3 = findViewById(R.id.tv_lock_name3);
        tvLockName4 = findViewById(R.id.tv_lock_name4);
        tvPassword = findViewById(R.id.tv_show_pwd);
        clUnlock = findViewById(R.id.cl_unlock);
        clKey = findViewById(R.id.cl_key);
    }

    /**
     * 密码键盘是否显示密码状态
     */
    private void keyBardPwdState() {
        if (mShowPwd) {
            tvPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            tvPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        tvPassword.setText(mPwdInput);
    }

    /**
     * 显示需要显示的门锁
     */
    private void refreshInfo() {
        clUnlock.setVisibility(VISIBLE);
        clKey.setVisibility(isShowInputPassword ? VISIBLE : GONE);
        if (subChannel == null) return;
        // 门锁1 显示
        if (subChannel.isLockEnable(LOCK_NUM_ONE)) {
            llUnlock1.setVisibility(VISIBLE);
            for (SubLock subLock : subChannel.getSubLockList()) {
                if (subLock.getId() == LOCK_NUM_ONE) {
                    setUnlockView(ivUnlock1, tvLockName1, LOCK_NUM_ONE, R.drawable.share_lock1_big, subLock.getName());
                }
            }
        } else {
            // 门锁1 没显示
            llUnlock1.setVisibility(GONE);
        }
        // 门锁2 显示
        if (subChannel.isLockEnable(LOCK_NUM_TWO)) {
            llUnlock2.setVisibility(VISIBLE);
            for (SubLock subLock : subChannel.getSubLockList()) {
                if (subLock.getId() == LOCK_NUM_TWO) {
                    setUnlockView(ivUnlock2, tvLockName2, LOCK_NUM_TWO, R.drawable.share_lock2_big, subLock.getName());
                }
            }
        } else {
            // 门锁2 没显示
            llUnlock2.setVisibility(GONE);
        }
        // 门锁3 显示
        if (subChannel.isLockEnable(LOCK_NUM_THREE)) {
            llUnlock3.setVisibility(VISIBLE);
            for (SubLock subLock : subChannel.getSubLockList()) {
                if (subLock.getId() == LOCK_NUM_THREE) {
                    setUnlockView(ivUnlock3, tvLockName3, LOCK_NUM_THREE, R.drawable.share_lock3_big, subLock.getName());
                }
            }
        } else {
            // 门锁3 没显示
            llUnlock3.setVisibility(GONE);
        }
        // 门锁4 显示
        SubDevice subDevice = haveChannelLock(info);
        if (subDevice != null) {
            llUnlock4.setVisibility(VISIBLE);
            setUnlockView(ivUnlock4, tvLockName4, subDevice.getId(), R.drawable.share_lock4_big, subDevice.getName());
        } else {
            // 门锁4  没显示
            llUnlock4.setVisibility(GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchColor(TextView... textViews) {
        for (TextView textView : textViews) {
            // Colours the key while pressed and restores white in full mode or black otherwise.
            // Returning false lets the click still reach onClick.
            textView.setOnTouchListener((view, motionEvent) -> {
                switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    textView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    textView.setTextColor(getContext().getResources().getColor(isFullMode ? R.color.white : R.color.black));
                    break;
                }
                return false;
            });
        }
    }

    /**
     * Binds one lock row; the lambda captures id, so tapping the icon later calls unlock with this
     * lock's id rather than its row position.
     */
    private void setUnlockView(ImageView imageView, TextView textView, int id, int imageSrc, String name) {
        textView.setText(name);
        imageView.setImageResource(imageSrc);
        imageView.setOnClickListener(view -> unlock(id));
    }

    /**
     * 开锁
     *
     * @param id 门锁
     */
    private void unlock(int id) {
        if (unlockState == 1) return;
        String pwd = mPwdInput.toString();
        if (itemClickListener != null) {
            if (isBiologicalUnlock) {
                if (isShowInputPassword) {
                    itemClickListener.onUnlockClick(pwd, id, false);
                } else {
                    itemClickListener.onBiologicalUnlock(id, isFullMode);
                }
            } else {
                itemClickListener.onUnlockClick(pwd, id, isDirectUnlock);
            }
        }
    }

    public void setFullScreen(boolean full) {}

    /**
     * 清除显示开锁密码键盘
     */
    public void clearShowUnlockKeyboard() {
        if (isFullMode) return;
        if (isShowInputPassword) {
            isShowInputPassword = false;
            refreshInfo();
        }
    }

    /**
     * 显示开锁密码键盘
     */
    public void showUnlockKeyboard() {
        if (isFullMode) return;
        if (!isShowInputPassword) {
            isShowInputPassword = true;
            refreshInfo();
        }
    }

    /**
     * 返回
     */
    public void onBack(){
        mPwdInput.delete(0, mPwdInput.length());
        tvPassword.setText("");
        ivShowPassword.setClickable(true);
    }

    public void setHDirectUnlock(boolean isDirectUnlock) {
        // The cast requires this view's parent to give it LinearLayout parameters; it then fills
        // the parent's height at a fixed 250dp width with no end margin.
        LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams)this.getLayoutParams();
        params.height = LayoutParams.MATCH_PARENT;
        params.width = ScreenUtil.dip2px(250);
        params.setMarginEnd(0);
        this.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        // 开锁状态， 不可点击
        if (unlockState == 1) return;
        if (null != onViewClickListener) {
            onViewClickListener.onViewClick(view);
        }
        if (mPwdInput.length() >= AppConst.PASSWORD_MAX_LENGTH) {
            return;
        }
        tvPassword.setFilters(inputFiltersPassword);
        ivShowPassword.setClickable(true);
        int id = view.getId();
        if (id == R.id.tv_key0) {
            mPwdInput.append(0);
        } else if (id == R.id.tv_key1) {
            mPwdInput.append(1);
        } else if (id == R.id.tv_key2) {
            mPwdInput.append(2);
        } else if (id == R.id.tv_key3) {
            mPwdInput.append(3);
        } else if (id == R.id.tv_key4) {
            mPwdInput.append(4);
        } else if (id == R.id.tv_key5) {
            mPwdInput.append(5);
        } else if (id == R.id.tv_key6) {
            mPwdInput.append(6);
        } else if (id == R.id.tv_key7) {
            mPwdInput.append(7);
        } else if (id == R.id.tv_key8) {
            mPwdInput.append(8);
        } else if (id == R.id.tv_key9) {
            mPwdInput.append(9);
        }
        keyBardPwdState();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initListener();
        initData();
    }

    /**
     * 给键盘设置监听
     *
     * @param listener 监听
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 设置需要显示的门锁
     *
     * @param lockNum 通道号
     * @param device    设备
     */
    public void setLockNum(int lockNum, Device device) {
        this.info = device.getUseDeviceAttachmentInfo();
        if (info != null) {
            subChannel = info.getChannel(lockNum);
        } else {
            subChannel = null;
        }
        if (subChannel == null) {
            subChannel = DeviceManager.getSubChannel(device.getCid(), lockNum);
        }
        this.isDirectUnlock = device.isQuickUnlock();
        this.isBiologicalUnlock = device.isDeviceSwitchStateBiologicalUnlock();
        refreshInfo();
    }

    /**
     * 键盘显示消息文字
     *
     * @param msg 需要显示的消息
     */
    public void setMessage(String msg) {
        tvPassword.setFilters(inputFiltersInfo);
        ivShowPassword.setClickable(false);
        tvPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        tvPassword.setText(msg);
        mPwdInput.delete(0, mPwdInput.length());
    }

    /**
     * 键盘显示消息文字
     *
     * @param msg 需要显示的消息
     */
    public void setMessageDeviceManagerToUnlock(String msg) {
        tvPassword.setText(msg);
        tvPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPwdInput.append(msg);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * 输入密码开锁后，重置，进入输入状态
     *
     * @param state 开锁结果
     */
    public void showUnlockState(int state) {
        unlockState = state;
        String msg = "";
        switch (state) {
        case 0:
            break;
        case 1:
            msg = context.getString(R.string.key_unlocking);
            break;
        case 2:
            msg = context.getString(R.string.key_unlock_success);
            break;
        case 3:
            msg = context.getString(R.string.key_unlock_fail);
            break;
        case 4:
            msg = context.getString(R.string.key_unlock_timeout);
            break;
        case 5:
            msg = context.getString(R.string.key_device_busy_hint);
            break;
        }
        setMessage(msg);
    }

    /**
     * 点击事件回调函数
     */
    public interface OnItemClickListener {
        /**
         * 开锁回调函数
         *
         * @param pwd          输入密码
         * @param id           门锁号
         * @param quickUnlock 是否快速开锁
         */
        void onUnlockClick(String pwd, int id, boolean quickUnlock);

        /**
         * 生物识别解锁
         *
         * @param id             门锁号
         * @param lockFullScreen 是否是全屏开门界面
         */
        void onBiologicalUnlock(int id, boolean lockFullScreen);
    }

    public interface OnViewClickListener {
        /**
         * 键盘按键点击
         * @param view 当前点击view
         */
        void onViewClick(View view);
    }
}
