// Stand-in for the unserved library AndroidAutoSize (a plain stand-in): screens keep the density
// the system gives them.
package me.jessyan.autosize;

import android.app.Activity;

public class AutoSize {

    /** Leaves the density as it is. */
    public static void autoConvertDensityOfGlobal(Activity activity) {
    }
}
