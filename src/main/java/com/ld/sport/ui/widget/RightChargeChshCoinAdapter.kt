/*
 * Binds each coin row through bindCoin, which other adapters call with their own rule for which
 * row is selected; here a row is selected when its name matches the globally chosen coin.
 */
package com.ld.sport.ui.widget

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.CoinBean

/**
 * The coins of the coin drawer: icon, name and balance, the chosen one (Constants.seleceCoin)
 * marked.
 */
class RightChargeChshCoinAdapter : BaseQuickAdapter<CoinBean, BaseViewHolder>(R.layout.layout_right_coin_item) {

    override fun convert(holder: BaseViewHolder, item: CoinBean) {
        bindCoin(holder, item, item.name == Constants.seleceCoin?.name)
    }

    companion object {
        /** Fills one coin row (layout_right_coin_item); shared with RightSelectCoinView. */
        fun bindCoin(holder: BaseViewHolder, item: CoinBean, selected: Boolean) {
            holder.setText(R.id.tv_coin_name, item.name)
            holder.setText(R.id.tv_coin_amount, item.amount ?: "")
            holder.itemView.isSelected = selected
            // The coin's own non-empty icon wins, else the app's icon table by name; with neither,
            // the Glide request is cleared and the image emptied so a recycled row doesn't keep
            // the previous coin's icon.
            val icon = item.icon?.takeIf { it.isNotEmpty() } ?: Constants.coinIcon[item.name]
            val iv = holder.getView<ImageView>(R.id.iv_coin_icon)
            if (!icon.isNullOrEmpty()) Glide.with(iv).load(icon).into(iv) else { Glide.with(iv).clear(iv); iv.setImageDrawable(null) }
        }
    }
}
