/*
 * Loads the ranking for the "type" argument and the window in time through
 * SP9GSportLoader.queryUsdtRank. It loads once when the view is created and does not poll. After
 * that it reloads only on a time-window event or a CoinBean event. The EventBus subscription lasts
 * from the first view creation until onDestroy, so the isRegistered check keeps a recreated view
 * from registering a second time.
 */
package com.ld.sport.ui.blockchain_game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.blockchain.BtcRankBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.BtcSelectTimeEventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BTCRankFragment extends Fragment {
    private RecyclerView rlv;
    private BTCRankAdapter adapter = new BTCRankAdapter();
    /**
     * Window sent with each query; starts at "30" and is replaced by BtcSelectTimeEventMessage.
     */
    private String time = "30";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_btc_rank, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rlv = view.findViewById(R.id.rlv);
        rlv.setAdapter(adapter);



        // Single load; later loads come only from the two event handlers below.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, not onDestroyView, so the fragment keeps receiving events
        // while it has no view.
        EventBus.getDefault().unregister(this);

    }

    private void initData() {
        SP9GSportLoader.getInstance().queryUsdtRank(getArguments().getString("type"), time).subscribe(new ErrorHandleSubscriber<List<BtcRankBean>>(RxErrorHandler.newInstance(requireActivity())) {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List<BtcRankBean> data) {

                // Replaces the list with the response rather than appending to it.
                adapter.setNewInstance(data);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BtcSelectTimeEventMessage message){
        // The stored window is also used by any load a later coin change triggers.
        time = message.getTime();
        initData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedCoinEventMessage(CoinBean message){
        // Clears the rows first, so the previous coin's ranking is not shown while the new request
        // is in flight.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        initData();
    }
}
