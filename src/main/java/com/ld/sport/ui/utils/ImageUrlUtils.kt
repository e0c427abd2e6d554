package com.ld.sport.ui.utils

import android.content.Context
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.RxErrorHandler

/**
 * The app's logo and start-page image URLs (Constants.logoUrl …). They are fetched once
 * (queryStartSpBgUrl) and kept until the language changes.
 */
class ImageUrlUtils {
    companion object {
        /**
         * Gives success the day logo URL: at once when it is known, else after the fetch, which
         * also fills the other image constants.
         */
        fun getLogoUrl(context: Context, success: (String) -> Unit) {
            if (Constants.logoUrl.isNotEmpty()) {
                success(Constants.logoUrl)
                return
            }
            TicketControllerLoader.getInstance().queryStartSpBgUrl()
                .subscribe(LogoUrlSubscriber(success, RxErrorHandler.newInstance(context)))
        }
    }
}
