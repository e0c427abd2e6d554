/*
 * Binds each lower-level member row: the account as given, and the amounts from getValidAmount and
 * getRealAmount, each formatted with RegexUtils.getFormatMoney. The fragment passes memberInfoList
 * to the constructor, then appends to it or replaces it in place before calling
 * notifyDataSetChanged.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kcaacdd.gcvc.R;
import com.ld.sport.http.bean.BusinessAgentLowerMember;
import com.ld.sport.ui.utils.RegexUtils;

import java.util.List;

public class BusinessAgentLowerLevelListAdapter extends BaseQuickAdapter<BusinessAgentLowerMember, BaseViewHolder> {
    public BusinessAgentLowerLevelListAdapter(int layoutId, @Nullable List<BusinessAgentLowerMember> datas) {
        super(layoutId,datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BusinessAgentLowerMember businessAgentLowerMember) {
        TextView tvAccount = baseViewHolder.getView(R.id.tv_account);
        TextView tvBetAmount = baseViewHolder.getView(R.id.tv_bet_amount);
        TextView tvAmountLoseOrWin = baseViewHolder.getView(com.ld.sport.R.id.tv_amount_lose_or_win);

        tvAccount.setText(businessAgentLowerMember.getAccount());
        tvBetAmount.setText(RegexUtils.getFormatMoney(businessAgentLowerMember.getValidAmount()));
        tvAmountLoseOrWin.setText(RegexUtils.getFormatMoney(businessAgentLowerMember.getRealAmount()));
    }
}
