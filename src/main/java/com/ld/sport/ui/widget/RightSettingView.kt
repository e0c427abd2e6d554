package com.ld.sport.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ld.sport.R

/**
 * The settings page of the drawer (RightChargeCashCoinView.showSetting): odds changes, odds
 * format, vibration, day/night mode and a link to the account tab. The host screen reads and
 * wires its rows by id.
 */
class RightSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_right_setting, this)
    }
}
