/*
 * Binds each MyPlayerBean row to an account label and a formatted performance figure. convert
 * shows teamNum when it is non-empty and falls back to validAmount otherwise. It passes either
 * value through RegexUtils.getValue before parsing it as a double and formatting it with the
 * shared decimal setting.
 */
package com.ld.sport.ui.me.invite;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kcaacdd.gcvc.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.MyPlayerBean;
import com.ld.sport.ui.utils.RegexUtils;

import java.text.DecimalFormat;
import java.util.List;

public class PlayerQueryListAdapter extends BaseQuickAdapter<MyPlayerBean, BaseViewHolder> {

    public PlayerQueryListAdapter(int layoutResId, List<MyPlayerBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    @Override
    protected void convert(BaseViewHolder holder, MyPlayerBean item) {
        TextView tv_account = holder.getView(R.id.tv_account);
        TextView tv_performance = holder.getView(com.ld.sport.R.id.tv_performance);
        DecimalFormat decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());
        tv_account.setText(item.getAccount());
        // A teamNum of "" or null selects validAmount, while a teamNum of "5" is shown formatted
        // instead. Whatever RegexUtils.getValue returns must parse as a double, or parseDouble
        // throws.
        if (TextUtils.isEmpty(item.getTeamNum())) {
            tv_performance.setText(decimalFormat.format(Double.parseDouble(RegexUtils.getValue(item.getValidAmount()))));
        } else {
            tv_performance.setText(decimalFormat.format(Double.parseDouble(RegexUtils.getValue(item.getTeamNum()))));
        }
    }
}
