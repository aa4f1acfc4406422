/*
 * A number selector for a value from 1 to 255, built from three digit wheels for hundreds, tens
 * and units that start at 001. Each wheel's change listener rebuilds the three-digit string, and
 * updateNumber then clamps it and writes the digits back to all three wheels. Every update,
 * including the first one at construction time, ends by calling the scroll listener. getNumber
 * rebuilds the string from the wheels.
 */
package com.taltalia.eye.publico.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taltalia.eye.R;

public class PresetPicker extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    /**
     * Labels "0" to "9", indexed by wheel value.
     */
    private String[] mNumberDisplay;
    private PresetNumberPicker.OnScrollListener mOnScrollListener;
    private PresetNumberPicker mStartPicker;
    private PresetNumberPicker mMiddlePicker;
    private PresetNumberPicker mEndPicker;

    public void setOnScrollListener(PresetNumberPicker.OnScrollListener mOnScrollListener) {
        this.mOnScrollListener = mOnScrollListener;
    }

    public PresetPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initMonthDisplay();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.preset_picker, this, true);
        mStartPicker = findViewById(R.id.start_num);
        mMiddlePicker  = findViewById(R.id.middle_num);
        mEndPicker  = findViewById(R.id.end_num);
        mEndPicker.setMinValue(0);
        mEndPicker.setMaxValue(9);
        mEndPicker.setDisplayedValues(mNumberDisplay);
        mEndPicker.setValue(1);
        mMiddlePicker.setMinValue(0);
        mMiddlePicker.setMaxValue(9);
        mMiddlePicker.setDisplayedValues(mNumberDisplay);
        mMiddlePicker.setValue(0);
        mStartPicker.setMinValue(0);
        mStartPicker.setMaxValue(9);
        mStartPicker.setDisplayedValues(mNumberDisplay);
        mStartPicker.setValue(0);
        // For example, with 2 and 3 on the other wheels, scrolling the middle wheel to 7 gives
        // 273, so the middle digit becomes 5 and the value becomes 253.
        mMiddlePicker.setOnValueChangedListener(new PresetNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(PresetNumberPicker picker, int oldVal, int newVal) {
                int newMiddleVal = newVal;
                if(mStartPicker.getValue()*100+newVal*10+mEndPicker.getValue() > 255){
                    newMiddleVal = 5;
                }
                updateNumber(String.valueOf(mStartPicker.getValue())+newMiddleVal+mEndPicker.getValue());
            }
        });
        mEndPicker.setOnValueChangedListener(new PresetNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(PresetNumberPicker picker, int oldVal, int newVal) {
                int newEndVal = newVal;
                if(mStartPicker.getValue()*100+newVal+mMiddlePicker.getValue()*10 > 255){
                    newEndVal = 5;
                }
                updateNumber(String.valueOf(mStartPicker.getValue())+mMiddlePicker.getValue()+newEndVal);
            }
        });
        // For example, with middle 6 and end 0, scrolling to 3 gives 360. The start digit becomes
        // 2, but 260 still exceeds 255, so updateNumber clamps it to 255.
        mStartPicker.setOnValueChangedListener(new PresetNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(PresetNumberPicker picker, int oldVal, int newVal) {
                int newStartVal = newVal;
                if(mMiddlePicker.getValue()*10+newVal*100+mEndPicker.getValue() > 255){
                    newStartVal = 2;
                }
                updateNumber(String.valueOf(newStartVal)+mMiddlePicker.getValue()+mEndPicker.getValue());
            }
        });
        // Normalises the initial 001. The scroll listener is still null at this point, so nobody
        // is notified.
        updateNumber(String.valueOf(mStartPicker.getValue())+mMiddlePicker.getValue()+mEndPicker.getValue());
    }

    public PresetPicker(Context context) {
        this(context, null);
    }

    @Override
    public void onClick(View v) {

    }

    private void initMonthDisplay() {
        mNumberDisplay = new String[10];
        mNumberDisplay[0] = "0";
        mNumberDisplay[1] = "1";
        mNumberDisplay[2] = "2";
        mNumberDisplay[3] = "3";
        mNumberDisplay[4] = "4";
        mNumberDisplay[5] = "5";
        mNumberDisplay[6] = "6";
        mNumberDisplay[7] = "7";
        mNumberDisplay[8] = "8";
        mNumberDisplay[9] = "9";
    }

    /**
     * 获取预置点号码
     * @return String  当前滚动显示的预置点 例如：127
     */
    public String getNumber() {
        return  String.valueOf(mStartPicker.getValue())+mMiddlePicker.getValue()+mEndPicker.getValue();
    }

    /**
     * These getters return the individual digits, e.g. 1, 2 and 7 for "127".
     */
    public int getEnd(){
        return Integer.valueOf(mEndPicker.getValue());
    }

    public int getMiddle(){
        return Integer.valueOf(mMiddlePicker.getValue());
    }

    public int getStart(){
        return Integer.valueOf(mStartPicker.getValue());
    }

    /**
     * Expects exactly three digit characters, as the listeners and getNumber produce them. A value
     * above 255 becomes 255 and 000 becomes 001; any other value is split into one digit per
     * wheel.
     */
    private void updateNumber(String number) {
        if(Integer.valueOf(number) > 255){
            mStartPicker.setValue(2);
            mMiddlePicker.setValue(5);
            mEndPicker.setValue(5);
        }else if(Integer.valueOf(number) == 0){
            mStartPicker.setValue(0);
            mMiddlePicker.setValue(0);
            mEndPicker.setValue(1);
        }else{
            mStartPicker.setValue(Integer.valueOf(number.substring(0,1)));
            mMiddlePicker.setValue(Integer.valueOf(number.substring(1,2)));
            mEndPicker.setValue(Integer.valueOf(number.substring(2)));
        }
        if (mOnScrollListener != null) mOnScrollListener.onScrollCompleted();
    }

    /**
     * The string goes through the same clamping, so "300" shows as 255 and "000" shows as 001.
     */
    public void setNumber(String num) {
        updateNumber(num);
    }
}
