/*
 * Shows the user's orders for the coin type in the "type" argument. Each result of
 * SP9GSportLoader.queryMyUsdtOrder for the window in time is handed to the adapter. Once the view
 * exists, the fragment registers on the default EventBus and starts a self-reposting runnable that
 * reloads every 3 seconds. onDestroyView unregisters and drops all pending callbacks. A placed bet
 * or a new time window triggers an extra load, and a display-switch event only redraws. initData
 * needs the arguments and an attached activity, since it reads getArguments() and calls
 * requireActivity().
 */
package com.ld.sport.ui.blockchain_game;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.blockchain.BtcMyTransactionBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.BtcBetSuccessEventMessage;
import com.ld.sport.http.eventbus.BtcSelectTimeEventMessage;
import com.ld.sport.http.eventbus.BtcSwitchIncreaseDisplayEventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the user's orders for the coin type in the "type" argument over the window held in time,
 * polling while the fragment's view exists.
 */
public class BTCMyTransactionFragment extends Fragment {
    private RecyclerView rlv;
    private BTCMyTransactionAdapter adapter = new BTCMyTransactionAdapter();
    /**
     * Bound to the Looper of the thread that constructs the fragment; both runnable posts go
     * through it, so clearing its queue stops the polling.
     */
    private Handler handler = new Handler() {
    };
    /**
     * Window sent with every query, starting at "30"; a BtcSelectTimeEventMessage replaces it and
     * later polls keep the new value.
     */
    private String time = "30";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_btc_my_transaction, container, false);
        return inflate;
    }

    // Reloads the orders every 3 seconds
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initData();
            // Reposts itself, so the loop only ends when onDestroyView clears the handler queue.
            handler.postDelayed(runnable, 3000);
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus refuses a second registration of the same subscriber, so the check keeps a
        // recreated view from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rlv = view.findViewById(R.id.rlv);
        rlv.setAdapter(adapter);

        // post rather than postDelayed, so the first load runs at once and the next one 3 seconds
        // later.
        handler.post(runnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated, so events stop reaching the fragment once
        // its view is gone.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BtcBetSuccessEventMessage message) {
        // Reloads right after a bet instead of waiting up to 3 seconds for the next poll.
        initData();
    }

    private void initData() {
        SP9GSportLoader.getInstance().queryMyUsdtOrder(getArguments().getString("type"), time).subscribe(new ErrorHandleSubscriber<List<BtcMyTransactionBean>>(RxErrorHandler.newInstance(requireActivity())) {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List<BtcMyTransactionBean> data) {

                // Replaces the whole list with the response, so whichever response arrives last is
                // shown.
                adapter.setNewInstance(data);
            }

            @Override
            public void onError(Throwable t) {
                // The base subscriber passes the error to the RxErrorHandler; the list keeps its
                // previous rows.
                super.onError(t);

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BtcSwitchIncreaseDisplayEventMessage message) {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BtcSelectTimeEventMessage message) {
        // Takes effect for this load and for every poll after it.
        time = message.getTime();
        initData();

    }
}
