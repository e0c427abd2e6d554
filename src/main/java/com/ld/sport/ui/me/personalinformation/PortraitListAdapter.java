/*
 * Shows avatar drawables in circular image views and outlines the row at the selected index in the
 * app's main colour and every other row in white.
 */
package com.ld.sport.ui.me.personalinformation;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

public class PortraitListAdapter extends BaseQuickAdapter<PortraitBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first avatar is outlined until setIndex changes it; the outline follows
     * this index, not PortraitBean.isChecked.
     */
    private int index =0;
    public PortraitListAdapter(int layoutResId) {
        super(layoutResId);
    }
    /**
     * Only stores the index; rows already on screen keep their old border until the adapter
     * rebinds them.
     */
    public void setIndex(int index) {
        this.index = index;
    }
    @Override
    protected void convert(@NonNull BaseViewHolder holder, PortraitBean item) {
        CircleImageView imageView = holder.getView(R.id.iv_portrait);
        // Compares with the row's current layout position, so the outline follows list order
        // rather than a particular bean.
        if (index == holder.getLayoutPosition()) {
            imageView.setBorderColor(Color.parseColor(Constants.overallColor));
        } else {
            imageView.setBorderColor(getContext().getResources().getColor(R.color.white));
        }
        holder.setImageDrawable(R.id.iv_portrait,  ResourcesCompat.getDrawable(getContext().getResources(), item.getResId(), null));
    }
}
