/*
 * Shows one inbox message: a title line and a WebView that renders the message's HTML body inside
 * a generated page. The bean given to the constructor is stored as JSON in the fragment arguments,
 * and onViewCreated reads it back from there before filling any view. Tapping either the outer
 * layout or the title opens MessageWebViewActivity with the same title, id and content.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.ld.sport.R
import com.ld.sport.http.bean.InboxBean
import com.ld.sport.ui.webview.MessageWebViewActivity

class NoticeWebFagment(var inboxBean: InboxBean = InboxBean()) : Fragment() {
    init {
        // Storing the bean in the arguments lets it outlive fragment recreation, where the system
        // calls the no-argument constructor and the field starts as an empty InboxBean.
        arguments = bundleOf("inboxBean" to Gson().toJson(inboxBean))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_notice_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restoring here overwrites the field from the arguments; requireArguments throws if no
        // arguments were set.
        inboxBean = Gson().fromJson(requireArguments().getString("inboxBean"), InboxBean::class.java)
        view.findViewById<TextView>(R.id.tv_title).text = inboxBean.title
        // Fixing the zoom at 100 percent keeps the 13.7px font size from getHtmlData as written.
        view.findViewById<WebView>(R.id.tv_desc).settings.textZoom = 100
        // A null content becomes an empty body, so the page still loads with its title and styles.
        view.findViewById<WebView>(R.id.tv_desc).loadData(getHtmlData(inboxBean.content ?: ""), "text/html; charset=utf-8", null)
        view.findViewById<LinearLayout>(R.id.ll).setOnClickListener {
            MessageWebViewActivity.startMessageWebViewActivity(
                    activity,
                    inboxBean.title,
                    inboxBean.id,
                    inboxBean.content,
                    ""
            )
        }
        view.findViewById<TextView>(R.id.tv_title).setOnClickListener {
            MessageWebViewActivity.startMessageWebViewActivity(
                    activity,
                    inboxBean.title,
                    inboxBean.id,
                    inboxBean.content,
                    ""
            )
        }

    }

    /**
     * Wraps an HTML fragment in a full page with a viewport meta tag (zoom 1.0 to 2.0), zero
     * margins, theme colours and image sizing. For example, "<p>Hi</p>" becomes
     * "<html><head>…</style></head><body><p>Hi</p></body></html>".
     */
    fun getHtmlData(bodyHTML: String): String {
        val head =
                "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,minimum-scale=1.0, maximum-scale=2.0, user-scalable=yes\"> <style>*{margin:0}"
        // Masking uiMode keeps only the night bits, so other mode bits cannot change the result of
        // the comparison.
        var color =
            if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                "body{color:ffffff;background-color:1f1f1f;font-size:13.7px}"
            } else {
                "body{color:333333;background-color:ffffff;font-size:13.7px}"
            }
        // This piece closes the style and head tags that head opens, so head, color and eimg must
        // be joined in that order.
        val eimg = "img{vertical-align:middle; max-width: 100%; width:auto; height:auto;}p{margin:0;}</style></head>"
        return "<html>$head${color}$eimg<body>$bodyHTML</body></html>"
    }
}
