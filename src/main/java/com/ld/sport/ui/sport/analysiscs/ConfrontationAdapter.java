/*
 * Fills the rows of a head-to-head or past-results match list from AnalysisBean.GuestBean items.
 * Each row shows the date, league, teams, logos, full-time scores and half-time scores. It can
 * also show a W/D/L badge judged from the side of the team set with setHomeName. setMore decides
 * whether the list is capped at six rows, and setType decides whether the half-time block is
 * visible.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.fb.AnalysisBean;

import java.util.Objects;

public class ConfrontationAdapter extends BaseQuickAdapter<AnalysisBean.GuestBean, BaseViewHolder> {
    /**
     * Only the value "FT" shows the half-time score block; any other value, including the default
     * empty string, hides it.
     */
    private String type = "";
    private boolean isMore = false;
    /**
     * Name of the team whose result the badge shows. When null or empty, the badge is hidden.
     */
    private String homeName;

    public ConfrontationAdapter() {
        super(R.layout.item_confrontation);

    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isMore() {
        return isMore;
    }

    @Override
    protected int getDefItemCount() {
        // When not in "more" mode, a list of six or more items shows only the first six. For
        // example, 10 items show 6, while 4 items show all 4 through the base count.
        if (!isMore()&&getData().size()>=6) return 6;
        return super.getDefItemCount();
    }

    @Override
    protected void convert(BaseViewHolder holder, AnalysisBean.GuestBean guestBean) {
        // Keeps only the first ten characters of match_time.
        holder.setText(R.id.tv_time, guestBean.getMatch_time().substring(0, 10));
        holder.setText(R.id.tv_match, guestBean.getSclassName());
        holder.setText(R.id.tv_left, guestBean.getHome_team());
        holder.setText(R.id.tv_right, guestBean.getGuest_team());
        holder.setText(R.id.tv_home_score, guestBean.getHome_score());
        holder.setText(R.id.tv_away_score, guestBean.getGuest_score());
        holder.setText(R.id.tv_home_score_ht, guestBean.getHome_half_score());
        holder.setText(R.id.tv_away_score_ht, guestBean.getGuest_half_score());

        // The logos load through Glide, with the app icon as a placeholder until the image
        // arrives.
        Glide.with(getContext())
                .load(guestBean.getHome_team_logo())
                .placeholder(R.drawable.ledong_icon)
                .into((ImageView) holder.getView(R.id.iv_left));
        Glide.with(getContext())
                .load(guestBean.getAway_team_logo())
                .placeholder(R.drawable.ledong_icon)
                .into((ImageView) holder.getView(R.id.iv_right));

        if (!TextUtils.isEmpty(homeName)) {
            holder.setGone(R.id.tv_win, false);
            // A substring match in either direction counts as the same team, so a name that
            // contains the row's home team, or is contained in it, still matches.
            if (homeName.contains(guestBean.getHome_team()) || guestBean.getHome_team().contains(homeName)) {
                // Here the named team is the row's home side, so a higher home score is a win.
                // Example: 3-1 gives W, 2-2 gives D, 1-3 gives L. Scores must be integer strings
                // for parseInt.
                if (Integer.parseInt(guestBean.getHome_score()) > Integer.parseInt(guestBean.getGuest_score())) {
                    holder.setText(R.id.tv_win, "W");
                    holder.setBackgroundResource(R.id.tv_win, R.drawable.oval_5db400_1_8);
                } else if (Integer.parseInt(guestBean.getHome_score()) == Integer.parseInt(guestBean.getGuest_score())) {
                    holder.setText(R.id.tv_win, "D");
                    holder.setBackgroundResource(R.id.tv_win, R.drawable.oval_ffc473_1_8);
                } else {
                    holder.setText(R.id.tv_win, "L");
                    holder.setBackgroundResource(R.id.tv_win, R.drawable.oval_e74c5b_1_8);
                }
            } else {
                // Otherwise the named team is taken to be the guest side, so the outcome is
                // reversed: 3-1 gives L and 1-3 gives W. The W badge here uses a different green
                // drawable than the home-side case.
                if (Integer.parseInt(guestBean.getHome_score()) > Integer.parseInt(guestBean.getGuest_score())) {
                    holder.setText(R.id.tv_win, "L");
                    holder.setBackgroundResource(R.id.tv_win, R.drawable.oval_e74c5b_1_8);
                } else if (Integer.parseInt(guestBean.getHome_score()) == Integer.parseInt(guestBean.getGuest_score())) {
                    //黄色
                    holder.setText(R.id.tv_win, "D");
                    holder.setBackgroundResource(R.id.tv_win, R.drawable.oval_ffc473_1_8);
                } else {
                    //绿色
                    holder.setText(R.id.tv_win, "W");
                    holder.setBackgroundResource(R.id.tv_win, R.drawable.oval_06b01d_1_8);
                }
            }
        } else {
            holder.setGone(R.id.tv_win, true);
        }
        if (Objects.equals(type, "FT")) {//全场描述
            // setGone(id, false) makes the view visible, and true hides it.
            holder.setGone(R.id.ll_ht, false);
        } else {
            holder.setGone(R.id.ll_ht, true);
        }

    }
}
