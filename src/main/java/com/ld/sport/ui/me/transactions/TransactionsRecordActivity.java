/*
 * Hosts six transaction-record tabs in a ViewPager2, with a MagicIndicator title strip linked to
 * the pager and a time-range picker above it. initView creates one TransactionRecordsFragment per
 * tab title and passes the tab's index as its trade type; the pager adapter then hands those
 * instances out by position. Picking a range in the popup maps its position to a code from "1" to
 * "4" and pushes that code to every fragment through setType. This includes fragments the fragment
 * manager holds that are not in the activity's own list.
 */
package com.ld.sport.ui.me.transactions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.GameTypeBean;
import com.ld.sport.ui.base.BaseCoinDrawerActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.sport.matchresult.MatchResultSelectGameTypeWopupwindow;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.MySimplePagerTitleView;
import com.ld.sport.ui.widget.RightSelectCoinView;
import com.ld.sport.ui.widget.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransactionsRecordActivity extends BaseCoinDrawerActivity implements View.OnClickListener {

    private MagicIndicator magic_indicator;
    private LinearLayout ll_top;

    private TextView tv_time;

    private ViewPager2 view_pager;

    /**
     * Tab titles in order. A title's index is the trade type its fragment sends, so reordering
     * them changes which type each tab requests.
     */
    private  String [] types = {LanguageManager.INSTANCE.getString(R.string.all), LanguageManager.INSTANCE.getString(R.string.add_money)
            , LanguageManager.INSTANCE.getString(R.string.deduct_money), LanguageManager.INSTANCE.getString(R.string.bet)
            , LanguageManager.INSTANCE.getString(R.string.preferential), LanguageManager.INSTANCE.getString(R.string.quota_conversion)  };
    /**
     * Time-range labels. Their positions match the codes in type, so picking the third label sends
     * "3".
     */
    private String[] dateType = {LanguageManager.INSTANCE.getString(R.string.today), LanguageManager.INSTANCE.getString(R.string.yestoday), LanguageManager.INSTANCE.getString(R.string.last_seven_days), LanguageManager.INSTANCE.getString(R.string.nearly_thirty_days)};

    private CommonNavigator mCommonNavigator;

    private int currentPage = 1;
    private String pageCount = "10";
    private String timeType = "1";

    /**
     * Fragments built at start, one per tab, indexed by tab position.
     */
    private List<TransactionRecordsFragment> transactionRecordsFragmentList = new ArrayList<>();
    /**
     * Entries shown by the time popup, copied from dateType in the same order.
     */
    private ArrayList<String> gameTypeBeanList = new ArrayList<>();
    private boolean isChecked;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RightSelectCoinView rg =findViewById(com.kcaacdd.gcvc.R.id.rscv);
        rg.setNotAll();
        initView();
        initListener();

    }

    private void initView() {
        magic_indicator = findViewById(com.kcaacdd.gcvc.R.id.magic_indicator);
        ll_top = findViewById(com.kcaacdd.gcvc.R.id.ll_top);
        tv_time = findViewById(com.kcaacdd.gcvc.R.id.tv_time);
        view_pager = findViewById(com.kcaacdd.gcvc.R.id.view_pager);

        for (int i = 0; i < types.length; i++) {
            // The trade type is the tab position as text: "0" for the first title up to "5" for
            // the last.
            transactionRecordsFragmentList.add(new TransactionRecordsFragment(i +""));
        }


        for (int i = 0; i < dateType.length; i++) {
            new GameTypeBean();
            gameTypeBeanList.add(dateType[i]);
        }


        // Fragments that the pager restores after the activity is recreated are not these
        // instances; onClick reaches those through the fragment manager.
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {

            @Override
            public Fragment createFragment(int position) {
                return transactionRecordsFragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                // The count comes from types, so the pages and the title strip always have the
                // same length.
                return types.length;
            }
        };
        view_pager.setAdapter(adapter);
        TextView titleView = findViewById(com.kcaacdd.gcvc.R.id.tv_title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        setTitleText(LanguageManager.INSTANCE.getString(R.string.transaction_record));
        // post runs after layout, when tv_time has a height. The arrow is sized to a third of that
        // height: a view 48 px tall gets an arrow of 16 by 16 px.
        tv_time.post(new Runnable() {
            @Override
            public void run() {
                int h = tv_time.getHeight();
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.arrow_down_filling, null);
                int s = h / 3;
                drawable.setBounds(0, 0, s, s);

                tv_time.setCompoundDrawables(null, null, drawable, null);


            }
        });


        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setSkimOver(true);
        // With adjust mode off, titles keep their natural width and the strip scrolls instead of
        // squeezing all six into the screen width.
        mCommonNavigator.setAdjustMode(false);

        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return types.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MySimplePagerTitleView simplePagerTitleView = new MySimplePagerTitleView(context);
                simplePagerTitleView.setText(types[index]);
                int p = UIUtil.dip2px(context, 7d);
                simplePagerTitleView.setPadding(p, 0, p, 0);
                simplePagerTitleView.setTextSize(12f);
                simplePagerTitleView.setNormalColor(ResourcesCompat.getColor(getResources(), R.color.color_333333_ffffff, null));
                simplePagerTitleView.setSelectedColor(Color.parseColor(Constants.overallColor));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isChecked = true;
                        // Jumps to the tapped tab without scrolling through the tabs in between.
                        view_pager.setCurrentItem(index, false);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // The line height is given in pixels, not dp.
                indicator.setLineHeight(10);
                indicator.setColors(Color.parseColor(Constants.overallColor));
                return indicator;
            }
        });


        magic_indicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(magic_indicator, view_pager);

    }

    private void initListener() {
        tv_time.setOnClickListener(this);
    }

    /**
     * Time-filter codes sent to the fragments; a code's position matches dateType and
     * gameTypeBeanList.
     */
    String[] type = {"1","2","3","4"};
    /**
     * Position of the selected range, handed to the popup as its current choice.
     */
    private int index = 0;

    @Override
    public void onClick(View v) {
        if (v.getId() == com.kcaacdd.gcvc.R.id.tv_time) {
            MatchResultSelectGameTypeWopupwindow  wopupwindow = new MatchResultSelectGameTypeWopupwindow(this, index, gameTypeBeanList, integer -> {
                index = integer;
                String s =type[integer];
                if (!TextUtils.isEmpty(s)) {
                    // Every tab gets the new filter at once; setType reloads a resumed tab now and
                    // leaves the others to reload later.
                    for (int i = 0; i < transactionRecordsFragmentList.size(); i++) {
                        transactionRecordsFragmentList.get(i).setType(s);
                    }
                    for (Fragment f : getSupportFragmentManager().getFragments()) {
                        // The contains check keeps instances that the loop above already updated
                        // from getting setType a second time.
                        if (f instanceof TransactionRecordsFragment && !transactionRecordsFragmentList.contains(f)) {
                            ((TransactionRecordsFragment) f).setType(s);
                        }
                    }
                    // The label changes only after a non-empty code has been sent.
                    tv_time.setText(dateType[integer]);
                }
                return null;
            });
            // The popup's mask is shifted down by 160 dp.
            wopupwindow.setMaskOffsetY(SizeUtils.dp2px(this, 160));
            wopupwindow.showPopupWindow(ll_top);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle message) {
        String GameType = message.getString("GameType");
        String GameName = message.getString("GameName");

    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_transaction_record;
    }

}
