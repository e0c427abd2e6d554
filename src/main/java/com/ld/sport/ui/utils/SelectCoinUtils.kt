package com.ld.sport.ui.utils

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.RxErrorHandler
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The account's coins (currencies with their balances) and the chosen one (Constants.seleceCoin,
 * Constant.CURRENCY_TYPE).
 */
class SelectCoinUtils {
    companion object {
        /** The chosen coin, published after each coin list has been handled. */
        val _etState = MutableStateFlow(CoinBean())

        /**
         * Fetches the coins with their balances (queryBalance) and hands them to listener once
         * SelectCoinDataSubscriber has settled the chosen coin.
         */
        fun getCoinData(context: Context, listener: (List<@JvmSuppressWildcards CoinBean>) -> Unit = {}) {
            getCoinData(context, "", listener)
        }

        /**
         * As above, with the balances of one game service (type "fb_sp1", "im_sb1" …; "" is the
         * platform's).
         */
        fun getCoinData(context: Context, type: String, listener: (List<CoinBean>) -> Unit) {
            val loader = TicketControllerLoader.getInstance()
            val observable = if (type.isEmpty()) loader.queryBalance() else loader.queryBalance(type)
            observable.subscribe(SelectCoinDataSubscriber(listener, RxErrorHandler.newInstance(context)))
        }

        fun setViewData(context: Context, tvBalance: TextView?, ivCoin: ImageView?, hide: Boolean) {
            setViewData(context, tvBalance, ivCoin, hide, Constants.allCooin)
        }

        /**
         * Shows the chosen coin of coins: its icon in ivCoin and its balance in tvBalance ("******"
         * when hide). Nothing changes when coins holds no coin of that name.
         */
        fun setViewData(context: Context, tvBalance: TextView?, ivCoin: ImageView?, hide: Boolean, coins: List<CoinBean>?) {
            val name = Constants.seleceCoin?.name ?: Constant.CURRENCY_TYPE
            val coin = coins?.firstOrNull { it.name == name } ?: return
            tvBalance?.text = if (hide) "******" else coin.amount ?: "0"
            val icon = coin.icon?.takeIf { it.isNotEmpty() } ?: Constants.coinIcon[coin.name]
            if (ivCoin != null && !icon.isNullOrEmpty()) {
                Glide.with(context).load(icon).into(ivCoin)
            } else if (ivCoin != null) {
                Glide.with(context).clear(ivCoin)
                ivCoin.setImageDrawable(null)
            }
        }
    }
}
