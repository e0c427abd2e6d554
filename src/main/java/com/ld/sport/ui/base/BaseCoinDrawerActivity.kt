/*
 * Hosts a subclass's screen inside a shared shell with a title, a back button and an end-side
 * drawer for picking a coin. onCreate registers with EventBus, inflates getLayoutId() into the
 * shell's container, wires the drawer toggle and the "all" listener, then loads the coin list into
 * the RightSelectCoinView through getCoinData. A CoinBean posted on EventBus reaches selectCoin on
 * the main thread, which closes the drawer and refreshes the coin icon. The registration made in
 * onCreate lasts until onDestroy.
 */
package com.ld.sport.ui.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.ld.sport.R
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.widget.RightSelectCoinView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseCoinDrawerActivity :BaseActivity() {
    abstract fun getLayoutId():Int
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_base_coin_drawer)
        // setContentView must run first; otherwise findViewById returns null, the cast throws, and
        // the subclass layout has nowhere to attach.
        val container=findViewById<View>(com.kcaacdd.gcvc.R.id.container) as ViewGroup
        LayoutInflater.from(this).inflate(getLayoutId(), container, true)
        findViewById<LinearLayout>(R.id.back).setOnClickListener { finish() }
        // Each tap flips the end drawer to the opposite state.
        findViewById<RelativeLayout>(R.id.ll_coin).setOnClickListener { if (!findViewById<DrawerLayout>(R.id.mDrawerLayout).isDrawerOpen(Gravity.END)){
            findViewById<DrawerLayout>(R.id.mDrawerLayout).openDrawer(Gravity.END)}else{
            findViewById<DrawerLayout>(R.id.mDrawerLayout).closeDrawer(Gravity.END)
        } }
        findViewById<RightSelectCoinView>(R.id.rscv).setOnAllListener {
            findViewById<ImageView>(R.id.iv_coin).setImageResource(R.drawable.icon_coin_all)
        }
        getCoinData()
    }

    fun setTitleText(string:String){
        findViewById<TextView>(R.id.tv_title).text=string
    }

    open fun getCoinData(){
        SelectCoinUtils.getCoinData(this){
                list -> findViewById<RightSelectCoinView>(R.id.rscv).setCoinData(list)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun selectCoin(coin: CoinBean) {
        if (findViewById<DrawerLayout>(R.id.mDrawerLayout).isDrawerOpen(Gravity.END)){
            findViewById<DrawerLayout>(R.id.mDrawerLayout).closeDrawer(Gravity.END)
        }
        // An adapter index of -1 is the "all" choice and shows the all-coins icon. Otherwise the
        // icon is set through SelectCoinUtils, passing the view's currency list only when that
        // list is neither null nor empty.
        if (findViewById<RightSelectCoinView>(R.id.rscv).mAdapter.index != -1){
            val list = findViewById<RightSelectCoinView>(R.id.rscv).mCurrency
            if (list.isNullOrEmpty()){
                SelectCoinUtils.setViewData(this, null, findViewById<ImageView>(R.id.iv_coin), false)

            }else{
                SelectCoinUtils.setViewData(this, null, findViewById<ImageView>(R.id.iv_coin), false,
                    findViewById<RightSelectCoinView>(R.id.rscv).mCurrency)
            }
        }else{
            findViewById<ImageView>(R.id.iv_coin).setImageResource(R.drawable.icon_coin_all)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
