package com.ld.sport.ui.language.skin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import skin.support.content.res.SkinCompatResources;

/**
 * A TextView whose text colour comes from the skin: applySkin() sets the colour resource named
 * in its layout (android:textColor) again, as the current skin resolves it.
 */
public class MySkinCompatTextView extends AppCompatTextView {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final int textColorResId;

    public MySkinCompatTextView(Context context) {
        this(context, null);
    }

    public MySkinCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColorResId = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID, "textColor", 0);
    }

    public void applySkin() {
        if (textColorResId != 0) {
            setTextColor(SkinCompatResources.getColor(getContext(), textColorResId));
        }
    }
}
