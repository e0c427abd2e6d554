package com.ld.sport.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.CoinBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The coin drawer of the record screens: the account's coins, optionally headed by an "all"
 * entry (setAll / setNotAll). Picking a coin makes it the app's currency (Constants.seleceCoin,
 * Constant.CURRENCY_TYPE), calls the item listener and posts the CoinBean, on which the screens
 * reload; picking "all" (index -1) only calls the all listener.
 */
public class RightSelectCoinView extends LinearLayout {
    public final CoinAdapter mAdapter = new CoinAdapter();
    /** The coins shown, as last given to setCoinData. */
    public List<CoinBean> mCurrency;

    private final View allView;
    private boolean showAll = false;
    private String selectCurrency;
    private Function0<Unit> onAllListener;
    private Function1<CoinBean, Unit> itemClickListener;

    public RightSelectCoinView(Context context) {
        this(context, null);
    }

    public RightSelectCoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_right_select_coin, this);
        allView = findViewById(R.id.tv_all_coin);
        allView.setOnClickListener(v -> {
            mAdapter.index = -1;
            allView.setSelected(true);
            mAdapter.notifyDataSetChanged();
            if (onAllListener != null) onAllListener.invoke();
        });
        RecyclerView rlv = findViewById(R.id.rlv_select_coin);
        rlv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CoinBean coin = mAdapter.getData().get(position);
            mAdapter.index = position;
            allView.setSelected(false);
            mAdapter.notifyDataSetChanged();
            Constants.seleceCoin = coin;
            Constant.CURRENCY_TYPE = coin.getName();
            if (itemClickListener != null) itemClickListener.invoke(coin);
            EventBus.getDefault().post(coin);
        });
        setNotAll();
    }

    /** Shows the "all" entry; it is chosen until a coin is picked. */
    public void setAll() {
        showAll = true;
        allView.setVisibility(VISIBLE);
        mAdapter.index = -1;
        allView.setSelected(true);
        mAdapter.notifyDataSetChanged();
    }

    /** Hides the "all" entry; the app's currency is the chosen coin. */
    public void setNotAll() {
        showAll = false;
        allView.setVisibility(GONE);
        allView.setSelected(false);
        notifyDataSetChanged();
    }

    /** Marks the coin of this name as chosen, now or once the coins arrive. */
    public void setSelectCurrency(String currency) {
        selectCurrency = currency;
        notifyDataSetChanged();
    }

    public void setCoinData(List<CoinBean> list) {
        mCurrency = list;
        mAdapter.setNewInstance(new ArrayList<>(list));
        if (!showAll) notifyDataSetChanged();
    }

    /** Marks the chosen coin again (after the app's currency changed elsewhere). */
    public void notifyDataSetChanged() {
        if (!showAll || mAdapter.index != -1) {
            String name = selectCurrency != null ? selectCurrency : Constant.CURRENCY_TYPE;
            mAdapter.index = -1;
            List<CoinBean> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (name != null && name.equals(data.get(i).getName())) mAdapter.index = i;
            }
            if (mAdapter.index != -1) selectCurrency = null;
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnAllListener(Function0<Unit> listener) {
        onAllListener = listener;
    }

    public Function1<CoinBean, Unit> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(Function1<CoinBean, Unit> listener) {
        itemClickListener = listener;
    }

    /** The coin rows; index is the chosen row, -1 for "all" or none. */
    public static class CoinAdapter extends BaseQuickAdapter<CoinBean, BaseViewHolder> {
        public int index = -1;

        public CoinAdapter() {
            super(R.layout.layout_right_coin_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CoinBean item) {
            RightChargeChshCoinAdapter.Companion.bindCoin(holder, item, getItemPosition(item) == index);
        }
    }
}
