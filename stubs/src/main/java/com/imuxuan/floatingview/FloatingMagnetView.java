// Stand-in for the unserved library FloatingView: the floating button itself, an image.
package com.imuxuan.floatingview;

import android.content.Context;
import android.widget.ImageView;

public class FloatingMagnetView extends ImageView {

    public FloatingMagnetView(Context context) {
        super(context);
    }
}
