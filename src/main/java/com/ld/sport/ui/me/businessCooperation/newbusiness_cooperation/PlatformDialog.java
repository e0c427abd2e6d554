/*
 * Shows a full-width panel pinned to the bottom of the screen that offers four platform choices
 * and reports the one picked as a fixed label. onCreate inflates the layout, sizes and animates
 * the window, looks up the views and then makes this dialog their single click handler, in that
 * order, because the lookups need the inflated layout and the listeners need the looked-up views.
 * onClick maps the tapped view to "IOS", "Android", "H5" or "PC", hands that label to the listener
 * stored by setOnChoosePortraitListener, and closes the dialog.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sport.R;

public class PlatformDialog extends Dialog implements View.OnClickListener {

    private ImageView delete_img;

    private TextView tv_ios,tv_android,tv_h5,tv_pc;

    private OnPlatformClickListener onPlatformClickListener;

    public PlatformDialog(Context context) {
        super(context);

    }

    public PlatformDialog(Context context, int themeId) {
        super(context, themeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_platform_dialog);
        // Gravity BOTTOM with MATCH_PARENT width and WRAP_CONTENT height makes the window span the
        // screen width along the bottom edge, only as tall as its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        // A touch outside the panel and the back key both close it, and these are the only ways to
        // close it while no listener is set.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();
        initListener();
    }

    private void initView() {
        delete_img = findViewById(com.kcaacdd.gcvc.R.id.delete_img);
        tv_ios = findViewById(R.id.tv_ios);
        tv_android = findViewById(R.id.tv_android);
        tv_h5 = findViewById(R.id.tv_h5);
        tv_pc = findViewById(R.id.tv_pc);
    }

    private void initListener() {
        delete_img.setOnClickListener(this);
        tv_ios.setOnClickListener(this);
        tv_android.setOnClickListener(this);
        tv_h5.setOnClickListener(this);
        tv_pc.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, every click returns here before the final dismiss, so even the
        // close image leaves the dialog open.
        if(null == onPlatformClickListener){
            return;
        }
        switch (view.getId()) {
            case com.kcaacdd.gcvc.R.id.delete_img:
                dismiss();
                break;
            case R.id.tv_ios:
                onPlatformClickListener.onDialogDismiss("IOS");
                break;
            case R.id.tv_android:
                onPlatformClickListener.onDialogDismiss("Android");
                break;
            case R.id.tv_h5:
                onPlatformClickListener.onDialogDismiss("H5");
                break;
            case R.id.tv_pc:
                onPlatformClickListener.onDialogDismiss("PC");
                break;
        }
        dismiss();

    }


    public void setOnChoosePortraitListener(OnPlatformClickListener onPlatformClickListener) {
        this.onPlatformClickListener = onPlatformClickListener;
    }

    public interface OnPlatformClickListener {
        void onDialogDismiss(String title);
    }

}
