/*
 * Hosts three bet-order children (FB sport, IM sport and game) in one container and switches among
 * them by hiding the current one and showing or adding the next. A tab strip built from titles
 * drives the switch. The coin drawer pushes the chosen currency into whichever child is current
 * and refreshes it. getCoinData loads the coin list for a type key, sets the matching child's
 * default currency and refreshes that child. switchFragment keeps currentFragment in step, and the
 * coin listeners and onHiddenChanged read it to know which child to act on.
 */
package com.ld.sport.ui.betorder.fborder

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.ui.base.BaseFragment
import com.ld.sport.ui.betorder.gameorder.GameBetOrderFragment
import com.ld.sport.ui.imsport.im_order.IMBetOrderFragment
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.widget.RightSelectCoinView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 *   体育
 */
class FBBetOrderParentFragment : BaseFragment() {

    /**
     * Each child is created once with this parent and reused; switchFragment adds it only on first
     * show and afterwards toggles visibility, so its state survives tab changes.
     */
    private val fbFragment = FBBetOrderFragment()//体育
    private val imBetOrderFragment = IMBetOrderFragment()//IMSPORT
    private val gameOrderFragment = GameBetOrderFragment()
    /**
     * Tracks which tab looks selected, without a ViewPager; handlePageSelected is called after
     * each programmatic switch so the strip matches currentFragment.
     */
    private val mFragmentContainerHelper_ballid = FragmentContainerHelper()

    /**
     * Last currency applied by this parent; the empty string stands for "all" on the FB and game
     * paths.
     */
    private var currency: String = ""



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_bet_parent, container, false)
    }


    /**
     * Tab order comes from this list: FB and IM only when enabled, game always last. Tab indices
     * point into it, so a missing name gives indexOf -1 and callers fall back to index 0.
     */
    private val titles = ArrayList<String>()
    /**
     * A blank placeholder that is never added, so the first switchFragment has a current fragment
     * to pass to hide.
     */
    private var currentFragment: Fragment = Fragment()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back arrow shows only when this fragment was added with the tag "back"; tapping it
        // finishes the host activity.
        if (tag == "back") {
            requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.GONE

        }
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            requireActivity().finish()
        }

        // With isFb false and isIM true, titles becomes [nameIM, game], so IM is index 0 and game
        // is index 1.
        if (Constants.isFb) {
            titles.add(Constants.nameFB)

        }
        if (Constants.isIM) {
            titles.add(Constants.nameIM)

        }
        titles.add(LanguageManager.getString(R.string.game))
        // Listeners and the tab strip are wired before the first child is chosen, so the initial
        // getCoinData and handlePageSelected act on set-up views.
        initView()

        initMagicIndicatorType()
        // IM is chosen at startup when isIMSport is set, and its coin list hides the "all" entry
        // (setNotAll); otherwise FB starts with "all" offered.
        if (Constants.isIMSport) {
            requireView().findViewById<RightSelectCoinView>(R.id.rscv).setNotAll()
            getCoinData("im_sb1")
            switchFragment(imBetOrderFragment)
            val index = titles.indexOf(Constants.nameIM)
            // When the IM title is not in the list, tab 0 is highlighted instead.
            mFragmentContainerHelper_ballid.handlePageSelected(if (index != -1) index else 0)
        } else {
            requireView().findViewById<RightSelectCoinView>(R.id.rscv).setAll()
            getCoinData("fb_sp1")
            switchFragment(fbFragment)
            val index = titles.indexOf(Constants.nameFB)
            mFragmentContainerHelper_ballid.handlePageSelected(if (index != -1) index else 0)
        }

    }


    private fun initMagicIndicatorType() {
        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.isSkimOver = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            // Each tab is a custom layout whose text color and background are swapped by the
            // select and deselect callbacks; onLeave and onEnter are empty, so there is no
            // transition effect.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val customLayout =
                    LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
                commonPagerTitleView.setContentView(customLayout)
                val tv_title: TextView = customLayout.findViewById<TextView>(R.id.tv_title)
                tv_title.text = titles[index]

                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        tv_title.setTextColor(
                            android.graphics.Color.parseColor(
                                Constants.overallColor
                            )
                        )

                        tv_title.setBackgroundResource(R.drawable.bg_cb222f_10_stork)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tv_title.setTextColor(resources.getColor(R.color.color_333333_ffffff))
                        tv_title.setBackgroundResource(R.drawable.bg_f8f8f8_10)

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
                })

                // The tap dispatches on the title text rather than the index, because the index of
                // each tab shifts with which of FB and IM are enabled; any other title is treated
                // as the game tab. There is no same-tab check, so tapping the shown tab reloads
                // coins and resets its currency.
                commonPagerTitleView.setOnClickListener {


                    if (titles[index] == Constants.nameFB) {//体育
                        requireView().findViewById<RightSelectCoinView>(R.id.rscv).setAll()
                        getCoinData("fb_sp1")
                        switchFragment(fbFragment)
                    } else if (titles[index] == Constants.nameIM) {
                        requireView().findViewById<RightSelectCoinView>(R.id.rscv).setNotAll()
                        getCoinData("im_sb1")
                        switchFragment(imBetOrderFragment)
                    } else {
                        requireView().findViewById<RightSelectCoinView>(R.id.rscv).setAll()
                        getCoinData("")
                        switchFragment(gameOrderFragment)
                    }


                    mFragmentContainerHelper_ballid.handlePageSelected(index)
                }

                return commonPagerTitleView
            }

            // Returning null draws no indicator line, so selection shows only through the title
            // colors.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }


        requireView().findViewById<MagicIndicator>(R.id.magicindicator).navigator =
            commonNavigator as IPagerNavigator

        // Attaching lets handlePageSelected fire the title views' onSelected and onDeselected
        // callbacks.
        mFragmentContainerHelper_ballid.attachMagicIndicator(requireView().findViewById<MagicIndicator>(R.id.magicindicator))
    }



    /**
     * Wires the coin drawer and the tv_fb and tv_game buttons; every handler acts on
     * currentFragment, so each depends on switchFragment having set it.
     */
    private fun initView() {


        //选择了全部
        requireView().findViewById<RightSelectCoinView>(R.id.rscv).setOnAllListener {
            currency = ""
            // The drawer is closed only if it is open; the icon is then reset to the "all" image.
            val drawerLayout = requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout)
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END)
            }
            requireView().findViewById<ImageView>(R.id.iv_coin).setImageResource(R.drawable.icon_coin_all)

            currency = ""
            // Only the FB and game children are refreshed with the empty "all" currency. The IM
            // child keeps its last currency.
            if (currentFragment == fbFragment) {
                fbFragment.setCurrency(currency)
                fbFragment.onRefresh(fbFragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
            } else if (currentFragment == gameOrderFragment) {
                gameOrderFragment.setCurrency(currency)
                gameOrderFragment.onRefresh(gameOrderFragment.requireView()
                    .findViewById<SmartRefreshLayout>(R.id.refreshLayout))
            }
        }


        requireView().findViewById<RightSelectCoinView>(R.id.rscv).setItemClickListener {
            // The picked coin's name becomes the currency for whichever child is current; each
            // branch sets the child's currency before onRefresh so the reload uses it.
            currency = it.name
            val drawerLayout = requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout)
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END)
            }

            if (currentFragment == fbFragment) {
                fbFragment.setCurrency(currency)
                fbFragment.onRefresh(fbFragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
            } else if (currentFragment == imBetOrderFragment) {
                // When the picked name differs from the IM child's currency, its data and the
                // shared Constants.imToken are cleared before the refresh. Picking the same coin
                // again only refreshes.
                if(imBetOrderFragment.currency!=currency){
                    imBetOrderFragment.cleanData()
                    Constants.imToken=""
                }
                imBetOrderFragment.setCurrency(currency)
                imBetOrderFragment.onRefresh(imBetOrderFragment.requireView()
                    .findViewById<SmartRefreshLayout>(R.id.refreshLayout))
            } else if (currentFragment == gameOrderFragment) {
                gameOrderFragment.setCurrency(currency)
                gameOrderFragment.onRefresh(gameOrderFragment.requireView()
                    .findViewById<SmartRefreshLayout>(R.id.refreshLayout))
            }

            // The coin icon is redrawn through SelectCoinUtils after the child has been told to
            // refresh.
            SelectCoinUtils.setViewData(requireActivity(), null, requireView().findViewById<ImageView>(R.id.iv_coin), false)

        }


        // The coin button toggles the end drawer: it opens the drawer when closed and closes it
        // when open.
        requireView().findViewById<RelativeLayout>(R.id.ll_coin).setOnClickListener {
            val drawerLayout = requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout)
            if (!drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.openDrawer(Gravity.END)
            } else {
                drawerLayout.closeDrawer(Gravity.END)
            }
        }


        requireView().findViewById<TextView>(R.id.tv_fb).setOnClickListener {

            // Returns early when FB is already shown, so no coin reload happens. These buttons
            // swap their own backgrounds and do not move the tab strip.
            if (currentFragment == fbFragment) {
                return@setOnClickListener
            }
            requireView().findViewById<RightSelectCoinView>(R.id.rscv).setAll()
            getCoinData("fb_sp1")
            requireView().findViewById<TextView>(R.id.tv_fb)
                .setBackgroundResource(R.drawable.bg_cb222f_6)
            requireView().findViewById<TextView>(R.id.tv_game)
                .setBackgroundResource(R.drawable.bg_e1e1e1_5)
            switchFragment(fbFragment)
        }

        requireView().findViewById<TextView>(R.id.tv_game).setOnClickListener {
            // Same guard for the game child; switching here resets it to the "all" currency
            // through getCoinData("").
            if (currentFragment == gameOrderFragment) {
                return@setOnClickListener
            }
            requireView().findViewById<RightSelectCoinView>(R.id.rscv).setAll()
            getCoinData("")
            requireView().findViewById<TextView>(R.id.tv_fb)
                .setBackgroundResource(R.drawable.bg_e1e1e1_5)
            requireView().findViewById<TextView>(R.id.tv_game)
                .setBackgroundResource(R.drawable.bg_cb222f_6)
            switchFragment(gameOrderFragment)


        }

    }


    /**
     * 获取币种
     */
    protected fun getCoinData(type: String) {

        // The callback receives the loaded coin list and fills the drawer with it. The type then
        // picks the child and its default currency: "" gives game with "all", "im_sb1" gives IM
        // with Constant.CURRENCY_TYPE, and "fb_sp1" gives FB with "all". Any other type only fills
        // the list.
        SelectCoinUtils.getCoinData(
            requireActivity(), type
        ) {
            requireView().findViewById<RightSelectCoinView>(R.id.rscv).setCoinData(it)


            when (type) {
                "" -> {
                    gameOrderFragment.setCurrency("")
                    currency = ""
                    gameOrderFragment.onRefresh(gameOrderFragment.requireView()
                        .findViewById<SmartRefreshLayout>(R.id.refreshLayout))

                    SelectCoinUtils.setViewData(
                        requireActivity(), null, requireView().findViewById<ImageView>(R.id.iv_coin), false
                    )

                }
                "im_sb1" -> {
                    // IM is the one branch that defaults to a concrete currency instead of "all",
                    // matching setNotAll for IM.
                    imBetOrderFragment.setCurrency(Constant.CURRENCY_TYPE)
                    currency = Constant.CURRENCY_TYPE
                    SelectCoinUtils.setViewData(
                        requireActivity(), null, requireView().findViewById<ImageView>(R.id.iv_coin), false
                    )

                    imBetOrderFragment.onRefresh(imBetOrderFragment.requireView()
                        .findViewById<SmartRefreshLayout>(R.id.refreshLayout))
                }
                "fb_sp1" -> {
                    fbFragment.setCurrency("")
                    currency = ""
                    // The FB branch sets the "all" icon directly, unlike the other two branches,
                    // which go through SelectCoinUtils.setViewData.
                    requireView().findViewById<ImageView>(R.id.iv_coin)
                        .setImageResource(R.drawable.icon_coin_all)
                    fbFragment.onRefresh(fbFragment.requireView()
                        .findViewById<SmartRefreshLayout>(R.id.refreshLayout))


                }

            }
        }

    }

    /**
     * Hides the current child, then adds the target (tagged with its toString) on first use or
     * shows it afterwards. The target's max lifecycle is capped at RESUMED and the transaction is
     * committed.
     */
    fun switchFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        if (!fragment.isAdded) {
            transaction.hide(currentFragment)
                .add(R.id.container,fragment,"" + fragment)  //隐藏当前的fragment，add下一个到容器中
        } else {
            transaction
                .hide(currentFragment)
                .show(fragment)    // 隐藏当前的fragment，显示下一个
        }
        // currentFragment is updated before commit, so listeners see the new child at once even
        // though the transaction runs later.
        currentFragment = fragment
        transaction.setMaxLifecycle(currentFragment, Lifecycle.State.RESUMED);
        transaction.commit();
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * When this parent is shown again, the startup choice is re-applied only if the current child
     * differs from the one isIMSport selects. Staying on that child keeps its currency and data.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (Constants.isIMSport) {
                if (currentFragment != imBetOrderFragment) {
                    requireView().findViewById<RightSelectCoinView>(R.id.rscv).setNotAll()
                    getCoinData("im_sb1")
                    switchFragment(imBetOrderFragment)
                    val index = titles.indexOf(Constants.nameIM)
                    mFragmentContainerHelper_ballid.handlePageSelected(if (index != -1) index else 0)
                }
            } else {
                if (currentFragment != fbFragment) {
                    requireView().findViewById<RightSelectCoinView>(R.id.rscv).setAll()
                    getCoinData("fb_sp1")
                    switchFragment(fbFragment)

                    val index = titles.indexOf(Constants.nameFB)
                    mFragmentContainerHelper_ballid.handlePageSelected(if (index != -1) index else 0)
                }
            }
        }

        // The hidden state is passed on to the current child, because the framework calls
        // onHiddenChanged only on the fragment whose own hidden state changed.
        currentFragment.onHiddenChanged(hidden)

    }
}
