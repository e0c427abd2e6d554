/*
 * Binds each game entry to a grid cell showing a logo, a day or night background, names, a tourist
 * button, a favourite heart and a maintenance overlay. The popup sets imgServerUrl before handing
 * over the data, and every image URL is that prefix plus a path taken from the entry or from
 * Constants.plateformBgUrlMaps. A cell tap and a tourist-button tap both open GameTypeActivity,
 * the tourist tap with an extra true flag. Heart taps go to the popup's child-click listener.
 */
package com.ld.sport.ui.games

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.isDay

class GameSelectPopAdapter :
    BaseQuickAdapter<Beans.AmusementGamePlateformListBean, BaseViewHolder>(R.layout.item_all_hot_and_new_game) {
    /**
     * Prefix for every image path; until the popup sets it, paths load as given.
     */
    var imgServerUrl: String = ""

    init {
        addChildClickViewIds(R.id.iv_collection)
    }

    override fun convert(holder: BaseViewHolder, item: Beans.AmusementGamePlateformListBean) {
        // Looks up the drawable named icon_gametype_ plus the game type; it serves as the error
        // image for both the logo and the background, and it is 0 when no such drawable exists.
        val identifier = context!!.resources.getIdentifier(
            "icon_gametype_" + item.gameType, "drawable", context!!.packageName
        )
        Glide.with(context).load(imgServerUrl + item.imgUrl)
            .transition(DrawableTransitionOptions().crossFade())
            .error(identifier).into(holder.getView<ImageView>(com.kcaacdd.gcvc.R.id.iv))
        // Chooses the small light or dark background for the game type; a type missing from the
        // map gives "".
        val imgUrl = if (isDay(context)) {
            val bgImgUrl = Constants.plateformBgUrlMaps[item.gameType]
            bgImgUrl?.smallLightUrl ?: ""
        } else {
            val bgImgUrl = Constants.plateformBgUrlMaps[item.gameType]
            bgImgUrl?.smallDarkUrl ?: ""
        }
        // Rows are recycled, so with no background the pending load is cleared and the image
        // removed; otherwise an earlier row's background would stay.
        if (imgUrl?.isEmpty() == true) {
            Glide.with(context).clear(holder.getView<ImageView>(R.id.iv_bg))
            holder.getView<ImageView>(R.id.iv_bg).setImageResource(0)
        } else {
            Glide.with(context).load(imgServerUrl + imgUrl)
                .transition(DrawableTransitionOptions().crossFade())
                .error(identifier).into(holder.getView<ImageView>(R.id.iv_bg))
        }
        holder.setText(com.kcaacdd.gcvc.R.id.tv_name, item.name)
        holder.setText(R.id.tv_jb, item.shortName)
        // The tourist button shows only when isTourist is "1", the user is logged out and gameId
        // is not null. When logged in, it is always hidden.
        holder.setGone(
            R.id.tv_tourist, !(item.isTourist == "1" && !AppSPUtils.getInstance().isLogin) || item.gameId == null
        )
        holder.setGone(R.id.iv_collection, item.isChildren == "1")
        holder.itemView.setOnClickListener {
            GameTypeActivity.startGameTypeActivity(context, item)
        }
        holder.getView<View>(R.id.tv_tourist).setOnClickListener {
            GameTypeActivity.startGameTypeActivity(context, item,true)
        }
        // A filled or outline heart, chosen by whether the shared favourite set holds this entry's
        // collectionGameId.
        holder.setImageResource(
            R.id.iv_collection, if (Constants.collectionGameIds.contains(item.collectionGameId)) R.drawable.icon_game_collention_love4 else R.drawable.icon_game_collention_love3
        )
        // tCurrentTime comes from defendEnd and tEndTime from defendStart, so the check below
        // reads start < now < end. The now string carries seconds, while the two bounds are parsed
        // to the minute.
        val tCurrentTime = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendEnd ?: "", "yyyy-MM-dd HH:mm")
        val nowTime = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.now ?: "", "yyyy-MM-dd HH:mm:ss")
        val tEndTime = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendStart ?: "", "yyyy-MM-dd HH:mm")
        // Show the maintenance overlay while the current time lies inside the maintenance window
        if (nowTime < tCurrentTime && nowTime > tEndTime)
            holder.setGone(R.id.ll_maintenance, false)
        else holder.setGone(R.id.ll_maintenance, true)
        holder.setGone(R.id.iv_collection, item.isChildren == "1")
        // The maintenance text and end time are set on every bind, even when the overlay is
        // hidden.
        holder.setText(R.id.tv_game_name, LanguageManager.getString(R.string.under_maintenance1))
        holder.setText(R.id.tv_game_time, item.defendEnd ?: "")
    }

}
