/*
 * Shows each VedioBean as a source label. The checked one is styled with the app-wide color on an
 * input-style background, and the others get white text on a framed background.
 */
package com.ld.sport.ui.sport.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.fb.VedioBean;

import java.util.List;

public class PlaySourceListAdapter extends BaseQuickAdapter<VedioBean, BaseViewHolder> {

    public PlaySourceListAdapter(int layoutResId, @Nullable List<VedioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VedioBean item) {
        TextView tv = helper.getView(R.id.tv_source);
        tv.setText(item.getSourceName());
        // The highlight comes only from the bean's checked flag, so moving the selection means
        // updating the flags and refreshing the rows.
        if(item.isChecked()){
            tv.setTextColor(Color.parseColor(Constants.overallColor));
            tv.setBackgroundResource(R.drawable.et_inputed_amount_bg);
        }else {
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundResource(R.drawable.text_frame_bg);
        }
    }
}
