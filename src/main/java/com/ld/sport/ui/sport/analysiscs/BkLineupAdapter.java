/*
 * Binds one player's basketball box-score row. Twenty-one stat columns are copied as text, and
 * rows alternate between two background colors. When a reference BKLineupBean has been given
 * through setBKLineupBean, each column except tv_ba is painted in the highlight color if the
 * player's value reaches the reference value. The reference lives in one field shared by all rows,
 * so it must be set before the rows are bound for the colors to apply.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.fb.BKLineupBean;

public class BkLineupAdapter extends BaseQuickAdapter<BKLineupBean, BaseViewHolder> {

    /**
     * This is the reference row for highlighting. While it is null the coloring pass is skipped,
     * so a recycled row keeps whatever text colors its previous bind left.
     */
    private BKLineupBean bkTeamData;

    public BkLineupAdapter() {
        super(R.layout.item_bk_lineup);
    }

    @Override
    protected void convert(BaseViewHolder helper, BKLineupBean item) {
        // Values go in as plain text with no parsing, so this part accepts any string.
        helper.setText(R.id.tv_min, item.getMin());
        helper.setText(R.id.tv_pts, item.getPts());
        helper.setText(R.id.tv_reb, item.getReb());
        helper.setText(R.id.tv_ast, item.getAst());
        helper.setText(R.id.tv_stl, item.getStl());
        helper.setText(R.id.tv_blk, item.getBlk());
        // tv_ba is the only column that is shown but never compared or recolored below.
        helper.setText(R.id.tv_ba, item.getBa());
        helper.setText(R.id.tv_fgm, item.getFgm());
        helper.setText(R.id.tv_fga, item.getFga());
        helper.setText(R.id.tv_fg, item.getFg());
        helper.setText(R.id.tv_pm, item.getPm3());
        helper.setText(R.id.tv_pa, item.getPa3());
        helper.setText(R.id.tv_p, item.getP3());
        helper.setText(R.id.tv_ftm, item.getFtm());
        helper.setText(R.id.tv_fta, item.getFta());
        helper.setText(R.id.tv_ft, item.getFtb());
        helper.setText(R.id.tv_oreb, item.getOreb());
        helper.setText(R.id.tv_dreb, item.getDreb());
        helper.setText(R.id.tv_tov, item.getTov());
        helper.setText(R.id.tv_pf, item.getPf());
        helper.setText(R.id.tv_addreduce, item.getAddreduce());
        // Stripes by position: rows 0, 2 and 4 get the first color, rows 1, 3 and 5 the second.
        helper.setBackgroundColor(com.kcaacdd.gcvc.R.id.ll, helper.getPosition() % 2 == 0 ?getContext().getResources().getColor(R.color.color_f5f5f5_2c2c2c) :getContext().getResources().getColor(R.color.color_ffffff_1f1f1f));

        // Every compared field on both beans must be integer text here; a value such as "45.5" or
        // an empty string makes Integer.parseInt throw NumberFormatException and the bind fails.
        if (bkTeamData != null) {
            // The test is greater-or-equal, so a tie is highlighted too: min "30" against
            // reference "30" paints tv_min in the highlight color, while "29" gets the normal text
            // color. Both branches set a color, so while a reference is present a recycled row
            // never keeps a stale highlight.
            helper.setTextColor(R.id.tv_min, Integer.parseInt(item.getMin()) >= Integer.parseInt(bkTeamData.getMin()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_pts, Integer.parseInt(item.getPts()) >= Integer.parseInt(bkTeamData.getPts()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_reb, Integer.parseInt(item.getReb()) >= Integer.parseInt(bkTeamData.getReb()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_ast, Integer.parseInt(item.getAst()) >= Integer.parseInt(bkTeamData.getAst()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_stl, Integer.parseInt(item.getStl()) >= Integer.parseInt(bkTeamData.getStl()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_blk, Integer.parseInt(item.getBlk()) >= Integer.parseInt(bkTeamData.getBlk()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_fgm, Integer.parseInt(item.getFgm()) >= Integer.parseInt(bkTeamData.getFgm()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_fga, Integer.parseInt(item.getFga()) >= Integer.parseInt(bkTeamData.getFga()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_fg, Integer.parseInt(item.getFg()) >= Integer.parseInt(bkTeamData.getFg()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_pm, Integer.parseInt(item.getPm3()) >= Integer.parseInt(bkTeamData.getPm3()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_pa, Integer.parseInt(item.getPa3()) >= Integer.parseInt(bkTeamData.getPa3()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_p, Integer.parseInt(item.getP3()) >= Integer.parseInt(bkTeamData.getP3()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_ftm, Integer.parseInt(item.getFtm()) >= Integer.parseInt(bkTeamData.getFtm()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_fta, Integer.parseInt(item.getFta()) >= Integer.parseInt(bkTeamData.getFta()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_ft, Integer.parseInt(item.getFtb()) >= Integer.parseInt(bkTeamData.getFtb()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_oreb, Integer.parseInt(item.getOreb()) >= Integer.parseInt(bkTeamData.getOreb()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_dreb, Integer.parseInt(item.getDreb()) >= Integer.parseInt(bkTeamData.getDreb()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            // Turnovers and fouls follow the same rule as the other columns, so a higher or equal
            // count is highlighted here as well.
            helper.setTextColor(R.id.tv_tov, Integer.parseInt(item.getTov()) >= Integer.parseInt(bkTeamData.getTov()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            helper.setTextColor(R.id.tv_pf, Integer.parseInt(item.getPf()) >= Integer.parseInt(bkTeamData.getPf()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
            // Negative text such as "-5" parses fine; compared with a reference of "3", it keeps
            // the normal color.
            helper.setTextColor(R.id.tv_addreduce, Integer.parseInt(item.getAddreduce()) >= Integer.parseInt(bkTeamData.getAddreduce()) ? Color.parseColor("#CB494E") : getContext().getResources().getColor(R.color.color_333333_ffffff));
        }
    }

    /**
     * This only stores the reference and calls no notify method, so rows already on screen keep
     * their colors until they are bound again, for example after notifyDataSetChanged.
     */
    public void setBKLineupBean(BKLineupBean bkTeamData) {
        this.bkTeamData = bkTeamData;
    }
}
