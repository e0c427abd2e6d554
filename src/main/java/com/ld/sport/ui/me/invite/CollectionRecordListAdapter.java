/*
 * Adapter that binds each CommissionBean to a row, showing its audit date as given and its amount
 * formatted as a number.
 */
package com.ld.sport.ui.me.invite;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kcaacdd.gcvc.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.CommissionBean;

import java.text.DecimalFormat;

public class CollectionRecordListAdapter extends BaseQuickAdapter<CommissionBean, BaseViewHolder> {
    public CollectionRecordListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommissionBean commissionBean) {
        // The format is fetched again for every bound row, so the number of decimal places follows
        // whatever Constants.getToFixed returns at bind time.
        DecimalFormat decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_amount = helper.getView(R.id.tv_amount);
        tv_time.setText(commissionBean.getAuditDate());
        // The amount is a string that must parse as a double. Double.parseDouble throws on null or
        // non-numeric text.
        tv_amount.setText(decimalFormat.format(Double.parseDouble(commissionBean.getAmount())));
    }
}
