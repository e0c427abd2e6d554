/*
 * Lists recent bets in the blockchain game, loaded from SP9GSportLoader.queryUsdtOrder with the
 * "type" argument and a time window. EventBus events keep the list current: single bets pushed in
 * are appended, and a new period or coin reloads the list. A new time window is stored and
 * reloaded, and a change of the rise/fall display setting rebinds the rows. The fragment registers
 * for events when its view is created and stays registered until it is destroyed.
 */
package com.ld.sport.ui.blockchain_game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.blockchain.CurrentTransactionBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.BtcSelectTimeEventMessage;
import com.ld.sport.http.eventbus.BtcSwitchIncreaseDisplayEventMessage;
import com.ld.sport.http.eventbus.PeriodNoChangeEventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BTCCurrentTransactionFragment extends Fragment {

    private RecyclerView rlv;
    /**
     * Created with the fragment, so the same adapter and its data are reused if the view is
     * recreated.
     */
    private BTCCurrentTransactionAdapter adapter = new BTCCurrentTransactionAdapter();
    /**
     * Time window sent with each query; it is "30" until a BtcSelectTimeEventMessage replaces it.
     */
    private String time = "30";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_btc_current_transaction, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check is needed because onViewCreated can run again for the same fragment instance,
        // and EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rlv = view.findViewById(R.id.rlv);
        // 创建LinearLayoutManager对象
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        rlv.setLayoutManager(layoutManager);
        rlv.setAdapter(adapter);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onViewCreated; after this, no event handler runs.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // The arguments must hold "type"; each response replaces the whole list in onNext, and
        // errors go to an RxErrorHandler tied to the hosting activity.
        SP9GSportLoader.getInstance().queryUsdtOrder(getArguments().getString("type"), time).subscribe(new ErrorHandleSubscriber<List<CurrentTransactionBean>>(
                RxErrorHandler.newInstance(requireActivity())
        ) {

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(List<CurrentTransactionBean> datas) {
                adapter.setNewInstance(datas);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CurrentTransactionBean data) {
        // A pushed bet is added at the end of the current list without a reload.
        if (adapter.getData() != null) {
            adapter.addData(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PeriodNoChangeEventMessage event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BtcSwitchIncreaseDisplayEventMessage event) {
        // Rebinding every row makes the adapter reread btc_increase_display and swap the colours
        // and arrows.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BtcSelectTimeEventMessage message) {
        time = message.getTime();
        // Clearing before the request empties the list at once, so rows for the old window do not
        // stay while the new data loads.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedCoinEventMessage(CoinBean data) {
        // A new coin selection clears and reloads the list in the same way while keeping the
        // current time window.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        initData();
    }
}
