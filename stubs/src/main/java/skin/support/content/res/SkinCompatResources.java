// Stand-in for the unserved library Android-skin-support (a plain stand-in: no skins): colours come
// from the app's own resources.
package skin.support.content.res;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
