/*
 * A dialog at the bottom of the screen that offers three actions: take a photo, pick an image from
 * the gallery, or cancel. onCreate sizes the window at full width along the bottom edge, then
 * initView finds the three views and builds the picker styles, and initListener routes their
 * clicks to onClick. Each picker action first dismisses the dialog, then starts PictureSelector
 * from the owning Activity for one compressed image. The result comes back through forResult with
 * IMAGE_CODE, so the Activity's onActivityResult receives it, and the context passed in must
 * therefore be an Activity.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ld.sport.R;
import com.ld.sport.ui.utils.GlideEngine;
import com.ld.sport.ui.utils.SizeUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.shuyu.gsyvideoplayer.utils.FileUtils;

public class PictureChooseDialog extends Dialog implements View.OnClickListener {
    /**
     * Request code passed to forResult; the Activity checks it in its result callback to recognize
     * the picked image.
     */
    private static final int IMAGE_CODE = 9999;
    /**
     * The constructor's context is kept because onClick casts it to Activity, while
     * Dialog.getContext() can return a themed wrapper. A non-Activity context throws
     * ClassCastException when a picker button is tapped.
     */
    private Context mContext;
    private TextView take_phone;
    private TextView choose_pic;
    private TextView btn_cancel;
    /**
     * Built once in initView and shared by both picker actions.
     */
    private PictureParameterStyle mPictureParameterStyle;
    private PictureCropParameterStyle mCropParameterStyle;

    public PictureChooseDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public PictureChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_picture_choose_dialog);
        Window window = getWindow();
        // The attributes are read, changed and written back with setAttributes; changing params
        // alone does not update the window.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        // A tap outside or the back key closes the dialog without starting either picker.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // initView has to run before initListener, because the listeners are set on the views that
        // initView finds.
        initView();
        initListener();
    }

    private void initView() {
        take_phone = this.findViewById(R.id.take_phone);
        choose_pic = this.findViewById(R.id.choose_pic);
        btn_cancel = this.findViewById(R.id.btn_cancel);

        mPictureParameterStyle = new PictureParameterStyle();
        // The title, right, complete and incomplete texts are all black;
        // isChangeStatusBarFontColor is also passed into the crop style below.
        mPictureParameterStyle.isChangeStatusBarFontColor = true;
        mPictureParameterStyle.pictureTitleTextColor = Color.BLACK;
        mPictureParameterStyle.pictureRightDefaultTextColor = Color.BLACK;
        mPictureParameterStyle.pictureCompleteTextColor = Color.BLACK;
        mPictureParameterStyle.pictureUnCompleteTextColor = Color.BLACK;
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.collapsed_details_img;
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.up_arrow_img;
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.back;

        // The crop style takes three dark colors, the first two from the color_393a3e resource and
        // the third parsed from "#393a3e", then white, then the status bar font flag copied from
        // mPictureParameterStyle.
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(getContext(), R.color.color_393a3e),
                ContextCompat.getColor(getContext(), R.color.color_393a3e),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(getContext(), R.color.white),
                mPictureParameterStyle.isChangeStatusBarFontColor
        );
    }

    private void initListener() {
        take_phone.setOnClickListener(this);
        choose_pic.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.take_phone) {//拍照
                // dismiss() runs first, so the dialog does not stay on screen behind the camera.
                dismiss();
                // Captures exactly one image (min and max 1) with the system camera, compresses it
                // at quality 60 and leaves images under the 200 size threshold uncompressed.
                // Cropping is off, so the crop size, ratio, frame and grid settings only matter if
                // isEnableCrop is turned on. closeAndroidQChangeVideoWH gets true only below
                // Android Q, for example false on Android 10.
                PictureSelector.create((Activity) mContext)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .setPictureStyle(mPictureParameterStyle)
                        .setPictureCropStyle(mCropParameterStyle)
                        .maxSelectNum(1)
                        .isUseCustomCamera(false)
                        .minSelectNum(1)
                        .closeAndroidQChangeWH(true)
                        .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                        .selectionMode(1)           //单选
                        .isPreviewImage(true)            //点击预览
                        .isCamera(true)                    //是否打开相机
                        .isEnableCrop(false)            //是否裁剪
                        .cropImageWideHigh(SizeUtils.getScreenWidth(mContext),SizeUtils .getScreenWidth(mContext))       //设置裁剪的宽高
                        .isCompress(true)                       //是否压缩
                        .compressQuality(60)                     //图片质量 0-100
                        .glideOverride(160, 160)              //长宽像素
                        .withAspectRatio(1, 1)       //裁剪比例
                        .hideBottomControls(true)
                        .freeStyleCropEnabled(false)    //是否能拖动  false 锁定裁剪框 不能拖动图片
                        .circleDimmedLayer(false)          //是否圆形裁剪
                        .isCompress(true)
                        .synOrAsy(false)                     //异步 同步
                        .compressSavePath(FileUtils.getPath())//压缩图片输出文件
                        .showCropFrame(true)               //显示裁剪框
                        .showCropGrid(false)               //网格 九宫格（false 方形 true 九宫格)
                        .isOpenClickSound(false)
                        .cutOutQuality(60)                      //裁剪质量
                        .minimumCompressSize(200)               //最小压缩
                        .forResult(IMAGE_CODE);
        } else if (id == R.id.choose_pic) {
                dismiss();
                // Gallery mode shows images only, with GIFs excluded, in four columns loaded in
                // pages. It offers a camera tile and allows a single choice that returns right
                // after one tap because of isSingleDirectReturn. Its compression and disabled crop
                // settings match the camera branch.
                PictureSelector.create((Activity) mContext)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isWeChatStyle(false)   //wx 样式
                        .isUseCustomCamera(false)  //自定义相机
                        .isPageStrategy(true)
                        .setPictureStyle(mPictureParameterStyle)
                        .setPictureCropStyle(mCropParameterStyle)
                        .setRecyclerAnimationMode(-1)
                        .isWithVideoImage(true)
                        .isMaxSelectEnabledMask(false)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .maxVideoSelectNum(1)
                        .imageSpanCount(4)            //展示列数
                        .isReturnEmpty(false)           //执行空时 不能点击
                        .closeAndroidQChangeWH(true)
                        .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isOriginalImageControl(false)
                        .selectionMode(1)           //单选
                        .isSingleDirectReturn(true)                       //单选 直接返回
                        .isPreviewImage(true)                   //点击预览
                        .isPreviewVideo(false)
                        .isEnablePreviewAudio(false)
                        .isCamera(true)                       //是否开启相机
                        .isZoomAnim(true)           //预览二三级目录 放大模式
                        .isEnableCrop(false)               //是否裁剪
                        .isCompress(true)                    //是否压缩
                        .synOrAsy(false)                     //异步 同步
                        .compressSavePath(FileUtils.getPath())//压缩图片输出文件
                        .withAspectRatio(1, 1)                //裁剪比例
                        .hideBottomControls(true)                 //底部类目
                        .isGif(false)
                        .freeStyleCropEnabled(false)                //是否能拖动  false 锁定裁剪框 不能拖动图片
                        .circleDimmedLayer(false)                     //是否圆形裁剪
                        .showCropFrame(true)                       //显示裁剪框
                        .showCropGrid(false)                       //网格 九宫格（false 方形 true 九宫格)
                        .isOpenClickSound(false)
                        .cutOutQuality(60)                      //裁剪质量
                        .minimumCompressSize(200)               //最小压缩
                        .forResult(IMAGE_CODE);
        } else if (id == R.id.btn_cancel) {
                // Cancel only closes the dialog, and no result is delivered to the Activity.
                dismiss();
        }
    }


}
