/*
 * Binds one row per past period: the period number, the start and end prices, and a forecast label
 * chosen by betType. The prices go through formatTosepara, which adds thousands separators and
 * keeps the decimals the server sent. The "btc_increase_display" preference (default true) is read
 * on each bind. That choice sets the rise and fall arrow icons and colours, so
 * notifyDataSetChanged is enough to apply a toggle.
 */
package com.ld.sport.ui.blockchain_game;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.blockchain.BtcHistoricalBean;
import com.ld.sport.ui.utils.AppSPUtils;

import java.text.DecimalFormat;
import java.util.Objects;

public class BtcHistoricalResultsAdapter extends BaseQuickAdapter<BtcHistoricalBean, BaseViewHolder> {
    public BtcHistoricalResultsAdapter() {
        super(R.layout.item_btc_historical);
    }

    @Override
    protected void convert(BaseViewHolder holder, BtcHistoricalBean item) {
        holder.setText(R.id.tv_name, item.getPeriodNo());

        holder.setText(R.id.tv_amount, formatTosepara(item.getStartPrice()));
        holder.setText(R.id.tv_profit_loss, formatTosepara(item.getEndPrice()));



        boolean boolean1 = AppSPUtils.getInstance().getBoolean("btc_increase_display", true);
        // "1" is a rise: with the preference true it shows the ico_jt6 arrow in 08BA98, otherwise
        // ico_jt1 in EE3D57.
        if (Objects.equals(item.getBetType(), "1")){
            holder.setText(R.id.tv_forecast,getContext().getResources().getString(R.string.btc_forecast));
            holder.setImageResource(R.id.iv_forecast,boolean1?R.drawable.ico_jt6: R.drawable.ico_jt1);
            holder.setTextColor(R.id.tv_forecast,boolean1?Color.parseColor("#08BA98") : Color.parseColor("#EE3D57"));
            // Makes the arrow visible again, because a recycled holder may have hidden it while
            // showing a "3" row.
            holder.setGone(R.id.iv_forecast,false);
        } else if (Objects.equals(item.getBetType(), "2")){
            // "2" is a fall; its arrow and colour are the mirror of the "1" branch for each
            // preference value.
            holder.setText(R.id.tv_forecast,getContext().getResources().getString(R.string.btc_fall));
            holder.setGone(R.id.iv_forecast,false);
            holder.setImageResource(R.id.iv_forecast,boolean1?R.drawable.ico_jt5: R.drawable.ico_jt2);
            holder.setTextColor(R.id.tv_forecast,boolean1?Color.parseColor("#EE3D57") : Color.parseColor("#08BA98"));
        }else if (Objects.equals(item.getBetType(), "3")){
            // "3" is a draw: the arrow is hidden and the text takes a neutral colour resource. A
            // betType outside "1" to "3" sets none of these views.
            holder.setText(R.id.tv_forecast,getContext().getResources().getString(R.string.draw));
            holder.setGone(R.id.iv_forecast,true);
            holder.setTextColor(R.id.tv_forecast,getContext().getResources().getColor(R.color.color_333333_919191));
        }
    }

    // Formats with thousands separators, keeping as many decimals as the input has
    private String formatTosepara(String data) {
        // Null or empty input yields "". Any other non-numeric text makes Double.parseDouble
        // throw.
        if (TextUtils.isEmpty(data)) return "";
        double parseDouble = Double.parseDouble(data);
        // The output keeps the input's decimal count: "1234.50" builds "#,##0.00" and gives
        // "1,234.50". A whole number without digits after a '.' gets no decimals.
        String[] split = data.split("\\.");
        // A whole number such as "1234567" builds "#,##0" and shows "1,234,567"; "0.0005" builds
        // "#,##0.0000".
        String aa = split.length > 1 ? "#,##0." : "#,##0";
        for (int i = 0; split.length > 1 && i < split[1].length(); i ++){
            aa+="0";
        }

        DecimalFormat df = Constants.getDefaultDecimalFormat(aa);

        String value = df.format(parseDouble);

        return value;
    }

}
