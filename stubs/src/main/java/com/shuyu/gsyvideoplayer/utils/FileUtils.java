// Stand-in for the unserved library GSYVideoPlayer: its file helper; getPath() is the folder for
// files the app writes (the device's shared storage).
package com.shuyu.gsyvideoplayer.utils;

import android.os.Environment;

public class FileUtils {

    public static String getPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
