// Stand-in for the unserved library Android-PickerView: told the picked time on confirm.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** v is the confirm button. */
    void onTimeSelect(Date date, View v);
}
