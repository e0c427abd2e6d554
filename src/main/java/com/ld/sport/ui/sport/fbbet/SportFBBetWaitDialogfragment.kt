/*
 * Shows a bottom dialog that polls the FB order-status service every two seconds and reports
 * whether just-placed bets were accepted. The bets, parlay rows, parlay order ids and decimal
 * count arrive through the constructor, are stored as JSON in the arguments by init, and are read
 * back from the arguments in onViewCreated. onViewCreated picks single or parlay mode, fills two
 * adapters and the parlay totals, wires the buttons, and starts the polling: one immediate getData
 * call plus a handler loop. Each response goes to onNext, which maps status codes to a success,
 * failure, partial-failure or waiting header. Polling stops only when onDestroy clears the
 * handler.
 */
package com.ld.sport.ui.sport.fbbet

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.BetBean
import com.ld.sport.http.BetOrderStatusBean
import com.ld.sport.http.BetParlayBean
import com.ld.sport.http.FbSportLoader
import com.ld.sport.http.HttpBody
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.AddBetDataEventMessage
import com.ld.sport.http.eventbus.BetOrderEventMessage
import com.ld.sport.ui.betorder.fborder.FBBetOrderActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.language.LanguageUtil
import com.ld.sport.ui.main.MainActivity
import com.ld.sport.ui.utils.removeZero
import org.greenrobot.eventbus.EventBus

/**
 * 轮询并展示FB注单状态的弹窗
 *
 */
class SportFBBetWaitDialogfragment(
    var list: List<BetBean>,
    var parlayList: MutableList<BetParlayBean>? = null,
    var parlayOrder: MutableList<String>? = mutableListOf(),
    var toFixed: Int = 0
) : DialogFragment() {

    /**
     * Without arguments the dialog has an empty bet list and no parlay data, so it runs in
     * single-bet mode. The data is kept in the arguments too, so a dialog the system rebuilds with
     * this constructor gets its bets back.
     */
    constructor() : this(mutableListOf(), null, null)

    /**
     * Runs for every construction, including the no-argument one. The keys written here must match
     * the ones read in onViewCreated. Gson writes a null parlayList or parlayOrder as the JSON
     * text "null", which reads back as null.
     */
    init {
        arguments = bundleOf("list" to Gson().toJson(list), "parlayList" to Gson().toJson(parlayList),
            "parlayOrder" to Gson().toJson(parlayOrder), "toFixed" to toFixed)
    }

    /**
     * Set in onViewCreated. When true, getData sends parlayOrder instead of the bets' own order
     * ids, and onNext uses the single-status parlay branch.
     */
    var isParlayBean: Boolean = false


    /**
     * Receives a copy of the list that holds the same BetBean objects. So when onNext writes st on
     * items of list, the rows change too, and only notifyDataSetChanged is needed.
     */
    var sportFBBetWaitAdapter: SportFBBetWaitAdapter = SportFBBetWaitAdapter()
    /**
     * Filled only in parlay mode. Its amounts use the toFixed decimal count passed to it in
     * onViewCreated.
     */
    var sportFBBetParlayWaitAdapter: SportFBBetParlayWaitAdapter =
        SportFBBetParlayWaitAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, or it has no effect.
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    /**
     * Window attributes are set in onStart because the dialog window exists by then.
     */
    override fun onStart() {
        super.onStart()
        dialog!!.window?.apply {
            val attributes = attributes
            attributes.gravity = Gravity.BOTTOM
            val dm = requireActivity().windowManager.defaultDisplay
            attributes.width = (dm.width * 1).toInt()
            // The height is 85% of the display; for example, a 2000 px tall display gives 1700 px.
            // The width factor of 1 keeps the full display width.
            attributes.height = (dm.height * 0.85).toInt()
            attributes.windowAnimations = R.style.AnimBottom
            setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            // The attributes are assigned back so the window applies the changed gravity, size and
            // animation.
            this.attributes = attributes
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_sport_fb_bet_wait, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // State is taken from the arguments rather than from the constructor fields, so it also
        // works when the constructor was called with no arguments. Arrays are used because Gson
        // keeps their element type at runtime.
        list = Gson().fromJson(requireArguments().getString("list"), Array<BetBean>::class.java).toList()
        // The text "null" parses to null, and the safe call keeps it null instead of throwing.
        parlayList = Gson().fromJson(requireArguments().getString("parlayList"), Array<BetParlayBean>::class.java)?.toMutableList()
        parlayOrder = Gson().fromJson(requireArguments().getString("parlayOrder"), Array<String>::class.java)?.toMutableList()
        // getInt returns 0 if the key is missing.
        toFixed = requireArguments().getInt("toFixed")
        sportFBBetParlayWaitAdapter.setCoinFixed(toFixed)
        // Resets a flag shared through Constants each time the view is built.
        Constants.isFbBetParlay = false
        // Parlay mode needs a non-null, non-empty parlayList. Otherwise the parlay section stays
        // hidden and the single-bet logic is used.
        if (parlayList.isNullOrEmpty()) {
            isParlayBean = false

        } else {
            isParlayBean = true
            requireView().findViewById<LinearLayout>(R.id.ll_bet_prant).apply {
                visibility = View.VISIBLE
            }
            sportFBBetParlayWaitAdapter.setNewInstance(parlayList!!.toMutableList())

            // Totals for the parlay header.
            var maybeWin = 0.0
            var maybeAmount = 0.0
            parlayList!!.forEach {
                if (!it.betAmount.isNullOrEmpty()) {
                    maybeAmount += it.betAmount.toDouble() * it.sos.`in`
                    maybeWin += it.maybeWin.toDouble()
                }
            }
            requireView().findViewById<TextView>(R.id.tv_amount_num).apply {
                // The total is formatted to toFixed decimals, then passed through removeZero.
                text = Constants.getDecimalFormat(toFixed).format(maybeAmount).removeZero()
            }
            requireView().findViewById<TextView>(R.id.tv_mebay_win).apply {
                text = Constants.getDecimalFormat(toFixed).format(maybeWin).removeZero()
            }

        }

        // Tells the single-bet adapter which mode is active.
        sportFBBetWaitAdapter.setParlayBean(isParlayBean)

        requireView().findViewById<RecyclerView>(R.id.rlv).apply {
            adapter = sportFBBetWaitAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rlv_parlay).apply {
            adapter = sportFBBetParlayWaitAdapter
        }
        sportFBBetWaitAdapter.setNewInstance(list.toMutableList())
        // Schedules the first repeat poll for 2 s from now. getData at the end of this method also
        // fetches once right away.
        handler.postDelayed(batchBetRunnable, 2000)
        requireView().findViewById<TextView>(R.id.iv_close).apply {
            setOnClickListener {
                dismiss()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_want_parlay).apply {
            setOnClickListener {
                // Replaces the shared bet list with these bets and posts the event before opening
                // the betting dialog, then closes this one.
                Constants.betList.clear()
                Constants.betList.addAll(list)
                EventBus.getDefault().post(AddBetDataEventMessage(false))
                SportFBBetDialogfragment().show(requireActivity().supportFragmentManager, "")
                dismiss()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_see_order).apply {
            setOnClickListener {
                // Clears the shared IM flag before showing orders.
                Constants.isIMSport = false
                // Inside MainActivity the order screen is requested through an event. Any other
                // host starts FBBetOrderActivity directly.
                if (requireActivity() is MainActivity) {
                    EventBus.getDefault().post(BetOrderEventMessage())
                    dismiss()
                } else {
                    startActivity(Intent(requireActivity(), FBBetOrderActivity::class.java))
                    dismiss()
                }
            }
        }
        getData()
    }


    /**
     * Sends one status request for the current order ids. It is called once from onViewCreated and
     * then every 2 s by batchBetRunnable, so requests may overlap if responses are slow.
     */
    fun getData() {
        var orderId = list.map {
            it.orderId
        }
        // In parlay mode parlayOrder must be non-null, because it is dereferenced with !!.
        if (isParlayBean) {
            orderId = parlayOrder!!
        }
        FbSportLoader.getInstance()
            .getStakeOrderStatus(HttpBody.BetOrderStatudBody(orderId, LanguageUtil.getFbLanguageType()))
            .subscribe(object : ErrorHandleSubscriber<List<BetOrderStatusBean>>(
                RxErrorHandler.newInstance(
                    requireActivity()
                )
            ) {
                override fun onNext(newOddsBean: List<BetOrderStatusBean>) {
                    // A response can arrive after the view is gone, because polling runs until
                    // onDestroy. Returning here keeps requireView from throwing.
                    if (view == null) return
                    if (isParlayBean) {

                        // In parlay mode only the first status decides the header. 4 and 5 mean
                        // success, 2 and 3 mean failure, and 0 and 1 mean waiting. Any other value
                        // leaves the header as it was.
                        when (newOddsBean[0].st) {
                            4, 5 -> {
                                requireView().findViewById<ImageView>(R.id.iv_status)
                                    .setImageResource(R.drawable.icon_bet_success)
                                requireView().findViewById<TextView>(R.id.tv_status).apply {
                                    text = LanguageManager.getString(R.string.betting_success)
                                }
                                requireView().findViewById<ImageView>(R.id.iv_status).apply {
                                    visibility = View.VISIBLE
                                }

                                requireView().findViewById<LottieAnimationView>(R.id.iv_lottie)
                                    .apply {
                                        visibility = View.GONE
                                    }
                                requireView().findViewById<LottieAnimationView>(R.id.iv_lottie)
                                    .apply {
                                        cancelAnimation()
                                    }
                            }
                            2, 3 -> {
                                requireView().findViewById<ImageView>(R.id.iv_status)
                                    .setImageResource(R.drawable.icon_bet_fail)

                                requireView().findViewById<TextView>(R.id.tv_status).apply {
                                    text = LanguageManager.getString(R.string.bet_fail)
                                }
                                requireView().findViewById<ImageView>(R.id.iv_status).apply {
                                    visibility = View.VISIBLE
                                }

                                requireView().findViewById<LottieAnimationView>(R.id.iv_lottie)
                                    .apply {
                                        visibility = View.GONE
                                    }
                                requireView().findViewById<LottieAnimationView>(R.id.iv_lottie)
                                    .apply {
                                        cancelAnimation()
                                    }
                            }
                            0, 1 -> {
                                requireView().findViewById<ImageView>(R.id.iv_status)
                                    .setImageResource(R.drawable.icon_bet_wait)
                                requireView().findViewById<TextView>(R.id.tv_status).apply {
                                    text =
                                        LanguageManager.getString(R.string.pending_confirmation)
                                }
                                requireView().findViewById<ImageView>(R.id.iv_status).apply {
                                    visibility = View.GONE
                                }

                                requireView().findViewById<LottieAnimationView>(R.id.iv_lottie)
                                    .apply {
                                        visibility = View.VISIBLE
                                    }
                                requireView().findViewById<LottieAnimationView>(R.id.iv_lottie)
                                    .apply {
                                        playAnimation()
                                    }
                            }
                        }
                    } else {
                        // Copies each returned status onto the bet with the same order id.
                        // Returned ids that match no bet are ignored.
                        for (orderStatus in newOddsBean) {
                            list.find {
                                it.orderId == orderStatus.oid
                            }?.st = orderStatus.st
                        }
                        sportFBBetWaitAdapter.notifyDataSetChanged()

                        // Joins every bet's st into one string that the checks below search; for
                        // example, statuses 0, 2 and 4 give "024".
                        var status = ""
                        list.forEach {
                            status += it.st
                        }
                        // Success only when no 0, 1, 2 or 3 appears, for example "45". An empty
                        // list gives "" and also counts as success.
                        if (!(status.contains("0") || status.contains("1") || status.contains("2") || status.contains(
                                "3"
                            ))
                        ) {
                            requireView().findViewById<ImageView>(R.id.iv_status)
                                .setImageResource(R.drawable.icon_bet_success)
                            requireView().findViewById<TextView>(R.id.tv_status).apply {
                                text = LanguageManager.getString(R.string.betting_success)
                            }
                            requireView().findViewById<ImageView>(R.id.iv_status).apply {
                                visibility = View.VISIBLE
                            }

                            requireView().findViewById<LottieAnimationView>(R.id.iv_lottie).apply {
                                visibility = View.GONE
                            }
                            requireView().findViewById<LottieAnimationView>(R.id.iv_lottie).apply {
                                cancelAnimation()
                            }
                        } else if ((status.contains("2") || status.contains("3")) && (status.contains(
                                "4"
                            ) || status.contains("5"))
                        ) {
                            // Partial failure needs at least one 2 or 3 together with a 4 or 5.
                            // This branch is checked before the waiting one, so "024" shows
                            // partial failure even though one bet is still 0.
                            requireView().findViewById<ImageView>(R.id.iv_status)
                                .setImageResource(R.drawable.icon_part_fail)
                            requireView().findViewById<TextView>(R.id.tv_status).apply {
                                text = LanguageManager.getString(R.string.part_fail_bet)
                            }
                            requireView().findViewById<ImageView>(R.id.iv_status).apply {
                                visibility = View.VISIBLE
                            }

                            requireView().findViewById<LottieAnimationView>(R.id.iv_lottie).apply {
                                visibility = View.GONE
                            }
                            requireView().findViewById<LottieAnimationView>(R.id.iv_lottie).apply {
                                cancelAnimation()
                            }
                        } else if (status.contains("0") || status.contains("1") || status.contains(
                                "4"
                            ) || status.contains("5")
                        ) {
                            // Reached with a 0 or 1 still present, for example "14" or "20". A 4
                            // or 5 alone would already have matched success, and a 4 or 5 with a 2
                            // or 3 would have matched partial failure.
                            requireView().findViewById<ImageView>(R.id.iv_status)
                                .setImageResource(R.drawable.icon_bet_wait)
                            requireView().findViewById<TextView>(R.id.tv_status).apply {
                                text =
                                    LanguageManager.getString(R.string.pending_confirmation)
                            }
                            requireView().findViewById<ImageView>(R.id.iv_status).apply {
                                visibility = View.GONE
                            }

                            requireView().findViewById<LottieAnimationView>(R.id.iv_lottie).apply {
                                visibility = View.VISIBLE
                            }
                            requireView().findViewById<LottieAnimationView>(R.id.iv_lottie).apply {
                                playAnimation()
                            }
                        } else {
                            // Reached when only 2 or 3 values are present, for example "23".
                            requireView().findViewById<ImageView>(R.id.iv_status)
                                .setImageResource(R.drawable.icon_bet_fail)
                            requireView().findViewById<TextView>(R.id.tv_status).apply {
                                text = LanguageManager.getString(R.string.bet_fail)
                            }
                            requireView().findViewById<ImageView>(R.id.iv_status).apply {
                                visibility = View.VISIBLE
                            }

                            requireView().findViewById<LottieAnimationView>(R.id.iv_lottie).apply {
                                visibility = View.GONE
                            }
                            requireView().findViewById<LottieAnimationView>(R.id.iv_lottie).apply {
                                cancelAnimation()
                            }
                        }
                    }
                }

                // Error handling is left to ErrorHandleSubscriber and its RxErrorHandler.
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                // Nothing to do here; the next poll comes from the handler loop, not from the
                // stream completing.
                override fun onComplete() {

                }
            })
    }

    //2秒拉一次接口
    private val handler = Handler()

    /**
     * Each run fetches once and then re-posts itself, so polling goes on every 2 s until the
     * handler is cleared.
     */
    private val batchBetRunnable = object : Runnable {
        override fun run() {
            getData()
            handler.postDelayed(this, 2000) // 重新执行任务
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The null token removes every pending callback, which ends the polling loop. It runs in
        // onDestroy, after the view is gone, which is why onNext checks for a null view.
        handler.removeCallbacksAndMessages(null)
    }

}
