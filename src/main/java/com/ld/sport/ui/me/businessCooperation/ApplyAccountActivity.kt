/*
 * Shows an application form, along with optional contact details passed in as intent extras.
 * startApplyAccountActivity puts only the non-empty email, qq and skype values into the intent.
 * onCreate reads them back, hides the row for each missing value, hides the whole contact block
 * when all three are missing, and wires the copy buttons. Pressing confirm runs applyAccount,
 * which checks six fields in order and sends an ApplyBody through
 * TicketControllerLoader.cooperateApply. On success it shows a toast, hides the keyboard and
 * finishes.
 */
package com.ld.sport.ui.me.businessCooperation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.http.ApplyBody
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.luck.picture.lib.tools.ToastUtils

/**
 * describe：申请试号-业务合作
 */
class ApplyAccountActivity : BaseCustomerServiceActivity() {
    companion object {
        /**
         * Null or empty contacts are left out of the intent, so getStringExtra in onCreate returns
         * null for them and their rows are hidden.
         */
        fun startApplyAccountActivity(
            context: Context, email: String?,
            qq: String?, skype: String?
        ) {
            val intent = Intent(context, ApplyAccountActivity::class.java)
            if (!email.isNullOrEmpty()) {
                intent.putExtra("email", email)
            }
            if (!qq.isNullOrEmpty()) {
                intent.putExtra("qq", qq)
            }
            if (!skype.isNullOrEmpty()) {
                intent.putExtra("skype", skype)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Shared loader from getInstance; applyAccount uses it to send the cooperateApply request.
     */
    private val loader = TicketControllerLoader.getInstance()

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_account
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The time, type, number and monthly amount fields share the edit_zero hint, while the QQ
        // and WeChat fields use edit_info.
        val et_time = findViewById<EditText>(R.id.et_time)
        et_time.hint = LanguageManager.getString(R.string.edit_zero)

        val et_type = findViewById<EditText>(R.id.et_type)
        et_type.hint = LanguageManager.getString(R.string.edit_zero)

        val et_num = findViewById<EditText>(R.id.et_num)
        et_num.hint = LanguageManager.getString(R.string.edit_zero)
        val et_monthAmount = findViewById<EditText>(R.id.et_monthAmount)
        et_monthAmount.hint = LanguageManager.getString(R.string.edit_zero)
        val et_qq = findViewById<EditText>(R.id.et_qq)
        et_qq.hint = LanguageManager.getString(R.string.edit_info)
        val et_wx = findViewById<EditText>(R.id.et_wx)
        et_wx.hint = LanguageManager.getString(R.string.edit_info)

        // An extra is absent whenever the caller passed null or empty, so each isNullOrEmpty check
        // below covers both cases.
        val email = intent.getStringExtra("email")
        val qq = intent.getStringExtra("qq")
        val skype = intent.getStringExtra("skype")
        if (email.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_email).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_email).text = "Email:$email"
        }
        if (qq.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_qq).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_qq).text = "QQ:$qq"
        }
        if (skype.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_skype).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_skype).text = "skype:$skype"
        }
        // The outer ll_kefu block is hidden only when all three contacts are missing; otherwise
        // only the individual rows above are hidden.
        if (email.isNullOrEmpty() && qq.isNullOrEmpty() && skype.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_kefu).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_copy_email).setOnClickListener {
            copyData(this, email!!)
        }
        findViewById<TextView>(R.id.tv_copy_qq).setOnClickListener {
            copyData(this, qq!!)
        }
        findViewById<TextView>(R.id.tv_copy_skype).setOnClickListener {
            copyData(this, skype!!)
        }
        initListener()
    }

    /**
     * Puts content on the system clipboard as plain text under the label "text", then confirms
     * with a copy_success toast. The toast uses this activity, not mContext.
     */
    fun copyData(mContext: Context, content: String) {
        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager//获取剪贴板管理器：
        val mClipData = ClipData.newPlainText("text", content)
        // 将ClipData内容放到系统剪贴板里。
        clipboard.setPrimaryClip(mClipData)
        ToastUtils.s(this, LanguageManager.getString(R.string.copy_success))
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            applyAccount()
        }
    }

    /**
     * Reads all six fields as raw text, stops at the first empty one with that field's own prompt
     * toast, and otherwise submits them. For example, if everything but the QQ field is filled, it
     * shows edit_qq1 and sends nothing. Whitespace-only input is not empty, so it passes.
     */
    private fun applyAccount() {
        val sportTime = findViewById<EditText>(R.id.et_time).text.toString()
        val testRaceType = findViewById<EditText>(R.id.et_type).text.toString()
        val peopleNumber = findViewById<EditText>(R.id.et_num).text.toString()
        val monthEstimate = findViewById<EditText>(R.id.et_monthAmount).text.toString()
        val userQQ = findViewById<EditText>(R.id.et_qq).text.toString()
        val userWechat = findViewById<EditText>(R.id.et_wx).text.toString()
        // The checks run in field order, so each press reports only the first missing field.
        if (sportTime.isEmpty()) {
            ToastUtils.s(this, LanguageManager.getString(R.string.edit_sport_time))
            return
        }
        if (testRaceType.isEmpty()) {
            ToastUtils.s(this, LanguageManager.getString(R.string.edit_apply_account))
            return
        }
        if (peopleNumber.isEmpty()) {
            ToastUtils.s(this, LanguageManager.getString(R.string.edit_people_number))
            return
        }
        if (monthEstimate.isEmpty()) {
            ToastUtils.s(this, LanguageManager.getString(R.string.edit_monthly_report))
            return
        }
        if (userQQ.isEmpty()) {
            ToastUtils.s(this, LanguageManager.getString(R.string.edit_qq1))
            return
        }
        if (userWechat.isEmpty()) {
            ToastUtils.s(this, LanguageManager.getString(R.string.edit_wechat1))
            return
        }
        // Values are sent exactly as typed; nothing is trimmed or parsed as a number.
        val body = ApplyBody(
            sportTime, testRaceType, peopleNumber,
            monthEstimate, userQQ, userWechat
        )

        // The overrides below replace the base subscriber's onNext, onError and onComplete,
        // because none of them call super.
        loader.cooperateApply(body)
            .subscribe(object :
                ErrorHandleSubscriber<Any>(RxErrorHandler.newInstance(this)) {
                // Shows the exception's message as a toast, or the exception itself when it has no message.
                override fun onError(e: Throwable) {
                    ToastUtils.s(
                        this@ApplyAccountActivity,
                        e.message ?: e.toString()
                    )
                }

                // Any emitted value counts as success; t is never inspected.
                override fun onNext(t: Any) {
                    ToastUtils.s(
                        this@ApplyAccountActivity,
                        LanguageManager.getString(R.string.apply_success)
                    )
                    // The focused view's window token is taken before finish so the form's
                    // keyboard gets closed. With no focused view, the token is null and nothing is
                    // hidden.
                    val currentFocusView = currentFocus
                    hideSoftKeyboard(currentFocusView?.windowToken)
                    finish()
                }

                // Left empty because the success path is fully handled in onNext.
                override fun onComplete() {

                }
            })
    }

    /**
     * Flags of 0 hide the soft keyboard with no extra conditions. A null token, which occurs when
     * no view has focus, skips the call.
     */
    private fun hideSoftKeyboard(windowToken: IBinder?) {
        val imm = getSystemService(
            INPUT_METHOD_SERVICE
        ) as InputMethodManager
        if (windowToken != null) {
            imm.hideSoftInputFromWindow(
                windowToken,
                0
            )
        }
    }
}
