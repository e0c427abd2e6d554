/*
 * Binds one statistic row per FbLiveBean, with the home and away values as text, the statistic
 * name in the centre, and two progress bars sized from those values. The left bar's track is
 * recoloured to the theme colour before any early return, so rows with missing data still show it.
 * Values are parsed as whole percentages first, then as plain integers, then as decimals, and the
 * bars drop to zero when none of these parse.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.fb.FbLiveBean;
import com.ld.sport.ui.utils.RegexUtils;

public class RealTimeScoreAdapter extends BaseQuickAdapter<FbLiveBean, BaseViewHolder>  {

    public RealTimeScoreAdapter() {
        super(R.layout.item_fb_realtime);
    }

    @Override
    protected void convert(BaseViewHolder helper, FbLiveBean item) {

        helper.setText(R.id.tv_left, RegexUtils.getValue(item.getHomeData()+""));
        helper.setText(R.id.tv_right, RegexUtils.getValue(item.getAwayData()+""));
        helper.setText(R.id.tv_center, item.getName()+"");

        ProgressBar bar_left = helper.getView(R.id.pb_left);
        ProgressBar bar_right = helper.getView(R.id.pb_right);

        LayerDrawable layerDrawable = (LayerDrawable) bar_left.getProgressDrawable();
        Drawable backgroundDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);
        // mutate() gives this bar its own drawable state, so the colour change does not spread to
        // other rows that share the same drawable resource.
        GradientDrawable backDrawable = (GradientDrawable) backgroundDrawable.mutate();
        backDrawable.setColor(Color.parseColor(Constants.overallColor));

        // If either side is null or empty, both bars are set to zero and no parsing is attempted.
        if (TextUtils.isEmpty(item.getHomeData()) || TextUtils.isEmpty(item.getAwayData())){
            bar_left.setProgress(0);
            bar_right.setProgress(0);
            return;
        }

        try {
            // Only the home value is checked for "%", and the away value is then parsed the same
            // way. For example, "40%" and "60%" give a left progress of 100-40=60 and a right
            // progress of 60, both out of 100.
            if (item.getHomeData().contains("%")){
                bar_left.setMax(100);
                bar_right.setMax(100);

                bar_left.setProgress(100 - Integer.parseInt(item.getHomeData().replaceAll("%","")));
                bar_right.setProgress(Integer.parseInt(item.getAwayData().replaceAll("%","")));

            }else{
                int left_temp = Integer.parseInt(item.getHomeData());
                int right_temp = Integer.parseInt(item.getAwayData());

                // When both values are zero, the max stays at 100 rather than becoming 0, with the
                // left bar full and the right bar empty.
                if(left_temp+right_temp == 0){
                    bar_left.setMax(100);
                    bar_right.setMax(100);

                    bar_left.setProgress(100);
                    bar_right.setProgress(0);

                }else{
                    // The max is the sum of both values. For home 3 and away 5, both bars get a
                    // max of 8 and a progress of 5.
                    bar_left.setMax(Integer.parseInt(item.getHomeData()) + Integer.parseInt(item.getAwayData()));
                    bar_right.setMax(Integer.parseInt(item.getHomeData()) + Integer.parseInt(item.getAwayData()));
                    bar_left.setProgress(Integer.parseInt(item.getAwayData()));
                    bar_right.setProgress(Integer.parseInt(item.getAwayData()));
                }
            }
        }catch (Exception e){
            // Decimal input lands here. For "45.5%", the left bar gets 100-45=55, because intValue
            // truncates the fraction.
            bar_left.setMax(100);
            bar_right.setMax(100);

            try {
                bar_left.setProgress(100-Double.valueOf(Double.parseDouble(item.getHomeData().replaceAll("%",""))).intValue());
                bar_right.setProgress(Double.valueOf(Double.parseDouble(item.getAwayData().replaceAll("%",""))).intValue());
            } catch (NumberFormatException ignored) {
                // Text that is still not numeric leaves both bars empty.
                bar_left.setProgress(0);
                bar_right.setProgress(0);
            }
        }

    }
}
