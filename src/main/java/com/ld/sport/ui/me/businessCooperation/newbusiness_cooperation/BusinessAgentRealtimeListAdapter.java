/*
 * Binds each member record to a three-column row: the account first, then website and creation
 * time when the adapter's type is "1", or formatted amount and deposit date for any other type.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kcaacdd.gcvc.R;
import com.ld.sport.http.bean.MemberInfosBean;
import com.ld.sport.ui.utils.RegexUtils;

import java.util.List;

public class BusinessAgentRealtimeListAdapter extends BaseQuickAdapter<MemberInfosBean, BaseViewHolder> {


    private String type;

    /**
     * The type is fixed per adapter instance, so one list shows a single row format; the fragment
     * passes "1" or "2" to match its request.
     */
    public BusinessAgentRealtimeListAdapter(int layoutId, @Nullable List<MemberInfosBean> data, String type) {
        super(layoutId, data);
        this.type = type;

    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfosBean memberInfosBean) {
        TextView tv_account = (TextView) helper.getView(R.id.tv_account);
        TextView tv_domain_name_remarks = (TextView) helper.getView(com.ld.sport.R.id.tv_domain_name_remarks);
        TextView tv_register_time = (TextView) helper.getView(R.id.tv_register_time);

        tv_account.setText(memberInfosBean.getAccount());
        // Amounts go through RegexUtils.getFormatMoney, while dates are shown as received.
        if (type.equals("1")) {
            tv_domain_name_remarks.setText(memberInfosBean.getWebSite());
            tv_register_time.setText(memberInfosBean.getCreateTime());
        } else {
            tv_domain_name_remarks.setText(RegexUtils.getFormatMoney(memberInfosBean.getAmount()));
            tv_register_time.setText(memberInfosBean.getDepositDate());
        }

    }
}
