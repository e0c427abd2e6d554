/*
 * Hosts up to four child pages under a MagicIndicator tab strip and switches between them by
 * hiding and showing them in the child FragmentManager, with no ViewPager. The tab titles are
 * rebuilt from a task-count request each time the view is created, the fragment is shown again, or
 * a coin is picked. The job and pass tabs appear only when their counts are positive. Each tab is
 * mapped back to its page by comparing localized title text, so the titles list and the fixed
 * fragments list must stay in step. A right-hand drawer holds a coin selector that the coin button
 * toggles and that a coin-pick event closes.
 */
package com.ld.sport.ui.preferential

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.widget.RightSelectCoinView
import com.ld.sport.ui.widget.ScaleTransitionPagerTitleView

import io.reactivex.disposables.Disposable

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreferentialParentFragment : Fragment() {
    private var subscribe: Disposable? = null
    /**
     * -1 means no tab is selected. selectFragment returns early when asked for the current index,
     * so resetting this to -1 forces the next selection to run.
     */
    private var currentIndex: Int = -1
    /**
     * Starts as a blank instance that no title maps to, so getNameFragment's fallback returns it
     * until selectFragment installs a real page.
     */
    private var currentFragment: Fragment = Fragment()

    /**
     * The adapter reads this list directly, so its order is the tab order. These four defaults
     * show until the first task-count response replaces them.
     */
    private var titles = arrayListOf(
        LanguageManager.getString(R.string.job),
        LanguageManager.getString(R.string.pass_levels),
        LanguageManager.getString(R.string.preferential),
        LanguageManager.getString(R.string.rebate)
    )

    private val fragmentContainerHelper = FragmentContainerHelper()
    /**
     * Pages sit at fixed positions 0 to 3 (job, pass, preferential, rebate). getNameFragment and
     * the rebate login check rely on these positions.
     */
    private val fragments = ArrayList<Fragment>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_preferential_parent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroy. Coin picks arrive through selectCoin.
        EventBus.getDefault().register(this)
        // Insertion order must match the indices used in getNameFragment.
        fragments.add(PreferentialJobFragment())
        fragments.add(PreferentialParlayFragment())
        fragments.add(PreferentialFragment())
        fragments.add(PreferentialRebateFragment())
        initMagicindicator()
        // Locked closed so a swipe cannot open the drawer. The coin button below still opens and
        // closes it from code.
        requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout)
            .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        requireView().findViewById<RelativeLayout>(R.id.ll_coin).setOnClickListener {
            if (!requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout)
                    .isDrawerOpen(GravityCompat.END)
            ) {
                requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout)
                    .openDrawer(GravityCompat.END)
            } else {
                requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout)
                    .closeDrawer(GravityCompat.END)
            }
        }

        // Picking "all" in the selector shows the all-coins icon on the button.
        requireView().findViewById<RightSelectCoinView>(R.id.rscv).setOnAllListener {
            requireView().findViewById<ImageView>(R.id.iv_coin)
                .setImageResource(R.drawable.icon_coin_all)
        }
        requireView().findViewById<RightSelectCoinView>(R.id.rscv).setNotAll()
        queryTaskCount()
    }

    fun getCoinData() {
        SelectCoinUtils.getCoinData(requireActivity()
        ) {
            // The callback can arrive after the view is destroyed, and requireView would then
            // throw IllegalStateException.
            if (view == null) return@getCoinData
            requireView().findViewById<RightSelectCoinView>(R.id.rscv).setCoinData(it)
        }

    }

    fun getSubscribe(): Disposable? {
        return subscribe
    }

    fun setSubscribe(subscribe: Disposable?) {
        this.subscribe = subscribe
    }

    private fun queryTaskCount() {
        // Cancels any earlier request so that only the newest response rebuilds the tabs.
        subscribe?.dispose()
        TicketControllerLoader.getInstance().queryTaskCount()
            .subscribe(object : ErrorHandleSubscriber<Beans.TaskCountBean>(
                RxErrorHandler.newInstance(
                    activity
                ), false
            ) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Stored so that a later query or onDestroy can dispose this request.
                    setSubscribe(d)
                }

                override fun onNext(t: Beans.TaskCountBean) {
                    titles.clear()
                    // Example: inviteCnt, newPeopleCnt, dayCnt and weekCnt all 0 with passCnt 2
                    // gives the titles pass, preferential, rebate, so three tabs. Preferential and
                    // rebate are added in every case.
                    if (t.inviteCnt + t.newPeopleCnt + t.dayCnt + t.weekCnt > 0) {
                        titles.add(LanguageManager.getString(R.string.job))
                        (fragments[0] as PreferentialJobFragment).setJobCount(t)
                    }
                    if (t.passCnt > 0) {
                        titles.add(LanguageManager.getString(R.string.pass_levels))
                    }
                    titles.add(LanguageManager.getString(R.string.preferential))
                    titles.add(LanguageManager.getString(R.string.rebate))
                    // Makes the navigator re-read getCount and the title views from the rebuilt
                    // list.
                    requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator.notifyDataSetChanged()
                    // Falls back to the first tab when nothing was selected or the old index is
                    // now past the end. Example: rebate was at index 3 and only three titles
                    // remain.
                    if (currentIndex >= titles.size || currentIndex == -1) {
                        // Cleared so that selectFragment(0) is not skipped by its same-index
                        // check.
                        currentIndex = -1
                        fragmentContainerHelper.handlePageSelected(0)
                        selectFragment(0)
                    } else {
                        // The same index can now name another page. Example: the job tab at 0
                        // disappears, so index 1 now holds rebate instead of pass. When the page
                        // still matches, the selection is left alone.
                        if (getNameFragment(titles[currentIndex]) != currentFragment) {
                            currentIndex = -1
                            fragmentContainerHelper.handlePageSelected(0)
                            selectFragment(0)
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Title text is looked up live, so this works after a language change only if LanguageManager
     * returns the same strings the titles were built with. An unknown title yields the current
     * page, which makes a switch a no-op.
     */
    fun getNameFragment(name: String): Fragment {
        return when (name) {
            LanguageManager.getString(R.string.job) -> fragments[0]
            LanguageManager.getString(R.string.pass_levels) -> fragments[1]
            LanguageManager.getString(R.string.preferential) -> fragments[2]
            LanguageManager.getString(R.string.rebate) -> fragments[3]
            else -> currentFragment
        }
    }

    override fun onResume() {
        super.onResume()
        // The coin button is only shown to logged-in users, and their coin list is reloaded on
        // every resume.
        if (!AppSPUtils.getInstance().isLogin()) {
            requireView().findViewById<RelativeLayout>(R.id.ll_coin).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.ll_coin).visibility = View.VISIBLE
            getCoinData()
        }
    }

    private fun initMagicindicator() {
        val commonNavigator = CommonNavigator(requireActivity())
        // Adjust mode splits the strip width evenly among the tabs.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView =
                    ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = 14f
                simplePagerTitleView.normalColor =
                    ResourcesCompat.getColor(
                        resources, R.color.color_333333_ffffff, null
                    )
                simplePagerTitleView.selectedColor =
                    Color.parseColor(Constants.overallColor)

                simplePagerTitleView.setOnClickListener {
                    // Only the rebate tab asks for login first. If that check fails, the
                    // selection and the indicator stay unchanged.
                    if (getNameFragment(titles[index]) == fragments[3] && !AppSPUtils.getInstance()
                            .isLoginAndShowDialog(requireActivity())
                    ) {

                    } else {
                        selectFragment(index)
                        // The page switches before the indicator moves. Both steps are skipped
                        // when the rebate login check fails.
                        fragmentContainerHelper.handlePageSelected(index)
                    }

                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineHeight = 10f
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(
                    Color.parseColor(Constants.overallColor)
                )
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator)
            .navigator = commonNavigator
        // With no ViewPager, this helper drives the indicator from the handlePageSelected calls.
        fragmentContainerHelper.attachMagicIndicator(requireView().findViewById(R.id.magic_indicator))
    }

    /**
     * On the first visit, the page is added under its title as the tag. Later visits only show it.
     * The previous page is hidden in the same transaction either way.
     */
    fun selectFragment(index: Int) {
        if (currentIndex == index) {
            return
        }
        currentIndex = index
        val transaction = childFragmentManager.beginTransaction()
        if (!getNameFragment(titles[currentIndex]).isAdded) {
            transaction.hide(currentFragment)
                .add(R.id.fl_container, getNameFragment(titles[currentIndex]), titles[currentIndex])
        } else {
            transaction.hide(currentFragment).show(getNameFragment(titles[currentIndex]))
        }
        currentFragment = getNameFragment(titles[currentIndex])
        // commitAllowingStateLoss lets the switch happen after state is saved.
        // executePendingTransactions applies it now, so later isAdded checks already see the added
        // page.
        transaction.commitAllowingStateLoss()
        childFragmentManager.executePendingTransactions()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Child fragments are not told when this parent is hidden or shown, so the visible page is
        // told directly. Becoming visible also refreshes the tab set.
        currentFragment.onHiddenChanged(hidden)
        if (!hidden) {
            queryTaskCount()
        }
    }

    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectCoin(coin: CoinBean) {
        if (requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout)
                .isDrawerOpen(GravityCompat.END)
        ) {
            requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout)
                .closeDrawer(GravityCompat.END)
        }

        // Refreshes the coin icon on the button to match the new selection.
        SelectCoinUtils.setViewData(
            requireActivity() as Context,
            null,
            requireView().findViewById(R.id.iv_coin),
            false
        )
        requireView().findViewById<RightSelectCoinView>(R.id.rscv).notifyDataSetChanged()
        // The tabs are rebuilt after a coin change, in the same way as on becoming visible.
        queryTaskCount()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels an outstanding task-count request, so its onNext cannot touch a destroyed view.
        subscribe?.dispose()
        EventBus.getDefault().unregister(this)
    }
}
