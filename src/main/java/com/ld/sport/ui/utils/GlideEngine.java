/*
 * createGlideEngine hands out one shared instance. The five-argument loadImage wraps the
 * four-argument one with the loading callbacks. The four-argument one hides the subsampling view
 * and loads into imageView.
 */
package com.ld.sport.ui.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loading done by Glide. Long pictures are shown in the plain ImageView
 * too (the subsampling view stays hidden).
 */
public class GlideEngine implements ImageEngine {
    /**
     * Created on the first createGlideEngine call; the private constructor leaves that as the only
     * way in.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Glide's into() only queues the request, so onHideLoading follows right after queuing,
        // not after the image appears.
        if (callback != null) callback.onShowLoading();
        loadImage(context, url, imageView, longImageView);
        if (callback != null) callback.onHideLoading();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        if (longImageView != null) longImageView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are decoded as bitmaps, resized to 180×180 and centre-cropped. Grid cells
        // use 200×200.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // asGif keeps the animation instead of showing a still frame.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
