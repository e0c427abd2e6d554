/*
 * Renders each standings stage as a titled, collapsible block whose body is a nested RecyclerView
 * of team rows. Every bind builds a new PointListAdapter over the stage's rows and passes it the
 * current sign, ballId and team ids, so the fragment's switchShowing and setBallId calls take
 * effect only after it notifies this adapter. Expanded or collapsed state is kept per adapter
 * position in a map that survives rebinds.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.bean.fb.PointTablesDataBean;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PointListOutSideAdapter extends BaseQuickAdapter<PointTablesDataBean, BaseViewHolder> {
    /**
     * Passed unchanged to each inner adapter; only "showHomeTeam" and "showAwayTeam" change its
     * columns.
     */
    private String sign="showAll";
    private String ballId="FT";
    private int homeTeamId;
    private int awayTeamId;
    /**
     * Per-position collapse state: a missing entry or true means expanded, and false means
     * collapsed.
     */
    private HashMap<Integer,Boolean> list = new HashMap<>();
    private DividerItemDecoration dividerItemDecoration;
    public PointListOutSideAdapter(int layoutResId, @Nullable List<PointTablesDataBean> data,Context context) {
        super(layoutResId, data);
        // One divider instance is shared by all nested lists and built from the context given at
        // construction.
        dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        ColorDrawable colorDrawable = new ColorDrawable(ResourcesCompat.getColor(context.getResources(),R.color.color_f5f5f5_2c2c2c,null));
        dividerItemDecoration.setDrawable(colorDrawable);
    }
    public void setTeamId(int homeTeamId,int awayTeamId){
        this.homeTeamId = homeTeamId;
        this.awayTeamId = awayTeamId;
    }
    @Override
    protected void convert(BaseViewHolder helper, PointTablesDataBean item) {
        // For "FT" the app language picks the stage name; for other ball types the table's own
        // name is the switch key, so unless it equals a locale code the default branch shows that
        // name, or the English stage name when it is null or empty.
        switch (Objects.equals(ballId,"FT")?Constant.LANGUAGE:Objects.toString(item.getName(),"")){
            case "zh_CN":
                helper.setText(com.kcaacdd.gcvc.R.id.tv_name,item.getStageName_zh());
                break;
            case "en_US":
                helper.setText(com.kcaacdd.gcvc.R.id.tv_name,item.getStageName_en());
                break;
            case "vi_VN":
                helper.setText(com.kcaacdd.gcvc.R.id.tv_name,item.getStageName_vi());
                break;
            case "th_TH":
                helper.setText(com.kcaacdd.gcvc.R.id.tv_name,item.getStageName_th());
                break;
            default:
                helper.setText(com.kcaacdd.gcvc.R.id.tv_name,TextUtils.isEmpty(item.getName())?item.getStageName_en():item.getName());
                break;
        }

        // A fresh inner adapter on each bind picks up the latest sign and ballId; the fragment's
        // switchData relies on this when it notifies.
        PointListAdapter pointListAdapter = new PointListAdapter(Objects.equals(ballId,"FT")?R.layout.layout_point_list_adapter:R.layout.layout_point_bk_list_adapter, item.getRows());
        pointListAdapter.setTeamId(homeTeamId,awayTeamId);
        pointListAdapter.switchShowing(sign);
        pointListAdapter.setBallId(ballId);
        RecyclerView dataList= helper.getView(R.id.dataList);
        // The row view is recycled, so without this count check every rebind would stack another
        // divider on the same list.
        if (dataList.getItemDecorationCount() == 0){
            dataList.addItemDecoration(dividerItemDecoration);
        }
        dataList.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        dataList.setAdapter(pointListAdapter);
        // Only a stored false collapses the block; a position never toggled stays expanded with
        // the arrow at 180 degrees.
        Boolean nextGone = list.get(getItemPosition(item));
        boolean gone = nextGone != null && !nextGone;
        helper.setGone(com.kcaacdd.gcvc.R.id.ll_content,gone);
        helper.getView(com.kcaacdd.gcvc.R.id.iv_status_score_goal).setRotation(gone?90:180);
        helper.getView(com.kcaacdd.gcvc.R.id.ll_open).setOnClickListener(v->{
            int itemPosition = getItemPosition(item);
            Boolean aBoolean = list.get(itemPosition);
            // A first click treats the block as expanded: it hides the content, turns the arrow to
            // 90 degrees, and stores false; the next click reverses all three.
            if (aBoolean==null){
                aBoolean = true;
            }
            helper.setGone(com.kcaacdd.gcvc.R.id.ll_content,aBoolean);
            helper.getView(com.kcaacdd.gcvc.R.id.iv_status_score_goal).setRotation(aBoolean?90:180);
            list.put(itemPosition,!aBoolean);
        });
    }

    public void switchShowing(String sign) {
        this.sign = sign;
    }
    public void setBallId(String ballId){
        this.ballId = ballId;
    }
}
