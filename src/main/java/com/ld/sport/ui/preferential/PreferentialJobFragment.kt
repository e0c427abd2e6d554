/*
 * Shows a list of reward tasks split into category tabs and lets a logged-in user claim rewards or
 * open the screen that completes a task. setJobCount supplies per-category counts, and initTitle
 * turns them into the tab titles. A tab click sets the shared type and index fields and calls
 * getData, which queries the tasks for that type and fills PreferentialJobAdapter. Claiming goes
 * through receiveTaskReward, which reloads the list and posts a balance refresh event on success.
 * setJobCount must run before the view is created, because onViewCreated calls initTitle, which
 * reads the lateinit taskCount, and the EventBus registration made in onViewCreated is undone in
 * onDestroyView.
 */
package com.ld.sport.ui.preferential

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.OpenFunEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.BindOrVerifyPhoneActivity
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog
import com.ld.sport.ui.me.invite.InviteFriendsActivity
import com.ld.sport.ui.me.personalinformation.ChangeNickNameActivity
import com.ld.sport.ui.me.security_center.AccountManageActivity
import com.ld.sport.ui.me.security_center.ModifyPwActivity
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.LodingUtils
import com.ld.sport.ui.utils.ShakeUtils
import com.ld.sport.ui.widget.EmptyView
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.disposables.Disposable
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreferentialJobFragment : BaseFragment(), OnRefreshListener {


    /**
     * Category code sent to queryTask and receiveTaskReward: "1" to "4" match the four tab titles
     * through getType. It also decides footer visibility and which adapter fields getData fills.
     */
    private var type: String = "1"

    /**
     * Its footer holds the invite tips view, which is visible only while type is "1" and the list
     * is not empty.
     */
    private val mAdapter = PreferentialJobAdapter()
    private lateinit var footView: View
    /**
     * Holds the in-flight queryTask request, so that getData and onDestroyView can cancel it.
     */
    var subscribe: Disposable? = null
    private val mFragmentContainerHelper = FragmentContainerHelper()
    private var mCommonNavigatorType: CommonNavigator? = null
    /**
     * Starts with all four titles in getType's order, and initTitle replaces them with only the
     * categories whose count is positive. The navigator adapter reads this list live, so it must
     * be refreshed with notifyDataSetChanged after each change.
     */
    private var typeTitle = arrayListOf(
        LanguageManager.getString(R.string.invitation_friend),
        LanguageManager.getString(R.string.new_account_welfare),
        LanguageManager.getString(R.string.dayday_job),
        LanguageManager.getString(R.string.week_job)
    )
    /**
     * Position of the selected tab in typeTitle; initTitle and the tab click listener keep it in
     * step with type.
     */
    private var index: Int = 0
    private lateinit var taskCount: Beans.TaskCountBean

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_preferential_job, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        // The adapter is attached before the tabs are built, so getData calls made from initTitle
        // or onResume always have a list to fill.
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        onAdapterItemClick()
        initTitle()
        // Selects the first visible category. This assumes initTitle left typeTitle non-empty,
        // which holds only if at least one count in taskCount is positive.
        type = getType(typeTitle.get(0))
        initMagicIndicatorType()
        initRefresh()
        requireView().findViewById<TextView>(R.id.tv_reacharge).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnClickListener
            }
            // "all" is passed as the task id to claim every reward in the currently selected
            // category at once.
            receiveTaskReward(type, "all")
        }
        requireView().findViewById<TextView>(R.id.tv_cancle_order).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnClickListener
            }
            startActivity(
                Intent(
                    requireActivity(),
                    PreferentialReceiveRecordActivity::class.java
                )
            )
        }

        // The footer is inflated with a null parent, so its layout params come from the adapter
        // once it is added as a footer view.
        footView = View.inflate(requireActivity(), R.layout.layout_preferential_job_tips, null)
        //立即推荐
        footView.findViewById<View>(R.id.tv_commisssion).setOnClickListener {
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnClickListener
            }
            ShakeUtils.shake(requireActivity())
            startActivity(Intent(requireActivity(), InviteFriendsActivity::class.java))

        }
        mAdapter.addFooterView(footView)
    }

    /**
     * Maps a localized tab title back to its category code by comparing it against the same string
     * resources used to build the titles. For example, the week_job title gives "4". Any title
     * that matches none of them falls back to "1".
     */
    private fun getType(title: String): String {
        return if (title == LanguageManager.getString(R.string.invitation_friend)) {
            "1"
        } else if (title == LanguageManager.getString(R.string.new_account_welfare)) {
            "2"
        } else if (title == LanguageManager.getString(R.string.dayday_job)) {
            "3"
        } else if (title == LanguageManager.getString(R.string.week_job)) {
            "4"
        } else {
            "1"
        }
    }

    private fun onAdapterItemClick() {
        // Item taps act on the row's status: "1" or "2" claims that task's reward, "4" opens the
        // screen that completes the task, and any other status does nothing.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (!AppSPUtils.getInstance().isLoginAndShowDialog(requireActivity())) {
                return@setOnItemClickListener
            }
            val bean = mAdapter.data[position]
            when (bean.status) {
                "1", "2" -> {
                    receiveTaskReward(type, bean.id)
                }
                "4" -> {
                    openJobActivity(bean.id, type)
                }
            }

        }
    }

    private fun receiveTaskReward(type: String, id: String) {
        // Claims the reward for the given task id, or for all tasks when id is "all", in the given
        // category.
        TicketControllerLoader.getInstance().receiveTaskReward(type, id)
            .subscribe(
                object :
                    ErrorHandleSubscriber<BaseResponse<Any>>(
                        RxErrorHandler.newInstance(
                            activity
                        ), false
                    ) {
                    override fun onNext(data: BaseResponse<Any>) {
                        // On success the server message is shown and the list is reloaded, so that
                        // the claimed task shows its new status.
                        ToastUtils.s(requireActivity(), data.message)
                        getData()

                        //发送消息更新余额
                        EventBus.getDefault().post(RefreshBlanceEventMessage())
                    }

                    override fun onComplete() {

                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        val err = t as ApiException
                        // The error message is shown in a tips dialog that has no left button,
                        // leaving only the confirm action; an empty text is used when the
                        // throwable has no message.
                        var alertDialog =
                            TipsFragmentDialog(
                                t.message ?: "",
                                "",
                                "",
                                LanguageManager.getString(R.string.confirm)
                            )
                        alertDialog.setIvImageResource(R.drawable.icon_error_tips)
                        alertDialog.setLeftViewVisibility(View.GONE)
                        alertDialog?.show(childFragmentManager, "")
                    }

                }
            )
    }

    private fun initMagicIndicatorType() {
        mCommonNavigatorType = CommonNavigator(requireActivity())
        // Skim-over mode makes the titles lay out as a scrolling row, not one stretched to fill
        // the width.
        mCommonNavigatorType!!.isSkimOver = true
        mCommonNavigatorType!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return typeTitle.size
            }

            // Builds one tab title per entry of typeTitle; the selected tab gets the app's main
            // color and an outlined background, the others a grey fill.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val itemView =
                    LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)

                commonPagerTitleView.contentView = itemView
                val tv_title = itemView.findViewById<TextView>(R.id.tv_title).apply {
                    text = typeTitle.get(index)
                }

                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            tv_title.setTextColor(Color.parseColor(Constants.overallColor))
                            tv_title.setBackgroundResource(R.drawable.bg_cb222f_12_stork)
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            tv_title.setTextColor(resources.getColor(R.color.color_333333_919191))
                            tv_title.setBackgroundResource(R.drawable.bg_f8f8f8_12)
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {

                        }

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {

                        }
                    }
                // The tab click is the only place besides initTitle that changes index and type.
                // It also shows the invite footer only for type "1", then moves the helper's
                // selection and reloads.
                commonPagerTitleView.setOnClickListener {
                    this@PreferentialJobFragment.index = index
                    type = getType(typeTitle.get(index))
                    if (type == "1") {
                        footView.visibility = View.VISIBLE
                    } else {
                        footView.visibility = View.GONE
                    }
                    mFragmentContainerHelper.handlePageSelected(index)
                    getData()
                }
                return commonPagerTitleView
            }

            // A null indicator means the selection is shown only by the title colors set in
            // onSelected and onDeselected.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }

        requireView().findViewById<MagicIndicator>(R.id.magicindicator).navigator =
            mCommonNavigatorType
        // Attaching the helper lets handlePageSelected drive the navigator's selected and
        // deselected callbacks without a ViewPager.
        mFragmentContainerHelper.attachMagicIndicator(requireView().findViewById<MagicIndicator>(R.id.magicindicator))
    }

    private fun initRefresh() {

        // Only pull-to-refresh is used: loading more is off, because queryTask returns the whole
        // category at once.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setNestedScrollingEnabled(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setEnableFooterFollowWhenNoMoreData(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setEnableLoadMoreWhenContentNotFull(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData()
    }

    private fun getData() {
        // Cancels the previous request first, so a slow response for an earlier tab cannot
        // overwrite the list of the tab now selected.
        subscribe?.dispose()
        TicketControllerLoader.getInstance().queryTask(type)
            .subscribe(
                object :
                    ErrorHandleSubscriber<Beans.PreparentJobParentBean>(
                        RxErrorHandler.newInstance(
                            activity
                        )
                    ) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        subscribe = d
                    }

                    override fun onNext(data: Beans.PreparentJobParentBean) {
                        // The adapter takes its type from the field at response time; because
                        // older requests are cancelled above, this matches the type that was
                        // queried.
                        mAdapter.type = type
                        if (type == "1") {
                            // Invite rows use the deposit count, while daily and weekly rows (and
                            // code "5", which getType never produces) use the finished amount; new
                            // account welfare, type "2", sets neither.
                            mAdapter.depositCnt = data.depositCnt
                        } else if (type == "3" || type == "4" || type == "5") {
                            mAdapter.finishAmount = data.finishAmount
                        }
                        val register = data.register
                        // For the invite category, the response's separate register entry is
                        // tagged with registerId "6" and put first in the list. For example, a
                        // list of two invite tasks plus a register entry shows three rows with
                        // register at position 0.
                        if (type == "1" && register != null) {
                            val tempList = data.list.toMutableList()
                            register.registerId = "6"
                            tempList.add(0, register)
                            mAdapter.setNewInstance(tempList)
                        } else {
                            mAdapter.setNewInstance(data.list.toMutableList())
                        }

                        // An empty result hides the bottom action bar (claim all and records) and
                        // the invite footer, leaving only the empty view.
                        val empty = mAdapter.data.isNullOrEmpty()
                        if (empty) {
                            requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
                            footView.visibility = View.GONE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                            if (type == "1") {
                                footView.visibility = View.VISIBLE
                            } else {
                                footView.visibility = View.GONE
                            }
                        }
                        // A new empty view is set after every load; the adapter shows it only when
                        // the data is empty.
                        mAdapter.setEmptyView(getEmptyView())
                    }

                    override fun onComplete() {
                        // Both refresh and load-more are finished, so the header stops spinning
                        // whichever gesture started the request.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        LodingUtils.dissmiss()

                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        LodingUtils.dissmiss()
                        // On failure the old rows are cleared, so the list never shows data from a
                        // different category than the selected tab.
                        mAdapter.setNewInstance(arrayListOf())
                        mAdapter.setEmptyView(getEmptyView())
                    }

                }

            )
    }

    /**
     * Opens whatever completes a task, based on the category code and, for new account welfare, on
     * the task id. Ids or types without a branch do nothing.
     */
    private fun openJobActivity(id: String, type: String) {
        when (type) {
            "1" -> {//选中邀请好友
                // Invite tasks open the share QR code dialog, which is hosted on the child
                // fragment manager.
                ShareQrCodeDialog().show(childFragmentManager, "")
            }
            "2" -> {//新会员福利
                when (id) {

                    "3" -> {// 修改密码
                        val intent = Intent(context, ModifyPwActivity::class.java)
                        // Both flags are passed as false when the modify password screen is opened
                        // for this task.
                        intent.putExtra("isModifyLoginPw", false)
                        intent.putExtra("isModifyTradePassword", false)
                        requireActivity().startActivity(intent)
                    }
                    "4" -> {
                        startActivity(Intent(requireActivity(), AccountManageActivity::class.java))
                    }
                    "5" -> {
                        startActivity(
                            Intent(
                                requireActivity(),
                                BindOrVerifyPhoneActivity::class.java
                            )
                        )
                    }
                    "6" -> {
                        // Ids "6" to "9" all open ChangeNickNameActivity, differing only in the
                        // title, the hint and the integer "code" extra passed to it.
                        var intent = Intent(requireActivity(), ChangeNickNameActivity::class.java)
                        intent.putExtra(
                            "titleName",
                            LanguageManager.getString(R.string.modify_the_wechat)
                        )
                        intent.putExtra("hintText", LanguageManager.getString(R.string.wechat))
                        intent.putExtra("code", 4444)
                        startActivity(intent)
                    }

                    "7" -> {
                        var intent = Intent(requireActivity(), ChangeNickNameActivity::class.java)
                        intent.putExtra("titleName", LanguageManager.getString(R.string.modify_the_qq))
                        intent.putExtra("hintText", LanguageManager.getString(R.string.qq))
                        intent.putExtra("code", 5555)
                        startActivity(intent)
                    }

                    "8" -> {
                        var intent = Intent(requireActivity(), ChangeNickNameActivity::class.java)
                        intent.putExtra(
                            "titleName",
                            LanguageManager.getString(R.string.modify_the_telegram)
                        )
                        intent.putExtra("hintText", "telegram")
                        intent.putExtra("code", 6666)
                        startActivity(intent)
                    }
                    "9" -> {
                        var intent = Intent(requireActivity(), ChangeNickNameActivity::class.java)
                        intent.putExtra(
                            "titleName",
                            LanguageManager.getString(R.string.modify_the_whatsApp)
                        )
                        intent.putExtra("hintText", "whatsApp")
                        intent.putExtra("code", 7777)
                        startActivity(intent)
                    }
                }
            }
            "3" -> {// 每日任务
                // Daily tasks post an OpenFunEventMessage on the default bus; this fragment does
                // not subscribe to that message itself.
                EventBus.getDefault().post(OpenFunEventMessage(""))
            }
            "4" -> {
                // Weekly tasks open the recharge list screen.
                RechargeListActivity.startRechargeListActivity(requireActivity())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, so rewards claimed on other screens are
        // reflected here.
        getData()
    }

    /**
     * Any CoinBean posted on the default bus reloads the current category, delivered on the main
     * thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean) {
        onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))

    }

    private fun getEmptyView(): View {
        // Built fresh for each load; tapping it retries the query for the current type.
        val emptyView = EmptyView(requireActivity())
        emptyView.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        emptyView.setOnClickListener {
            onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        }
        return emptyView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads only when the fragment becomes visible again, not when it is hidden.
        if (!hidden) {
            onRefresh(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here pairs with the registration in onViewCreated, so no bus events reach
        // a fragment whose view is gone. Disposing the request also stops its callbacks from
        // calling requireView after the view is destroyed.
        EventBus.getDefault().unregister(this)
        subscribe?.dispose()
    }

    fun setJobCount(taskCount: Beans.TaskCountBean) {
        // The counts are stored even when the view does not exist yet, since onViewCreated reads
        // them through initTitle.
        this.taskCount = taskCount
        // Before the view exists only the counts are kept; onViewCreated builds the tabs and
        // onResume loads the list.
        if (view != null) {
            initTitle()
            if (isResumed) {
                getData()
            }
        }
    }

    fun initTitle() {
        // Rebuilds the titles in a fixed order (invite, new account, daily, weekly), keeping only
        // the categories whose count is above zero. With all four counts at zero the list stays
        // empty, and typeTitle[0] below then throws.
        typeTitle.clear()
        if (taskCount.inviteCnt > 0) {
            typeTitle.add(LanguageManager.getString(R.string.invitation_friend))
        }
        if (taskCount.newPeopleCnt > 0) {
            typeTitle.add(LanguageManager.getString(R.string.new_account_welfare))
        }
        if (taskCount.dayCnt > 0) {
            typeTitle.add(LanguageManager.getString(R.string.dayday_job))
        }
        if (taskCount.weekCnt > 0) {
            typeTitle.add(LanguageManager.getString(R.string.week_job))
        }
        // Converts the new titles back to category codes, so the current type can be looked up
        // among the tabs that are still shown.
        var list = typeTitle.map {
            getType(it)
        }
        val indexOf = list.indexOf(type)
        // The selected category has been removed: the selection falls back to the first remaining
        // tab. For example, with type "1" and inviteCnt now 0 while dayCnt is positive, the tabs
        // become new account and daily, so type becomes "2" and index 0.
        if (indexOf == -1) {
            index = 0
            type = getType(typeTitle[0])
            mCommonNavigatorType?.notifyDataSetChanged()
            mFragmentContainerHelper.handlePageSelected(0)
        } else {
            // The current type survived, but its position may have moved. For example, type "3"
            // sits at index 2 with all four tabs and at index 1 once the invite tab is dropped.
            // Other tabs may have changed too, so the navigator is always rebuilt.
            if (indexOf != index) {
                index = indexOf
            }
            mCommonNavigatorType?.notifyDataSetChanged()
            mFragmentContainerHelper.handlePageSelected(index)
        }

    }

}
