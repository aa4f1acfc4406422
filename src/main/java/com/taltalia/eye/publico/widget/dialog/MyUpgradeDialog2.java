/*
 * Builds a confirm-style dialog whose title, message, buttons, optional text field and two check
 * boxes are all configured by setters before it is first shown. Those setters only store values in
 * fields; onCreate then runs initView to find the widgets, initData to copy the stored values onto
 * them and hide every part left unset, and initEvent to attach the listeners. Setters that store
 * fields must therefore be called before show(), while the edit-field accessors need the views
 * that exist only after onCreate. The nested Builder wraps the usual confirm, cancel and info
 * setups.
 */
package com.taltalia.eye.publico.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.taltalia.core.R;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.publico.utils.RtlUtils;
import com.taltalia.qvlib.util.QvTextUtil;

public class MyUpgradeDialog2 extends Dialog {
    private LinearLayout llRoot; //对话框
    private TextView titleView; //标题
    private TextView messageView; //内容
    /**
     * Stays null until onCreate runs, so setEditText, setEditTextSelection, addTextChangedListener
     * and getEditText throw if called before the dialog is first shown.
     */
    private ProhibitCopyEditText editTextView; //输入框
    private ImageView editShowImageView; //显示切换图标
    private RelativeLayout editFreameLayout;
    private CheckBox checkBox; //复选框
    private CheckBox UpgradeCheckBox; //复选框
    private Button  defaultButton; //默认
    private Button positiveButton; //积极按钮
    private Button negativeButton; //消极按钮
    /**
     * When true, the field starts masked and the eye icon toggles masking; when false, the icon is
     * hidden.
     */
    private boolean isShowOrHideEdit = false; //密码明文是否展示图标
    private boolean isEditNum = false; //是否设置编辑框为仅数字输入
    private boolean isEditPwd = false; //是否设置编辑框为密码输入
    private boolean isEditEmail = false; //是否设置编辑框为邮箱输入
    private boolean isPwdShowIconSelect = false; //明文图标选中状态
    /**
     * A value of -1 or any other non-positive value means no character limit; it is ignored
     * whenever etInputMaxBytes is positive.
     */
    private int etInputMaxLength = -1; //设置输入的最大长度
    private boolean isEditTrim = false;
    /**
     * Takes precedence over etInputMaxLength when positive, and is the only path on which
     * etInputFilterRegex and filterEmoji are used.
     */
    private int etInputMaxBytes = -1; //设置输入的最大字节数
    private String etInputFilterRegex = ""; //设置输入的合法性正则表达式
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private boolean isCustomPadding = false;
    /**
     * Shared by both check boxes, so it holds the state of whichever box was toggled last.
     */
    private boolean isChecked = false;
    /**
     * 参数的数据类型
     */
    private String titleStr; //标题
    private String message; //消息
    public  String uid;
    private String negativeStr; //消极
    private String positiveStr; //积极
    private String editText; //输入文字
    private String etMessage; //输入框默认文字
    private String cbText; //复选框
    private String cbUpgradeText; //复选框
    private String defaultStr;
    private onMessageClickListener onMessageClickListener;
    private onPositiveClickListener onPositiveClickListener;
    private onNegativeClickListener onNegativeClickListener;
    private OnCheckChangeListener onCheckChangeListener;
    private onDefaultClickListener onDefaultClickListener;
    private QvTextUtil.ClickBlock[] clickBlockList;
    private QvTextUtil.ClickBlock[] clickBlockList2;
    private boolean filterEmoji = false;
    private Context context;

    public MyUpgradeDialog2(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public MyUpgradeDialog2(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected MyUpgradeDialog2(@NonNull Context context, boolean cancelable,
                               @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * 填充各控件的数据
     */
    private void initData() {
        //设置各个控件的文字
        //标题
        if (titleStr != null) {
            // A null title hides the title view instead of showing empty text.
            titleView.setText(titleStr);
        } else {
            titleView.setVisibility(View.GONE);
        }
        //内容
        if (message != null) {
            messageView.setText(message);
            // Only one kind of clickable span is applied: if both arrays are set, clickBlockList
            // wins and clickBlockList2 is ignored.
            if (clickBlockList != null) {
                QvTextUtil.setClickText(messageView,message, clickBlockList);
            } else if (clickBlockList2 != null) {
                QvTextUtil.setClickText2(messageView,message, clickBlockList2);
            }
        } else {
            messageView.setVisibility(View.GONE);
        }
        //积极
        if (positiveStr != null) {
            positiveButton.setText(positiveStr);
        } else {
            positiveButton.setVisibility(View.GONE);
        }
        //消极
        if (negativeStr != null) {
            negativeButton.setText(negativeStr);
        } else {
            negativeButton.setVisibility(View.GONE);
        }
        //输入框
        if (editText != null) {
            // The hint string also acts as the switch for the whole input area: a null hint hides
            // both the field and its frame, so the input rules below apply only when a hint was
            // set.
            editTextView.setHint(editText);

            RtlUtils.dealWithEdit(editTextView);
            //允许输入框弹出软键盘
            Window window = getWindow();
            if (window != null) {
                // Clearing this flag lets the field bring up the soft keyboard inside the dialog
                // window.
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }

            // Byte limits win over character limits: with etInputMaxBytes 20 and etInputMaxLength
            // 8, only the byte and regex filter is installed and the 8 is never applied.
            if (etInputMaxBytes > 0) {
                //按字节数和正则限制输入
                InputCheckHelper.setEditTextInputFilter(editTextView, etInputFilterRegex, etInputMaxBytes, filterEmoji);
            } else {
                if (etInputMaxLength > 0) {
                    //限制输入框的最大字数
                    editTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etInputMaxLength)});
                    if (window != null) {
                        window.clearFlags(
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    }
                }
            }
        } else {
            editTextView.setVisibility(View.GONE);
            editFreameLayout.setVisibility(View.GONE);
        }
        // The prefilled text is written even when the input area is hidden, and the cursor is
        // placed after its last character.
        if (!TextUtils.isEmpty(etMessage)) {
            editTextView.setText(etMessage);
            editTextView.setSelection(editTextView.getText().toString().length());
        }
        //设置编辑框为数字输入
        if (isEditNum) {
            // These three checks run in order and setInputType replaces the previous type, so if
            // both isEditNum and isEditPwd are set the field ends up as a password text field.
            editTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        //设置编辑框为密码输入
        if (isEditPwd) {
            editTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        //设置编辑框为邮箱输入
        if (isEditEmail) {
            editTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        //设置编辑框明文图标展示
        if (isShowOrHideEdit) {
            editShowImageView.setOnClickListener(v -> showOrHidePwd());
            // Starts masked, matching isPwdShowIconSelect being false.
            editTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editShowImageView.setVisibility(View.GONE);
        }
        //复选框
        if (TextUtils.isEmpty(cbText)) {
            // An empty or null label hides the box, so a listener set without a label never fires.
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setText(cbText);
        }

        // The second box follows the same rule, using its own label but the same listener and
        // state as the first.
        if (TextUtils.isEmpty(cbUpgradeText)) {
            UpgradeCheckBox.setVisibility(View.GONE);
        } else {
            UpgradeCheckBox.setVisibility(View.VISIBLE);
            UpgradeCheckBox.setText(cbUpgradeText);
        }

        //默认
        if (defaultStr != null) {
            defaultButton.setText(defaultStr);
            defaultButton.setVisibility(View.VISIBLE);
        } else {
            defaultButton.setVisibility(View.GONE);
        }
    }

    /**
     * 接口赋值
     */
    private void initEvent() {
        positiveButton.setOnClickListener(v -> {
            if (onPositiveClickListener != null) {
                onPositiveClickListener.onClick();
            }
        });
        negativeButton.setOnClickListener(v -> {
            if (onNegativeClickListener != null) {
                onNegativeClickListener.onClick();
            }
        });

        messageView.setOnClickListener(v -> {
            if (onMessageClickListener != null) {
                onMessageClickListener.onClick();
            }
        });

        // The box is cleared before its listener is attached, so this reset does not reach
        // onCheckChangeListener.
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            MyUpgradeDialog2.this.isChecked = isChecked;
            if (onCheckChangeListener != null) {
                onCheckChangeListener.onCheckChange(isChecked);
            }
        });

        UpgradeCheckBox.setChecked(false);
        UpgradeCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            // Writes the same isChecked field as the first box, so either box overwrites the
            // other's value.
            MyUpgradeDialog2.this.isChecked = isChecked;
            if (onCheckChangeListener != null) {
                onCheckChangeListener.onCheckChange(isChecked);
            }
        });

        defaultButton.setOnClickListener(v -> {
            if (onDefaultClickListener != null) {
                onDefaultClickListener.onClick();
            }
        });
    }

    /**
     * 获取控件
     */
    private void initView() {
        positiveButton = findViewById(R.id.yes);
        negativeButton = findViewById(R.id.no);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        editTextView = findViewById(R.id.my_dialog_edit);
        editShowImageView = findViewById(R.id.my_dialog_show_edit);
        editFreameLayout = findViewById(R.id.my_dialog_edit_frame);
        checkBox = findViewById(R.id.my_dialog_checkbox);
        UpgradeCheckBox = findViewById(R.id.my_dialog_Upgrade);
        defaultButton = findViewById(R.id.default_mode);
        // The root is only looked up when setDialogPadding was called, so llRoot stays null
        // otherwise.
        if(isCustomPadding){
            llRoot = findViewById(R.id.root);
            llRoot.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    //明文显示，隐藏
    private void showOrHidePwd() {
        if (isPwdShowIconSelect) {
            isPwdShowIconSelect = false;
            editTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editShowImageView.setImageResource(R.drawable.pubilco_btn_show_password_big);
        } else {
            isPwdShowIconSelect = true;
            editTextView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            editShowImageView.setImageResource(R.drawable.pubilco_btn_show_password_big_selected);
        }
        // Puts the cursor back at the end of the text after the transformation is swapped.
        editTextView.setSelection(editTextView.getText().length());
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        editTextView.addTextChangedListener(textWatcher);
    }

    public String getEditText() {
        // With isEditTrim true, input "  abc " is returned as "abc"; otherwise it is returned as
        // typed.
        return isEditTrim ? editTextView.getText().toString().trim() : editTextView.getText().toString();
    }

    public ProhibitCopyEditText getEditTextView() {
        return editTextView;
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_new);
        Window window = getWindow();
        if (window != null) {
            // Sizing the window after setContentView makes the dialog span the full width and only
            // as tall as its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The order matters: views must exist before data is copied onto them, and the box reset
        // in initEvent comes after initData has set its label.
        initView();
        initData();
        initEvent();
    }

    /**
     * Only sets the label; unlike setCheckChangeListener, it leaves the callback unchanged.
     */
    public void setCheckBoxText(@StringRes int checkBoxText) {
        this.cbText = context.getString(checkBoxText);
    }

    public void setDefaultClickListener(@StringRes int defaultText, onDefaultClickListener onDefaultClickListener) {
        this.defaultStr = context.getString(defaultText);
        this.onDefaultClickListener = onDefaultClickListener;
    }

    public void setDialogPadding(int left, int top, int right, int bottom){
        // Stored until initView, so it only takes effect if called before the dialog is first
        // shown.
        this.isCustomPadding = true;
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    public void setEditEmail(boolean editEmail) {
        isEditEmail = editEmail;
    }

    public void setEditNum(boolean editNum) {
        isEditNum = editNum;
    }

    public void setEditPwd(boolean editPwd) {
        isEditPwd = editPwd;
    }

    /**
     * Writes straight to the view, unlike setEtMessage, so it works only once the dialog has been
     * created.
     */
    public void setEditText(String text) {
        this.editTextView.setText(text);
    }

    public void setEditTextSelection() {
        editTextView.setSelection(editTextView.getText().length());
    }

    public void setEditTrim(boolean editTrim) {
        isEditTrim = editTrim;
    }

    /**
     * Has no effect unless a positive byte limit is also set.
     */
    public void setEtInputFilterRegex(String etInputFilterRegex) {
        this.etInputFilterRegex = etInputFilterRegex;
    }

    /**
     * Sets both values used by the byte-limited filter path in initData.
     */
    public void setEtInputLimit(int etInputMaxBytes, String etInputFilterRegex){
        this.etInputMaxBytes = etInputMaxBytes;
        this.etInputFilterRegex = etInputFilterRegex;
    }

    public void setEtInputMaxBytes(int etInputMaxBytes) {
        this.etInputMaxBytes = etInputMaxBytes;
    }

    public void setEtInputMaxLength(int etInputMaxLength) {
        this.etInputMaxLength = etInputMaxLength;
    }

    public void setEtMessage(String etMessage) {
        this.etMessage = etMessage;
    }

    /**
     * Passed to the byte-limited filter only, so it has no effect without a positive
     * etInputMaxBytes.
     */
    public void setLimitEmoji(boolean limitEmoji) {
        filterEmoji = limitEmoji;
    }

    /**
     * Applied to the message only when it is non-null, and takes precedence over
     * setMessageClickBlock2.
     */
    public void setMessageClickBlock(QvTextUtil.ClickBlock... clickBlockList) {
        this.clickBlockList = clickBlockList;
    }

    public void setMessageClickBlock2(QvTextUtil.ClickBlock... clickBlockList2) {
        this.clickBlockList2 = clickBlockList2;
    }

    public void setShowOrHideEdit(boolean showOrHideEdit) {
        isShowOrHideEdit = showOrHideEdit;
    }

    public void setUpgradeCheckBoxText(@StringRes int checkBoxText) {
        this.cbUpgradeText = context.getString(checkBoxText);
    }

    /**
     * Shares cbText with setCheckBoxText, so whichever of them is called last decides the label.
     */
    public void setCheckChangeListener(@StringRes int checkBoxText, OnCheckChangeListener onCheckChangeListener) {
        this.cbText = context.getString(checkBoxText);
        this.onCheckChangeListener = onCheckChangeListener;
    }

    /**
     * A null label keeps any label set earlier, while the listener is always replaced, including
     * by null.
     */
    public void setCheckChangeListener(String checkBoxText, OnCheckChangeListener onCheckChangeListener) {
        if (checkBoxText != null) {
            this.cbText = checkBoxText;
        }
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public void setEditHintText(String editText) {
        this.editText = editText;
    }

    public void setEditHintText(@StringRes int editText) {
        this.editText = context.getString(editText);
    }

    /**
     * Overrides the Dialog method to store the text for initData instead of setting the window
     * title directly.
     */
    @Override
    public void setTitle(@StringRes int title) {
        this.titleStr = context.getString(title);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage(@StringRes int message) {
        this.message = context.getString(message);
    }

    /**
     * A null label keeps the earlier text; if none was set, the button stays hidden even though
     * its callback is stored.
     */
    public void setNegativeClickListener(String negative, onNegativeClickListener onNegativeClickListener) {
        if (negative != null) {
            this.negativeStr = negative;
        }

        this.onNegativeClickListener = onNegativeClickListener;
    }

    public void setNegativeClickListener(@StringRes int negative, onNegativeClickListener onNegativeClickListener) {
        this.negativeStr = context.getString(negative);
        this.onNegativeClickListener = onNegativeClickListener;
    }

    /**
     * Same rule as the negative setter: a null label keeps the earlier text and only the callback
     * changes.
     */
    public void setPositiveClickListener(String positive, onPositiveClickListener onPositiveClickListener) {
        if (positive != null) {
            this.positiveStr = positive;
        }

        this.onPositiveClickListener = onPositiveClickListener;
    }

    public void setPositiveClickListener(@StringRes int positive, onPositiveClickListener onPositiveClickListener) {
        this.positiveStr = context.getString(positive);
        this.onPositiveClickListener = onPositiveClickListener;
    }

    /**
     * Shares the message field with setMessage, so a non-null text here replaces the message body.
     */
    public void setMessageClickListener(String message, onMessageClickListener onMessageClickListener) {
        if (message != null) {
            this.message = message;
        }

        this.onMessageClickListener = onMessageClickListener;
    }
    public void setMessageClickListener(@StringRes int message, onMessageClickListener onMessageClickListener) {
        this.message = context.getString(message);
        this.onMessageClickListener = onMessageClickListener;
    }
    /**
     * An overload taking String, reached when a String is passed, which only stores the title for
     * initData.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    public interface onPositiveClickListener {
        void onClick();
    }

    public interface onNegativeClickListener {
        void onClick();
    }

    public interface onMessageClickListener {
        void onClick();
    }

    public interface OnCheckChangeListener {
        void onCheckChange(boolean isCheck);
    }

    public interface onDefaultClickListener {
        void onClick();
    }
    /**
     * Static helpers that build preset dialogs; only ShowCommonDialog also shows the result, the
     * others return it unshown so callers can adjust it first.
     */
    public static class Builder {
        public static MyUpgradeDialog2 GenerateCommonDialog(Context context, @StringRes int msg, onPositiveClickListener conformListener) {
            return GenerateCommonDialog(context, context.getString(msg),conformListener);
        }
        /**
         * The confirm button dismisses the dialog before calling conformListener, which must not
         * be null or the click throws; cancel only dismisses.
         */
        public static  MyUpgradeDialog2 GenerateCommonDialog(Context context, String msg, onPositiveClickListener conformListener) {
            MyUpgradeDialog2 dialog = new MyUpgradeDialog2(context);
            dialog.setMessage(msg);
            dialog.setPositiveClickListener(R.string.key_confirm, () -> {
                dialog.dismiss();
                conformListener.onClick();
            });
            dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
            return dialog;
        }

        /**
         * Both callbacks run after the dialog is dismissed, and both must be non-null or the
         * matching click throws.
         */
        public static MyUpgradeDialog2 GenerateCommonDialog(Context context,@StringRes int msg, onPositiveClickListener conformListener, onNegativeClickListener cancelListener) {
            MyUpgradeDialog2 dialog = new MyUpgradeDialog2(context);
            dialog.setMessage(msg);
            dialog.setPositiveClickListener(R.string.key_confirm, () -> {
                dialog.dismiss();
                conformListener.onClick();
            });

            dialog.setNegativeClickListener(R.string.key_cancel, () -> {
                dialog.dismiss();
                cancelListener.onClick();
            });
            return dialog;
        }


        /**
         * Builds a single-button notice: with no negative text set, initData hides the cancel
         * button.
         */
        public static MyUpgradeDialog2 GenerateInfoDialog(Context context, @StringRes int msg) {
            MyUpgradeDialog2 dialog = new MyUpgradeDialog2(context);
            dialog.setMessage(msg);
            dialog.setPositiveClickListener(R.string.key_confirm, dialog::dismiss);
            return dialog;
        }

        /**
         * Uses the resource-id overload, whose cancel button only dismisses.
         */
        public static void ShowCommonDialog(Context context, @StringRes int msg, onPositiveClickListener conformListener) {
            GenerateCommonDialog(context, msg, conformListener).show();
        }
    }
}
