/*
 * Binds a multi-type game list: section headers with an icon picked by game type, platform cards
 * in a small or a wide layout, and load-more or retract rows. Header and card rows are cast to
 * Beans.AmusementGamePlateformMenuBean, and card rows read their nested data bean. imgServerUrl
 * should be set before binding, because it prefixes every image and background path. Tapping a
 * card or its tourist label opens GameTypeActivity from here, while ll_load_more is only
 * registered as a child click view for the adapter's child-click listener.
 */
package com.ld.sport.ui.games

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.isDay

class ThirdGamesHomeItemAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {
    /**
     * Item type keys, all negative and distinct; each one picks a layout in init and a branch in
     * convert.
     */
    companion object {
        const val HEADER_TYPE = -99 //标题栏
        const val NORMAL_TYPE = -100 //游戏分类列表项
        const val LOAD_MORE = -98 //加载更多
        const val NORMAL_FIXED_TYPE = -101 //第三级列表
        const val LOAD_RETRACT = -97 //收起
    }

    /**
     * LOAD_MORE and LOAD_RETRACT share one layout and differ only in the text and arrow rotation
     * set in convert.
     */
    init {
        addItemType(HEADER_TYPE, R.layout.item_games_home_type_title)
        addItemType(NORMAL_TYPE, R.layout.item_games_home_child)
        addItemType(NORMAL_FIXED_TYPE, R.layout.item_games_home_child_third)
        addItemType(LOAD_MORE, R.layout.item_games_home_load_more)
        addItemType(LOAD_RETRACT, R.layout.item_games_home_load_more)
        addChildClickViewIds(R.id.ll_load_more)
    }

    /**
     * Joined to relative image paths by plain string concatenation, with no separator added.
     */
    var imgServerUrl = ""
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }

    /**
     * Adds the header, wide card and both toggle types to the library's fixed view types;
     * NORMAL_TYPE is the only registered type left out.
     */
    override fun isFixedViewType(type: Int): Boolean {
        return super.isFixedViewType(type) || type == HEADER_TYPE || type == NORMAL_FIXED_TYPE || type == LOAD_MORE || type == LOAD_RETRACT
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // A view type not listed below binds nothing.
        when (holder.itemViewType) {
            HEADER_TYPE -> {
                val bean: Beans.AmusementGamePlateformMenuBean = item as Beans.AmusementGamePlateformMenuBean
                holder.setText(R.id.tv_title,bean.name)
                // Only "1" to "8" set an icon; any other value leaves whatever background the
                // recycled view already had.
                when (bean.gameType) {
                    "1" -> {//体育
                        holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_sport)
                    }
                    "2" -> {//真人
                        holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_people)
                    }
                    "3" -> {//彩票
                        holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_lottery)
                    }
                    "4" -> {//电子
                        holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_tigergame)
                    }
                    "5" -> {//捕鱼王
                        holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_fishing)
                    }
                    "6" -> {//棋牌游戏
                        holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_poker)
                    }
                    "7" -> {//电竞赛事
                        holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_esports)
                    }
                    "8" -> {//区块链彩票
                        holder.setBackgroundResource(R.id.iv, R.drawable.icon_game_blockchainlottery)
                    }
                }
            }

            NORMAL_TYPE, NORMAL_FIXED_TYPE -> {
                val bean: Beans.AmusementGamePlateformMenuBean = item as Beans.AmusementGamePlateformMenuBean
                // Throws NullPointerException if a card row has no nested data bean.
                val item: Beans.AmusementGamePlateformListBean = bean.data!!
                // Null times become empty strings before parsing; end and start are parsed to the
                // minute, while now includes seconds.
                val end = FBSportLeagueMatchBeanFactory.date2TimeStamp(
                    (item.defendEnd?:""), "yyyy-MM-dd HH:mm"
                )
                val now = FBSportLeagueMatchBeanFactory.date2TimeStamp(
                    (item.now?:""), "yyyy-MM-dd HH:mm:ss"
                )
                val start = FBSportLeagueMatchBeanFactory.date2TimeStamp(
                    (item.defendStart?:""), "yyyy-MM-dd HH:mm"
                )
                // Both bounds are strict: with start 10:00 and end 12:00, a now of 11:30 shows the
                // maintenance overlay, but a now of exactly 12:00 hides it.
                if (now < end && now > start) {
                    holder.setGone(R.id.ll_maintenance, false)
                } else {
                    holder.setGone(R.id.ll_maintenance, true)
                }
                // The maintenance label and end time are set even when the overlay is hidden.
                holder.setText(R.id.tv_game_name, LanguageManager.getString(R.string.under_maintenance1))
                holder.setText(R.id.tv_game_time, item.defendEnd?:"")
                // The tourist label shows only when isTourist is "1", the user is not logged in,
                // and gameId is not null.
                holder.setGone(R.id.tv_tourist,item.isTourist!="1"|| AppSPUtils.getInstance().isLogin()||item.gameId==null)

                // Resolves the drawable named icon_gametype_ plus gameType, used as the fallback
                // if the image load fails.
                val imgId = context.resources
                    .getIdentifier("icon_gametype_"+item.gameType, "drawable", context.packageName)
                var bgUrl: String?=null
                val itemViewType = holder.itemViewType
                // Small cards use imgUrl and the small background; wide cards use bigImgUrl and
                // the long background, and isDay picks the light or dark variant.
                if (itemViewType == NORMAL_TYPE) {
                    Glide.with(context)
                        .load(imgServerUrl + item.imgUrl)
                        .transition(DrawableTransitionOptions().crossFade())
                        .error(imgId)
                        .into(holder.getView<ImageView>(R.id.image))
                    if (isDay(context)){
                        bgUrl=Constants.plateformBgUrlMaps[item.gameType]?.smallLightUrl
                    }else{
                        bgUrl=Constants.plateformBgUrlMaps[item.gameType]?.smallDarkUrl
                    }
                } else {
                    Glide.with(context)
                        .load(imgServerUrl +item.bigImgUrl)
                        .transition(DrawableTransitionOptions().crossFade())
                        .error(imgId)
                        .into(holder.getView<ImageView>(R.id.image))
                    if (isDay(context)){
                        bgUrl=Constants.plateformBgUrlMaps[item.gameType]?.longLightUrl
                    }else{
                        bgUrl=Constants.plateformBgUrlMaps[item.gameType]?.longDarkUrl
                    }
                }
                // Clearing the request and the image when no background URL exists stops a
                // recycled row from keeping another row's background.
                if (!bgUrl.isNullOrEmpty()) {
                    Glide.with(context)
                        .load(imgServerUrl + bgUrl)
                        .transition(DrawableTransitionOptions().crossFade())

                        .error(imgId)
                        .into(holder.getView<ImageView>(R.id.image_bg))
                }else{
                    Glide.with(context).clear(holder.getView<ImageView>(R.id.image_bg))
                    holder.getView<ImageView>(R.id.image_bg).setImageResource(0)
                }
                holder.setText(R.id.tv_name, item.name)
                // The listeners are set again on every bind, so they always capture the item bound
                // now; the tourist entry passes true.
                holder.itemView.setOnClickListener {
                    GameTypeActivity.startGameTypeActivity(context,item)
                }
                holder.getView<View>(R.id.tv_tourist).setOnClickListener {
                    GameTypeActivity.startGameTypeActivity(context,item,true)
                }
            }

            LOAD_MORE -> {
                holder.setText(R.id.tv_load_more, LanguageManager.getString(R.string.game_type_load_more))
                // Sets the arrow to its unrotated position; retract rows turn the same icon by 180
                // degrees.
                holder.getView<View>(R.id.iv_load_more).rotation = 0f
            }
            LOAD_RETRACT -> {
                holder.setText(R.id.tv_load_more, LanguageManager.getString(R.string.game_type_load_retract))
                holder.getView<View>(R.id.iv_load_more).rotation = 180f
            }
        }
    }

}
