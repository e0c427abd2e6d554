package com.ld.sport.ui.sport

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.ld.sport.R
import com.ld.sport.ui.base.BaseDialogFragment

/**
 * A dialog that slides up from the bottom, full width and as tall as its content, on the rounded
 * white top sheet.
 */
open class SportSheetDialogFragment : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window?.apply {
            val attributes = attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.windowAnimations = R.style.AnimBottom
            setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            this.attributes = attributes
        }
    }
}
