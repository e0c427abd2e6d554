/*
 * Renders an expandable title row for either of two bean types, showing its number and title plus
 * an arrow whose rotation mirrors the node's expanded state. A full bind snaps the arrow to
 * position. A click asks the owning adapter to expand or collapse the node with
 * SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD, which routes the refresh back through the payload
 * convert so only the arrow animates.
 */
package com.ld.sport.ui.me.rule

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.ui.sport.adapter.SportFBAdapter

class TechnicalSupportTitleProvider: BaseNodeProvider(){
    /**
     * Fixed view type that separates these rows from other providers' rows in the same node
     * adapter.
     */
    override val itemViewType: Int = 1001

    //布局文件
    override val layoutId = R.layout.item_technical_support_title


    /**
     * Nodes of any other type are left unbound. The arrow is set without animation because a
     * recycled view has to show the current state at once.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        if(item is Beans.TechnicalSupportTitleBean){
            val bean =item as Beans.TechnicalSupportTitleBean
            helper.setText(R.id.tv_num,bean.num)
            helper.setText(com.kcaacdd.gcvc.R.id.tv_title,bean.title)
            setArrowSpin(helper, item, false)
        }else if(item is Beans.LotteryTitleBean){
            val bean =item as Beans.LotteryTitleBean
            helper.setText(R.id.tv_num,bean.num)
            helper.setText(com.kcaacdd.gcvc.R.id.tv_title,bean.title)
            setArrowSpin(helper, item, false)
        }
    }

    /**
     * Only an Int payload equal to EXPAND_COLLAPSE_PAYLOAD does anything, so the text is not
     * rebound on an expand or collapse.
     */
    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            when (payload) {
                is Int -> when (payload) {
                    SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD ->          //增量更新，只刷新箭头
                        setArrowSpin(helper, data, true)
                }
            }
        }
    }

    /**
     * Expanded means 0°, collapsed means 180°, either animated over 200 ms with deceleration or
     * set directly. The cast throws if the node is not a BaseExpandNode.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val entity = data as BaseExpandNode
        val imageView = helper.getView<ImageView>(com.kcaacdd.gcvc.R.id.iv_status)
        if (entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(0f).start()
            } else {
                imageView.rotation = 0f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(180f).start()
            } else {
                imageView.rotation = 180f
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // The !! throws if the provider is not attached to an adapter.
        getAdapter()!!.expandOrCollapse(position, true, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD)
    }


}
