/*
 * Shows the user's own bets in the blockchain game: order number, currency name, stake, profit or
 * loss and predicted direction. Amounts use the fraction digits of each order's currency type and
 * are truncated, and only the stake is stripped of trailing zeros. The direction display follows
 * the same btc_increase_display preference as the live feed.
 */
package com.ld.sport.ui.blockchain_game;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.blockchain.BtcMyTransactionBean;
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory;
import com.ld.sport.ui.utils.AppSPUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Objects;

public class BTCMyTransactionAdapter extends BaseQuickAdapter<BtcMyTransactionBean, BaseViewHolder> {
    public BTCMyTransactionAdapter() {
        super(R.layout.item_btc_my_transaction);
    }

    @Override
    protected void convert(BaseViewHolder helper, BtcMyTransactionBean item) {
        helper.setText(R.id.tv_name, item.getOrderNo());
        // The currency name is resolved from the numeric currencyId rather than from the currency
        // type string.
        helper.setText(R.id.tv_current_name, FBSportLeagueMatchBeanFactory.Companion.getIdCurrency(item.getCurrencyId()));
        helper.setText(R.id.tv_amount, removeZero(formatTosepara(Double.parseDouble(item.getBetAmount()), item.getCurrencyType())));
        // An empty realAmount leaves the cell blank; otherwise the value is formatted without
        // removeZero, so it keeps whatever trailing zeros the format produces.
        if (TextUtils.isEmpty(item.getRealAmount())) {
            helper.setText(R.id.tv_profit_loss, "");
        } else {
            helper.setText(R.id.tv_profit_loss, formatTosepara(Double.parseDouble(item.getRealAmount()), item.getCurrencyType()));
        }

        // Defaults to true; true shows rises in #08BA98 and falls in #EE3D57, and false reverses
        // both the colours and the arrows.
        boolean aBoolean = AppSPUtils.getInstance().getBoolean("btc_increase_display", true);
        // betType 1 is a rise, 2 a fall and 3 a draw, which hides the arrow.
        if (Objects.equals(item.getBetType(), "1")) {
            helper.setText(R.id.tv_forecast, getContext().getResources().getString(R.string.btc_forecast));
            helper.setGone(R.id.iv_forecast, false);

            helper.setImageResource(R.id.iv_forecast, aBoolean ? R.drawable.ico_jt6 : R.drawable.ico_jt1);
            helper.setTextColor(R.id.tv_forecast, aBoolean ? Color.parseColor("#08BA98") : Color.parseColor("#EE3D57"));
        } else if (Objects.equals(item.getBetType(), "2")) {
            helper.setText(R.id.tv_forecast, getContext().getResources().getString(R.string.btc_fall));
            helper.setGone(R.id.iv_forecast, false);
            helper.setImageResource(R.id.iv_forecast, aBoolean ? R.drawable.ico_jt5 : R.drawable.ico_jt2);
            helper.setTextColor(R.id.tv_forecast, aBoolean ? Color.parseColor("#EE3D57") : Color.parseColor("#08BA98"));
        } else if (Objects.equals(item.getBetType(), "3")) {
            helper.setText(R.id.tv_forecast, getContext().getResources().getString(R.string.draw));
            helper.setGone(R.id.iv_forecast, true);
            helper.setTextColor(R.id.tv_forecast, Color.parseColor("#333333"));
        }

    }

    /**
     * Zero gives "0" without formatting; other values are truncated to the digits
     * Constants.getToFixed returns for the currency type, e.g. with four digits 0.123456 shows as
     * 0.1234.
     */
    private String formatTosepara(double data, String currencyType) {
        if (data == 0) {
            return "0";
        }
        DecimalFormat decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed(currencyType));
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(data);
    }

    /**
     * Recursive trim: "2.5000" ends as "2.5", and "7.0" goes to "7." and then "7"; a string with
     * no point is returned as it is.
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
