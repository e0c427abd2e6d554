/*
 * Binds each game summary row: the name and the two amounts, each passed through
 * RegexUtils.getFormatMoney before display. The fragment passes its own list to the constructor,
 * later edits that list in place and then calls notifyDataSetChanged.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kcaacdd.gcvc.R;
import com.ld.sport.http.bean.BusinessAgentGameDataBean;
import com.ld.sport.ui.utils.RegexUtils;

import java.util.List;

public class BusinessAgentGameDataListAdapter extends BaseQuickAdapter<BusinessAgentGameDataBean, BaseViewHolder> {

   public BusinessAgentGameDataListAdapter(int layoutId, @Nullable List<BusinessAgentGameDataBean> datas) {
        super(layoutId,datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BusinessAgentGameDataBean businessAgentGameDataBean) {
        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        TextView valid_betting = baseViewHolder.getView(com.ld.sport.R.id.valid_betting); // 有效投注
        TextView tv_lose_or_win = baseViewHolder.getView(com.ld.sport.R.id.tv_lose_or_win); // 输赢

        tv_name.setText(businessAgentGameDataBean.getName());
        valid_betting.setText(RegexUtils.getFormatMoney(businessAgentGameDataBean.getValidAmount()));
        tv_lose_or_win.setText(RegexUtils.getFormatMoney(businessAgentGameDataBean.getRealAmount()));
    }
}
