/*
 * Renders the chips of a horizontal filter strip in two looks, chosen by the item's type. Type
 * 556677 gives a small date chip with an optional bracketed weekday, and any other type gives a
 * larger single-text chip, as used for ball types. Both looks switch background and text colour on
 * the item's checked flag. Every bind sets each of these explicitly, so a reused row never keeps
 * the previous item's state.
 */
package com.ld.sport.ui.sportresult;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;

public class IndicatorAdapter extends BaseMultiItemQuickAdapter<IndicatorBean, BaseViewHolder> {

    /**
     * Each type code is tied to its own layout, so items must report one of these two codes.
     */
    public IndicatorAdapter() {
        addItemType(556677, R.layout.layout_indicator_adapter);
        addItemType(776655, R.layout.layout_indicator_adapter2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, IndicatorBean item) {
        if (item.getType() == 556677) {
            TextView textView1 = holder.getView(R.id.tv_text_1);
            // Plain setTextSize takes sp, so date chips use 11sp here and ball chips 14sp below.
            textView1.setTextSize(11);
            holder.setText(R.id.tv_text_1, item.getDate());

            // A chip without a weekday, such as the "today" chip, hides the second line instead of
            // showing "()".
            if (!TextUtils.isEmpty(item.getWeek())) {
                holder.setText(R.id.tv_text_2, "(" + item.getWeek() + ")");
                holder.setGone(R.id.tv_text_2, false);
            } else {
                // The text is cleared as well as hidden, so a reused row cannot show a weekday
                // from an earlier item.
                holder.setText(R.id.tv_text_2, "");
                holder.setGone(R.id.tv_text_2, true);
            }

            if (item.isChecked()) {
                holder.getView(com.kcaacdd.gcvc.R.id.ll_layout).setBackgroundResource(R.drawable.bg_corners_5_ca222f);
                holder.setTextColor(R.id.tv_text_1,
                        ResourcesCompat.getColor(getContext().getResources(), R.color.white, null));
                holder.setTextColor(R.id.tv_text_2,
                        ResourcesCompat.getColor(getContext().getResources(), R.color.white, null));
            } else {
                holder.getView(com.kcaacdd.gcvc.R.id.ll_layout).setBackgroundResource(R.drawable.bg_corners_stroke_e4e4e4);
                holder.setTextColor(R.id.tv_text_1,
                        ResourcesCompat.getColor(getContext().getResources(), R.color.color_9b999a, null));
                holder.setTextColor(R.id.tv_text_2,
                        ResourcesCompat.getColor(getContext().getResources(), R.color.color_9b999a, null));
            }

        } else {
            // Ball chips use only tv_text_1.
            TextView textView1 = holder.getView(R.id.tv_text_1);
            textView1.setTextSize(14);
            holder.setText(R.id.tv_text_1, item.getBall());
            holder.setText(R.id.tv_text_1, item.getBall());

            if (item.isChecked()) {
                holder.getView(com.kcaacdd.gcvc.R.id.ll_layout).setBackgroundResource(R.drawable.bg_corners_5_ca222f);
                holder.setTextColor(R.id.tv_text_1,
                        ResourcesCompat.getColor(getContext().getResources(), R.color.white, null));
            } else {
                holder.getView(com.kcaacdd.gcvc.R.id.ll_layout).setBackgroundResource(R.drawable.bg_corners_stroke_e4e4e4);
                holder.setTextColor(R.id.tv_text_1,
                        ResourcesCompat.getColor(getContext().getResources(), R.color.color_9b999a, null));
            }
        }
    }
}
