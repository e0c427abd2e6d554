package com.example.m6_app.ui.businessCooperation.newbusiness_cooperation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * One text page of NewBusinessHelpCenterActivity: the given text, scrolling when it is long. The
 * text is kept in the arguments, so a page the system rebuilds shows it too.
 */
class TextContentFragment(private var text: String = "") : Fragment() {
    init {
        arguments = bundleOf("text" to text)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        text = requireArguments().getString("text", "")
        val padding = (15 * resources.displayMetrics.density).toInt()
        return ScrollView(requireContext()).apply {
            addView(TextView(context).apply {
                text = this@TextContentFragment.text
                setPadding(padding, padding, padding, padding)
            })
        }
    }
}
