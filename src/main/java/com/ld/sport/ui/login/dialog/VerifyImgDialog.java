/*
 * setImage may arrive before or after the dialog is shown: it stores the bean and draws only once
 * the views exist, and onCreate draws again, so whichever comes last shows the picture. The seek
 * bar moves the piece across the width the picture leaves free, and releasing the bar reports the
 * position. Refresh only asks the listener, which answers through setImage and changeImg.
 */
package com.ld.sport.ui.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ld.sport.R;

/**
 * The slide captcha: the picture (oriCopyImage) with its piece (newImage) at height Y; the user
 * slides the piece into its gap with the seek bar, and on release the piece's left edge, as a
 * percentage of the picture's width, goes to the listener as x.
 */
public class VerifyImgDialog extends Dialog {
    private OnVerifySuccessListener onVerifySuccessListener;
    /**
     * Null until setImage is called; showImage does nothing while it is null.
     */
    private GetVerifyImgRequestBean bean;
    private ImageView iv_bg, iv_piece;
    private SeekBar seek_bar;

    public VerifyImgDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnVerifySuccessListener {
        void onVerifySuccess(String x);

        void onRefresh();
    }

    public void setOnVerifySuccessListener(OnVerifySuccessListener onVerifySuccessListener) {
        this.onVerifySuccessListener = onVerifySuccessListener;
    }

    public void setImage(GetVerifyImgRequestBean bean) {
        this.bean = bean;
        showImage();
    }

    /**
     * Puts the piece back at the start, for the next picture.
     */
    public void changeImg() {
        // Setting progress to 0 also moves the piece back through onProgressChanged; before
        // onCreate there is no bar to reset.
        if (seek_bar != null) seek_bar.setProgress(0);
    }

    public void setPhoneAndAccount(String phoneOrAccount, boolean isPhone) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_verify_img_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        iv_bg = findViewById(R.id.iv_bg);
        iv_piece = findViewById(R.id.iv_piece);
        seek_bar = findViewById(R.id.seek_bar);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            if (onVerifySuccessListener != null) onVerifySuccessListener.onRefresh();
        });
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps linearly onto the free width: with max 100, progress 50, a 1000 px
                // picture view and a 100 px piece, the piece moves 0.5 * 900 = 450 px.
                iv_piece.setTranslationX((float) progress / seekBar.getMax() * (iv_bg.getWidth() - iv_piece.getWidth()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A width of 0 means the view is not laid out yet; the check also keeps the
                // division below from dividing by zero.
                if (onVerifySuccessListener != null && iv_bg.getWidth() > 0) {
                    // x is a percentage of the picture view's width, not of the free width: 450 px
                    // of 1000 gives "45.0", and with a 100 px piece the highest value it can reach
                    // is 90.0.
                    onVerifySuccessListener.onVerifySuccess(String.valueOf(iv_piece.getTranslationX() * 100 / iv_bg.getWidth()));
                }
            }
        });
        showImage();
    }

    private void showImage() {
        // Called from both setImage and onCreate; before onCreate the views are null, and without
        // a bean there is nothing to draw.
        if (iv_bg == null || bean == null) return;
        Bitmap picture = decode(bean.getOriCopyImage());
        iv_bg.setImageBitmap(picture);
        iv_piece.setImageBitmap(decode(bean.getNewImage()));
        // Y is in the picture's pixels; the picture is shown at the view's width.
        iv_bg.post(() -> {
            // Runs after layout, when the view's width is known; a picture that fails to decode
            // leaves the piece at its current height.
            if (picture != null && picture.getWidth() > 0) {
                // For example, Y 60 in a 300 px wide picture shown 900 px wide gives 60 * 900 /
                // 300 = 180.
                iv_piece.setTranslationY((float) bean.getY() * iv_bg.getWidth() / picture.getWidth());
            }
        });
    }

    private static Bitmap decode(String base64) {
        // A missing image gives null, which leaves the view empty; BitmapFactory also returns null
        // for bytes it cannot decode.
        if (base64 == null) return null;
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
