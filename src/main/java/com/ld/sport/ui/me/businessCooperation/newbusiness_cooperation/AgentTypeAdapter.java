/*
 * Binds each AgentTypeBean in the adapter's list to one row of the given layout, writing the
 * bean's getNaem() value into the row's tv_area_code view.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kcaacdd.gcvc.R;
import com.ld.sport.http.bean.AgentTypeBean;

import java.util.List;

public class AgentTypeAdapter extends BaseQuickAdapter<AgentTypeBean, BaseViewHolder> {

    public AgentTypeAdapter(int layoutResId, List<AgentTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AgentTypeBean agentTypeBean) {
        // Runs for each row as it is bound, so a recycled row is overwritten with the current
        // bean's text.
        baseViewHolder.setText(R.id.tv_area_code, agentTypeBean.getNaem());
    }
}
