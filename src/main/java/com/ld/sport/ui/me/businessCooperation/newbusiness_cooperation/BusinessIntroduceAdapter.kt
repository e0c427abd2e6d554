package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.CooperateIntroBean
import com.ld.sport.ui.utils.removeZero

/**
 * The commission ladder of the cooperation introduction, one step a row: net profit, valid
 * members needed and the ratio in percent.
 */
class BusinessIntroduceAdapter :
    BaseQuickAdapter<CooperateIntroBean.ListBean, BaseViewHolder>(R.layout.item_business_introduce) {

    override fun convert(holder: BaseViewHolder, item: CooperateIntroBean.ListBean) {
        holder.setText(R.id.tv_net_profit, Constants.getShowDecimalFormat(Constants.getToFixed()).format(item.netProfit))
        holder.setText(R.id.tv_member_cnt, item.validMemberCnt)
        holder.setText(R.id.tv_ratio, (item.ratio ?: "0").removeZero() + "%")
    }
}
