/*
 * Shows a popup with a strip of category tabs above a list of games, and lets the user mark games
 * as favourites. The init block sets the layout, finds the views, wires the adapter, the
 * heart-click handler and the item spacing, builds the tab strip, and then loads tab 0. Tapping a
 * tab calls getData, which picks a server query by comparing the tab's text with localized
 * strings. getData then fills GameSelectPopAdapter and sizes the popup to the result. A heart tap
 * sends an add or remove request through collention and then redraws the list.
 */
package com.ld.sport.ui.games

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SizeUtils
import com.ld.sport.ui.widget.EmptyView
import com.shuyu.gsyvideoplayer.utils.CommonUtil

import io.reactivex.Observable

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import razerdp.basepopup.BasePopupWindow

class GameSelectGameWopupwindow(mContext: Context) : BasePopupWindow(mContext) {
    /**
     * Context kept as a field; it is used for dp conversion, the tab strip, title colours and the
     * error handler of the game-list request.
     */
    var mContext = mContext
    /**
     * Position of the selected tab. The empty-view retry reads it so that it reloads the tab the
     * user last chose.
     */
    var index = 0
    /**
     * Tab texts, which currently hold only the popular-game title, so the strip shows one tab.
     * getData matches these texts against localized strings, so each entry must equal one of those
     * strings to trigger a request.
     */
    private var typeTitle: ArrayList<String> = arrayListOf(
        LanguageManager.getString(R.string.popular_game)
    )

    private var mCommonNavigatorType: CommonNavigator? = null
    private var mAdapter = GameSelectPopAdapter()
    /**
     * Keeps the selected tab position and drives the onSelected/onDeselected callbacks of the
     * title views; no fragments are switched here.
     */
    private val mFragmentContainerHelper_ballid_type = FragmentContainerHelper()
    private var magic_indicator_type: MagicIndicator? = null
    private var rlv: RecyclerView? = null

    init {
        setContentView(R.layout.layout_game_select_game)
        magic_indicator_type = findViewById(com.kcaacdd.gcvc.R.id.magic_indicator_type)
        rlv = findViewById(com.kcaacdd.gcvc.R.id.rlv)
        rlv?.let {
            it.adapter = mAdapter
        }
        // Only iv_collection is registered as a child click view in the adapter, so this handler
        // sees only heart taps.
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            val item = adapter.data[i] as Beans.AmusementGamePlateformListBean
            when (view.id) {
                R.id.iv_collection -> {
                    // The login check runs first: when logged out, it returns and nothing is sent.
                    // The cast requires the popup's context to be a FragmentActivity.
                    if (!AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) return@setOnItemChildClickListener
                    // Placed after the login check so that a quick second tap does not send a
                    // second toggle request for the same game.
                    if (NoDoubleClickUtils.isFastClick()) return@setOnItemChildClickListener
                    // "2" asks to remove and "1" asks to add, chosen by whether the shared
                    // favourite set already holds this game's collectionGameId; a null gameId is
                    // sent as an empty string.
                    val addOrDel = if (Constants.collectionGameIds.contains(item.collectionGameId)) "2" else "1"
                    collention(item.serviceType,item.gameId?:"",addOrDel)
                }
            }
        }
        rlv?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Positions 0 and 1 form the top row and get 10dp above; every later item gets
                // 10dp below. Even positions get 2dp on the right and odd positions get 2dp on the
                // left, leaving 4dp between the two columns. For example, position 3 gets 10dp
                // bottom and 2dp left. A position of -1 gets the top and left offsets.
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                if (childAdapterPosition <= 1) {
                    outRect.top = CommonUtil.dip2px(this@GameSelectGameWopupwindow.mContext, 10f)
                } else {
                    outRect.bottom = CommonUtil.dip2px(this@GameSelectGameWopupwindow.mContext, 10f)
                }
                if (childAdapterPosition % 2 == 0) {
                    outRect.right = CommonUtil.dip2px(this@GameSelectGameWopupwindow.mContext, 2f)
                } else {
                    outRect.left = CommonUtil.dip2px(this@GameSelectGameWopupwindow.mContext, 2f)
                }
            }
        })
        // The tab strip is built before the first load; getData(0) then loads the first tab.
        initMagicIndicatorType()
        getData(index = 0)
    }

    private fun initMagicIndicatorType() {
        mCommonNavigatorType = CommonNavigator(mContext)
        mCommonNavigatorType!!.isSkimOver = true
        // One custom title view per typeTitle entry. Selection is shown only by the text colour
        // and background of each title, because getIndicator returns null and onLeave/onEnter do
        // nothing.
        mCommonNavigatorType!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return typeTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = CommonPagerTitleView(context)
                val view =
                    LayoutInflater.from(context).inflate(R.layout.layout_game_type_title, null)
                val tvTitle = view.findViewById<TextView>(com.kcaacdd.gcvc.R.id.tv_title)
                tvTitle.text = typeTitle[index]
                simplePagerTitleView.contentView = view
                simplePagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(Color.parseColor(Constants.overallColor))
                        tvTitle.setBackgroundResource(R.drawable.bg_cb222f_10_stork)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(mContext.resources.getColor(R.color.color_333333_919191))
                        tvTitle.setBackgroundResource(R.drawable.bg_f8f8f8_10)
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
                // The helper is told first, so the title styling switches at once; the request
                // uses the clicked position passed as an argument, and the field is stored for
                // later retries.
                simplePagerTitleView.setOnClickListener {
                    mFragmentContainerHelper_ballid_type.handlePageSelected(index)
                    getData(index)
                    this@GameSelectGameWopupwindow.index = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

        }
        magic_indicator_type?.navigator = mCommonNavigatorType
        // Attaching lets handlePageSelected reach the navigator and fire the title callbacks.
        mFragmentContainerHelper_ballid_type.attachMagicIndicator(magic_indicator_type)
    }

    internal fun getData(index: Int) {
        val title = typeTitle[index]
        // If the title matches none of the three strings, this stays null, no request is made and
        // the current list is kept.
        var queryGameList : Observable<Beans.AmusementGameBean>? = null
        if (title == LanguageManager.getString(R.string.hot)) {
             queryGameList = TicketControllerLoader.getInstance()
                .queryHotGame("all","all")
        } else if (title == LanguageManager.getString(R.string.current)) {
            queryGameList = TicketControllerLoader.getInstance()
                .queryLastGame("all","all")
        } else if (title == LanguageManager.getString(R.string.popular_game)){
             queryGameList = TicketControllerLoader.getInstance()
                .queryPopularGame("all","all","2")
        }
        queryGameList?.let {
            it.subscribe(object : ErrorHandleSubscriber<Beans.AmusementGameBean>(RxErrorHandler.newInstance(mContext)) {
                override fun onNext(data: Beans.AmusementGameBean) {
                    // The image base URL is set before the new list so that convert builds full
                    // image URLs with this response's base.
                    mAdapter.imgServerUrl = data.imgServerUrl
                    // The title captured when the request was made chooses which list of the
                    // response fills the adapter.
                    when (title) {
                        LanguageManager.getString(R.string.hot) -> mAdapter.setNewInstance(data.hot.toMutableList())
                        LanguageManager.getString(R.string.current) ->  mAdapter.setNewInstance(data.last.toMutableList())
                        LanguageManager.getString(R.string.popular_game) -> mAdapter.setNewInstance(data.popularList.toMutableList())
                    }
                    // More than four games, that is more than two rows of two, fixes the popup at
                    // 430dp so the list scrolls. Five games give 430dp; four or fewer use wrap
                    // content.
                    if (mAdapter.data.size > 4){
                        height = SizeUtils.dp2px(getContext(),430F)
                    }else {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    // A fresh EmptyView is set after every response, and the adapter shows it when
                    // the list is empty.
                    mAdapter.setEmptyView(getEmptyView())
                }
                override fun onError(t: Throwable) {
                    super.onError(t)
                }
                override fun onComplete() {
                }
            })
        }
    }
    private fun getEmptyView(): View {
        val emptyView = EmptyView(getContext())
        // Tapping the empty view reloads the tab stored in the index field.
        emptyView.setOnClickListener {
            getData(index)
        }
        return emptyView
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Sends the add or remove request for one game and redraws every row when a response arrives.
     * The heart icons are rebuilt from Constants.collectionGameIds, which this method does not
     * change itself.
     */
    private fun collention(serviceType: String,
                           gameId: String,
                           addOrDel: String) {
        val collectGame = TicketControllerLoader.getInstance().collectGame(serviceType,gameId, addOrDel)
        collectGame.subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler
                .newInstance(context)) {
            override fun onNext(data: BaseResponse<Any>) {
                mAdapter.notifyDataSetChanged()
            }
            override fun onComplete() {
            }
        })
    }

}
