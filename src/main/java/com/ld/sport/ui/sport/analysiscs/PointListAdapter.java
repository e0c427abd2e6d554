/*
 * Binds one standings row inside a table of the outer adapter: the team name in the app language,
 * its logo, a highlight for the two teams of the current match, and five or six stat columns.
 * PointListOutSideAdapter builds a fresh instance for each table on every bind and configures it
 * through setTeamId, switchShowing and setBallId before setting it on the RecyclerView. Because
 * convert reads those fields on each bind, they must be set before the adapter is attached. With
 * ballId "FT" the columns come from the overall, home or away figures chosen by switchShowing.
 * With any other ballId the columns are position, won, diff_avg, game_back, streaks and a win rate
 * in every mode.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.bean.fb.PointDetailsData;

import java.util.List;
import java.util.Objects;

public class PointListAdapter extends BaseQuickAdapter<PointDetailsData, BaseViewHolder> {
    /**
     * At most one of the three view flags is true, because switchShowing always sets all three
     * together; convert tests showAwayTeam, then showHomeTeam, and otherwise uses the overall
     * figures.
     */
    private boolean showHomeTeam = false;
    private boolean showAwayTeam = false;
    private boolean showAll = true;
    private int homeTeamId;
    private int awayTeamId;
    /**
     * Defaults to "FT", so an adapter whose setBallId is never called renders the football column
     * set.
     */
    private String ballId = "FT";
    public PointListAdapter(int layoutResId, @Nullable List<PointDetailsData> data) {
        super(layoutResId, data);
    }
    public void setTeamId(int homeTeamId,int awayTeamId){
        this.homeTeamId = homeTeamId;
        this.awayTeamId = awayTeamId;
    }
    public void setBallId (String ballId){
        this.ballId = ballId;
    }
    /**
     * 切换数据显示
     */
    public void switchShowing(String type){
        // Any other value, including "showAll" or null, selects the overall view.
        if (Objects.equals(type, "showHomeTeam")){
            showAll = false;
            showHomeTeam = true;
            showAwayTeam = false;
        }else if (Objects.equals(type, "showAwayTeam")){
            showAll = false;
            showHomeTeam = false;
            showAwayTeam = true;
        }else {
            showAll = true;
            showHomeTeam = false;
            showAwayTeam = false;
        }
    }
    @Override
    protected void convert(BaseViewHolder helper, PointDetailsData item) {
        // Recomputed on every bind so a later setBallId takes effect the next time the rows are
        // rebound.
        boolean isFBType = Objects.equals(ballId, "FT");
        TextView tv_team = helper.getView(R.id.tv_team);
        // Locales outside the four listed fall back to the English name.
        switch (Constant.LANGUAGE){
            case "zh_CN":
                tv_team.setText(item.getName_zh());
                break;
            case "en_US":
                tv_team.setText(item.getName_en());
                break;
            case "vi_VN":
                tv_team.setText(item.getName_vi());
                break;
            case "th_TH":
                tv_team.setText(item.getName_th());
                break;
            default:
                tv_team.setText(item.getName_en());
                break;
        }
        //球队logo
        Glide.with(getContext()).load(item.getLogo()).into((ImageView) helper.getView(com.kcaacdd.gcvc.R.id.iv));
        TextView tvRank = helper.getView(com.ld.sport.R.id.tv_rank);
        // Team ids arrive as ints but rows carry team_id as text, so the ids are compared as
        // strings: homeTeamId 42 matches a row whose team_id is "42".
        if (Objects.equals(item.getTeam_id(),String.valueOf(homeTeamId))||Objects.equals(item.getTeam_id(),String.valueOf(awayTeamId))){
            tv_team.setBackground(new ColorDrawable(ResourcesCompat.getColor(getContext().getResources(),R.color.bg_color_EFF6FC_1A74bdfc,null)));
            // The row color is the promotion color the fragment copies onto matched rows;
            // Color.parseColor throws IllegalArgumentException for a non-empty string it cannot
            // parse.
            if (!TextUtils.isEmpty(item.getColor())){
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setColor(Color.parseColor(item.getColor()));
                tvRank.setBackground(gradientDrawable);
            }else {
                // Both backgrounds are cleared in the non-highlight paths because holders are
                // recycled, and a reused holder would otherwise keep the previous team's highlight
                // or rank dot.
                tvRank.setBackground(null);
            }
        }else {
            tv_team.setBackground(null);
            tvRank.setBackground(null);
        }

        if (showAwayTeam){
            // rank 排名
            helper.setText(com.ld.sport.R.id.tv_rank, String.valueOf(isFBType?item.getAway_position():item.getPosition()));
            //number_of_games 场次
            helper.setText(com.ld.sport.R.id.tv_number_of_games, isFBType?item.getAway_total():item.getWon());
            //wdl 胜负和
            helper.setText(com.ld.sport.R.id.tv_wdl, isFBType?(item.getAway_won()+"/"+item.getAway_draw()+"/"+item.getAway_loss()):(item.getDiff_avg()));
            //g比分
            helper.setText(com.ld.sport.R.id.tv_g, isFBType?(item.getAway_goals() +"/"+item.getAway_goals_against()):(item.getGame_back()));
            //PTS
            helper.setText(com.ld.sport.R.id.tv_pts, isFBType?item.getAway_points():item.getStreaks());
        }else if (showHomeTeam){
            // rank 排名
            helper.setText(com.ld.sport.R.id.tv_rank, String.valueOf(isFBType?item.getHome_position():item.getPosition()));
            //number_of_games 场次
            helper.setText(com.ld.sport.R.id.tv_number_of_games, isFBType?item.getHome_total():item.getWon());
            //wdl 胜负和
            helper.setText(com.ld.sport.R.id.tv_wdl, isFBType?(item.getHome_won()+"/"+item.getHome_draw()+"/"+item.getHome_loss()):(item.getDiff_avg()));
            //g比分
            helper.setText(com.ld.sport.R.id.tv_g, isFBType?(item.getHome_goals() +"/"+item.getHome_goals_against()):(item.getGame_back()));
            //PTS
            helper.setText(com.ld.sport.R.id.tv_pts, isFBType?item.getHome_points():item.getStreaks());
        }else{
            // rank 排名
            helper.setText(com.ld.sport.R.id.tv_rank, String.valueOf(isFBType?item.getPosition():item.getPosition()));
            //number_of_games 场次
            helper.setText(com.ld.sport.R.id.tv_number_of_games, isFBType?item.getTotal():item.getWon());
            //wdl 胜负和
            helper.setText(com.ld.sport.R.id.tv_wdl, isFBType?(item.getWon()+"/"+item.getDraw()+"/"+item.getLoss()):(item.getDiff_avg()));
            //g比分
            helper.setText(com.ld.sport.R.id.tv_g, isFBType?(item.getGoals() +"/"+item.getGoals_against()):(item.getGame_back()));
            //PTS
            helper.setText(com.ld.sport.R.id.tv_pts, isFBType?item.getPoints():item.getStreaks());
        }
        // tv_win is filled only when ballId is not "FT"; football rows never write to it.
        if (!isFBType){
            helper.setText(com.ld.sport.R.id.tv_win,String.valueOf(item.getWon_rate()));
        }
    }
}
