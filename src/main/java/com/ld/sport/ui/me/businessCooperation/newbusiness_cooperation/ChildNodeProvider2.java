/*
 * Binds one ReportChildNode row inside a node tree adapter, under its own view type and layout. At
 * bind time it reads the static ReportListTreeAdapter.isOther flag and picks one of two label and
 * value sets. One set fills five columns: a count and four formatted amounts. The other fills
 * three amounts and hides columns four and five. Because the flag is static and read only in
 * convert, rows already on screen keep their content until they are bound again.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.ReportChildNode;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.RegexUtils;

import java.text.DecimalFormat;

public class ChildNodeProvider2 extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // The tree adapter picks this provider by this value, so it must differ from the type of
        // every other provider registered there.
        return 11088;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_child_node_provider2;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode node) {
        ReportChildNode node1 = (ReportChildNode) node;
        // Built on each bind, so a change to Constants.getToFixed() takes effect on the next bind.
        DecimalFormat format = Constants.getShowDecimalFormat(Constants.getToFixed());
        if (ReportListTreeAdapter.isOther) {
            baseViewHolder.setText(R.id.tv_name1, LanguageManager.INSTANCE.getString(R.string.bet_num));
            baseViewHolder.setText(R.id.tv_name2, LanguageManager.INSTANCE.getString(R.string.bet_amount));
            baseViewHolder.setText(R.id.tv_name3, LanguageManager.INSTANCE.getString(R.string.valid_bet));
            baseViewHolder.setText(R.id.tv_name4, LanguageManager.INSTANCE.getString(R.string.deposit_amount2));
            baseViewHolder.setText(R.id.tv_name5, LanguageManager.INSTANCE.getString(R.string.withdrawal_amount));
            // Needed because a recycled holder may have been hidden by the other branch.
            baseViewHolder.setGone(R.id.tv_name4, false);
            baseViewHolder.setGone(R.id.tv_name5, false);
            // The count is shown as it comes, with no number formatting.
            baseViewHolder.setText(R.id.tv_text1, node1.getCnt());
            // The result of RegexUtils.getValue is parsed as a double. parseDouble throws on null
            // or on text that is not a number.
            baseViewHolder.setText(R.id.tv_text2, format.format(Double.parseDouble(RegexUtils.getValue(node1.getTotalPay()))));
            baseViewHolder.setText(R.id.tv_text3, format.format(Double.parseDouble(RegexUtils.getValue(node1.getValidAmount()))));
            baseViewHolder.setText(R.id.tv_text4, format.format(Double.parseDouble(RegexUtils.getValue(node1.getDeposit()))));
            baseViewHolder.setText(R.id.tv_text5, format.format(Double.parseDouble(RegexUtils.getValue(node1.getDraw()))));
            baseViewHolder.setGone(R.id.tv_text4, false);
            baseViewHolder.setGone(R.id.tv_text5, false);
        } else {
            baseViewHolder.setText(R.id.tv_name1, LanguageManager.INSTANCE.getString(R.string.dividend));
            baseViewHolder.setText(R.id.tv_name2, LanguageManager.INSTANCE.getString(R.string.infinite_agent_commission));
            baseViewHolder.setText(R.id.tv_name3, LanguageManager.INSTANCE.getString(R.string.business_agent_commission));
            // Columns four and five are hidden here, and the first branch has to show them again.
            baseViewHolder.setGone(R.id.tv_name4, true);
            baseViewHolder.setGone(R.id.tv_name5, true);
            baseViewHolder.setText(R.id.tv_text1, format.format(Double.parseDouble(RegexUtils.getValue(node1.getPreferential()))));
            baseViewHolder.setText(R.id.tv_text2, format.format(Double.parseDouble(RegexUtils.getValue(node1.getInfiniteAmount()))));
            baseViewHolder.setText(R.id.tv_text3, format.format(Double.parseDouble(RegexUtils.getValue(node1.getCooperateAmount()))));
            baseViewHolder.setGone(R.id.tv_text4, true);
            baseViewHolder.setGone(R.id.tv_text5, true);
        }
    }
}
