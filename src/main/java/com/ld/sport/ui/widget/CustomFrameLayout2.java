/*
 * Frame layout that treats a touch-down below the bottom edge of its first child as a tap outside
 * a dialog and tells a registered listener. Normal touch handling then runs.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomFrameLayout2 extends FrameLayout {

    private HideDialogListener hideDialogListener;

    public CustomFrameLayout2(@NonNull Context context) {
        super(context);
    }

    public CustomFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getY is relative to this layout, so the test works when the child starts at its
                // top. A child must exist at index 0, and the event arrives here only when no
                // child consumed it.
                if(event.getY() > this.getChildAt(0).getHeight()){ //点击对话框之外区域时，告知自带对话框消失
                    if(hideDialogListener != null)
                        hideDialogListener.hide();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Callback for the outside-tap notice. It is set through setHideDialogListener, and passing
     * null stops the notices.
     */
    public interface HideDialogListener{
        void hide();
    }

    public void setHideDialogListener(HideDialogListener listener){
        this.hideDialogListener = listener;
    }
}
