/*
 * Validates form fields as the user types. Each watcher is bound to one EditText and a regex.
 * After every non-empty change it finds that field's row in the ViewBean list, shows or hides the
 * row's error text, and swaps the frame's border. The frames come from static lists that all
 * watchers share; they are set with setEditTextList before typing starts and emptied with
 * clearEditTextList.
 */
package com.ld.sport.ui.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ld.sport.R;
import com.ld.sport.ui.login.ViewBean;

import java.util.List;

public class CustomTextWatcher implements TextWatcher {
    private EditText editText;
    private List<ViewBean> viewBeanList;
    /**
     * These are static, so every watcher sees the same lists; frameLayoutList is indexed in step
     * with viewBeanList, so both must list the rows in the same order.
     */
    private static List<EditText> editTexts;
    private static List<FrameLayout> frameLayoutList;
    private String matches;

    public CustomTextWatcher(EditText editText, List<ViewBean> viewBeanList, final String matches) {
        this.editText = editText;
        this.viewBeanList = viewBeanList;
        this.matches = matches;
    }

    public static void setEditTextList(List<EditText> list, List<FrameLayout> list2) {
        editTexts = list;
        frameLayoutList = list2;
    }

    public static void clearEditTextList() {
        editTexts.clear();
        frameLayoutList.clear();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field keeps whatever error state it showed before.
        if (TextUtils.isEmpty(s.toString())) {
            return;
        }
        for (int num = 0; num < viewBeanList.size(); num++) {
            if (editText == viewBeanList.get(num).getTextView1()) {
                // String.matches needs the whole text to fit the pattern; a mismatch shows the
                // error text and the red-bordered background.
                if (!s.toString().matches(matches)) {
                    viewBeanList.get(num).getTextView2().setVisibility(View.VISIBLE);
                    frameLayoutList.get(num).setBackgroundResource(R.drawable.corner_stroke_ca222f_50_bg);
                } else {
                    String s1 = viewBeanList.get(1).getTextView1().getText().toString().trim();
                    if (num == 1) {
                        viewBeanList.get(1).getTextView2().setVisibility(View.INVISIBLE);
                        frameLayoutList.get(1).setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg);
                    } else {
                        viewBeanList.get(num).getTextView2().setVisibility(View.INVISIBLE);
                        frameLayoutList.get(num).setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg);
                    }
                }
            }
        }
    }
}
