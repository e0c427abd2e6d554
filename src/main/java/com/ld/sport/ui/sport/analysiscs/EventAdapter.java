/*
 * Binds lineup event rows for one match, where each item is either a team header or a player
 * event. Header rows, flagged on the bean as home or away title, show the team name and logo given
 * through setTeamNameAndTeamUrl and hide the number and both description views. Player rows show
 * those views again and fill in the shirt number, a circular photo, the localized name, the reason
 * text and the event minute. The constructor loads the card and substitution drawables once, and
 * convert attaches at most one of them beside the minute text.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.bean.fb.LineupEventBean;
import com.ld.sport.ui.utils.HandleDataUtils;
import com.ld.sport.ui.utils.SizeUtils;

import java.util.List;
import java.util.Objects;

public class EventAdapter extends BaseQuickAdapter<LineupEventBean, BaseViewHolder> {


    /**
     * Base for player photos: convert appends each item's logo value to it, so the bean holds only
     * the trailing path.
     */
    private String rl_url = "http://cdn.sportnanoapi.com/football/player/";

    /**
     * These drawables are loaded once and shared by every row. convert sets their bounds before
     * attaching them, because setCompoundDrawables draws with the bounds already on the drawable.
     */
    private final Drawable yellow_card_pic;
    private final Drawable red_card_pic;

    private final Drawable huanshang;
    private final Drawable huanxia;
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


    public EventAdapter(int layoutResId, List<LineupEventBean> data,Context mContext) {
        super(layoutResId, data);

        this.mContext = mContext;



        yellow_card_pic = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.yellow_card_pic, null);
        red_card_pic = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.red_card_pic, null);

        huanshang = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.huanshang, null);
        huanxia = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.huanxia, null);
    }


    @Override
    protected void convert(BaseViewHolder holder, LineupEventBean item) {

        // Header rows return early, so the Gone flags set here must be undone in the player branch
        // below, or recycled views would keep those fields hidden.
        if (item.isHomeTeamTitle() || item.isAwayTeamTitle()) {

            holder.setText(R.id.tv_player_name,item.isHomeTeamTitle()? homeTeamName:awayTeamName);
            Glide.with(mContext)
                    .load(item.isHomeTeamTitle()? homeTeamUrl:awayTeamUrl)
                    .into((ImageView) holder.getView(R.id.iv_player));
            holder.setGone(R.id.tv_player_number, true);
            holder.setGone(R.id.tv_description, true);
            holder.setGone(R.id.tv_description2, true);
            return;
        }

        holder.setGone(R.id.tv_player_number, false);
        holder.setGone(R.id.tv_description, false);
        holder.setGone(R.id.tv_description2, false);

        holder.setText(R.id.tv_player_number, item.getShirt_number());

        Glide.with(getContext())
                .load(rl_url+item.getLogo())
                .placeholder(R.drawable.player_default)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) holder.getView(R.id.iv_player));

        // The Chinese name is used only when the app language is exactly zh_CN; every other
        // language gets the English name.
        holder.setText(R.id.tv_player_name, Objects.equals(Constant.LANGUAGE, "zh_CN") ? item.getName() : item.getName_en());


            // A reason type of 0 clears the text, so a recycled view does not keep the previous
            // row's description.
            if(!Objects.equals(String.valueOf(item.getReason_type()), "0")){
                holder.setText(R.id.tv_description, HandleDataUtils.getEventStatusContent(getContext(), item.getReason_type()));
            }else{
                holder.setText(R.id.tv_description, "");
            }
        Drawable corner=null;

            TextView tv = holder.getView(R.id.tv_description2);


            // Type 3 picks the yellow-card drawable and type 4 the red-card one, both sized 18dp
            // square. Any other type leaves corner null, so the substitution check below runs.
            switch (item.getType()) {
                case 3:
                    corner=yellow_card_pic;
                    corner.setBounds(0, 0, SizeUtils.dp2px(mContext,18), SizeUtils.dp2px(mContext,18));
                    break;
                case 4:
                    corner=red_card_pic;
                    corner.setBounds(0, 0, SizeUtils.dp2px(mContext,18), SizeUtils.dp2px(mContext,18));

                    break;



            }
               // No card shown: mark substitution in/out for this player
               if(corner==null) {
                   // Substitution icons are 16dp. If the player id matches both the in and the out
                   // player, huanxia wins because it is assigned last.
                   if (item.getIn_player() != null) {
                       if( item.getIn_player().getId() == item.getPlayerId()){
                           corner=huanshang;
                           corner.setBounds(0, 0, SizeUtils.dp2px(mContext, 16), SizeUtils.dp2px(mContext, 16));

                       }

                   }
                   if (item.getOut_player() != null) {
                       if(item.getOut_player().getId() == item.getPlayerId()){
                           corner=huanxia;
                           corner.setBounds(0, 0, SizeUtils.dp2px(mContext, 16), SizeUtils.dp2px(mContext, 16));

                       }
                   }
               }


        // A null corner clears any icon left from an earlier binding. The minute gets an
        // apostrophe, so a time of 67 shows as 67'.
        tv.setCompoundDrawables(null, null, corner, null);
        tv.setText(item.getTime()+"'");
    }


}
