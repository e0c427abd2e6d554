/*
 * Shows the live bet feed, where each row has a nickname, the bet amount and the predicted
 * direction. A stored preference chooses which of two colour and arrow sets marks rises and falls.
 * Amounts are truncated to the configured digits and then stripped of trailing zeros.
 */
package com.ld.sport.ui.blockchain_game;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.blockchain.CurrentTransactionBean;
import com.ld.sport.ui.utils.AppSPUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Objects;

public class BTCCurrentTransactionAdapter extends BaseQuickAdapter<CurrentTransactionBean, BaseViewHolder> {
    public BTCCurrentTransactionAdapter() {
        super(R.layout.item_btc_current_transaction);
    }

    @Override
    protected void convert(BaseViewHolder helper, CurrentTransactionBean item) {
        helper.setText(R.id.tv_name, item.getNickName());
        // The bet amount is parsed as a double, truncated by formatTosepara, then trimmed by
        // removeZero.
        helper.setText(R.id.tv_amount, removeZero(formatTosepara(Double.parseDouble(item.getBetAmount()))));
        // btc_increase_display defaults to true; it swaps the arrow and colour pairs between
        // betType 1 and 2, so true shows rises in #08BA98 and false shows them in #EE3D57.
        boolean aBoolean = AppSPUtils.getInstance().getBoolean("btc_increase_display", true);
        // betType 1 is a rise, 2 a fall and 3 a draw, which hides the arrow; other values change
        // none of the forecast views.
        if (Objects.equals(item.getBetType(), "1")) {//涨
            helper.setText(R.id.tv_forecast, getContext().getResources().getString(R.string.btc_forecast));
            helper.setImageResource(R.id.iv_forecast, aBoolean ? R.drawable.ico_jt6 : R.drawable.ico_jt1);
            helper.setGone(R.id.iv_forecast, false);
            helper.setTextColor(R.id.tv_forecast, aBoolean ? Color.parseColor("#08BA98") : Color.parseColor("#EE3D57"));
        } else if (Objects.equals(item.getBetType(), "2")) {//跌
            helper.setText(R.id.tv_forecast, getContext().getResources().getString(R.string.btc_fall));
            helper.setImageResource(R.id.iv_forecast, aBoolean ? R.drawable.ico_jt5 : R.drawable.ico_jt2);
            helper.setGone(R.id.iv_forecast, false);
            helper.setTextColor(R.id.tv_forecast, aBoolean ? Color.parseColor("#EE3D57") : Color.parseColor("#08BA98"));
        } else if (Objects.equals(item.getBetType(), "3")) {//平
            helper.setText(R.id.tv_forecast, getContext().getResources().getString(R.string.draw));
            helper.setGone(R.id.iv_forecast, true);
            helper.setTextColor(R.id.tv_forecast, Color.parseColor("#333333"));
        }
    }

    /**
     * Zero returns "0" directly; other values use the digits from Constants.getToFixed() with no
     * currency argument and DOWN rounding.
     */
    private String formatTosepara(double data) {
        if (data == 0) {
            return "0";
        }
        DecimalFormat decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(data);
    }

    /**
     * Strips one trailing zero per recursive call, then a bare point: "12.500" becomes "12.50",
     * then "12.5", and "3.00" ends as "3". Strings without a point, such as "100", are returned
     * unchanged, so their zeros stay.
     */
    private String removeZero(String str) {
        if (!str.contains(".")) {
            return str;
        }
        int length = str.length();
        // 获取最后一个字符
        char lastChar = str.charAt(length - 1);
        // 如果最后一个字符是0，去掉它
        if (lastChar == '0') {
            str = str.substring(0, length - 1);
            return removeZero(str);
        } else if (lastChar == '.') {//是小数点
            return str.substring(0, length - 1);
        } else {
            return str;
        }

    }
}
