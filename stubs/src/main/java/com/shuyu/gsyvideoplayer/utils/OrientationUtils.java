// Stand-in for the unserved library GSYVideoPlayer (a plain stand-in): the player's screen-rotation
// helper, which the app only names as a parameter type.
package com.shuyu.gsyvideoplayer.utils;

public class OrientationUtils {
}
