/*
 * Wraps a subclass's layout in a shell with a title, a back button and an iv view that starts
 * CustomerServiceActivity; the content layout is optional.
 */
package com.ld.sport.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.me.invite.CustomerServiceActivity

abstract class BaseCustomerServiceActivity : BaseActivity() {
    abstract fun getLayoutId():Int
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_customer_service)
        // A getLayoutId() of 0 means no content, and inflating resource id 0 would throw. The
        // guard leaves the shell showing with an empty container.
        if (getLayoutId() != 0){
            val container=findViewById<View>(com.kcaacdd.gcvc.R.id.container) as ViewGroup
            LayoutInflater.from(this).inflate(getLayoutId(), container, true)
            findViewById<LinearLayout>(R.id.back).setOnClickListener { finish() }
        }
        findViewById<LinearLayout>(R.id.back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv).setOnClickListener {
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        }
    }

    fun setTitleText(string:String){
        findViewById<TextView>(R.id.tv_title).text=string
    }
}
