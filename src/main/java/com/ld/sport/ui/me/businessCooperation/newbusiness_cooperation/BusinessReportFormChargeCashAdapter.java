package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.ReportFormChargeCashBean;

import java.text.DecimalFormat;

public class BusinessReportFormChargeCashAdapter extends BaseQuickAdapter<ReportFormChargeCashBean, BaseViewHolder> {

    public BusinessReportFormChargeCashAdapter() {
        super(R.layout.item_business_report_form_charge_cash);
        // Registering these ids sends taps on the two amount views to the owning fragment's
        // child-click listener.
        addChildClickViewIds(R.id.tv_charge_all, R.id.tv_cash_all);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportFormChargeCashBean item) {
        helper.setText(com.kcaacdd.gcvc.R.id.tv_time, item.getStateDate());
        // Example: "1234.50" becomes "1234.5", then 1234.5, shown as "1,234.50". A null or
        // non-numeric amount throws here. Double keeps about fifteen significant digits.
        helper.setText(R.id.tv_charge_all, formatTosepara(Double.parseDouble(removeZero(item.getDepositAmount()))));
        helper.setText(R.id.tv_cash_all, formatTosepara(Double.parseDouble(removeZero(item.getDrawAmount()))));
        helper.setText(R.id.tv_charge_num, item.getDepositCnt());
        helper.setText(R.id.tv_cash_num, item.getDrawCnt());
    }

    // Strips trailing zeros after the decimal point, and the point itself if nothing remains after it.
    private String removeZero(String str) {
        // "12.500" gives "12.5", "12.000" gives "12", and "100" is returned unchanged because it
        // has no point.
        if (!str.contains(".")) {
            return str;
        }
        int index = str.length() - 1;
        char val = str.charAt(index);
        if (val == '0') {
            return removeZero(str.substring(0, index));
        }
        if (val == '.') {

            return str.substring(0, index);
        }
        return str;

    }

    private String formatTosepara(double num) {
        // Zero is handled separately; the pattern requires one integer digit, so values
        // between 0 and 1 print with a leading 0.
        if (num == 0) {
            return "0.00";
        }
        String pattern = "#,##0.00";
        DecimalFormat format = Constants.getDefaultDecimalFormat(pattern);
        return format.format(num);
    }
}
