/*
 * Draws one home-versus-guest distribution row as a progress bar tinted with the app-wide color,
 * with the home value, guest value and time as labels. The bar fill shows the home side's share of
 * the two values.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.fb.AnalysisBean;

public class AnalysiAdapter extends BaseQuickAdapter<AnalysisBean.ScoredBean, BaseViewHolder> {
    public AnalysiAdapter() {
        super(R.layout.item_analysi_fenbu);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnalysisBean.ScoredBean item) {
        ProgressBar progressBar = helper.getView(com.kcaacdd.gcvc.R.id.progressBar);
        LayerDrawable ld = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable scaleDrawable = ld.findDrawableByLayerId(android.R.id.progress);
        // Calling mutate keeps the tint change from spreading to other bars that share this
        // drawable's state.
        GradientDrawable preDrawable = (GradientDrawable) ((ScaleDrawable) scaleDrawable.mutate()).getDrawable();
        preDrawable.setColor(Color.parseColor(Constants.overallColor));
        // For percent text, "62.5%" parses to 62.5 and is truncated to progress 62 out of 100.
        if(item.getHome().contains("%")){
            progressBar.setMax(100);
            progressBar.setProgress(Double.valueOf(Double.parseDouble(item.getHome().replaceAll("%",""))).intValue());
        }else {
            // For counts, home "3" and guest "1" give max 4 and progress 3. Equal values,
            // including "0" against "0" where the sum would be zero, show the bar half full. Both
            // values must be integer text in this branch.
            if(!item.getHome().equals(item.getGuest())){
                progressBar.setMax(Integer.parseInt(item.getHome()) + Integer.parseInt(item.getGuest()));
                progressBar.setProgress(Integer.parseInt(item.getHome()));
            }else {
                progressBar.setMax(100);
                progressBar.setProgress(50);
            }
        }
        helper.setText(R.id.tv_left,item.getHome());
        helper.setText(R.id.tv_right,item.getGuest());
        helper.setText(com.kcaacdd.gcvc.R.id.tv_time,item.getTime());
    }
}
