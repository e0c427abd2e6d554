/*
 * Lists today's rebate per game type, showing each type's total across its platforms, and lets the
 * user claim one type at a time. A successful claim triggers a fresh query, so the list is redrawn
 * from the server's current data.
 */
package com.ld.sport.ui.me.rebate;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.Beans;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.RebateQueryBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.widget.EmptyView;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.List;

/**
 * Self-service rebate: today's rebate per game type, the sum of its platforms' amounts, with a
 * button that claims it.
 */
public class SelfHelpRebateActivity extends BaseCustomerServiceActivity {
    private final BaseQuickAdapter<Beans.RebateParentBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<Beans.RebateParentBean, BaseViewHolder>(R.layout.item_self_help_rebate) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, Beans.RebateParentBean item) {
                    // The total is summed on every bind rather than stored. For example, platform
                    // amounts "1.5" and "2.25" give 3.75 before formatting, and a type with no
                    // platforms shows 0. Each amount must parse as a double.
                    double sum = 0;
                    for (RebateQueryBean platform : item.getPlateformList()) {
                        sum += Double.parseDouble(platform.getAmount());
                    }
                    holder.setText(R.id.tv_name, item.getName())
                            .setText(R.id.tv_amount, Constants.getShowDecimalFormat(Constants.getToFixed()).format(sum));
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.layout_me_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(LanguageManager.INSTANCE.getString(R.string.rebate));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        // tv_claim is the only id registered, so only taps on the claim button reach the child
        // listener.
        adapter.addChildClickViewIds(R.id.tv_claim);
        // The position is looked up at tap time, so the game type claimed is the one of the row as
        // currently listed.
        adapter.setOnItemChildClickListener((a, view, position) -> receive(adapter.getItem(position).getGameType()));
        queryRebate();
    }

    /**
     * Also called after each successful claim. setList replaces all rows rather than appending to
     * them.
     */
    private void queryRebate() {
        TicketControllerLoader.getInstance().queryTodayRebate2()
                .subscribe(new ErrorHandleSubscriber<List<Beans.RebateParentBean>>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(List<Beans.RebateParentBean> list) {
                        adapter.setList(list);
                        // The empty view is set only after a response arrives, so the placeholder
                        // does not show while loading.
                        adapter.setEmptyView(new EmptyView(SelfHelpRebateActivity.this));
                    }
                });
    }

    private void receive(String gameType) {
        TicketControllerLoader.getInstance().receiveRebate(gameType)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(BaseResponse response) {
                        ToastUtils.s(SelfHelpRebateActivity.this, LanguageManager.INSTANCE.getString(R.string.receive_success));
                        // Reloading after a claim redraws the totals. On failure the list is left
                        // as it was.
                        queryRebate();
                    }
                });
    }
}
