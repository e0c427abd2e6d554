/*
 * Shows the signed-in user's profile details and sends taps on each editable row to the screen
 * that edits it. onCreate sets the title and click listeners, then queryDetail fetches the
 * details. Each result is cached in userInfoDetailsBean and drawn by setData2View. onRestart
 * fetches again, so values changed in the edit screens appear on return. The gender row reads the
 * cached bean, while the phone row reads the phone text currently on screen.
 */
package com.ld.sport.ui.me.personalinformation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.BindOrVerifyPhoneActivity

class PersonalInfoActivity : BaseCustomerServiceActivity(), View.OnClickListener {
    /**
     * Holds the last details received from queryDetail. It is null until the first response
     * arrives, so tapping the gender row does nothing before then.
     */
    private var userInfoDetailsBean: UserInfoDetailsBean? = null
    override fun getLayoutId(): Int {
        return R.layout.layout_personal_info_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.personal_info))
        findViewById<ImageView>(R.id.iv).visibility = View.GONE
        initListener()

        queryDetail()
    }

    /**
     * Registers this activity as the click handler for all eight rows; onClick tells them apart by
     * view id.
     */
    private fun initListener() {
        findViewById<FrameLayout>(R.id.layout_nick_name).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layout_portrait).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layout_gender).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layout_phone).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layout_wechat).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layout_qq).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layout_telegram).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layout_whatsApp).setOnClickListener(this)
    }

    /**
     * onRestart runs when the user comes back from a screen started in onClick, so fetching again
     * here shows any changes saved there.
     */
    override fun onRestart() {
        super.onRestart()
        queryDetail()
    }

    //点击了相关项目逻辑
    override fun onClick(v: View) {
        // The nickname, WeChat, QQ, Telegram and WhatsApp rows all open ChangeNickNameActivity.
        // They differ only in the title, the hint and the numeric value each passes as the "code"
        // extra.
        when (v.id) {
            R.id.layout_nick_name -> {
                startActivity(Intent(this, ChangeNickNameActivity::class.java).apply {
                    putExtra("titleName", LanguageManager.getString(R.string.modify_the_nickname))
                    putExtra("hintText", LanguageManager.getString(R.string.nick_name))
                    putExtra("code", 1111)
                })
            }
            R.id.layout_wechat -> {
                startActivity(Intent(this, ChangeNickNameActivity::class.java).apply {
                    putExtra("titleName", LanguageManager.getString(R.string.modify_the_wechat))
                    putExtra("hintText", LanguageManager.getString(R.string.wechat))
                    putExtra("code", 4444)
                })
            }
            R.id.layout_qq -> {
                startActivity(Intent(this, ChangeNickNameActivity::class.java).apply {
                    putExtra("titleName", LanguageManager.getString(R.string.modify_the_qq))
                    putExtra("hintText", LanguageManager.getString(R.string.qq))
                    putExtra("code", 5555)
                })
            }
            R.id.layout_telegram -> {
                startActivity(Intent(this, ChangeNickNameActivity::class.java).apply {
                    putExtra("titleName", LanguageManager.getString(R.string.modify_the_telegram))
                    // The Telegram and WhatsApp hints are literal strings, not localized
                    // resources, so they show the same text in every language.
                    putExtra("hintText", "telegram")
                    putExtra("code", 6666)
                })
            }
            R.id.layout_whatsApp -> {
                startActivity(Intent(this, ChangeNickNameActivity::class.java).apply {
                    putExtra("titleName", LanguageManager.getString(R.string.modify_the_whatsApp))
                    putExtra("hintText", "whatsApp")
                    putExtra("code", 7777)
                })
            }

            R.id.layout_portrait ->
                startActivity(
                    Intent(
                        this,
                        ChangePortraitActivity::class.java
                    )
                )

            // Nothing happens until details have loaded. Once they have, the cached sex value is
            // passed as the "sex" extra to the gender screen.
            R.id.layout_gender ->
                userInfoDetailsBean?.apply {
                    startActivity(Intent(this@PersonalInfoActivity, ChangeGenderActivity::class.java).apply {
                        putExtra("sex", sex)
                    })
                }

            // The bind screen opens only while the phone text still equals the localized "not
            // bound" label. setData2View replaces that text only with a non-empty phone number, so
            // once a number is shown this tap does nothing.
            R.id.layout_phone ->
                if (findViewById<TextView>(R.id.tv_phone).text == LanguageManager.getString(R.string.no_bind)) {
                    startActivity(Intent(this, BindOrVerifyPhoneActivity::class.java))
                }

        }
    }

    /**
     * Subscribes to the user-details request. Errors are handled by ErrorHandleSubscriber using an
     * RxErrorHandler for this activity, and each emitted bean is cached and then drawn.
     */
    private fun queryDetail() {
        TicketControllerLoader.getInstance().queryUserDetails()
                .subscribe(object : ErrorHandleSubscriber<UserInfoDetailsBean>(
                        RxErrorHandler.newInstance(this@PersonalInfoActivity)
                ) {
                    override fun onNext(userInfoDetailsBean: UserInfoDetailsBean) {
                        // The bean is cached before drawing, so later gender-row taps pass the
                        // latest sex value.
                        this@PersonalInfoActivity.userInfoDetailsBean = userInfoDetailsBean
                        setData2View(userInfoDetailsBean)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Avatar drawables in order. setData2View maps an avatar value n to index n-1, so avatar
     * values from 1 to 12 select an image.
     */
    private val img_array = intArrayOf(
        R.drawable.touxiang1,
        R.drawable.touxiang2,
        R.drawable.touxiang3,
        R.drawable.touxiang4,
        R.drawable.touxiang5,
        R.drawable.touxiang6,
        R.drawable.touxiang7,
        R.drawable.touxiang8,
        R.drawable.touxiang9,
        R.drawable.touxiang10,
        R.drawable.touxiang11,
        R.drawable.touxiang12
    )

    /**
     * Fills the views from the bean. Account, invite code, creation time and nickname are always
     * written. The phone and contact fields are written only when they are non-empty; otherwise
     * the view keeps the text it already had.
     */
    private fun setData2View(userInfoDetailsBean: UserInfoDetailsBean) {
        findViewById<TextView>(R.id.tv_account).text = userInfoDetailsBean.account
        findViewById<TextView>(R.id.tv_id).text = userInfoDetailsBean.inviteCode
        findViewById<TextView>(R.id.tv_create_time).text = userInfoDetailsBean.createTime
        findViewById<TextView>(R.id.tv_nickname).text = userInfoDetailsBean.nickName
        if (!userInfoDetailsBean.phone.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_phone).text = userInfoDetailsBean.phone
        }
        if (!userInfoDetailsBean.vx.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_wx).text = userInfoDetailsBean.vx
        }
        if (!userInfoDetailsBean.qq.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_qq).text = userInfoDetailsBean.qq
        }
        if (!userInfoDetailsBean.telegram.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_telegram).text = userInfoDetailsBean.telegram
        }
        if (!userInfoDetailsBean.whatsApp.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_whatsApp).text = userInfoDetailsBean.whatsApp
        }
        if (!userInfoDetailsBean.sex.isNullOrEmpty()) {
            // A sex code of "1" shows the men label, "2" shows women, and any other non-empty code
            // shows keep secret. A null or empty code clears the text instead.
            findViewById<TextView>(R.id.tv_sex).text =
                LanguageManager.getString(if (userInfoDetailsBean.sex == "1") R.string.men else if (userInfoDetailsBean.sex == "2") R.string.women else R.string.keep_secret)
        } else {
            findViewById<TextView>(R.id.tv_sex).text = ""
        }
        // For example, an avatar value of 3 loads img_array[2], which is touxiang3.
        Glide.with(this).load(img_array[userInfoDetailsBean.avatar - 1])
            .into(findViewById<ImageView>(R.id.iv_head))

    }
}
