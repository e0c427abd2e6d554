package com.ld.sport.ui.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ld.sport.ui.app.MyApplication;

/**
 * The installed app's version name, compared with the server's version and written into crash
 * logs.
 */
public class BaseTools {

    /**
     * The manifest's versionName, or "" when it has none.
     */
    public static String getVersionName() {
        Context context = MyApplication.Companion.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
