package com.ld.sport.ui.language

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import org.json.JSONObject

/**
 * The app's texts in the chosen language: the server's translations (queryLanguageTrans, keyed
 * by string resource name) where it sent one, the string resource otherwise.
 */
@SuppressLint("StaticFieldLeak")
object LanguageManager {
    lateinit var mContext: Context

    private var translations = JSONObject()

    fun initJsonObject(jsonObject: JSONObject) {
        translations = jsonObject
    }

    fun getString(@StringRes id: Int): String {
        val resources = mContext.resources
        val translated = translations.optString(resources.getResourceEntryName(id))
        return if (translated.isNotEmpty()) translated else resources.getString(id)
    }

    /**
     * Puts the translation in place of each text in the group that shows a string resource's own
     * text (a layout's @string text).
     */
    fun replaceViewLanguage(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            when (val child = group.getChildAt(i)) {
                is ViewGroup -> replaceViewLanguage(child)
                is TextView -> {
                    val text = child.text.toString()
                    for (key in translations.keys()) {
                        val id = mContext.resources.getIdentifier(key, "string", mContext.packageName)
                        if (id != 0 && mContext.getString(id) == text) {
                            child.text = translations.optString(key)
                            break
                        }
                    }
                }
            }
        }
    }
}
