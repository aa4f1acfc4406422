/*
 * Builds a configurable message dialog whose title, message, buttons, text field and checkboxes
 * are all optional. Callers store texts, listeners and input options through setters before the
 * dialog is created. onCreate then inflates the layout and runs initView, initData and initEvent
 * in that order. initData reads the stored fields once, so later changes to texts or input options
 * do not reach the views. Listeners are looked up at click time, so replacing one later still
 * takes effect. Builder offers static factories for confirm/cancel and single-button info dialogs.
 */
package com.taltalia.eye.publico.widget.dialog;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.taltalia.core.R;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.publico.utils.RtlUtils;
import com.taltalia.qvlib.util.QvTextUtil;

public class MyDialog2 extends Dialog {
    private Context context;
    private LinearLayout llRoot;
    private Button positiveButton;
    private Button negativeButton;
    private TextView titleView;
    private TextView messageView;
    private ProhibitCopyEditText editTextView;
    private ImageView editShowImageView;
    private RelativeLayout editFreameLayout;
    private Button defaultButton;
    private CheckBox checkBox;
    /**
     * Second checkbox that shares isChecked and onCheckChangeListener with checkBox; it is shown
     * only when cbUpgradeText is non-empty.
     */
    private CheckBox UpgradeCheckBox;

    private String positiveStr;
    private String negativeStr;
    private String message;
    private String titleStr;
    private String editText;
    private String cbText;
    private String cbUpgradeText;
    private String defaultStr;

    private onPositiveClickListener onPositiveClickListener;
    private onNegativeClickListener onNegativeClickListener;
    private onMessageClickListener onMessageClickListener;
    private onDefaultClickListener onDefaultClickListener;

    private OnCheckChangeListener onCheckChangeListener;

    /**
     * When true, the text field starts masked and editShowImageView toggles between masked and
     * plain text; when false, the toggle icon is hidden.
     */
    private boolean isShowOrHideEdit = false;
    private boolean isEditNum = false;
    private boolean isEditPwd = false;
    private boolean isEditEmail = false;
    /**
     * True while the field shows plain text. It starts false to match the masked state set in
     * initData and is flipped by showOrHidePwd.
     */
    private boolean isPwdShowIconSelect = false;

    /**
     * Clickable spans for the message. If both arrays are set, only clickBlockList is applied.
     */
    private QvTextUtil.ClickBlock[] clickBlockList;
    private QvTextUtil.ClickBlock[] clickBlockList2;
    /**
     * A value of zero or less means no length limit. It is consulted only when etInputMaxBytes is
     * not positive.
     */
    private int etInputMaxLength = -1;
    private boolean isEditTrim = false;

    private String etMessage;
    /**
     * A positive value installs the byte-based filter from InputCheckHelper, and this takes
     * precedence over etInputMaxLength.
     */
    private int etInputMaxBytes = -1;
    private String etInputFilterRegex = "";

    private boolean isCustomPadding = false;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Last checked state reported by either checkbox, so isChecked() reflects whichever box
     * changed most recently.
     */
    private boolean isChecked = false;

    private boolean filterEmoji = false;
    public String uid;

    public interface onPositiveClickListener {
        void onClick();
    }

    public interface OnCheckChangeListener {
        void onCheckChange(boolean isChecked);
    }

    public interface onNegativeClickListener {
        void onClick();
    }

    public interface onMessageClickListener {
        void onClick();
    }

    public interface onDefaultClickListener {
        void onClick();
    }

    public MyDialog2(@NonNull Context context) {
        // Uses the MyDialog theme; the other constructors let the caller choose the style.
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public MyDialog2(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected MyDialog2(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public void setCheckChangeListener(int resId, OnCheckChangeListener onCheckChangeListener) {
        this.cbText = context.getString(resId);
        this.onCheckChangeListener = onCheckChangeListener;
    }

    /**
     * A null text keeps the previously stored checkbox label, but the listener is always replaced,
     * even with null.
     */
    public void setCheckChangeListener(String cbText, OnCheckChangeListener onCheckChangeListener) {
        if (cbText != null) {
            this.cbText = cbText;
        }

        this.onCheckChangeListener = onCheckChangeListener;
    }

    public void setEditHintText(String editText) {
        this.editText = editText;
    }

    /**
     * Leaving the title null makes initData hide the title view.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    @Override
    public void setTitle(int resId) {
        this.titleStr = context.getString(resId);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage(int resId) {
        this.message = context.getString(resId);
    }

    public void setMessageClickListener(int resId, onMessageClickListener onMessageClickListener) {
        this.message = context.getString(resId);
        this.onMessageClickListener = onMessageClickListener;
    }

    /**
     * A null message keeps any earlier message; with no message at all the message view is hidden.
     */
    public void setMessageClickListener(String message, onMessageClickListener onMessageClickListener) {
        if (message != null) {
            this.message = message;
        }

        this.onMessageClickListener = onMessageClickListener;
    }

    /**
     * A null label keeps the previous label. If no label was ever set, the button is hidden even
     * when a listener is given.
     */
    public void setNegativeClickListener(String negativeStr, onNegativeClickListener onNegativeClickListener) {
        if (negativeStr != null) {
            this.negativeStr = negativeStr;
        }

        this.onNegativeClickListener = onNegativeClickListener;
    }

    public void setNegativeClickListener(int resId, onNegativeClickListener onNegativeClickListener) {
        this.negativeStr = context.getString(resId);
        this.onNegativeClickListener = onNegativeClickListener;
    }

    public void setPositiveClickListener(String positiveStr, onPositiveClickListener onPositiveClickListener) {
        if (positiveStr != null) {
            this.positiveStr = positiveStr;
        }

        this.onPositiveClickListener = onPositiveClickListener;
    }

    public void setPositiveClickListener(int resId, onPositiveClickListener onPositiveClickListener) {
        this.positiveStr = context.getString(resId);
        this.onPositiveClickListener = onPositiveClickListener;
    }

    public void setEditHintText(int resId) {
        this.editText = context.getString(resId);
    }

    /**
     * initView must run first, because initData and initEvent dereference the view fields it
     * fills. The window is widened to full width and wraps its height.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        Window win = this.getWindow();
        if (win != null) {
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initView();
        initData();
        initEvent();
    }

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
        // Padding is applied only if setDialogPadding was called before creation.
        if(isCustomPadding){
            llRoot = findViewById(R.id.root);
            llRoot.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    private void initData() {
        if (titleStr != null) {
            titleView.setText(titleStr);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // The plain text is set first, then replaced by the clickable version when a block array
        // is present.
        if (message != null) {
            messageView.setText(message);
            if (clickBlockList != null) {
                QvTextUtil.setClickText(messageView, message, clickBlockList);
            } else if (clickBlockList2 != null) {
                QvTextUtil.setClickText2(messageView, message, clickBlockList2);
            }
        } else {
            messageView.setVisibility(View.GONE);
        }

        if (positiveStr != null) {
            positiveButton.setText(positiveStr);
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        if (negativeStr != null) {
            negativeButton.setText(negativeStr);
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        // The hint doubles as the switch for the input area: without it, both the field and its
        // frame are hidden.
        if (editText != null) {
            editTextView.setHint(editText);

            RtlUtils.dealWithEdit(editTextView);

            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window work with the input
                // method, so the soft keyboard can appear for the field.
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }

            // The byte limit wins over the length limit. For example, maxBytes 20 with maxLength
            // 10 installs only the byte filter and ignores the 10.
            if (etInputMaxBytes > 0) {
                InputCheckHelper.setEditTextInputFilter(editTextView, etInputFilterRegex, etInputMaxBytes, filterEmoji);
            } else {
                if (etInputMaxLength > 0) {
                    // setFilters replaces any filters the field already had with this single
                    // length filter.
                    editTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etInputMaxLength)});
                    if (dialogWindow != null) {
                        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    }
                }
            }

        } else {
            editTextView.setVisibility(View.GONE);
            editFreameLayout.setVisibility(View.GONE);
        }
        // Pre-fills the field and puts the cursor after the last character. This runs even when
        // the field was hidden above.
        if (!TextUtils.isEmpty(etMessage)) {
            editTextView.setText(etMessage);
            editTextView.setSelection(editTextView.getText().toString().length());
        }
        // Each setInputType replaces the previous type, so the last enabled flag wins. For
        // example, with both isEditNum and isEditEmail true, the field ends up as an email field.
        if (isEditNum) {
            editTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (isEditPwd) {
            editTextView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        if (isEditEmail) {
            editTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        // Masking is applied after the input types so the field starts hidden regardless of the
        // chosen type.
        if (isShowOrHideEdit) {
            editShowImageView.setOnClickListener(v -> showOrHidePwd());
            editTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editShowImageView.setVisibility(View.GONE);
        }
        // Checkboxes are hidden for null or empty text. Buttons hide only for null, so an empty
        // string still shows an empty button.
        if (TextUtils.isEmpty(cbText)) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setText(cbText);
        }
        if (TextUtils.isEmpty(cbUpgradeText)) {
            UpgradeCheckBox.setVisibility(View.GONE);
        } else {
            UpgradeCheckBox.setVisibility(View.VISIBLE);
            UpgradeCheckBox.setText(cbUpgradeText);
        }

        // The default button is hidden unless setDefaultClickListener supplied a label.
        if (defaultStr != null) {
            defaultButton.setText(defaultStr);
            defaultButton.setVisibility(View.VISIBLE);
        } else {
            defaultButton.setVisibility(View.GONE);
        }

    }

    /**
     * None of these handlers dismisses the dialog; callers close it inside their listeners, as
     * Builder does.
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
        // The box is reset before the listener is attached, so this reset never reaches
        // onCheckChangeListener.
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.isChecked = isChecked;
            if (onCheckChangeListener != null) {
                onCheckChangeListener.onCheckChange(isChecked);
            }
        });
        UpgradeCheckBox.setChecked(false);
        // Writes the same isChecked field as checkBox, so the two boxes overwrite each other's
        // state.
        UpgradeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.isChecked = isChecked;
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

    public void setShowOrHideEdit(boolean showOrHideEdit) {
        isShowOrHideEdit = showOrHideEdit;
    }

    /**
     * Alternates between masked and plain text and swaps the icon to match. The cursor is then
     * moved back to the end of the text.
     */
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
        editTextView.setSelection(editTextView.getText().length());
    }

    /**
     * The dialog must already be created, because editTextView is null until initView runs.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        editTextView.addTextChangedListener(watcher);
    }

    /**
     * Trims leading and trailing whitespace only when setEditTrim(true) was called. Like the other
     * view accessors, it needs the dialog to be created.
     */
    public String getEditText() {
        if (isEditTrim) {
            return editTextView.getText().toString().trim();
        } else {
            return editTextView.getText().toString();
        }
    }

    public ProhibitCopyEditText getEditTextView() {
        return editTextView;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setEditPwd(boolean editPwd) {
        isEditPwd = editPwd;
    }

    public void setEditNum(boolean editNum) {
        isEditNum = editNum;
    }

    public void setEditEmail(boolean editEmail) {
        isEditEmail = editEmail;
    }

    /**
     * Writes straight to the view, so it works only after creation. Before show, use setEtMessage
     * instead.
     */
    public void setEditText(String text) {
        editTextView.setText(text);
    }

    /**
     * Moves the cursor to the end of the current text; requires the created view.
     */
    public void setEditTextSelection() {
        editTextView.setSelection(editTextView.getText().length());
    }

    public void setLimitEmoji(boolean filterEmoji) {
        this.filterEmoji = filterEmoji;
    }

    /**
     * Takes precedence over setMessageClickBlock2 when both are set.
     */
    public void setMessageClickBlock(QvTextUtil.ClickBlock... blockList) {
        clickBlockList = blockList;
    }

    public void setMessageClickBlock2(QvTextUtil.ClickBlock... blockList) {
        clickBlockList2 = blockList;
    }

    public void setEditTrim(boolean editTrim) {
        isEditTrim = editTrim;
    }

    public void setEtMessage(String etMessage) {
        this.etMessage = etMessage;
    }

    public void setCheckBoxText(int resId) {
        cbText = context.getString(resId);
    }

    public void setUpgradeCheckBoxText(int resId) {
        cbUpgradeText = context.getString(resId);
    }

    /**
     * Setting this makes the default button visible with the given label.
     */
    public void setDefaultClickListener(int resId, MyDialog2.onDefaultClickListener onDefaultClickListener) {
        defaultStr = context.getString(resId);
        this.onDefaultClickListener = onDefaultClickListener;
    }

    /**
     * Ignored whenever a positive byte limit is set.
     */
    public void setEtInputMaxLength(int etInputMaxLength) {
        this.etInputMaxLength = etInputMaxLength;
    }

    public void setEtInputMaxBytes(int etInputMaxBytes) {
        this.etInputMaxBytes = etInputMaxBytes;
    }

    /**
     * The regex reaches InputCheckHelper only together with a positive byte limit.
     */
    public void setEtInputFilterRegex(String etInputFilterRegex) {
        this.etInputFilterRegex = etInputFilterRegex;
    }

    public void setEtInputLimit(int etInputMaxBytes, String regex) {
        this.etInputMaxBytes = etInputMaxBytes;
        this.etInputFilterRegex = regex;
    }

    /**
     * Must be called before the dialog is created; initView reads these values only once.
     */
    public void setDialogPadding(int left, int top, int right, int bottom){
        isCustomPadding = true;
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    /**
     * Each factory wires confirm to dismiss first and then run the caller's callback. The dialog
     * is returned unshown, except from ShowCommonDialog.
     */
    public static class Builder {
        public static MyDialog2 GenerateCommonDialog(Context context, int messageResID, onPositiveClickListener LeftCall) {
            return GenerateCommonDialog(context, context.getString(messageResID), LeftCall);
        }

        public static void ShowCommonDialog(Context context, int messageResID, onPositiveClickListener LeftCall) {
            MyDialog2 dialog = GenerateCommonDialog(context, messageResID, LeftCall);
            dialog.show();
        }

        /**
         * Cancel only dismisses. LeftCall must be non-null, or confirming throws after the dialog
         * is dismissed.
         */
        public static MyDialog2 GenerateCommonDialog(Context context, String message, onPositiveClickListener LeftCall) {
            MyDialog2 dialog = new MyDialog2(context);
            dialog.setMessage(message);
            dialog.setPositiveClickListener(R.string.key_confirm, () -> {
                dialog.dismiss();
                LeftCall.onClick();
            });
            dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
            return dialog;
        }

        /**
         * Both callbacks run after dismissal and must be non-null for their buttons to work.
         */
        public static MyDialog2 GenerateCommonDialog(Context context, int messageResID, onPositiveClickListener LeftCall, onNegativeClickListener RightCall) {
            MyDialog2 dialog = new MyDialog2(context);
            dialog.setMessage(messageResID);
            dialog.setPositiveClickListener(R.string.key_confirm, () -> {
                dialog.dismiss();
                LeftCall.onClick();
            });
            dialog.setNegativeClickListener(R.string.key_cancel, () -> {
                dialog.dismiss();
                RightCall.onClick();
            });
            return dialog;
        }

        /**
         * A single confirm button that only dismisses; the negative button stays hidden because no
         * label is set.
         */
        public static MyDialog2 GenerateInfoDialog(Context context, int messageResID) {
            MyDialog2 dialog = new MyDialog2(context);
            dialog.setMessage(messageResID);
            dialog.setPositiveClickListener(R.string.key_confirm, dialog::dismiss);
            return dialog;
        }
    }

}
