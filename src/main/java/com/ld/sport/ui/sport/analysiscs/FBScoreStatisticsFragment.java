/*
 * Shows a football match's live statistics screen: team badges and names, a list comparing match
 * statistics, a list of goal-time ranges, and two timelines of event icons, one for home and one
 * for guest. When the page argument is "in-play", onViewCreated fetches data at once and a static
 * Handler repeats the fetch through runnable; any other page shows only the empty state. initData
 * sends two independent requests. The real-time result goes to updateData, which fills the
 * statistics adapter, the seekbar and both timelines; the analysis result is turned into rows for
 * the distribution adapter. If either request fails, the content is hidden and the empty animation
 * is shown.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.AnalysisBean;
import com.ld.sport.http.bean.fb.AnalysisGoalBasicBean;
import com.ld.sport.http.bean.fb.AnalysisWrapperPropertiesBean;
import com.ld.sport.http.bean.fb.FbLiveBean;
import com.ld.sport.http.bean.fb.FbLiveTextBean;
import com.ld.sport.http.bean.fb.MatchStatisticsBean;
import com.ld.sport.http.bean.fb.RealTimeBean;
import com.ld.sport.http.bean.fb.RealTimeWrapperData;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.HandleDataUtils;
import com.ld.sport.ui.utils.ResourcesUtils;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.MySeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FBScoreStatisticsFragment extends Fragment {
    /**
     * Statistics rows, filled from the real-time stats through realTimeScoreAdapter; nested
     * scrolling is off so the list moves with its scrolling parent instead of scrolling on its
     * own.
     */
    private RecyclerView rlv_bifen;
    private RealTimeScoreAdapter realTimeScoreAdapter = new RealTimeScoreAdapter();
    private ImageView iv_left;
    private ImageView iv_right;
    private RelativeLayout rl_home;
    private RelativeLayout rl_guest;
    private MySeekBar seekbar;
    private ImageView iv_home1;
    private ImageView iv_guste1;
    private LinearLayout ll_empty;
    private LottieAnimationView emptyView;
    /**
     * Goal-distribution rows, filled by the analysis request through analysiAdapter and hidden
     * together with ll_jinqiufenbu when there is nothing to show.
     */
    private RecyclerView rlv_fenbu;
    private AnalysiAdapter analysiAdapter = new AnalysiAdapter();
    private TextView tv_guste_name1;
    private TextView tv_home_name1;
    /**
     * These "" defaults are replaced in onViewCreated by the Bundle values, which are null if
     * newInstance was given null or a key is absent.
     */
    private String matchId = "";
    /**
     * homeName and gusteName are the words searched for in live text, while d_homeName and
     * d_gusteName replace them there and are also shown in the name labels.
     */
    private String homeName = "";
    private String gusteName = "";
    private String d_homeName = "";
    private String d_gusteName = "";
    private String homeUrl = "";
    private String gusteUrl = "";
    /**
     * Main content container; it is hidden whenever ll_empty and its animation are shown, and
     * updateData shows it again when a non-null response arrives.
     */
    private LinearLayout ll;
    /**
     * Static, so one Handler is shared by every instance of this fragment. Each instance's
     * onDestroy removes only its own runnable.
     */
    private static Handler handler = new Handler();
    /**
     * Last real-time response, stored by onNext just before updateData renders it.
     */
    private RealTimeWrapperData realTimeWrapperData;
    private LinearLayout ll_jinqiufenbu;
    private Context mContext;
    private LinearLayout ll_match_details_distribution_open;
    private ImageView iv_match_details_distribution;
    private LinearLayout ll_match_details_distribution;
    private LinearLayout ll_score_goal_distribution_open;
    private ImageView iv_score_goal_distribution;
    private LinearLayout ll_score_goal_distribution;
    /**
     * Only the exact value "in-play" starts loading and polling; any other value, including null,
     * leaves the empty state and sends no request.
     */
    private String page;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this instance's pending refresh so polling stops; without it the shared Handler
        // would keep calling initData on a fragment whose views are gone.
        handler.removeCallbacks(runnable);
    }

    /**
     * Puts every input into the arguments Bundle, so the values survive when the fragment manager
     * recreates the fragment; onViewCreated reads them back with the same keys.
     */
    public static FBScoreStatisticsFragment newInstance(String id, String type, String homeName, String gusteName, String d_homeName, String d_gusteName, String homeUrl, String gusteUrl, String page) {
        FBScoreStatisticsFragment fragment = new FBScoreStatisticsFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("type", type);
        args.putString("homeName", homeName);
        args.putString("gusteName", gusteName);
        args.putString("d_homeName", d_homeName);
        args.putString("d_gusteName", d_gusteName);
        args.putString("homeUrl", homeUrl);
        args.putString("gusteUrl", gusteUrl);
        args.putString("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_fragment_fblive_details_info_statistics, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rlv_bifen = view.findViewById(R.id.rlv_bifen);
        rlv_bifen.setHasFixedSize(true);
        rlv_bifen.setNestedScrollingEnabled(false);
        iv_left = view.findViewById(com.kcaacdd.gcvc.R.id.iv_left);
        iv_right = view.findViewById(com.kcaacdd.gcvc.R.id.iv_right);
        rl_home = view.findViewById(R.id.rl_home);
        rl_guest = view.findViewById(R.id.rl_guest);
        seekbar = view.findViewById(R.id.seekbar);
        iv_home1 = view.findViewById(com.kcaacdd.gcvc.R.id.iv_home1);
        iv_guste1 = view.findViewById(com.kcaacdd.gcvc.R.id.iv_guste1);
        ll_empty = view.findViewById(com.kcaacdd.gcvc.R.id.ll_empty);
        emptyView = view.findViewById(com.kcaacdd.gcvc.R.id.emptyView);
        rlv_fenbu = view.findViewById(R.id.rlv_fenbu);
        tv_guste_name1 = view.findViewById(com.kcaacdd.gcvc.R.id.tv_guste_name1);
        tv_home_name1 = view.findViewById(com.kcaacdd.gcvc.R.id.tv_home_name1);
        ll_jinqiufenbu = view.findViewById(com.kcaacdd.gcvc.R.id.ll_jinqiufenbu);
        ll_match_details_distribution_open = view.findViewById(R.id.ll_match_details_distribution_open);
        iv_match_details_distribution = view.findViewById(R.id.iv_match_details_distribution);
        ll_match_details_distribution = view.findViewById(R.id.ll_match_details_distribution);
        ll_score_goal_distribution_open = view.findViewById(R.id.ll_score_goal_distribution_open);
        iv_score_goal_distribution = view.findViewById(R.id.iv_score_goal_distribution);
        ll_score_goal_distribution = view.findViewById(com.kcaacdd.gcvc.R.id.ll_score_goal_distribution);
        rlv_fenbu.setAdapter(analysiAdapter);
        ll = view.findViewById(com.kcaacdd.gcvc.R.id.ll);
        rlv_bifen.setAdapter(realTimeScoreAdapter);
        // getArguments must be non-null here, which holds when the fragment is built through
        // newInstance.
        matchId = getArguments().getString("id");
        homeName = getArguments().getString("homeName");
        gusteName = getArguments().getString("gusteName");
        d_homeName = getArguments().getString("d_homeName");
        d_gusteName = getArguments().getString("d_gusteName");
        homeUrl = getArguments().getString("homeUrl");
        gusteUrl = getArguments().getString("gusteUrl");
        page = getArguments().getString("page");
        // Glide.with(this) ties each load to the fragment's lifecycle, and the placeholder shows
        // until the badge arrives; each badge is loaded into two image views.
        Glide.with(this).load(homeUrl).placeholder(R.drawable.ledong_icon).into(iv_left);
        Glide.with(this).load(gusteUrl).placeholder(R.drawable.ledong_icon).into(iv_right);

        Glide.with(this).load(homeUrl).placeholder(R.drawable.ledong_icon).into(iv_home1);
        Glide.with(this).load(gusteUrl).placeholder(R.drawable.ledong_icon).into(iv_guste1);
        tv_home_name1.setText(d_homeName);
        tv_guste_name1.setText(d_gusteName);
        // Live pages fetch at once and schedule the next fetch one second later; calling
        // removeCallbacks before posting keeps at most one pending refresh for this instance if
        // the view is created again.
        if (Objects.equals(page, "in-play")) {
            initData();
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        } else {
            // Pages that are not in play show the empty animation and never send a request.
            ll_empty.setVisibility(View.VISIBLE);
            emptyView.playAnimation();
            ll.setVisibility(View.GONE);
        }
        // Toggles the match details section: a visible section is hidden and its arrow turned to
        // 90 degrees, a hidden one is shown and its arrow turned to 180.
        ll_match_details_distribution_open.setOnClickListener(view1 -> {
            if (ll_match_details_distribution.getVisibility() == View.VISIBLE) {
                ll_match_details_distribution.setVisibility(View.GONE);
                iv_match_details_distribution.setRotation(90);
            } else {
                ll_match_details_distribution.setVisibility(View.VISIBLE);
                iv_match_details_distribution.setRotation(180);
            }
        });
        // Same toggle for the goal distribution section, with its own arrow.
        ll_score_goal_distribution_open.setOnClickListener(view1 -> {
            if (ll_score_goal_distribution.getVisibility() == View.VISIBLE) {
                ll_score_goal_distribution.setVisibility(View.GONE);
                iv_score_goal_distribution.setRotation(90);
            } else {
                ll_score_goal_distribution.setVisibility(View.VISIBLE);
                iv_score_goal_distribution.setRotation(180);
            }
        });
    }

    // Refreshes the live data every 10 seconds
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The first run comes one second after onViewCreated; each run then reposts itself, so
            // initData runs at about 1 s, 11 s, 21 s and so on until onDestroy removes it.
            initData();
            handler.postDelayed(this, 10000);
        }
    };

    private void initData() {
        // Both requests use "FT" and matchId; their results can arrive in either order, and each
        // updates only its own part of the screen.
        SP9GSportLoader.getInstance().getRealTimeData("FT", "detailLive", matchId)
                .subscribe(new ErrorHandleSubscriber<RealTimeWrapperData>(RxErrorHandler.newInstance(getActivity())) {
                    @Override
                    public void onError(Throwable e) {
                        // super.onError lets the shared RxErrorHandler react first; then the empty
                        // state replaces the content.
                        super.onError(e);
                        ll_empty.setVisibility(View.VISIBLE);
                        emptyView.playAnimation();
                        ll.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(RealTimeWrapperData realTimeWrapperData) {
                        FBScoreStatisticsFragment.this.realTimeWrapperData = realTimeWrapperData;
                        updateData(realTimeWrapperData);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Analysis request; its result only touches the distribution list and its heading.
        SP9GSportLoader.getInstance().getAnalysiscData("FT", "analysis", matchId)
                .subscribe(new ErrorHandleSubscriber<AnalysisWrapperPropertiesBean>(RxErrorHandler.newInstance(getActivity())) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ll_empty.setVisibility(View.VISIBLE);
                        emptyView.playAnimation();
                        ll.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(AnalysisWrapperPropertiesBean analysisWrapperPropertiesBean) {
                        // A null bean changes nothing, so rows from an earlier refresh stay
                        // visible.
                        if (analysisWrapperPropertiesBean != null) {
                            // The section is shown only if the home or the away "all" entry has a
                            // non-empty scored list; in every other case both the list and its
                            // heading are hidden.
                            if (analysisWrapperPropertiesBean.getGoal_distribution() != null && ((analysisWrapperPropertiesBean.getGoal_distribution().get("home") != null && analysisWrapperPropertiesBean.getGoal_distribution().get("home").get("all") != null && !analysisWrapperPropertiesBean.getGoal_distribution().get("home").get("all").getScored().isEmpty())
                                    ||
                                    (analysisWrapperPropertiesBean.getGoal_distribution().get("away") != null && analysisWrapperPropertiesBean.getGoal_distribution().get("away").get("all") != null && !analysisWrapperPropertiesBean.getGoal_distribution().get("away").get("all").getScored().isEmpty()))) {
                                rlv_fenbu.setVisibility(View.VISIBLE);
                                ll_jinqiufenbu.setVisibility(View.VISIBLE);
                                List<AnalysisBean.ScoredBean> list = new ArrayList<>();
                                Map<String, AnalysisGoalBasicBean> home = analysisWrapperPropertiesBean.getGoal_distribution().get("home");
                                Map<String, AnalysisGoalBasicBean> away = analysisWrapperPropertiesBean.getGoal_distribution().get("away");
                                AnalysisGoalBasicBean analysisGoalBasicBeanHome = home == null ? null : home.get("all");
                                AnalysisGoalBasicBean analysisGoalBasicBeanAway = away == null ? null : away.get("all");
                                // The row count is the longer of the two scored lists, or the
                                // length of the only one present; for home lists of 2 items and
                                // away lists of 1 item, size is 2.
                                int size = 0;
                                if (analysisGoalBasicBeanHome == null && analysisGoalBasicBeanAway != null) {
                                    size = analysisGoalBasicBeanAway.getScored().size();
                                } else if (analysisGoalBasicBeanHome != null && analysisGoalBasicBeanAway == null) {
                                    size = analysisGoalBasicBeanHome.getScored().size();
                                } else if (analysisGoalBasicBeanHome != null && analysisGoalBasicBeanAway != null) {
                                    size = Math.max(analysisGoalBasicBeanHome.getScored().size(), analysisGoalBasicBeanAway.getScored().size());
                                }
                                // Each scored item is a list: index 0 is shown as the team's
                                // value, and indexes 2 and 3 form a "from-to" label followed by
                                // the localized minute text. For example, home
                                // [[3,_,0,15],[1,_,16,30]] and away [[2,_,0,15]] give row 0 guest
                                // "2", home "3", time "0-15", and row 1 guest "0", home "1", time
                                // "16-30".
                                for (int i = 0; i < size; i++) {
                                    AnalysisBean.ScoredBean scoredBean = new AnalysisBean.ScoredBean();
                                    if (analysisGoalBasicBeanAway != null) {
                                        // Past the end of the away list the guest value becomes
                                        // "0", and no time is taken from the away list.
                                        scoredBean.setGuest(i > analysisGoalBasicBeanAway.getScored().size() - 1 ? "0" : String.valueOf(analysisGoalBasicBeanAway.getScored().get(i).get(0)));
                                        if (i <= analysisGoalBasicBeanAway.getScored().size() - 1) {
                                            scoredBean.setTime(analysisGoalBasicBeanAway.getScored().get(i).get(2) + "-" + analysisGoalBasicBeanAway.getScored().get(i).get(3) + LanguageManager.INSTANCE.getString(R.string.score_minute));
                                        }
                                    } else {
                                        // This branch runs only when away is null, so the guest
                                        // value is always "0" and the time label comes from the
                                        // home list.
                                        scoredBean.setGuest(analysisGoalBasicBeanAway == null ? "0" : String.valueOf(analysisGoalBasicBeanAway.getScored().get(i).get(0)));
                                        scoredBean.setTime(analysisGoalBasicBeanHome.getScored().get(i).get(2) + "-" + analysisGoalBasicBeanHome.getScored().get(i).get(3) + LanguageManager.INSTANCE.getString(R.string.score_minute));
                                    }
                                    // Home is handled after away, so when both lists have item i,
                                    // the home time label overwrites the away one.
                                    if (analysisGoalBasicBeanHome != null) {
                                        scoredBean.setHome(i > analysisGoalBasicBeanHome.getScored().size() - 1 ? "0" : String.valueOf(analysisGoalBasicBeanHome.getScored().get(i).get(0)));
                                        if (i <= analysisGoalBasicBeanHome.getScored().size() - 1) {
                                            scoredBean.setTime(analysisGoalBasicBeanHome.getScored().get(i).get(2) + "-" + analysisGoalBasicBeanHome.getScored().get(i).get(3) + LanguageManager.INSTANCE.getString(R.string.score_minute));
                                        }
                                    } else {
                                        // This branch runs only when home is null, so the home
                                        // value is "0" and the time label comes from the away
                                        // list.
                                        scoredBean.setHome(analysisGoalBasicBeanHome == null ? "0" : String.valueOf(analysisGoalBasicBeanHome.getScored().get(i).get(0)));
                                        scoredBean.setTime(analysisGoalBasicBeanAway.getScored().get(i).get(2) + "-" + analysisGoalBasicBeanAway.getScored().get(i).get(3) + LanguageManager.INSTANCE.getString(R.string.score_minute));
                                    }
                                    list.add(scoredBean);
                                }
                                // Replaces all adapter data with the new list on every refresh, so
                                // rows never pile up across polls.
                                analysiAdapter.setNewInstance(list);
                            } else {
                                rlv_fenbu.setVisibility(View.GONE);
                                ll_jinqiufenbu.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A non-null response brings the content back, even after an earlier failure showed the empty
     * state; a null one shows the empty state.
     */
    private void updateData(RealTimeWrapperData realTimeWrapperData) {
        if (realTimeWrapperData != null) {
            ll_empty.setVisibility(View.GONE);
            emptyView.cancelAnimation();
            ll.setVisibility(View.VISIBLE);
            List<FbLiveTextBean> fbLiveTextBeans = new ArrayList<>();
            if (realTimeWrapperData.getTlive() != null && !realTimeWrapperData.getTlive().isEmpty()) {
                // Adds the team names and their display names to the shared keyword list and map
                // in ResourcesUtils, which the loop below reads.
                ResourcesUtils.keywordsListFb.add(homeName);
                ResourcesUtils.keywordsListFb.add(gusteName);
                ResourcesUtils.keyWordsMapFb.put(homeName, d_homeName);
                ResourcesUtils.keyWordsMapFb.put(gusteName, d_gusteName);
                List<String> keywordsList = ResourcesUtils.keywordsListFb;
                List<RealTimeBean> tlive = realTimeWrapperData.getTlive();
                for (int j = 0; j < tlive.size(); j++) {
                    FbLiveTextBean fbLiveTextBean = new FbLiveTextBean();
                    fbLiveTextBean.setData(tlive.get(j).getData());
                    // For any language other than "zh_CN", each keyword found in the text is
                    // replaced by its mapped value, e.g. "A scores" with A mapped to B becomes "B
                    // scores". The new text is also written back into the tlive item, so later
                    // keywords are searched in text that has already been replaced.
                    if (!Objects.equals(Constant.LANGUAGE, "zh_CN")) {
                        for (int i = 0; i < keywordsList.size(); i++) {
                            if (tlive.get(j).getData().contains(keywordsList.get(i))) {
                                String replacedData = tlive.get(j).getData().replace(keywordsList.get(i), ResourcesUtils.keyWordsMapFb.get(keywordsList.get(i)));
                                tlive.get(j).setData(replacedData);
                                fbLiveTextBean.setData(tlive.get(j).getData());
                            }
                        }
                    }
                    // Type and position are stored as strings, so the filter below compares
                    // against "1", "2" and so on, not numbers.
                    fbLiveTextBean.setEventType(String.valueOf(tlive.get(j).getType()));
                    fbLiveTextBean.setHwFlag(String.valueOf(tlive.get(j).getPosition()));
                    fbLiveTextBean.setEventTime(tlive.get(j).getTime());
                    fbLiveTextBeans.add(fbLiveTextBean);
                }
            }
            // The statistics adapter is replaced only when stats are present; a null or empty list
            // keeps the rows from the last refresh.
            if (realTimeWrapperData.getStats() != null && !realTimeWrapperData.getStats().isEmpty()) {
                List<MatchStatisticsBean> stats = realTimeWrapperData.getStats();
                List<FbLiveBean> fbLiveBeans = new ArrayList<>(stats.size());
                for (int i = 0; i < stats.size(); i++) {
                    FbLiveBean bean = new FbLiveBean();
                    // The row label is looked up from the stat type through HandleDataUtils; home
                    // and away values are shown as String.valueOf of the raw values.
                    bean.setName(HandleDataUtils.getFtStatusContent(getActivity(), stats.get(i).getType()));
                    bean.setHomeData(String.valueOf(stats.get(i).getHome()));
                    bean.setAwayData(String.valueOf(stats.get(i).getAway()));
                    fbLiveBeans.add(bean);
                }
                realTimeScoreAdapter.setNewInstance(fbLiveBeans);
            }
            // The seekbar shows the value last passed to setTime, or 0 if setTime was never
            // called.
            if (currentTime == 0) {
                seekbar.setProgress(currentTime);
            } else {
                try {
                    seekbar.setProgress(currentTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only event types "1" to "4" and "9" to "11" are drawn; position flag "1" goes to the
            // home timeline and any other flag to the guest one.
            List<FbLiveTextBean> homeData = new ArrayList<>();
            List<FbLiveTextBean> guestData = new ArrayList<>();
            for (FbLiveTextBean fbLiveTextBean : fbLiveTextBeans) {
                if (fbLiveTextBean.getEventType().equals("1") || fbLiveTextBean.getEventType().equals("2") || fbLiveTextBean.getEventType().equals("3") || fbLiveTextBean.getEventType().equals("4") || fbLiveTextBean.getEventType().equals("9") || fbLiveTextBean.getEventType().equals("10") || fbLiveTextBean.getEventType().equals("11")) {
                    if (fbLiveTextBean.getHwFlag().equals("1")) {
                        homeData.add(fbLiveTextBean);
                    } else {
                        guestData.add(fbLiveTextBean);
                    }
                }
            }
            // Old icons are removed before each redraw, so repeated refreshes don't stack
            // duplicates.
            rl_home.removeAllViews();
            // Home team event icons, positioned along the timeline by minute
            for (FbLiveTextBean fbLiveTextBeanHome : homeData) {
                try {
                    ImageView imageView = new ImageView(getContext());
                    int width = SizeUtils.dp2px(getContext(), 20);
                    int height = SizeUtils.dp2px(getContext(), 15);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                    int topMargin = SizeUtils.dp2px(getContext(), 2.5f);
                    layoutParams.topMargin = topMargin;
                    // The icon's left edge spreads the minute over 90 across the container width
                    // minus the 20 dp icon. With a 600 px width, a 40 px icon and time "45'", it
                    // is (600 − 40) × 45 / 90 = 280 px. A time that is not a whole number once the
                    // apostrophe is removed throws, and the empty catch skips just that icon.
                    int leftMargin = (rl_home.getWidth() - SizeUtils.dp2px(getContext(), 20)) * Integer.parseInt(fbLiveTextBeanHome.getEventTime().replace("'", "")) / 90;
                    layoutParams.leftMargin = leftMargin;
                    imageView.setLayoutParams(layoutParams);
                    // Each drawn event type loads its own drawable, with the shared placeholder
                    // shown until it is ready.
                    switch (fbLiveTextBeanHome.getEventType()) {
                        case "1":
                            Glide.with(getContext()).load(R.drawable.image_jinqiu).placeholder(R.drawable.ledong_icon).into(imageView);
                            break;
                        case "2":
                            Glide.with(getContext()).load(R.drawable.image_jiaoqiu).placeholder(R.drawable.ledong_icon).into(imageView);
                            break;
                        case "3":
                            Glide.with(getContext()).load(R.drawable.image_huangpai_two).placeholder(R.drawable.ledong_icon).into(imageView);
                            break;
                        case "4":
                            Glide.with(getContext()).load(R.drawable.image_hongpai).placeholder(R.drawable.ledong_icon).into(imageView);
                            break;
                        case "9":
                            Glide.with(getContext()).load(R.drawable.image_huanren).placeholder(R.drawable.ledong_icon).into(imageView);
                            break;
                        case "10":
                            Glide.with(getContext()).load(R.drawable.image_saozi).placeholder(R.drawable.ledong_icon).into(imageView);
                            break;
                        case "11":
                            Glide.with(getContext()).load(R.drawable.image_zhongchang).placeholder(R.drawable.ledong_icon).into(imageView);
                            break;
                        default:
                            break;
                    }
                    rl_home.addView(imageView);
                } catch (Exception e) {

                }
            }
            // The guest timeline is cleared and rebuilt the same way from guestData.
            rl_guest.removeAllViews();
            // Guest team event icons, positioned along the timeline by minute

            for (FbLiveTextBean fbLiveTextBeanGuest : guestData) {
                try {
                    ImageView imageView = new ImageView(getContext());
                    int width = SizeUtils.dp2px(getContext(), 20);
                    int height = SizeUtils.dp2px(getContext(), 15);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                    int topMargin = SizeUtils.dp2px(getContext(), 2.5f);
                    layoutParams.topMargin = topMargin;
                    // Same position formula as the home row, using the width of rl_guest.
                    int leftMargin = (rl_guest.getWidth() - SizeUtils.dp2px(getContext(), 20)) * Integer.parseInt(fbLiveTextBeanGuest.getEventTime().replace("'", "")) / 90;
                    layoutParams.leftMargin = leftMargin;
                    imageView.setLayoutParams(layoutParams);
                    switch (fbLiveTextBeanGuest.getEventType()) {
                        case "1":
                            Glide.with(getContext()).load(R.drawable.image_jinqiu).placeholder(R.drawable.ledong_icon).into(imageView);
                            break;
                        case "2":
                            Glide.with(getContext()).load(R.drawable.image_jiaoqiu).placeholder(R.drawable.ledong_icon).into(imageView);
                            break;
                        case "3":
                            Glide.with(getContext()).load(R.drawable.image_huangpai_two).placeholder(R.drawable.ledong_icon).into(imageView);
                            break;
                        case "4":
                            Glide.with(getContext()).load(R.drawable.image_hongpai).placeholder(R.drawable.ledong_icon).into(imageView);
                            break;
                        case "9":
                            Glide.with(getContext()).load(R.drawable.image_huanren).placeholder(R.drawable.ledong_icon).into(imageView);
                            break;
                        case "10":
                            Glide.with(getContext()).load(R.drawable.image_saozi).placeholder(R.drawable.ledong_icon).into(imageView);
                            break;
                        case "11":
                            Glide.with(getContext()).load(R.drawable.image_zhongchang).placeholder(R.drawable.ledong_icon).into(imageView);
                            break;
                        default:
                            break;
                    }
                    rl_guest.addView(imageView);
                } catch (Exception e) {

                }

            }

        } else {
            // A null response hides the content and plays the empty animation.
            ll_empty.setVisibility(View.VISIBLE);
            emptyView.playAnimation();
            ll.setVisibility(View.GONE);
        }
    }

    /**
     * Match minute set through setTime and read only by updateData to position the seekbar.
     */
    private int currentTime;

    /**
     * Only stores the value; the seekbar changes on the next updateData, up to ten seconds later
     * while polling.
     */
    public void setTime(int currentTime) {
        this.currentTime = currentTime;
    }

}
