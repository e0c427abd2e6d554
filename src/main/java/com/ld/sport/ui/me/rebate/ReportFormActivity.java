/*
 * Loads the report once when the screen is created and shows one row per returned entry. The win
 * or loss column is formatted with the app's decimal setting, and the other columns are shown as
 * returned.
 */
package com.ld.sport.ui.me.rebate;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.ReportFormBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.widget.EmptyView;

import java.util.List;

/**
 * The member's profit and loss report: per day the bet count, valid bets and the win or loss.
 */
public class ReportFormActivity extends BaseCustomerServiceActivity {
    /**
     * The adapter is built along with the activity, before onCreate attaches it to the list and
     * before any data arrives.
     */
    private final BaseQuickAdapter<ReportFormBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<ReportFormBean, BaseViewHolder>(R.layout.item_report_form) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, ReportFormBean item) {
                    // The format is fetched per row from Constants.getToFixed(), so the precision
                    // shown follows that setting at bind time.
                    holder.setText(R.id.tv_date, item.getStatDate())
                            .setText(R.id.tv_count, item.getCnt())
                            .setText(R.id.tv_valid_bet, item.getValidBetAmount())
                            .setText(R.id.tv_win_lose, Constants.getShowDecimalFormat(Constants.getToFixed()).format(item.getRealAmount()));
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.layout_me_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(LanguageManager.INSTANCE.getString(R.string.report_center));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        // The query runs only in onCreate and nothing here reloads it, so the report reflects the
        // moment the screen opened.
        TicketControllerLoader.getInstance().queryProfileLoseApp()
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ReportFormBean>>>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(BaseResponse<List<ReportFormBean>> response) {
                        adapter.setList(response.data);
                        // The empty view is set only after the response arrives. While the request
                        // is in flight, an empty list shows nothing rather than the placeholder,
                        // and on an error the placeholder is never set.
                        adapter.setEmptyView(new EmptyView(ReportFormActivity.this));
                    }
                });
    }
}
