/*
 * Binds each promotion legend entry shown in the standings footer: the entry's name in Chinese or
 * English, and a circular swatch built by CircleDrawable2 from the promotion's color string.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kcaacdd.gcvc.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.bean.fb.PromotionDataBean;
import com.ld.sport.ui.widget.CircleDrawable2;

import java.util.List;
import java.util.Objects;

public class PointListAdapter2 extends BaseQuickAdapter<PromotionDataBean,BaseViewHolder> {

    public PointListAdapter2(int layoutResId, @Nullable List<PromotionDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PromotionDataBean item) {
        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        // zh_CN shows the Chinese name; every other language shows the English name.
        if (Objects.equals(Constant.LANGUAGE,"zh_CN")){
            baseViewHolder.setText(R.id.tv_name,item.getName_zh());
        }else {
            baseViewHolder.setText(R.id.tv_name,item.getName_en());
        }
        // A new drawable is built on every bind, so a recycled holder never shows an earlier
        // entry's color.
        CircleDrawable2 circleDrawable2 = new CircleDrawable2(item.getColor(),getContext());
        baseViewHolder.getView(com.ld.sport.R.id.color_view).setBackground(circleDrawable2);
    }
}
