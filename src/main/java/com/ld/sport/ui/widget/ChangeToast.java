/*
 * Toast with a custom layout in place of the default one. The given text goes into the tv_now
 * TextView, the duration is passed through, and gravity pins the toast to the top across the full
 * width with zero offsets; callers still call show().
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.sport.R;

public class ChangeToast extends Toast {

    public ChangeToast(Context context,String text, int duration) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_save_success, null);
        TextView textView = view.findViewById(R.id.tv_now);
        textView.setText(text);
        setDuration(duration);
        setView(view);
        setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL,0,0);
    }
}
