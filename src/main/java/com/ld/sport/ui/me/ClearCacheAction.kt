/*
 * Calls evictAll on Constants.fbCache, then clears Glide's disk cache on a new thread through
 * ClearDiskCacheAction.
 */
package com.ld.sport.ui.me

import com.ld.sport.config.Constants
import kotlin.concurrent.thread

internal class ClearCacheAction(private val fragment: MeFragment) : () -> Unit {
    override fun invoke() {
        Constants.fbCache.evictAll()
        // 在后台线程清除缓存
        thread(block = ClearDiskCacheAction(fragment))

    }

}
