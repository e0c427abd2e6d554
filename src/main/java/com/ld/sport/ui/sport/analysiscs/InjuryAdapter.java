/*
 * Binds injury list rows, each of which is either a home or away title row or a player row. Title
 * rows show the team name and logo given through setTeamNameAndTeamUrl, clear the number and hide
 * the description. Player rows show the shirt number, a circular photo, the name in Chinese or
 * English, and the injury reason.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.bean.fb.InjuryBean;

import java.util.List;
import java.util.Objects;

public class InjuryAdapter extends BaseQuickAdapter<InjuryBean, BaseViewHolder> {


    private Context mContext;
    private String homeTeamName;
    private String awayTeamName;
    private String homeTeamUrl;
    private String awayTeamUrl;

    public void setTeamNameAndTeamUrl(String homeTeamName,String awayTeamName,String homeTeamUrl,String awayTeamUrl) {
        this.homeTeamName = homeTeamName;
        this.awayTeamName = awayTeamName;
        this.homeTeamUrl = homeTeamUrl;
        this.awayTeamUrl = awayTeamUrl;
    }


    public InjuryAdapter(int layoutResId, List<InjuryBean> data, Context mContext) {
        super(layoutResId, data);

        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder holder, InjuryBean item) {

        // Title rows return early, so the player branch must make the description visible again
        // for recycled views.
        if (item.isHomeTitle() || item.isAwayTitle()) {

            holder.setText(R.id.tv_player_name,item.isHomeTitle()? homeTeamName:awayTeamName);
            holder.setText(R.id.tv_player_number, "");
            Glide.with(getContext())
                    .load(item.isHomeTitle()? homeTeamUrl:awayTeamUrl)
                    .into((ImageView) holder.getView(R.id.iv_player));
            holder.setGone(R.id.tv_description, true);
            return;
        }

        holder.setGone(R.id.tv_description, false);

        holder.setText(R.id.tv_player_number, item.getShirt_number());

        // The logo value is loaded as given, showing the default player image until it arrives.
        Glide.with(getContext())
                .load(item.getLogo())
                .placeholder(R.drawable.player_default)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) holder.getView(R.id.iv_player));

        // The Chinese name is used only when the language is exactly zh_CN.
        holder.setText(R.id.tv_player_name, Objects.equals(Constant.LANGUAGE, "zh_CN")? item.getName_zh() : item.getName_en());

        holder.setText(R.id.tv_description, item.getReason());


    }
}
