/*
 * Displays one member's details as label/value rows. onCreate takes the account from the "account"
 * extra, shows it, attaches BusinessUserDetailAdapter to the RecyclerView and calls getData.
 * getData requests agentMember for that account with Constant.CURRENCY_TYPE. Its onNext turns the
 * response into twelve ordered pairs, formatting amounts with the app's decimal format and using
 * "-" for missing text, then replaces the adapter's list.
 */
package com.ld.sport.ui.me.businessCooperation

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.BusinessMemberDetail
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager

/**
 * describe：合营会员信息
 */
class BusinessUserDetailActivity : BaseCustomerServiceActivity() {

    /**
     * Created with the activity and attached in onCreate, so getData can fill it whenever its
     * response arrives.
     */
    private val mAdapter = BusinessUserDetailAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_business_user_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.member_details))
        // A missing extra becomes an empty string, which is still displayed and still passed to
        // getData.
        val account = intent.getStringExtra("account") ?: ""
        findViewById<TextView>(R.id.tv_account).text = account
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter

        getData(account)
    }

    /**
     * Each call issues a new request and, on success, replaces the adapter's whole list. Errors
     * are not overridden here, so they go to the base subscriber and its RxErrorHandler.
     */
    fun getData(account: String) {
        TicketControllerLoader.getInstance().agentMember(account,
            Constant.CURRENCY_TYPE)
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<BusinessMemberDetail>>(
                RxErrorHandler.newInstance(
                    this@BusinessUserDetailActivity
                )
            ) {
                override fun onNext(list: BaseResponse<BusinessMemberDetail>) {
                    // Every amount row below shares the decimal places from Constants.getToFixed.
                    // For example, if that gives two places, a depositAmount of 12.5 shows as
                    // 12.50.
                    val toFixed = Constants.getShowDecimalFormat(
                        Constants.getToFixed()
                    )
                    // Pairs hold label then value, and the adapter shows them in the order they
                    // are added.
                    val listInfo: MutableList<Pair<String, String>> = ArrayList()
                    val item = list.data
                    listInfo.add(
                        Pair(
                            LanguageManager.getString(R.string.real_name) + ":",
                            item.realName ?: "-"
                        )
                    )
                    // A null amount falls back to 0 and is still formatted, so with two places it
                    // shows as 0.00 rather than "-".
                    listInfo.add(
                        Pair(
                            LanguageManager.getString(R.string.deposit) + ":",
                            toFixed.format(item.depositAmount?.toDouble() ?: 0)
                        )
                    )
                    listInfo.add(
                        Pair(
                            LanguageManager.getString(R.string.draw_money) + ":",
                            toFixed.format(item.drawAmount?.toDouble() ?: 0)
                        )
                    )
                    listInfo.add(
                        Pair(
                            LanguageManager.getString(R.string.all_win_loss) + ":",
                            toFixed.format(item.realAmount?.toDouble() ?: 0)
                        )
                    )
                    // This label and the register_time label below get no ":" appended, unlike the
                    // other rows.
                    listInfo.add(
                        Pair(
                            LanguageManager.getString(R.string.end_login_time),
                            item.loginTime ?: "-"
                        )
                    )
                    listInfo.add(
                        Pair(
                            LanguageManager.getString(R.string.register_time),
                            item.createTime ?: "-"
                        )
                    )
                    listInfo.add(
                        Pair(
                            LanguageManager.getString(R.string.valid_bet) + ":",
                            toFixed.format(item.validAmount?.toDouble() ?: 0)
                        )
                    )
                    // Text fields such as IP, address and device fall back to "-" when null, so
                    // every row has a value.
                    listInfo.add(
                        Pair(
                            LanguageManager.getString(R.string.login_ip) + ":",
                            item.loginIp ?: "-"
                        )
                    )
                    listInfo.add(
                        Pair(
                            LanguageManager.getString(R.string.login_address) + ":",
                            item.loginAddress ?: "-"
                        )
                    )
                    listInfo.add(
                        Pair(
                            LanguageManager.getString(R.string.register_ip) + ":",
                            item.registerIp ?: "-"
                        )
                    )
                    listInfo.add(
                        Pair(
                            LanguageManager.getString(R.string.register_address) + ":",
                            item.registerAddress ?: "-"
                        )
                    )
                    listInfo.add(
                        Pair(
                            LanguageManager.getString(R.string.register_device) + ":",
                            item.registerDevice ?: "-"
                        )
                    )
                    // setNewInstance swaps in this list as the adapter's data, replacing any
                    // earlier rows.
                    mAdapter.setNewInstance(listInfo)
                }

                // Nothing to do on completion, because the list is already set in onNext.
                override fun onComplete() {

                }
            })
    }
}
