package com.ld.sport.ui.betorder.fborder

import android.os.Bundle
import com.ld.sport.R
import com.ld.sport.ui.base.BaseActivity

/**
 * The bet orders outside the main screen (after a bet from a match page): the orders tab, with
 * its back arrow (tag "back").
 */
class FBBetOrderActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fb_bet_order)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, FBBetOrderParentFragment(), "back")
                .commit()
        }
    }
}
