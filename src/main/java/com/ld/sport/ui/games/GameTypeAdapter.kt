/*
 * Binds each game platform entry into a grid cell: a remote icon with a drawable fallback chosen
 * by gameType, an optional day or night background, the names, a trial label, a favourite heart
 * and a maintenance overlay. Tapping the cell opens GameTypeActivity, and the trial label opens it
 * in trial mode. imgServerUrl should be set before binding, because every image path is appended
 * to it.
 */
package com.ld.sport.ui.games

import android.annotation.SuppressLint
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

class GameTypeAdapter : BaseQuickAdapter<Beans.AmusementGamePlateformListBean, BaseViewHolder>(R.layout.item_game_type) {

    var imgServerUrl = ""

    init {
        // Registers the heart as a child view so the child-click listener that the host sets on
        // this adapter receives its taps.
        addChildClickViewIds(R.id.iv_collection)
    }

    @SuppressLint("ResourceType")
    override fun convert(holder: BaseViewHolder, item: Beans.AmusementGamePlateformListBean) {

        // For gameType 5 this looks up the drawable icon_gametype_5; getIdentifier returns 0 when
        // no such drawable exists.
        val resId = context.resources.getIdentifier(
            "icon_gametype_${item.gameType}",
            "drawable",
            context.packageName
        )

        Glide.with(context).load(imgServerUrl + item.imgUrl)
            .transition(DrawableTransitionOptions().crossFade())
            .error(resId)

            .into(holder.getView<ImageView>(R.id.image))

        val bgUrl = if (isDay(context)) {
            Constants.plateformBgUrlMaps[item.gameType]?.smallLightUrl
        } else {
            Constants.plateformBgUrlMaps[item.gameType]?.smallDarkUrl
        }


        if (!bgUrl.isNullOrEmpty()) {
            Glide.with(context).load(imgServerUrl + bgUrl)
                .transition(DrawableTransitionOptions().crossFade())
                .error(resId)
                .into(holder.getView<ImageView>(R.id.iv_bg))
        } else {
            // Clearing cancels any load still pending on this recycled view and removes a previous
            // item's background.
            Glide.with(context).clear(holder.getView<ImageView>(R.id.iv_bg))
            holder.getView<ImageView>(R.id.iv_bg).setImageResource(0)

        }



        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_jb, item.shortName)

        // The trial label shows only when the entry allows tourists (isTourist "1") and nobody is
        // logged in.
        holder.setGone(R.id.tv_test, !(item.isTourist == "1" && !AppSPUtils.getInstance().isLogin()))
        // Child entries never show the heart.
        holder.setGone(R.id.iv_collection, item.isChildren == "1")

        holder.itemView.setOnClickListener {
            GameTypeActivity.startGameTypeActivity(context, item)
        }

        holder.getView<View>(R.id.tv_test).setOnClickListener {
            GameTypeActivity.startGameTypeActivity(context, item, true)
        }


        //额外 加入收藏，父子游戏不显示


        holder.setImageResource(
            R.id.iv_collection,
            if (Constants.collectionGameIds.contains(item.collectionGameId)) R.drawable.icon_game_collention_love2 else R.drawable.icon_game_collention_love1
        )

        // The end and start times are parsed to the minute and the server's now to the second; a
        // null field is passed as an empty string.
        val timeStamp = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendEnd ?: "", "yyyy-MM-dd HH:mm")
        val timeStamp1 = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.now ?: "", "yyyy-MM-dd HH:mm:ss")
        val timeStamp2 = FBSportLeagueMatchBeanFactory.date2TimeStamp(item.defendStart ?: "", "yyyy-MM-dd HH:mm")

        // The overlay shows only while now lies strictly between start and end: with start 10:00
        // and end 12:00, now 11:00 shows it, while now at exactly 12:00 hides it.
        if (timeStamp1 < timeStamp && timeStamp1 > timeStamp2) {
            //开始维护
            holder.setGone(R.id.ll_maintenance, false)
        } else {
            holder.setGone(R.id.ll_maintenance, true)
        }

        // These texts are set on every bind, whether or not the overlay is visible.
        holder.setText(R.id.tv_game_name, LanguageManager.getString(R.string.under_maintenance1))
        holder.setText(R.id.tv_game_time, item.defendEnd ?: "")

    }


}
