/*
 * Copies the image and page URLs from an ImageUrlBean into Constants, then passes the logo URL to
 * the success callback, while errors are handed to ErrorHandleSubscriber.
 */
package com.ld.sport.ui.utils

import com.ld.sport.config.Constants
import com.ld.sport.http.bean.ImageUrlBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler

class LogoUrlSubscriber(private val success: (String) -> Unit, rxErrorHandler: RxErrorHandler) : ErrorHandleSubscriber<ImageUrlBean>(rxErrorHandler) {
    override fun onNext(t: ImageUrlBean) {
        // Each null field is stored as "", so code reading Constants gets empty strings rather
        // than null.
        Constants.logoUrl = t.logoAppUrl ?: ""
        Constants.logginUrl = t.loginUrl ?: ""
        Constants.nightLogoUrl = t.nightLogoAppUrl ?: ""
        Constants.threeLoadUrl = t.threeLoadUrl ?: ""
        Constants.nightLoginUrl = t.nightLoginUrl ?: ""
        Constants.agentImgUrl = t.agentImgUrl ?: ""
        Constants.nightAgentImgUrl = t.nightAgentImgUrl ?: ""
        Constants.aboutUsUrl = t.aboutUsUrl ?: ""
        Constants.nightAboutUsUrl = t.nightAboutUsUrl ?: ""
        Constants.sponsorAvatar= t.sponsorAvatar ?: ""


       // Runs after all constants are set. A null logoAppUrl is passed on as "", matching
       // the stored value.
       success(t.logoAppUrl ?: "")
    }

    override fun onError(t: Throwable) {
        super.onError(t)


    }

    /**
     * Completion needs no work, since all handling happens in onNext.
     */
    override fun onComplete() {

    }
}
