package com.ld.sport.ui.sport.fbbet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.BetBean
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.ui.imsport.IMSportLeagueMatchBeanFactory
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.SportSheetDialogFragment
import com.ld.sport.ui.utils.AppSPUtils
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * The FB bet slip: the options on Constants.betList, each taken off with its cross (empty, it
 * closes), and one stake for each of them. Betting places one single bet per option, empties the
 * slip and follows the orders in SportFBBetWaitDialogfragment (IM bets: IM endpoints, no follow-up).
 */
class SportFBBetDialogfragment : SportSheetDialogFragment() {

    private var betDisposable: Disposable? = null

    private val adapter = object : BaseQuickAdapter<BetBean, BaseViewHolder>(R.layout.item_fb_bet_wait) {
        override fun convert(holder: BaseViewHolder, item: BetBean) {
            holder.setText(R.id.tv_teams, "${item.homeName ?: ""} VS ${item.awayName ?: ""}")
            holder.setText(R.id.tv_option, "${item.oddsBean?.name ?: ""} @${item.oddsBean?.odds ?: ""}")
            holder.setText(R.id.tv_status, R.string.sport_close)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_sport_fb_bet, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.iv_close).setOnClickListener { dismiss() }
        view.findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        adapter.addChildClickViewIds(R.id.tv_status)
        adapter.setOnItemChildClickListener { _, _, position ->
            Constants.betList.remove(adapter.data[position])
            EventBus.getDefault().post(AddBetDataEventMessage(false))
            if (Constants.betList.isEmpty()) dismiss() else adapter.setList(Constants.betList.toMutableList())
        }
        adapter.setList(Constants.betList.toMutableList())
        view.findViewById<TextView>(R.id.tv_bet).setOnClickListener { bet(view.findViewById<EditText>(R.id.et_amount).text.toString()) }
    }

    override fun onDestroyView() {
        betDisposable?.dispose()
        super.onDestroyView()
    }

    /**
     * Odds changes are taken unless the user chose not to (SportHomeFragment's setting). The book's
     * odds (od) are sent: the shown odds are one less in the Hong Kong format.
     */
    private fun bet(stake: String) {
        if ((stake.toDoubleOrNull() ?: 0.0) <= 0.0 || Constants.betList.isEmpty()) return
        val bets = Constants.betList.toList()
        val acceptOddsChange = AppSPUtils.getInstance().getString("accept_odds_change").isNullOrEmpty()
        Observable.fromIterable(bets).concatMap { bet ->
            val op = bet.oddsBean.opEntity
            // The IM sport list's matches (Constants.isIMSport) are bet on through the IM endpoints.
            (if (Constants.isIMSport) IMSportLeagueMatchBeanFactory.placeBet(op, stake, acceptOddsChange)
            else FbSportLoader.getInstance().betSingle(op.gameId.toString(), op.ty, op.od ?: bet.oddsBean.odds, stake, acceptOddsChange))
                .map { orderId -> bet.apply { this.orderId = orderId } }
                .doOnNext { Constants.betList.remove(it) }
        }.toList().toObservable()
            .doOnSubscribe { betDisposable = it }
            .subscribe(object : ErrorHandleSubscriber<List<BetBean>>(RxErrorHandler.newInstance(activity)) {
                override fun onNext(placed: List<BetBean>) {
                    Constants.betList.clear()
                    EventBus.getDefault().post(AddBetDataEventMessage(false))
                    // The wait dialog follows FB orders; an IM wager is placed once answered.
                    if (Constants.isIMSport) ToastUtils.s(requireActivity(), LanguageManager.getString(R.string.betting_success))
                    else SportFBBetWaitDialogfragment(placed, null, null, Constants.getToFixed())
                        .show(requireActivity().supportFragmentManager, "")
                    dismiss()
                }
            })
    }
}
