/*
 * A confirmation dialog that shows a title and an HTML message, with one of two layouts chosen by
 * the type field. In the default type a checkbox gates the positive button, which can be clicked
 * only while the box is checked and changes colour with it. In the other type the checkbox row and
 * the negative button are hidden, leaving a single confirm button. The title, message, type and
 * initial check state are only stored by their setters and are applied in onCreate, so they must
 * be set before the dialog is first shown. Button clicks only forward to the registered callbacks,
 * so any dismissal is up to them.
 */
package com.taltalia.eye.publico.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalia.eye.R;

public class ProtocolCheckDialog extends Dialog{
    private String title;
    private TextView messageView;
    private TextView tvTitle;
    private Button positiveButton, negativeButton;
    private onPositiveClickListener yesOnclickListener;
    private onNegativeClickListener noOnclickListener;
    private String message;
    private CheckBox cbConfirm;
    private boolean isCheck = false;
    /**
     * Kept so that setTitle(int) and the colour lookups can resolve resources.
     */
    private Context context;
    private LinearLayout llConfirmCheck;
    /**
     * The values accepted by setType; anything other than 1 takes the checkbox layout.
     */
    private static final int TYPE_SHOW_CHECK_BOX = 0;
    private static final int TYPE_SHOW_CONFIRM_BTN = 1;
    private int type = TYPE_SHOW_CHECK_BOX;

    public ProtocolCheckDialog(Context context) {
        super(context, R.style.public_dialog_normal);
        this.context = context;
    }

    protected ProtocolCheckDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public ProtocolCheckDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * The views exist only from here on, so the stored settings are applied now, in this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.publico_dialog_protocol_check);
        initView();
        initData();
        initEvent();
    }

    public void setNegativeClickListener(onNegativeClickListener noOnClick) {
        this.noOnclickListener = noOnClick;
    }

    public void setPositiveClickListener(onPositiveClickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public void setTitle(String text) {
        this.title = text;
    }

    /**
     * Like setTitle(String), this only stores the text; the title view is set once, in initView.
     */
    @Override
    public void setTitle(int titleId) {
        title = context.getString(titleId);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Unlike setMessage, this writes straight to the view, so it has an effect only after onCreate
     * has run, and it sets the text as plain text, not as HTML.
     */
    public void updateMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setConfirmCheck(boolean isCheck){
        this.isCheck = isCheck;
    }

    public void setType(int type) {
        this.type = type;
    }

    private void initEvent() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yesOnclickListener != null) {
                    yesOnclickListener.onClick();
                }
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noOnclickListener != null) {
                    noOnclickListener.onClick();
                }
            }
        });

        // Keeps the positive button's clickability and colour in step with the checkbox.
        cbConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               positiveButton.setClickable(isChecked);
               if(isChecked){
                   positiveButton.setBackgroundColor(context.getResources().getColor(R.color.public_protocol_check_agree));
               }else{
                   positiveButton.setBackgroundColor(context.getResources().getColor(R.color.public_protocol_check_disagree));
               }
            }
        });

        // A CompoundButton calls its listener only when the state actually changes, so with the
        // default unchecked state this call leaves the button untouched.
        cbConfirm.setChecked(isCheck);
        // That is why clickability is set here directly: in the checkbox type it follows isCheck,
        // and in the confirm type the button is always clickable.
        positiveButton.setClickable(type != TYPE_SHOW_CHECK_BOX || isCheck);
    }

    private void initView() {
        positiveButton = findViewById(R.id.yes);
        negativeButton = findViewById(R.id.no);
        tvTitle = findViewById(R.id.dialog_tv_title);
        messageView = findViewById(R.id.message);
        cbConfirm = findViewById(R.id.cb_confirm);
        llConfirmCheck = findViewById(R.id.ll_confirm_check);
        if (type == TYPE_SHOW_CONFIRM_BTN) {
            llConfirmCheck.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            positiveButton.setBackgroundResource(R.drawable.selector_btn_syn);
            positiveButton.setTextColor(context.getResources().getColor(R.color.public_text));
        }
        tvTitle.setText(title);
        messageView.setText(Html.fromHtml(message));
    }

    private void initData() {
    }

    public interface onPositiveClickListener {
       void onClick();
    }

    public interface onNegativeClickListener {
       void onClick();
    }
}
