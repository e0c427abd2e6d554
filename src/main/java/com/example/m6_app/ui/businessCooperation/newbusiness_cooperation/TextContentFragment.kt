package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * One text page of NewBusinessHelpCenterActivity: the given text, scrolling when it is long.
 */
class TextContentFragment(private val text: String = "") : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (15 * resources.displayMetrics.density).toInt()
        return ScrollView(requireContext()).apply {
            addView(TextView(context).apply {
                text = this@TextContentFragment.text
                setPadding(padding, padding, padding, padding)
            })
        }
    }
}
