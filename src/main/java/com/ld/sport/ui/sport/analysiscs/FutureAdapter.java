/*
 * Binds upcoming-match rows: the match date, the league and team names localized through
 * Constants.getLanguageType, both team logos, and a label counting the days until kickoff. The
 * value passed to setType decides whether the ll_ht section is shown.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.fb.AnalysisFutureBean;
import com.ld.sport.ui.language.LanguageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class FutureAdapter extends BaseQuickAdapter<AnalysisFutureBean.HomeBean, BaseViewHolder> {
    private  String type="";


    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    private String homeName;
    public FutureAdapter() {
        super(R.layout.item_future);
    }


    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnalysisFutureBean.HomeBean item) {

        // The first ten characters are the yyyy-MM-dd part of the match time. An empty or null
        // time shows blank text.
        helper.setText(com.kcaacdd.gcvc.R.id.tv_time,TextUtils.isEmpty(item.getMatchTime())?"":item.getMatchTime().substring(0, 10));
        helper.setText(R.id.tv_match, Constants.getLanguageType(item.getCnName(),
              item.getEnName(),
              item.getViName(),
              item.getThName()));
        helper.setText(R.id.tv_left, Constants.getLanguageType(item.getCnHomeName(),
                item.getEnHomeName(),
                item.getViHomeName(),
                item.getThHomeName()));
        helper.setText(R.id.tv_right, Constants.getLanguageType(item.getCnAwayName(),
                item.getEnAwayName(),
                item.getViAwayName(),
                item.getThAwayName()));

        helper.setText(R.id.tv_win, getStartTime(item.getMatchTime()));
        Glide.with(getContext())
                .load(item.getHomeLogo())
                .placeholder(R.drawable.ledong_icon)
                .into((ImageView) helper.getView(com.kcaacdd.gcvc.R.id.iv_left));
        Glide.with(getContext())
                .load(item.getAwayLogo())
                .placeholder(R.drawable.ledong_icon)
                .into((ImageView) helper.getView(com.kcaacdd.gcvc.R.id.iv_right));

        // ll_ht is visible only when type is FT; the default empty type and any other value hide
        // it.
        if(Objects.equals(type, "FT")){

            helper.setGone(R.id.ll_ht, false);
        }else{
            helper.setGone(R.id.ll_ht, true);
        }


    }
    /**
     * Returns a day-count label. A null or unparseable time gives the zero-day text built from
     * future_day, and a same-day match gives the today string. Any other date gives the signed day
     * count followed by future_day, so a past match shows a negative number.
     */
    private String getStartTime(String matchTime) {
        String date = "0" + LanguageManager.INSTANCE.getString(R.string.future_day);

        //获取比赛开始时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (matchTime == null) {
            return date;
        }
        try {
            Date startTime = sdf.parse(matchTime);
            long time = System.currentTimeMillis();
            Date endTime = new Date(time);
            // Counts calendar days between the two dates. A match on the 3rd viewed on the 1st gives 2.
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting and reparsing with the date-only pattern drops the time of day, so both
            // values fall on local midnight.
            long startDay = dayFormat.parse(dayFormat.format(startTime)).getTime();
            long endDay = dayFormat.parse(dayFormat.format(endTime)).getTime();
            // Dividing by the milliseconds in a day and rounding absorbs days that are an hour
            // shorter or longer across a daylight saving change. For example, 82800000 ms gives
            // about 0.96, which rounds to 1.
            int day = (int) Math.round((startDay - endDay) / 86400000.0);
            if (0 == day) {
                date = LanguageManager.INSTANCE.getString(R.string.today);
            } else {
                date = day + LanguageManager.INSTANCE.getString(R.string.future_day);
            }
        } catch (ParseException e) {
        }
        return date;
    }
}
