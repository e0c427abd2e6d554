package com.ld.sport.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R

/**
 * The title bar's right part: the chosen coin with its balance (headCoinView, whose tap the host
 * uses to open the coin drawer) and the user's avatar (headPicView, the settings drawer). A
 * RightChargeCashCoinView linked to it keeps the coin and balance up to date.
 */
class TitleRightCoinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var headCoinView: View? = null
    var headPicView: ImageView? = null
    var ivCoinView: ImageView? = null
    var tvBalanceView: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_title_right_coin, this)
        headCoinView = findViewById(R.id.ll_head_coin)
        headPicView = findViewById(R.id.iv_head_pic)
        ivCoinView = findViewById(R.id.iv_title_coin)
        tvBalanceView = findViewById(R.id.tv_title_balance)
    }
}
