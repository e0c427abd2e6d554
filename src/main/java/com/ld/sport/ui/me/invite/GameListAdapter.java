/*
 * Binds each GameTypeBean to a row that shows only its name.
 */
package com.ld.sport.ui.me.invite;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kcaacdd.gcvc.R;
import com.ld.sport.http.bean.GameTypeBean;

public class GameListAdapter extends BaseQuickAdapter<GameTypeBean, BaseViewHolder> {
    public GameListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GameTypeBean gameRecommendItem) {
        // The logo view is set GONE on every bind, so it takes no room in the row and a recycled
        // row never shows one.
        baseViewHolder.getView(R.id.iv_logo).setVisibility(View.GONE);
        baseViewHolder.setText(R.id.tv_name, gameRecommendItem.getName());
    }
}
