package com.ld.sport.ui.preferential

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.PromotionBean
import com.ld.sport.ui.utils.WebUtils
import com.ld.sport.ui.webview.WebActivity
import io.reactivex.Observable

/**
 * The promotions tab: every running promotion (getPromotionData with no activity code) with its
 * banner, title, summary and period; a tap opens the promotion.
 */
class PreferentialFragment : PreferentialListFragment<List<PromotionBean>>() {
    override val mAdapter = object : BaseQuickAdapter<PromotionBean, BaseViewHolder>(R.layout.item_promotion) {
        override fun convert(holder: BaseViewHolder, item: PromotionBean) {
            Glide.with(context).load(item.imgUrl).placeholder(R.drawable.ledong_icon)
                .into(holder.getView<ImageView>(R.id.iv))
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_content, item.brief)
            holder.setText(R.id.tv_time, "${item.showStartTime ?: ""} - ${item.showEndTime ?: ""}")
        }
    }

    init {
        // linkType "2" is an outside page (webLinkUrl), opened in the browser; any other the
        // promotion's own page (h5LinkUrl), in the app under its title.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            if (item.linkType == "2") WebUtils.startWeb(item.webLinkUrl, requireContext())
            else WebActivity.startWebActivity(requireContext(), item.h5LinkUrl, item.title)
        }
    }

    override fun request(): Observable<List<PromotionBean>> = TicketControllerLoader.getInstance().getPromotionData("")

    override fun show(data: List<PromotionBean>) {
        mAdapter.setNewInstance(data.toMutableList())
    }
}
