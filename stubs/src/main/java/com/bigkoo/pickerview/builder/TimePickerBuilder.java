// Stand-in for the unserved library Android-PickerView: collects a time picker's settings and
// builds the TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context mContext;
    private final OnTimeSelectListener mTimeSelectListener;
    private OnTimeSelectChangeListener mTimeSelectChangeListener;
    private View.OnClickListener mCancelListener;
    private boolean[] mType = {true, true, true, true, true, true};
    private boolean mDialog;
    private Calendar mStartDate;
    private Calendar mEndDate;
    private int mBgColor = Color.WHITE;
    private int mTitleBgColor = Color.LTGRAY;
    private int mSubmitColor = Color.BLUE;
    private int mCancelColor = Color.BLUE;
    private int mTextColorCenter = Color.BLACK;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mTimeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        mTimeSelectChangeListener = listener;
        return this;
    }

    /** Which columns show: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) {
        mType = type;
        return this;
    }

    /** true: the picker shows in a dialog; false: over the activity's content. */
    public TimePickerBuilder isDialog(boolean isDialog) {
        mDialog = isDialog;
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        mCancelListener = cancelListener;
        return this;
    }

    /** The times that can be picked; a null end has no bound on that side. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
        return this;
    }

    public TimePickerBuilder setBgColor(int bgColor) {
        mBgColor = bgColor;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int titleBgColor) {
        mTitleBgColor = titleBgColor;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        mSubmitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        mCancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        mTextColorCenter = textColorCenter;
        return this;
    }

    // The columns are platform NumberPickers, which draw their own divider, rows, spacing and
    // fading: these looks are accepted and not applied.

    public TimePickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    public TimePickerBuilder setTextColorOut(int textColorOut) {
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        return this;
    }

    public TimePickerBuilder isAlphaGradient(boolean isAlphaGradient) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mContext, mType, mStartDate, mEndDate, mDialog,
                new int[]{mBgColor, mTitleBgColor, mSubmitColor, mCancelColor, mTextColorCenter},
                mTimeSelectListener, mTimeSelectChangeListener, mCancelListener);
    }
}
