/*
 * Clears Glide's disk cache, then posts a localized clean_success toast to the UI thread through
 * the fragment's activity.
 */
package com.ld.sport.ui.me

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import com.luck.picture.lib.tools.ToastUtils

internal class ClearDiskCacheAction(private val fragment: MeFragment) : () -> Unit {
    override fun invoke() {
        // This method must be called on a background thread
        val context = fragment.activity?.applicationContext ?: return
        Glide.get(context).clearDiskCache()

        // If the fragment has lost its activity by now, the cache is still cleared but no toast is
        // shown.
        fragment.activity?.runOnUiThread(Runnable {
            ToastUtils.s(
                context, LanguageManager.getString(
                    R.string.clean_success
                )
            )
        })
    }
}
