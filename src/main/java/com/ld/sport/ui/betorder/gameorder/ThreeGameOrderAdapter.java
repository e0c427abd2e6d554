/*
 * Binds each TicketOrderBean into one row: currency icon, a platform icon matching the current
 * theme, platform name, turnover, order count and net amount. Amounts use the fraction digits
 * configured for the order's currency and are truncated rather than rounded.
 */
package com.ld.sport.ui.betorder.gameorder;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.TicketOrderBean;
import com.ld.sport.ui.language.LanguageManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ThreeGameOrderAdapter extends BaseQuickAdapter<TicketOrderBean, BaseViewHolder> {

    public ThreeGameOrderAdapter() {
        super(R.layout.layout_three_game_order_adapter);
    }

    @Override
    protected void convert(BaseViewHolder holder, TicketOrderBean bean) {

        // The icon URL is looked up by the currency type in upper case, so keys in
        // Constants.coinIcon have to be upper case.
        String url = Constants.coinIcon.get(bean.getCurrencyType().toUpperCase());

        RequestOptions options = new RequestOptions().placeholder(R.drawable.ledong_icon);
        Glide.with(getContext()).load(url).apply(options).into((ImageView) holder.getView(R.id.iv_coin));
        DecimalFormat decimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed(bean.getCurrencyType()));
        // DOWN truncates toward zero, e.g. with two fraction digits 1.239 shows as 1.23 and -1.239
        // as -1.23.
        decimalFormat.setRoundingMode(RoundingMode.DOWN);

        // The theme is detected by resolving a color resource; if it resolves to white, getIconUrl
        // is used, and any other value selects getBlackIconUrl.
        if (getContext().getResources().getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")){
            //白色   显示白色icon
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ledong_icon);
            Glide.with(getContext()).load(bean.getIconUrl()).apply(requestOptions).into((ImageView) holder.getView(R.id.game_type_icon));
        }else{
            //黑色   显示黑色icon
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ledong_icon);
            Glide.with(getContext()).load(bean.getBlackIconUrl()).apply(requestOptions).into((ImageView) holder.getView(R.id.game_type_icon));
        }
        if (!TextUtils.isEmpty(bean.getPlatformName())) {
            holder.setText(R.id.tv_name, bean.getPlatformName());
        } else {
            // Empty text is set explicitly because rows are recycled and would otherwise keep the
            // previous order's values.
            holder.setText(R.id.tv_name, "");
        }
        if (!TextUtils.isEmpty(bean.getBetAmount())) {
            // The bet amount string is parsed as a double, formatted with the truncating format
            // and prefixed with the turnover label.
            holder.setText(R.id.tv_bet_amount, LanguageManager.INSTANCE.getString(R.string.betting_turnover) + decimalFormat.format(Double.parseDouble(bean.getBetAmount())));
        } else {
            holder.setText(R.id.tv_bet_amount, "");
        }
        if (!TextUtils.isEmpty(bean.getCnt())){
            holder.setText(R.id.tv_order_number, bean.getCnt() + LanguageManager.INSTANCE.getString(R.string.unit_deal));
        }else {
            // A missing count shows as 0 followed by the unit label.
            holder.setText(R.id.tv_order_number, "0" + LanguageManager.INSTANCE.getString(R.string.unit_deal));
        }
        // A negative amount is shown in #ff0000; zero and positive amounts use the theme's text
        // color.
        if(bean.getRealAmount() < 0){
            ((TextView) holder.getView(R.id.tv_amount)).setTextColor(Color.parseColor("#ff0000"));
        }else{
            ((TextView) holder.getView(R.id.tv_amount)).setTextColor(ResourcesCompat.getColor(getContext().getResources() , R.color.color_333333_ffffff, null));
        }
        ((TextView) holder.getView(R.id.tv_amount)).setText(decimalFormat.format(bean.getRealAmount()));
    }
}
