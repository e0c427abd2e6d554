/*
 * Builds the agent dashboard screen from nine localized tab titles and nine fragments, paired by
 * index and shown in a ViewPager2 driven by a MagicIndicator tab strip. onCreate runs initData,
 * initView, initListener and getBalance in that order. initData also starts a brokerage query
 * whose callback fills the referral link row and the styled valid-member count. That callback
 * writes to views that initView assigns, so those views must exist by the time the result is
 * delivered. The copy button puts the last received agent URL on the clipboard.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.example.m6_app.ui.businessCooperation.newbusiness_cooperation.NewBusinessIntroduceFragment;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.AgentCommissionBean;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseCoinDrawerActivity;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.SelectCoinUtils;
import com.ld.sport.ui.utils.VerticalAlignTextSpan;
import com.ld.sport.ui.widget.RightSelectCoinView;
import com.ld.sport.ui.widget.TitleRightCoinView;
import com.ld.sport.ui.widget.ViewPagerHelper;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class BusinessAgentActivity extends BaseCoinDrawerActivity implements View.OnClickListener {
    private TicketControllerLoader ticketControllerLoader;
    private FundDetailsFragmentPagerAdapter billDetailsFragmentAdapter;
    private CommonNavigator mCommonNavigator;
    private ViewPager2 view_pager2;
    /**
     * Parallel to fragments: the title at index i labels the fragment at index i. The navigator's
     * tab count comes from this list while the pager's pages come from fragments, so both lists
     * must keep the same length and order.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private TitleRightCoinView trcv;
    private MagicIndicator magic_indicator;
    private ImageView iv_right_left;
    private TextView tv_current_month_member_count;
    private LinearLayout link_layout;
    private TextView tv_link;
    private TextView tv_copy;
    /**
     * Starts empty and is replaced by each non-null response's agent URL, which may itself be null
     * or empty; onClick copies whatever value is held at that moment.
     */
    private String agentUrl="";

    /**
     * initData must precede initView because the navigator and pager adapters built there read
     * titles and fragments; initListener must follow initView because it uses tv_copy.
     */
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        initData();
        initView();
        initListener();
        getBalance();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        titles.add(LanguageManager.INSTANCE.getString(R.string.current_month_commission));
        titles.add(LanguageManager.INSTANCE.getString(R.string.operation_data));
        titles.add(LanguageManager.INSTANCE.getString(R.string.real_time_broadcast));
        titles.add(LanguageManager.INSTANCE.getString(R.string.lower_level_member));
        titles.add(LanguageManager.INSTANCE.getString(R.string.game_data));
        titles.add(LanguageManager.INSTANCE.getString(R.string.team_report_form));
        titles.add(LanguageManager.INSTANCE.getString(R.string.report_form_charge_cash));
        titles.add(LanguageManager.INSTANCE.getString(R.string.dividend_return));
        titles.add(LanguageManager.INSTANCE.getString(R.string.business_introduce));

        fragments.add(new BusinessAgentCurrentMonthBrokerageFragment());

        fragments.add(new BusinessAgentOperationDataFragment());

        fragments.add(new BusinessAgentRealTimeBroadCastFragment());

        fragments.add(new BusinessAgentLowerLevelFragment());

        fragments.add(new BusinessAgentGameDataFragment());

        fragments.add(new TeamReportFormFragment());

        fragments.add(new BusinessReportFormChargeCashFragment());

        fragments.add(new BusinessDividendReturnFragment());

        fragments.add(new NewBusinessIntroduceFragment());
        //网络请求
        ticketControllerLoader = TicketControllerLoader.getInstance();
        // The response is handled in onNext; onError only defers to ErrorHandleSubscriber's own
        // handling, and the empty onComplete adds nothing.
        ticketControllerLoader.queryCooperateBrokerage().subscribe(new ErrorHandleSubscriber<AgentCommissionBean>(RxErrorHandler.newInstance(BusinessAgentActivity.this)) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(AgentCommissionBean bean) {
                // A null bean changes nothing, leaving the link row and member count as the layout
                // defines them.
                if (bean != null) {
                    agentUrl=bean.getAgentUrl();
                    // TextUtils.isEmpty treats null and "" alike, so either one hides the whole
                    // link row instead of showing an empty link.
                    if(!TextUtils.isEmpty(agentUrl)){
                        link_layout.setVisibility(View.VISIBLE);
                        tv_link.setText(agentUrl);
                    }else {
                        link_layout.setVisibility(View.GONE);
                    }
                    String label = LanguageManager.INSTANCE.getString(R.string.current_month_valid_member) + ": ";
                    int start = label.length();
                    // The count is appended after the label, so the spans below run from the
                    // label's length to the end. For example, a label "Members: " (9 characters)
                    // and a count of 25 give "Members: 25", with the spans covering indices 9 to
                    // 11.
                    SpannableString spannableString = new SpannableString(label + bean.getValidMemberCnt());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F7B501"));
                    // Styling starts right after the localized label, so it covers only the count.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(1.4f), start, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(colorSpan, start, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new VerticalAlignTextSpan(), start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_current_month_member_count.setText(spannableString);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void initView() {
        RightSelectCoinView rscv = findViewById(com.kcaacdd.gcvc.R.id.rscv);
        rscv.setNotAll();
        view_pager2 = findViewById(R.id.view_pager2);
        magic_indicator = findViewById(com.kcaacdd.gcvc.R.id.magic_indicator);
        tv_current_month_member_count = findViewById(R.id.tv_current_month_member_count);
        link_layout = findViewById(R.id.link_layout);
        tv_link = findViewById(com.kcaacdd.gcvc.R.id.tv_link);
        tv_copy = findViewById(com.kcaacdd.gcvc.R.id.tv_copy);
        iv_right_left = findViewById(com.kcaacdd.gcvc.R.id.iv_right_left);
        iv_right_left.setOnClickListener(v -> {
        });
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setSkimOver(true);
        // Declared as an anonymous class, so it reads titles and view_pager2 from the activity
        // each time a tab view is requested.
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each tab title is black when not selected and takes the highlight color when its
                // page is selected, at a text size of 15 sp.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F6B205"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //同步导航栏与viewpager2
                        view_pager2.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineHeight(10f);
                linePagerIndicator.setColors(Color.parseColor("#F7B500"));
                return linePagerIndicator;
            }
        };
        // The pager adapter is given the fragments list built in initData, so the pages follow
        // that list's order.
        billDetailsFragmentAdapter = new FundDetailsFragmentPagerAdapter(this, fragments);
        view_pager2.setAdapter(billDetailsFragmentAdapter);
        mCommonNavigator.setAdapter(commonNavigatorAdapter);
        magic_indicator.setNavigator(mCommonNavigator);
        // Runs last, once both the pager adapter and the navigator are in place.
        ViewPagerHelper.bind(magic_indicator, view_pager2);
    }

    private void initListener() {
        tv_copy.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
            // Only the copy button is routed to this listener; clicks from any other view are
            // ignored.
            if(v.getId() == com.kcaacdd.gcvc.R.id.tv_copy) {
            copyData(this, agentUrl);
        }
    }

    /**
     * Static, so it needs only a Context. When the clipboard service is unavailable it does
     * nothing, not even the success toast. The clip is plain text under the label "text", and the
     * toast is shown only after the clip is set.
     */
    public static void copyData(Context mContext, String data) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboard) {
            ClipData clip = ClipData.newPlainText("text", data);
            clipboard.setPrimaryClip(clip);
            ToastUtils.s(mContext, LanguageManager.INSTANCE.getString(R.string.copy_success));
        }

    }

    private void getBalance() {
        // The callback ignores the coin list it receives and returns null, so any effect of this
        // call comes from getCoinData itself.
        SelectCoinUtils.Companion.getCoinData(this, (Function1<? super List<? extends CoinBean>, Unit>) arg -> null);
    }


    @Override
    public int getLayoutId() {
        // Layout id handed to BaseCoinDrawerActivity; it must contain every view id that initView
        // looks up.
        return R.layout.layout_business_agent_fragment;
    }
}
