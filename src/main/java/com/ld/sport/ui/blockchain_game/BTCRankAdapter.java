/*
 * Binds ranking rows: the 1-based position, the nickname and the win amount. The amount is
 * formatted with the display format from Constants, rounded down, and then has its trailing zeros
 * removed.
 */
package com.ld.sport.ui.blockchain_game;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.blockchain.BtcRankBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BTCRankAdapter extends BaseQuickAdapter<BtcRankBean, BaseViewHolder> {
    public BTCRankAdapter() {
        super(R.layout.item_btc_rank);
    }

    @Override
    protected void convert(BaseViewHolder holder, BtcRankBean item) {
        // getItemPosition gives the 0-based index in the data, so the first row shows rank 1.
        holder.setText(R.id.tv_rank, String.valueOf(getItemPosition(item) + 1));
        holder.setText(R.id.tv_name, item.getNickName());
        BigDecimal bd = new BigDecimal(item.getWinAmount());
        bd = bd.setScale(2, BigDecimal.ROUND_UP);
        holder.setText(R.id.tv_amount, removeZero(formatTosepara(Double.parseDouble(item.getWinAmount()))));

    }
    private String formatTosepara(double data) {
        // A zero amount yields an empty string, and removeZero returns that unchanged, so the row
        // shows a blank amount.
        if (data == 0.0) return "";
        DecimalFormat df;

        df = Constants.getShowDecimalFormat(Constants.getToFixed());
        df.setRoundingMode(RoundingMode.DOWN);
        String value = df.format(data);

        return value;
    }
    // Strips trailing zeros and a trailing decimal point
    private String removeZero(String money) {
        if (!money.contains(".")) {
            return money;
        }
        // Works from the end: "12.300" becomes "12.30", then "12.3", where it stops. "5.00"
        // becomes "5.0", then "5.", then "5". Text without a '.' is returned as is.
        int last = money.length() - 1;
        char aChar = money.charAt(last);
        if (aChar == '0') {
            return removeZero(money.substring(0, last));
        } else if (aChar == '.') {
            return money.substring(0, last);
        } else {
            return money;
        }
    }
}
