/*
 * Screen that lists the member's bound accounts for one currency in three sections (bank, dc,
 * wallet), each backed by its own adapter. The currency comes from the intent or a default, and
 * the coin selector can change it; a change updates all three adapters and queries again.
 * queryMemberIfBank fetches the account info, tags every entry, appends one extra entry to each
 * list, and shows or hides each section by its flag. The query also runs on onRestart, so the
 * lists refresh when the screen comes back.
 */
package com.ld.sport.ui.me.security_center

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.BankCardInfoBean
import com.ld.sport.http.bean.BoundBankCardBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCoinDrawerActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.RightSelectCoinView

class AccountManageActivity : BaseCoinDrawerActivity() {

    /**
     * Each adapter gets its own string code ("2", "1", "3").
     */
    var dcAdapter = BankCardManagerListAdapter("2")
    var bankAdapter = BankCardManagerListAdapter("1")
    var wallerAdapter = BankCardManagerListAdapter("3")
    /**
     * The currently selected currency; onNext compares against it to drop stale responses.
     */
    var currency = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(LanguageManager.getString(R.string.bind_account))

        // A missing extra falls back to Constant.CURRENCY_TYPE.
        currency = intent.getStringExtra("currencyType")?:Constant.CURRENCY_TYPE

        findViewById<RightSelectCoinView>(R.id.rscv).setNotAll()
        findViewById<RightSelectCoinView>(R.id.rscv).setSelectCurrency(currency)

        // Kotlin turns outRect[0, 0, 0] = x into Rect.set(0, 0, 0, x), so each item gets only a
        // bottom gap of 10dp converted to pixels. The same decoration is repeated for the other
        // two lists.
        findViewById<RecyclerView>(R.id.recyclerView_bank)
            .addItemDecoration(object : ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect[0, 0, 0] = SizeUtils.dp2px(this@AccountManageActivity, 10f)
                }
            })
        findViewById<RecyclerView>(R.id.recyclerView_dc)
            .addItemDecoration(object : ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect[0, 0, 0] = SizeUtils.dp2px(this@AccountManageActivity, 10f)
                }
            })
        findViewById<RecyclerView>(R.id.recyclerView_wallet)
            .addItemDecoration(object : ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect[0, 0, 0] = SizeUtils.dp2px(this@AccountManageActivity, 10f)
                }
            })

        findViewById<RecyclerView>(R.id.recyclerView_bank).adapter = bankAdapter
        findViewById<RecyclerView>(R.id.recyclerView_dc).adapter = dcAdapter
        findViewById<RecyclerView>(R.id.recyclerView_wallet).adapter = wallerAdapter
        // Adapters receive the currency before the first query fills them.
        dcAdapter.currencyType = currency
        bankAdapter.currencyType = currency
        wallerAdapter.currencyType = currency
        queryMemberIfBank()
        // The field is updated before querying, so any response still in flight for the old
        // currency gets discarded.
        findViewById<RightSelectCoinView>(R.id.rscv).itemClickListener = { it ->
            currency = it.name
            dcAdapter.currencyType = it.name
            bankAdapter.currencyType = it.name
            wallerAdapter.currencyType = it.name
            queryMemberIfBank()
        }
    }

    private fun queryMemberIfBank() {
        // Captures the currency at request time so the response can be matched to it.
        val requestCurrency = currency
        val beanObservable =
            TicketControllerLoader.getInstance().queryMemberIfBind(requestCurrency)
        val errorHandler = RxErrorHandler.newInstance(this)
        beanObservable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<BankCardInfoBean>>(errorHandler) {
            override fun onError(t: Throwable) {
                // Failures go only to the shared error handler; the lists keep their previous
                // contents.
                super.onError(t)
            }

            override fun onComplete() {}
            override fun onNext(bankCardInfoBeanBaseResponse: BaseResponse<BankCardInfoBean>) {
                // Example: the user requests A and then switches to B. A's response arrives with
                // requestCurrency A not equal to currency B, so it is ignored and cannot overwrite
                // B's lists.
                if (requestCurrency != currency) return
                // Null lists become empty ArrayLists so the extra entry can still be added below.
                val bankCardBeans =
                    bankCardInfoBeanBaseResponse.data.memberBankAccountList ?: ArrayList()
                val dcCardBeans =
                    bankCardInfoBeanBaseResponse.data.memberUsdtAccountList ?: ArrayList()
                val walletCardBeans =
                    bankCardInfoBeanBaseResponse.data.memberWalletAccountList ?: ArrayList()
                // Every returned entry is tagged 111111 in all three lists.
                for (bankCardBean in bankCardBeans) {
                    bankCardBean.type = 111111
                }
                for (dcCardBean in dcCardBeans) {
                    dcCardBean.type = 111111
                }
                for (walletCardBean in walletCardBeans) {
                    walletCardBean.type = 111111
                }
                // A single BoundBankCardBean tagged 222222 is appended to all three lists, so the
                // same instance is shared. Two bank cards give a bank list of size 3, and an empty
                // list gives size 1.
                val bankCr = BoundBankCardBean()
                bankCr.type = 222222
                bankCardBeans.add(bankCr)
                dcCardBeans.add(bankCr)
                walletCardBeans.add(bankCr)
                // setNewInstance replaces each adapter's data with these lists.
                bankAdapter.setNewInstance(bankCardBeans)
                dcAdapter.setNewInstance(dcCardBeans)
                wallerAdapter.setNewInstance(walletCardBeans)

                // A section is visible only when its flag is exactly "1", so switching to a
                // currency without it hides the section again.
                findViewById<LinearLayout>(R.id.ll_dc).visibility =
                    if (bankCardInfoBeanBaseResponse.data.isCoin == "1") View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.ll_waller).visibility =
                    if (bankCardInfoBeanBaseResponse.data.isWallet == "1") View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.ll_bank).visibility =
                    if (bankCardInfoBeanBaseResponse.data.isCard == "1") View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * Re-queries each time the activity restarts from the stopped state, using the currency
     * currently selected.
     */
    override fun onRestart() {
        super.onRestart()
        queryMemberIfBank()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_manage
    }
}
