// Stand-in for the unserved library FloatingView: told when the floating button is removed or
// clicked.
package com.imuxuan.floatingview;

public interface MagnetViewListener {

    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
