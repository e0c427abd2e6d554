package com.ld.sport.ui.widget

import com.blankj.utilcode.util.SPUtils
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.GetBaseH5Url

/**
 * No H5 line is known (Constant.LINE_URL is empty), so a page can't be built: the network error
 * with code 20002. Confirm probes the saved H5 lines ("h5LineList") again, so that a later try
 * finds a line.
 */
class NoH5NetWorkFragmentDialog : TipsFragmentDialog(
    "${LanguageManager.getString(R.string.net_error)}  ${LanguageManager.getString(R.string.fail_code)}20002",
    "",
    LanguageManager.getString(R.string.cancle),
    LanguageManager.getString(R.string.confirm),
    {
        val lines = SPUtils.getInstance().getStringSet("h5LineList")
        if (!lines.isNullOrEmpty()) {
            GetBaseH5Url().apply {
                setGetBaseUrlListener(object : GetBaseH5Url.GetBaseUrlListener {
                    override fun onSuccess() {}
                    override fun onFail(s: String) {}
                })
            }.selectVipFastestLineUrl(lines.toMutableList())
        }
    }
)
