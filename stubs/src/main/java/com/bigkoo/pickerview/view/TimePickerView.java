// Stand-in for the unserved library Android-PickerView: a time picker built in code. A bar with
// cancel and confirm over one NumberPicker column per shown field (year, month, day, hour, minute,
// second); the columns keep the time inside the range, and confirm hands it to the listener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * In this stub the only public methods are show, getDialog and getDialogContainerLayout. The
 * library's picker also offers setDate, isShowing and a public dismiss, so code calling those will
 * not compile against this stub.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context mContext;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final Calendar mSelected = Calendar.getInstance();
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];
    private final OnTimeSelectListener mTimeSelectListener;
    private final OnTimeSelectChangeListener mTimeSelectChangeListener;
    private final View.OnClickListener mCancelListener;
    private final FrameLayout mRootView;
    private final LinearLayout mContainer;
    private final Dialog mDialog;

    /** colors: background, title bar, confirm, cancel, column text. */
    public TimePickerView(Context context, boolean[] type, Calendar startDate, Calendar endDate, boolean isDialog,
                          int[] colors, OnTimeSelectListener timeSelectListener,
                          OnTimeSelectChangeListener timeSelectChangeListener, View.OnClickListener cancelListener) {
        mContext = context;
        mStart = startDate != null ? (Calendar) startDate.clone() : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        mEnd = endDate != null ? (Calendar) endDate.clone() : new GregorianCalendar(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        mTimeSelectListener = timeSelectListener;
        mTimeSelectChangeListener = timeSelectChangeListener;
        mCancelListener = cancelListener;
        clampSelected();

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(colors[0]);
        mContainer.setClickable(true);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(colors[1]);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("Cancel", colors[3]);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (mCancelListener != null) {
                mCancelListener.onClick(v);
            }
        });
        TextView submit = button("Confirm", colors[2]);
        submit.setOnClickListener(v -> {
            dismiss();
            if (mTimeSelectListener != null) {
                mTimeSelectListener.onTimeSelect(mSelected.getTime(), v);
            }
        });
        titleBar.addView(cancel);
        titleBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        titleBar.addView(submit);
        mContainer.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setTextColor(colors[4]);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener((p, oldValue, newValue) -> onColumnChanged());
            mPickers[i] = picker;
            columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        mContainer.addView(columns);
        refreshColumns();

        mRootView = new FrameLayout(context);
        mRootView.addView(mContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (isDialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRootView);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            mDialog = null;
            mRootView.setBackgroundColor(0x60000000);
            mRootView.setOnClickListener(v -> dismiss());
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (mRootView.getParent() == null && mContext instanceof Activity) {
            ((ViewGroup) ((Activity) mContext).findViewById(android.R.id.content)).addView(mRootView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The dialog in dialog mode, else null. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The picker panel (title bar and columns), a child of a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }

    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    private void onColumnChanged() {
        Calendar picked = (Calendar) mSelected.clone();
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = mPickers[i] != null ? mPickers[i].getValue() - shift(i) : mSelected.get(FIELDS[i]);
        }
        // Day 1 first, so that a month change never rolls over (31 March to February).
        picked.set(Calendar.DAY_OF_MONTH, 1);
        picked.set(Calendar.YEAR, values[0]);
        picked.set(Calendar.MONTH, values[1]);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(values[2], picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) {
            picked.set(FIELDS[i], values[i]);
        }
        mSelected.setTimeInMillis(picked.getTimeInMillis());
        clampSelected();
        refreshColumns();
        if (mTimeSelectChangeListener != null) {
            mTimeSelectChangeListener.onTimeSelectChanged(mSelected.getTime());
        }
    }

    private void clampSelected() {
        if (mSelected.before(mStart)) {
            mSelected.setTimeInMillis(mStart.getTimeInMillis());
        } else if (mSelected.after(mEnd)) {
            mSelected.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    /** Sets each column's range (narrowed at the range's ends) and shows the selected time. */
    private void refreshColumns() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int value = mSelected.get(field);
            int min = mSelected.getActualMinimum(field);
            int max = mSelected.getActualMaximum(field);
            if (atStart) {
                min = Math.max(min, mStart.get(field));
            }
            if (atEnd) {
                max = Math.min(max, mEnd.get(field));
            }
            atStart &= value == mStart.get(field);
            atEnd &= value == mEnd.get(field);
            NumberPicker picker = mPickers[i];
            if (picker == null) {
                continue;
            }
            min += shift(i);
            max += shift(i);
            if (min > picker.getMaxValue()) {
                picker.setMaxValue(max);
                picker.setMinValue(min);
            } else {
                picker.setMinValue(min);
                picker.setMaxValue(max);
            }
            picker.setValue(value + shift(i));
        }
    }

    /** Months show as 1 to 12. */
    private static int shift(int column) {
        return FIELDS[column] == Calendar.MONTH ? 1 : 0;
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
