package com.ld.sport.ui.login;

import android.widget.EditText;
import android.widget.TextView;

/**
 * Pairs an input (textView1) with the tip shown when its text is invalid (textView2), for
 * CustomTextWatcher.
 */
public class ViewBean {
    private EditText textView1;
    private TextView textView2;

    public EditText getTextView1() {
        return textView1;
    }

    public void setTextView1(EditText textView1) {
        this.textView1 = textView1;
    }

    public TextView getTextView2() {
        return textView2;
    }

    public void setTextView2(TextView textView2) {
        this.textView2 = textView2;
    }
}
