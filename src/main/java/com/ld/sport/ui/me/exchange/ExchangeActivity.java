/*
 * One list screen. The adapter is created with the activity, attached in onCreate and filled once
 * from queryExchangeRecord, with no paging or refresh. Each row joins amount and currency for both
 * sides of the exchange and shows price and time as the server sent them.
 */
package com.ld.sport.ui.me.exchange;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.Beans;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.widget.EmptyView;

import java.util.List;

/**
 * USDT exchange: the member's exchange records (from, to, price and time).
 */
public class ExchangeActivity extends BaseCustomerServiceActivity {
    private final BaseQuickAdapter<Beans.ExchangeRecordBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<Beans.ExchangeRecordBean, BaseViewHolder>(R.layout.item_exchange_record) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, Beans.ExchangeRecordBean item) {
                    // Amounts are shown as received, not passed through the app's decimal format,
                    // with one space before the currency.
                    holder.setText(R.id.tv_from, item.getFromAmount() + " " + item.getFromCurrency())
                            .setText(R.id.tv_to, item.getToAmount() + " " + item.getToCurrency())
                            .setText(R.id.tv_price, item.getPrice())
                            .setText(R.id.tv_time, item.getExchangeTime());
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.layout_me_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(LanguageManager.INSTANCE.getString(R.string.me_exchange_record));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        TicketControllerLoader.getInstance().queryExchangeRecord()
                .subscribe(new ErrorHandleSubscriber<List<Beans.ExchangeRecordBean>>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(List<Beans.ExchangeRecordBean> list) {
                        // setList replaces whatever the adapter held, so an empty result leaves
                        // the empty view showing.
                        adapter.setList(list);
                        // The empty view is attached only after data arrives. While the request is
                        // pending, or if it fails, no placeholder appears.
                        adapter.setEmptyView(new EmptyView(ExchangeActivity.this));
                    }
                });
    }
}
