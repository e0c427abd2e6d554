/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager, and tells
 * from a touch position whether it landed outside an EditText so the caller can hide the keyboard.
 */
package com.ld.sport.ui.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    /**
     * 显示键盘
     *
     * @param view 获取焦点的View
     */
    public static void showKeyboard(View view) {
        // 其本质就是调用showSoftInput()函数实现输入法的开关
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Focus is requested first because showSoftInput opens input only for the focused
            // view.
            view.requestFocus();
            inputManager.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param view 获取焦点的View
     */
    public static void hintKeyBoards(View view) {
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Uses the view's window token, so the view must be attached to a window.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 是否应该关闭软键盘
     */
    public static boolean isShouldHideKeyBord(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are window-relative with strict comparisons, so the event's coordinates must
            // be in that same space, and a touch exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


}
