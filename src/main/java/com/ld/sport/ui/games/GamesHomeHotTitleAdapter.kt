/*
 * Binds the hot-games title cells with the same icon and day or night background logic as
 * GameTypeAdapter, plus the name, an optional short name and a trial label. Unlike that adapter it
 * has no favourite heart and no maintenance overlay. Tapping the cell opens GameTypeActivity, and
 * the trial label opens it with the trial flag set.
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
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.isDay

class GamesHomeHotTitleAdapter : BaseQuickAdapter<Beans.AmusementGamePlateformListBean, BaseViewHolder>(R.layout.item_games_home_hot_title) {

    var imgServerUrl = ""

    @SuppressLint("ResourceType")
    override fun convert(holder: BaseViewHolder, item: Beans.AmusementGamePlateformListBean) {

        // The icon_gametype_<gameType> drawable serves as the fallback when the remote icon fails
        // to load.
        val resId = context.resources.getIdentifier(
            "icon_gametype_${item.gameType}",
            "drawable",
            context.packageName
        )

        Glide.with(context).load(imgServerUrl + item.imgUrl)
            .transition(DrawableTransitionOptions().crossFade())
            .error(resId)

            .into(holder.getView<ImageView>(R.id.iv))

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
            // With no background URL for this gameType, the view is cleared so a recycled cell
            // does not keep another item's image.
            Glide.with(context).clear(holder.getView<ImageView>(R.id.iv_bg))
            holder.getView<ImageView>(R.id.iv_bg).setImageResource(0)

        }

        holder.setText(R.id.tv_name, item.name)


        // An empty or null shortName hides tv_jb instead of showing a blank label.
        if (item.shortName.isNullOrEmpty()) {
            holder.setGone(R.id.tv_jb, true)
        } else {
            holder.setGone(R.id.tv_jb, false)
            holder.setText(R.id.tv_jb, item.shortName)
        }

        holder.getView<View>(R.id.tv_test).setOnClickListener {
            GameTypeActivity.startGameTypeActivity(context, item, true)
        }
        // The trial label shows only for tourist-enabled entries (isTourist "1") when the user is
        // not logged in.
        holder.setGone(R.id.tv_test, !(item.isTourist == "1" && !AppSPUtils.getInstance().isLogin()))
        holder.itemView.setOnClickListener {
            GameTypeActivity.startGameTypeActivity(context, item)
        }


    }


}
