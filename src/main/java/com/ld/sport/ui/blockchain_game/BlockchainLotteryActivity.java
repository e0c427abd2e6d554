/*
 * Displays latest coin prices in a list and hosts four fragment tabs (current bets, my bets, rank,
 * history), all given the coin type from the intent. Tabs are added lazily to the fragment manager
 * and then hidden or shown; each tab's index doubles as its fragment tag, so recreated fragments
 * are found again. A rise or fall bet first fetches the open period for the coin, then places the
 * bet on it, and announces success over EventBus.
 */
package com.ld.sport.ui.blockchain_game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.blockchain.BtcIncreaseBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.http.eventbus.BtcBetSuccessEventMessage;
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.widget.ScaleTransitionPagerTitleView;
import com.luck.picture.lib.tools.ToastUtils;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The blockchain lottery of one coin, opened from its game tile with the coin's type, name and
 * decimals: the coins' latest prices, then tabs over the live bets, the player's bets, the ranking
 * and the past periods, each list querying by the coin's type; a member bets on the coin's open
 * period that its price rises or falls.
 */
public class BlockchainLotteryActivity extends BaseCustomerServiceActivity {
    /**
     * Intent extra keys, written by startBlockchainLotteryActivity and read in onCreate.
     */
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String TO_FIXED = "toFixed";

    /**
     * Titles in the same order as fragments, since one index selects both.
     */
    private static final int[] TITLES = {R.string.btc_current_bets, R.string.btc_my_bets, R.string.btc_rank,
            R.string.btc_history};

    private final BlockchainHomeAdapter coinAdapter = new BlockchainHomeAdapter();
    private final FragmentContainerHelper helper = new FragmentContainerHelper();
    /**
     * Replaced by restored instances in onCreate when the fragment manager already holds them.
     */
    private final Fragment[] fragments = {new BTCCurrentTransactionFragment(), new BTCMyTransactionFragment(),
            new BTCRankFragment(), new BtcHistoricalResultsFragment()};
    /**
     * Starts at -1 so the first select(0) is not skipped as a repeat.
     */
    private int current = -1;
    /** The period length the lists start with (their "time"). */
    private static final String TIME = "30";

    /**
     * Packs the coin type, name and decimal count into the intent; onCreate reads back only the
     * name and type.
     */
    public static void startBlockchainLotteryActivity(Context context, String type, String name, int toFixed) {
        Intent intent = new Intent(context, BlockchainLotteryActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(NAME, name);
        intent.putExtra(TO_FIXED, toFixed);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blockchain_lottery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(NAME);
        // A missing name leaves the title empty.
        setTitleText(name == null ? "" : name);
        RecyclerView rlv = findViewById(R.id.rlv);
        rlv.setAdapter(coinAdapter);
        SP9GSportLoader.getInstance().usdtZf().subscribe(new ErrorHandleSubscriber<List<BtcIncreaseBean>>(
                RxErrorHandler.newInstance(this)) {
            @Override
            public void onNext(List<BtcIncreaseBean> list) {
                // Each price reply replaces the whole list.
                coinAdapter.setNewInstance(list);
            }
        });
        Bundle args = new Bundle();
        // The same Bundle, holding only the coin type, is handed to every new fragment.
        args.putString(TYPE, getIntent().getStringExtra(TYPE));
        for (int i = 0; i < fragments.length; i++) {
            // After recreation, fragments are already attached under tags "0" to "3". Reusing them
            // avoids stacking duplicates, and they keep the arguments they were first given.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                fragments[i] = restored;
            } else {
                fragments[i].setArguments(args);
            }
        }
        initIndicator();
        // The first tab is chosen after every creation, so a restored screen shows tab 0 and hides
        // the rest.
        select(0);
        // "1" bets on a rise and "2" on a fall.
        findViewById(R.id.tv_bet_rise).setOnClickListener(v -> bet("1"));
        findViewById(R.id.tv_bet_fall).setOnClickListener(v -> bet("2"));
    }

    /** Bets the typed amount on the open period (usdtDelivery); my bets reload on success. */
    private void bet(String betType) {
        EditText amount = findViewById(R.id.et_bet_amount);
        String text = amount.getText().toString().trim();
        // Not being logged in shows the login dialog and stops here; an empty amount does nothing.
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(this) || text.isEmpty()) {
            return;
        }
        SP9GSportLoader loader = SP9GSportLoader.getInstance();
        // The bet is placed only after usdtDelivery returns the open period for this coin and
        // period length; its periodNo goes into usdtBet with the stored account.
        loader.usdtDelivery(getIntent().getStringExtra(TYPE), TIME)
                .flatMap(info -> loader.usdtBet(betType, Double.parseDouble(text), info.getPeriodNo(),
                        AppSPUtils.getInstance().getString("user_account")))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(RxErrorHandler.newInstance(this)) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // The amount field is cleared only on success, so a failed bet keeps the
                        // typed value.
                        amount.setText("");
                        ToastUtils.s(BlockchainLotteryActivity.this, LanguageManager.INSTANCE.getString(R.string.betting_success));
                        // The bet-success message lets the lists reload, and the balance message
                        // asks for the balance to be refreshed.
                        EventBus.getDefault().post(new BtcBetSuccessEventMessage());
                        EventBus.getDefault().post(new RefreshBlanceEventMessage());
                    }
                });
    }

    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles across the full width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(getString(TITLES[index]));
                titleView.setTextSize(14);
                titleView.setNormalColor(ResourcesCompat.getColor(getResources(), R.color.color_333333_ffffff, null));
                titleView.setSelectedColor(Color.parseColor(Constants.overallColor));
                // Each title switches tabs directly; no ViewPager is involved.
                titleView.setOnClickListener(v -> select(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor(Constants.overallColor));
                return indicator;
            }
        });
        MagicIndicator indicator = findViewById(R.id.magic_indicator);
        indicator.setNavigator(navigator);
        // The helper moves the indicator when select reports a new index.
        helper.attachMagicIndicator(indicator);
    }

    private void select(int index) {
        // Tapping the current tab again does nothing.
        if (index == current) {
            return;
        }
        helper.handlePageSelected(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Only fragments already added can be hidden; unvisited tabs are not added yet.
            if (i != index && fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            // A first visit adds the fragment with its index as the tag; onCreate looks it up by
            // that tag after recreation.
            transaction.add(R.id.fl_container, fragments[index], String.valueOf(index));
        }
        // The commit is allowed even after state is saved, accepting that the change may be lost.
        transaction.commitAllowingStateLoss();
        current = index;
    }
}
