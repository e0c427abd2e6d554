/*
 * Copies the text through the system clipboard service under a fixed label, then shows a localized
 * toast; when the service is unavailable, nothing is copied and no toast appears.
 */
package com.ld.sport.ui.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ld.sport.R;
import com.ld.sport.ui.language.LanguageManager;
import com.luck.picture.lib.tools.ToastUtils;

/**
 * Puts a text on the clipboard and says so.
 */
public class CopyUtils {

    public static void copyData(Context context, String data) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return;
        clipboard.setPrimaryClip(ClipData.newPlainText("text", data));
        ToastUtils.s(context, LanguageManager.INSTANCE.getString(R.string.copy_success));
    }
}
