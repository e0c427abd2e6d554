package com.ld.sport.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.base.BaseDialogFragment

/**
 * A message with a cancel (left) and a confirm (right) button; confirm runs onConfirm, then both
 * close the dialog. An empty title is not shown; an image shows only once it is set.
 * A dialog the system rebuilds has only what its class's no-arg constructor gives: one whose content
 * (and onConfirm) came from its caller has no content then, and closes itself.
 */
open class TipsFragmentDialog(
    private val content: String = "",
    private val title: String = "",
    private val leftText: String = "",
    private val rightText: String = "",
    private val onConfirm: () -> Unit = {}
) : BaseDialogFragment() {
    private var imageResource = 0
    private var leftVisibility = View.VISIBLE

    fun setIvImageResource(resId: Int) {
        imageResource = resId
    }

    fun setLeftViewVisibility(visibility: Int) {
        leftVisibility = visibility
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dialog_tips, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null && content.isEmpty()) return dismiss()
        view.findViewById<TextView>(R.id.tv_content).text = content
        view.findViewById<TextView>(R.id.tv_title).apply {
            text = title
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<ImageView>(R.id.iv_image).apply {
            if (imageResource != 0) setImageResource(imageResource) else visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.tv_left).apply {
            text = leftText
            visibility = leftVisibility
            setOnClickListener { dismiss() }
        }
        view.findViewById<TextView>(R.id.tv_right).apply {
            text = rightText
            setOnClickListener {
                onConfirm()
                dismiss()
            }
        }
    }
}
