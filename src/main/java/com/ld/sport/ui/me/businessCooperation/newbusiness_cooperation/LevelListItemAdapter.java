/*
 * Binds VIP level entries to selectable list rows: a label, a text colour taken from the entry,
 * and a highlighted background on the selected entry.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kcaacdd.gcvc.R;
import com.ld.sport.http.bean.UserVipBaen;
import com.ld.sport.ui.language.LanguageManager;

import java.util.List;

public class LevelListItemAdapter extends BaseQuickAdapter<UserVipBaen.VipLevelBean, BaseViewHolder> {

    public LevelListItemAdapter(int layoutId, @Nullable List<UserVipBaen.VipLevelBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserVipBaen.VipLevelBean dataBean) {
        // A level of -1 stands for every level and shows the localized "all levels" text; any
        // other level shows the entry's own name.
        int vipLevel = dataBean.getVipLevel();
        if (vipLevel == -1) {
            holder.setText(R.id.tv_text, LanguageManager.INSTANCE.getString(com.ld.sport.R.string.all_level));
        } else {
            String vipName = dataBean.getVipName();
            holder.setText(R.id.tv_text, vipName);
        }
        // getColor must return a colour resource ID, because it is resolved through
        // Resources.getColor.
        holder.setTextColor(R.id.tv_text, getContext().getResources().getColor(dataBean.getColor()));
        if (dataBean.isSelected()) {
            holder.setBackgroundResource(com.ld.sport.R.id.fl_layout, com.ld.sport.R.drawable.corner_fef6e5_bg);
        } else {
            // A background of 0 removes the drawable, so a recycled row that was selected before
            // loses its highlight.
            holder.setBackgroundResource(com.ld.sport.R.id.fl_layout, 0);
        }
    }
}
