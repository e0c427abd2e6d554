/*
 * Opens a web address in an outside viewer through an ACTION_VIEW intent. The address is
 * Constants.webUrl when it is set; otherwise it is fetched from a spare-line endpoint through
 * SplashLoader. initWebUrl fills Constants.webUrl ahead of time, so later startWeb calls skip the
 * fetch. A failed fetch inside startWeb falls back to a fixed site address.
 */
package com.ld.sport.ui.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.ld.sport.config.Constants
import com.ld.sport.http.SplashLoader
import com.ld.sport.http.bean.SpareUrlBean

class WebUtils {
    companion object {
        fun startWeb(context: Context) {
            if (Constants.webUrl.isNullOrEmpty()) {
                SplashLoader().getSpareUrl("https://spare-line.example/getLine/site/2")
                    .subscribe({
                        val data = it.data as SpareUrlBean
                        // Only the first returned line is used, and it is not saved to
                        // Constants.webUrl, so the next call fetches again.
                        startWeb(data.lines[0].url,context)
                    }, {
                        startWeb("https://www.site.example",context)
                    })

            } else {
                startWeb(Constants.webUrl,context)
            }


        }

        fun initWebUrl() {
            SplashLoader().getSpareUrl("https://spare-line.example/getLine/site/2")
                .subscribe({
                    val data = it.data as SpareUrlBean
                    Constants.webUrl = data.lines[0].url
                }, {
                    // Failure is ignored; the web URL stays unset
                })
        }

        fun startWeb(url: String,context: Context) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                val content_url = Uri.parse(url.replace("HTTPS","https").replace("HTTP","http"))
                intent.setData(content_url)
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
