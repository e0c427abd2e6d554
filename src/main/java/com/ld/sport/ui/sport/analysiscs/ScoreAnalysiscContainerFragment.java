/*
 * Hosts a five-tab match detail screen with real-time, statistics, line-up, analysis and standings
 * tabs. initView reads the newInstance arguments and builds football child fragments when type is
 * "FT" and basketball ones otherwise. It then wires the MagicIndicator tab bar and opens tab 0 for
 * in-play matches or tab 2 otherwise. Tabs switch through selectFragment, which adds a child on
 * its first visit and afterwards only hides and shows. The host pushes live data through
 * notifyDataUpdate and setTimeData, and receives close clicks through setOnCanaleListener.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.fb.MatchStatisticsBean;
import com.ld.sport.http.bean.fb.RealTimeBean;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.sport.lei_analysiscs.LeiAnalysiscsFragment;
import com.ld.sport.ui.sport.lei_analysiscs.LeiBKAnalysiscsFragment;
import com.ld.sport.ui.sport.lei_analysiscs.LeiBkLineupFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ScoreAnalysiscContainerFragment extends Fragment {
    private ImageView iv_cancle;
    private MagicIndicator magic_indicator;
    private CommonNavigator mCommonNavigator;
    private View view;
    private String homeName = "";
    private String gusteName = "";
    private String d_homeName = "";
    private String d_gusteName = "";
    private String homeUrl = "";
    private String gusteUrl = "";
    private String type = "";
    private String matchId = "";
    private String page = "";
    private String matchName = "";
    /**
     * isHtAndFt and currentTime are read in initView to seed the first two child tabs, so their
     * values must be set before the view is created.
     */
    private boolean isHtAndFt;
    private int currentTime;

    /**
     * Tab titles. Index i here must match index i in fragments, because a title click selects the
     * fragment with the same index.
     */
    private List<String> subjectBeans = new ArrayList<>();

    private View.OnClickListener listener;
    /**
     * Keeps the indicator's selected tab in step with the shown child. It is driven by
     * handlePageSelected both at start-up and on clicks.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private List<Fragment> fragments=new ArrayList<>();
    /**
     * Starts as a blank Fragment so the first selectFragment has something to hide. After that it
     * always holds the shown child.
     */
    private Fragment currentFragment = new Fragment();
    private int homeTeamId;
    private int awayTeamId;
    private String seasonId;


    /**
     * Packs the arguments under keys that initView reads back. type and page must be non-null,
     * because initView calls equals on both. The homeUlr and gusteUlr parameters are stored under
     * "homeUrl" and "gusteUrl".
     */
    public static ScoreAnalysiscContainerFragment newInstance(String id, String type, String homeName, String gusteName
            , String d_homeName, String d_gusteName, String homeUlr, String gusteUlr, int homeTeam_id, int awayTeam_id, String seasonId, String page, String matchName) {
        ScoreAnalysiscContainerFragment fragment = new ScoreAnalysiscContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("homeName", homeName);
        bundle.putString("gusteName", gusteName);
        bundle.putString("d_homeName", d_homeName);
        bundle.putString("d_gusteName", d_gusteName);
        bundle.putString("homeUrl", homeUlr);
        bundle.putString("gusteUrl", gusteUlr);
        bundle.putString("page", page);
        bundle.putString("seasonId", seasonId);
        bundle.putString("matchName", matchName);
        bundle.putInt("homeTeam_id", homeTeam_id);
        bundle.putInt("awayTeam_id", awayTeam_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_analysis_container, container, false);
        initView();
        return view;
    }

    private void initView() {
        // getArguments() must be non-null here, so the fragment should be built through
        // newInstance.
        matchId = getArguments().getString("id");
        seasonId = getArguments().getString("seasonId");
        homeName = getArguments().getString("homeName");
        gusteName = getArguments().getString("gusteName");
        d_homeName = getArguments().getString("d_homeName");
        d_gusteName = getArguments().getString("d_gusteName");
        homeUrl = getArguments().getString("homeUrl");
        gusteUrl = getArguments().getString("gusteUrl");
        homeTeamId = getArguments().getInt("homeTeam_id");
        awayTeamId = getArguments().getInt("awayTeam_id");
        page = getArguments().getString("page");
        type = getArguments().getString("type");
        matchName = getArguments().getString("matchName");
        iv_cancle = view.findViewById(com.kcaacdd.gcvc.R.id.iv_cancle);

        magic_indicator = view.findViewById(com.kcaacdd.gcvc.R.id.magic_indicator);

        subjectBeans.add(LanguageManager.INSTANCE.getString(R.string.score_real_time));
        subjectBeans.add(LanguageManager.INSTANCE.getString(R.string.score_statistics));
        subjectBeans.add(LanguageManager.INSTANCE.getString(R.string.score_line_up));
        subjectBeans.add(LanguageManager.INSTANCE.getString(R.string.score_analyze));
        subjectBeans.add(LanguageManager.INSTANCE.getString(R.string.score_jifenbang));

        // Normalises "inplay" to "in-play" before page is passed to the children and used to
        // choose the start tab.
        if (Objects.equals("inplay", page)) {
            page = "in-play";
        }

        // Only "FT" builds football fragments, and any other type builds basketball ones. The
        // positions are fixed: 0 live details, 1 statistics, 2 line-up, 3 analysis and 4
        // standings. notifyDataUpdate and setTimeData rely on positions 0 and 1.
        if (type.equals("FT")) {
            fragments.add(FBScoreLiveDetailsInfoFragment.newInstance(matchId, type, homeName, gusteName, d_homeName, d_gusteName, homeUrl, gusteUrl, page));
            fragments.add(FBScoreStatisticsFragment.newInstance(matchId, type, homeName, gusteName, d_homeName, d_gusteName, homeUrl, gusteUrl, page));
            fragments.add(ScoreLineupFragment.newInstance(matchId, type, homeName, gusteName, d_homeName, d_gusteName, homeUrl, gusteUrl));
            fragments.add(LeiAnalysiscsFragment.Companion.newInstance(matchId, type));
            fragments.add(PointListFragment.newInstance(seasonId, matchId, type, homeName, gusteName, d_homeName, d_gusteName, homeUrl, gusteUrl, homeTeamId, awayTeamId));

            ((FBScoreLiveDetailsInfoFragment) fragments.get(0)).setTime(currentTime);
            ((FBScoreStatisticsFragment) fragments.get(1)).setTime(currentTime);
        } else {
            fragments.add(BkLiveScoreDetailsInfoFragment.newInstance(matchId, type, homeName, gusteName, d_homeName, d_gusteName, homeUrl, gusteUrl, page));
            fragments.add(BkLiveScoreStatisticsFragment.newInstance(matchId, type, homeName, gusteName, d_homeName, d_gusteName, homeUrl, gusteUrl, page));
            fragments.add(LeiBkLineupFragment.Companion.newInstance(matchId, type, homeName, gusteName, homeUrl, gusteUrl));
            fragments.add(LeiBKAnalysiscsFragment.Companion.newInstance(matchId, type));
            fragments.add(PointListFragment.newInstance(seasonId, matchId, type, homeName, gusteName, d_homeName, d_gusteName, homeUrl, gusteUrl, homeTeamId, awayTeamId));

            ((BkLiveScoreDetailsInfoFragment) fragments.get(0)).setHtAndFt(isHtAndFt);
            ((BkLiveScoreStatisticsFragment) fragments.get(1)).setHtAndFt(isHtAndFt);
        }

        // The close icon forwards its click to the host listener when one is set, and otherwise
        // does nothing.
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onClick(view);
                }
            }
        });

        // The navigator must be attached before handlePageSelected is called below, or the initial
        // tab highlight has nothing to act on.
        initMagicIndicator();

        // For example, page "inplay" becomes "in-play" and opens the real-time tab. Any other page
        // opens the line-up tab.
        if (page.equals("in-play")) {
            selectFragment(0);
            mFragmentContainerHelper.handlePageSelected(0);
        } else {
            selectFragment(2);
            mFragmentContainerHelper.handlePageSelected(2);
        }
    }

    /**
     * Only read in initView, so it must be set before the view is created to reach tabs 0 and 1.
     */
    public void setHtAndFt(boolean htAndFt) {
        isHtAndFt = htAndFt;
    }

    /**
     * The fragments list is filled in initView, so this must be called only after the view is
     * created, or get(0) fails. For "FT", only statistics and liveData reach tab 0. Other types
     * send numList, strList and strList_t to tabs 0 and 1. A child that has never been opened
     * fails isAdded and misses this update.
     */
    public void notifyDataUpdate(List<MatchStatisticsBean> statistics, List<RealTimeBean> liveData
            , List<List<Double>> numList, List<List<String>> strList, List<Object> strList_t, List<Object> lineupList) {
        if (Objects.equals(type, "FT")) {
            FBScoreLiveDetailsInfoFragment fragment = ((FBScoreLiveDetailsInfoFragment) fragments.get(0));
            if (fragment.isAdded()) fragment.setLiveData(statistics, liveData);
        } else {
            BkLiveScoreDetailsInfoFragment fragment = ((BkLiveScoreDetailsInfoFragment) fragments.get(0));
            BkLiveScoreStatisticsFragment fragment_statistics = (BkLiveScoreStatisticsFragment) fragments.get(1);

            if (fragment.isAdded()) fragment.updateData(numList, strList,strList_t);
            if (fragment_statistics.isAdded()) fragment_statistics.updateData(numList, strList, strList_t);
        }
    }

    /**
     * The time is stored first so that initView can seed it if the view is not built yet. Once
     * fragments exist it is forwarded to tabs 0 and 1, and those casts hold only when type is
     * "FT".
     */
    public void setTimeData(int time) {
        currentTime = time;
        if (fragments.isEmpty()) return;
        ((FBScoreLiveDetailsInfoFragment) fragments.get(0)).setTime(time);
        ((FBScoreStatisticsFragment) fragments.get(1)).setTime(time);
    }


    private void initMagicIndicator() {
        mCommonNavigator = new CommonNavigator(getActivity());
        // In adjust mode the titles share the bar's width instead of scrolling.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return subjectBeans == null ? 0 : subjectBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                // Each title inflates its own layout, so the text view captured by the listener
                // below belongs only to this tab.
                View customLayout = inflater.inflate(R.layout.layout_sport_detail_bet_title, null);
                commonPagerTitleView.setContentView(customLayout);

                TextView tvtitle = customLayout.findViewById(com.kcaacdd.gcvc.R.id.tv_title);
                tvtitle.setText(subjectBeans.get(index));

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected tab gets the theme text colour and a rounded background.
                        tvtitle.setTextColor(Color.parseColor(Constants.overallColor));
                        tvtitle.setBackgroundResource(R.drawable.bg_f5f5f5_13);
                    }
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Deselected tabs return to grey text with no background.
                        tvtitle.setTextColor(Color.parseColor("#9a9b9d"));
                        tvtitle.setBackgroundResource(0);
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The indicator state is updated before the child switch, so the highlight
                        // and the content change together on a click.
                        mFragmentContainerHelper.handlePageSelected(index);
                        // 切换
                        selectFragment(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setMode(1);
                indicator.setColors(Color.parseColor(Constants.overallColor));
                return null;
            }
        });
        // Attaching the bar to the helper lets handlePageSelected drive the navigator's selection.
        magic_indicator.setNavigator(mCommonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(magic_indicator);
    }

    /**
     * Hides the current child and shows the target in one transaction. On its first visit the
     * target is added to fl_container, tagged with its toString(), and later visits only show it.
     * Choosing the already shown tab hides and shows the same fragment.
     */
    private void selectFragment(int position) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment mTo = fragments.get(position);
        if (!mTo.isAdded()) {
            ft.hide(currentFragment).add(R.id.fl_container, mTo, mTo.toString() + "");
        } else {
            ft.hide(currentFragment).show(mTo);
        }
        currentFragment = mTo;
        // Lets the shown child reach RESUMED. commit() runs asynchronously, so the switch takes
        // effect after the current message finishes.
        ft.setMaxLifecycle(mTo, Lifecycle.State.RESUMED);
        ft.commit();
    }

    /**
     * The listener receives the clicked close view. Passing null stops close clicks from reaching
     * the host.
     */
    public void setOnCanaleListener(View.OnClickListener listener) {
        this.listener=listener;
    }

}
