/*
 * Binds dividend-return records to rows showing the date, the rebate and the member count. The
 * rebate string is trimmed of trailing zeros, parsed to a double, then formatted with grouping and
 * two decimals.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.BusinessDividendReturnBean;

public class BusinessDividendReturnAdapter extends BaseQuickAdapter<BusinessDividendReturnBean, BaseViewHolder> {
    public BusinessDividendReturnAdapter() {
        super(R.layout.item_business_dividend_return);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessDividendReturnBean item) {
        helper.setText(R.id.tv_charge_all, item.getStateDate());
        helper.setText(R.id.tv_cash_all, formatTosepara(Double.parseDouble(removeZero(item.getRebate()))));
        helper.setText(R.id.tv_charge_num, item.getMemberCnt());
    }

    /**
     * Recurses one character at a time: "12.500" becomes "12.50", then "12.5", and stops at '5'.
     * "30.00" ends as "30", and text with no dot, like "100", is returned unchanged. amount must
     * be non-null.
     */
    private String removeZero(String amount) {
        if (!amount.contains(".")) {
            return amount;
        }
        int len = amount.length() - 1;
        char end = amount.charAt(len);
        if (end == '0') {
            amount = amount.substring(0, len);
            return removeZero(amount);
        } else if (end == '.') {
            amount = amount.substring(0, len);
            return amount;
        } else {
            return amount;
        }
    }

    /**
     * Zero returns "0.00" directly. Otherwise "#,##0.00" groups thousands and keeps two decimals,
     * so 1234.5 gives 1,234.50 with comma and period separators.
     */
    private String formatTosepara(double data) {
        if (data == 0) return "0.00";
        return Constants.getDefaultDecimalFormat("#,##0.00").format(data);
    }

}
