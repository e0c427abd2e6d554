/*
 * Shows a live basketball match's per-period score table and a list of match statistics, refreshed
 * by polling. A caller builds the fragment with newInstance, which stores the match details as
 * arguments. onViewCreated binds the views and reads those arguments back. It then starts a loop
 * on the shared static handler: the first run comes 300 ms later and each run after that is 10
 * seconds apart. Each run fetches real-time data in initData, caches it in realTimeWrapperData and
 * passes it to notifyDataUpdate. Outside callers can push partial data through updateData, which
 * is merged into the same cache. isHtAndFt switches the table between four periods and two halves.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ld.sport.R;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.BkRealTimeWrapperData;
import com.ld.sport.http.bean.fb.FbLiveBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.HandleDataUtils;
import com.ld.sport.ui.utils.RegexUtils;

import java.util.ArrayList;
import java.util.List;

public class BkLiveScoreStatisticsFragment extends Fragment {

    private Context mContext;
    private RecyclerView rl_statistics;
    private TextView home_team_name, away_team_name;
    /**
     * ll_empty holds the empty-state animation, which is shown on error or null data. ll_layout1-3
     * and ll_match_details_distribution_parent make up the score table. ll_jinqiufenbu wraps the
     * statistics list.
     */
    private LinearLayout ll_empty, ll, ll_layout1, ll_layout2, ll_layout3, ll_match_details_distribution_parent, ll_jinqiufenbu;
    private LinearLayout ll_match_details_distribution_open, ll_score_goal_distribution_open, ll_match_details_distribution;
    private ImageView iv_score_goal_distribution, iv_match_details_distribution;
    private LottieAnimationView emptyView;
    /**
     * Backs rl_statistics. Each render replaces its whole item list through setNewInstance.
     */
    private RealTimeScoreAdapter realTimeScoreAdapter = new RealTimeScoreAdapter();
    private String matchId = "";
    private String homeName = "";
    private String gusteName = "";
    private String d_homeName = "";
    private String d_gusteName = "";
    private String homeUrl = "";
    private String gusteUrl = "";
    private String page = "";
    private static Handler handler = new Handler();
    /**
     * The last complete response from initData, or the object that updateData merges into.
     * updateData creates it if no response has arrived yet.
     */
    private BkRealTimeWrapperData realTimeWrapperData;
    /**
     * When true, the score table shows two columns instead of four. It is read in onViewCreated
     * and again on every render, so it should be set before the view is created.
     */
    private boolean isHtAndFt;
    private TextView home_team_score_tv1, home_team_score_tv2, home_team_score_tv3, home_team_score_tv4, home_team_score_tv5, home_team_score_tv6;
    private TextView away_team_score_tv1, away_team_score_tv2, away_team_score_tv3, away_team_score_tv4, away_team_score_tv5, away_team_score_tv6;
    private TextView tv_one, tv_two, tv_three, tv_four;

    /**
     * The key names written here are the ones onViewCreated reads back. A fragment created any
     * other way has no arguments, and onViewCreated would fail on getArguments().
     */
    public static BkLiveScoreStatisticsFragment newInstance(String matchId, String matchType,
                                                            String homeName, String gusteName,
                                                            String d_homeName, String d_gusteName, String homeUrl, String gusteUrl, String page) {
        BkLiveScoreStatisticsFragment fbRealTimeFragment = new BkLiveScoreStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", matchId);
        bundle.putString("type", matchType);
        bundle.putString("homeName", homeName);
        bundle.putString("gusteName", gusteName);
        bundle.putString("d_homeName", d_homeName);
        bundle.putString("d_gusteName", d_gusteName);
        bundle.putString("homeUrl", homeUrl);
        bundle.putString("gusteUrl", gusteUrl);
        bundle.putString("page", page);

        fbRealTimeFragment.setArguments(bundle);
        return fbRealTimeFragment;
    }

    public void setHtAndFt(boolean htAndFt) {
        isHtAndFt = htAndFt;
    }

    /**
     * Only non-empty parts replace the cached ones. A push that carries only stats keeps the last
     * score and text-live lists, so the table does not blank out between partial updates. The
     * merged object is then re-rendered at once, without waiting for the next poll.
     */
    public void updateData(List<List<Double>> stats,
                           List<List<String>> tlive,
                           List<Object> score) {
        if (realTimeWrapperData == null) realTimeWrapperData = new BkRealTimeWrapperData();
        if (score != null && !score.isEmpty()) realTimeWrapperData.setScore(score);
        if (stats != null && !stats.isEmpty()) realTimeWrapperData.setStats(stats);
        if (tlive != null && !tlive.isEmpty()) realTimeWrapperData.setTlive(tlive);
        notifyDataUpdate(realTimeWrapperData);
    }

    /**
     * Polls every 10 seconds after the first run. The loop only stops when this runnable is removed
     * from the handler in onDestroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The next run is scheduled only after the request has been started, not after it
            // finishes. Slow responses can therefore overlap with the next poll.
            initData();
            handler.postDelayed(runnable, 10 * 1000);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is static and shared by every instance of this fragment, so only this
        // fragment's polling runnable is removed from it.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mContext is kept from attach; the rendering code here uses getActivity() instead.
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_bklive_statistics, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rl_statistics = view.findViewById(R.id.rl_statistics);
        home_team_name = view.findViewById(R.id.home_team_name);
        away_team_name = view.findViewById(R.id.away_team_name);

        ll_empty = view.findViewById(R.id.ll_empty);
        emptyView = view.findViewById(R.id.emptyView);

        ll = view.findViewById(R.id.ll);
        tv_one = view.findViewById(R.id.tv_one);
        tv_two = view.findViewById(R.id.tv_two);
        tv_three = view.findViewById(R.id.tv_three);
        tv_four = view.findViewById(R.id.tv_four);
        ll_layout1 = view.findViewById(R.id.ll_layout1);
        ll_layout2 = view.findViewById(R.id.ll_layout2);
        ll_layout3 = view.findViewById(R.id.ll_layout3);
        ll_match_details_distribution_parent = view.findViewById(R.id.ll_match_details_distribution_parent);
        ll_jinqiufenbu = view.findViewById(R.id.ll_jinqiufenbu);

        ll_match_details_distribution_open = view.findViewById(R.id.ll_match_details_distribution_open);
        ll_score_goal_distribution_open = view.findViewById(R.id.ll_score_goal_distribution_open);
        ll_match_details_distribution = view.findViewById(R.id.ll_match_details_distribution);

        iv_score_goal_distribution = view.findViewById(R.id.iv_score_goal_distribution);
        iv_match_details_distribution = view.findViewById(R.id.iv_match_details_distribution);

        home_team_score_tv1 = view.findViewById(R.id.home_team_score_tv1);
        home_team_score_tv2 = view.findViewById(R.id.home_team_score_tv2);
        home_team_score_tv3 = view.findViewById(R.id.home_team_score_tv3);
        home_team_score_tv4 = view.findViewById(R.id.home_team_score_tv4);
        home_team_score_tv5 = view.findViewById(R.id.home_team_score_tv5);
        home_team_score_tv6 = view.findViewById(R.id.home_team_score_tv6);

        away_team_score_tv1 = view.findViewById(R.id.away_team_score_tv1);
        away_team_score_tv2 = view.findViewById(R.id.away_team_score_tv2);
        away_team_score_tv3 = view.findViewById(R.id.away_team_score_tv3);
        away_team_score_tv4 = view.findViewById(R.id.away_team_score_tv4);
        away_team_score_tv5 = view.findViewById(R.id.away_team_score_tv5);
        away_team_score_tv6 = view.findViewById(R.id.away_team_score_tv6);

        // Two-half layout: the second and fourth period columns are hidden, and the first and
        // third columns are relabeled with the two half titles from LanguageManager.
        // notifyDataUpdate repeats this on every render.
        if (isHtAndFt) {
            tv_two.setVisibility(View.GONE);
            tv_four.setVisibility(View.GONE);
            home_team_score_tv2.setVisibility(View.GONE);
            home_team_score_tv4.setVisibility(View.GONE);
            away_team_score_tv2.setVisibility(View.GONE);
            away_team_score_tv4.setVisibility(View.GONE);
            tv_one.setText(LanguageManager.INSTANCE.getString(R.string.score_shang));
            tv_three.setText(LanguageManager.INSTANCE.getString(R.string.score_xia));
        }

        // All match details come from the bundle written by newInstance.
        matchId = getArguments().getString("id");
        homeName = getArguments().getString("homeName");
        gusteName = getArguments().getString("gusteName");
        d_homeName = getArguments().getString("d_homeName");
        d_gusteName = getArguments().getString("d_gusteName");
        homeUrl = getArguments().getString("homeUrl");
        gusteUrl = getArguments().getString("gusteUrl");
        page = getArguments().getString("page");
        home_team_name.setText(d_homeName);
        away_team_name.setText(d_gusteName);
        rl_statistics.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rl_statistics.setAdapter(realTimeScoreAdapter);
        // Starts polling. The loop keeps running until onDestroy removes this runnable from the
        // handler.
        handler.postDelayed(runnable, 300);

        //比分分布
        ll_match_details_distribution_open.setOnClickListener(v -> {
            if (ll_match_details_distribution.getVisibility() == View.VISIBLE) {
                ll_match_details_distribution.setVisibility(View.GONE);
                iv_match_details_distribution.setRotation(90);
            } else {
                ll_match_details_distribution.setVisibility(View.VISIBLE);
                iv_match_details_distribution.setRotation(180);
            }
        });

        //进球分布
        ll_score_goal_distribution_open.setOnClickListener(v -> {
            if (rl_statistics.getVisibility() == View.VISIBLE) {
                rl_statistics.setVisibility(View.GONE);
                iv_score_goal_distribution.setRotation(90);
            } else {
                rl_statistics.setVisibility(View.VISIBLE);
                iv_score_goal_distribution.setRotation(180);
            }
        });
    }

    private void initData() {
        // Asks for the "detailLive" data of this match, with "BK" as the sport argument. A success
        // replaces the cache, so later updateData calls merge into the newest server data.
        SP9GSportLoader.getInstance()
                .getBkRealTimeData("BK", "detailLive", matchId)
                .subscribe(new ErrorHandleSubscriber<BkRealTimeWrapperData>(RxErrorHandler.newInstance(getActivity())) {
                    @Override
                    public void onError(Throwable throwable) {
                        // The shared error handler runs first; the empty state is then shown over
                        // whatever was last displayed.
                        super.onError(throwable);
                        ll_empty.setVisibility(View.VISIBLE);
                        emptyView.playAnimation();
                    }

                    @Override
                    public void onNext(BkRealTimeWrapperData data) {
                        realTimeWrapperData = data;
                        notifyDataUpdate(data);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The parameter shadows the field of the same name; callers pass either the cache or a fresh
     * response. A null value shows the empty state. Otherwise the score section and the statistics
     * section are shown or hidden independently, depending on which lists are present.
     */
    private void notifyDataUpdate(BkRealTimeWrapperData realTimeWrapperData) {
        if (realTimeWrapperData != null) {
            ll_empty.setVisibility(View.GONE);
            emptyView.cancelAnimation();

            // Per-period scores of the home and away teams sit at indices 3 and 4
            if (realTimeWrapperData.getScore() != null && realTimeWrapperData.getScore().size() >= 5) {
                ll_layout1.setVisibility(View.VISIBLE);
                ll_layout2.setVisibility(View.VISIBLE);
                ll_layout3.setVisibility(View.VISIBLE);
                ll_match_details_distribution_parent.setVisibility(View.VISIBLE);

                List<Object> data = realTimeWrapperData.getScore();

                // Parsed numbers arrive as Double. intValue() drops any fraction, so 21.0 shows as
                // 21.
                List<Double> homeScore = (List<Double>) data.get(3);
                List<Double> awayScore = (List<Double>) data.get(4);

                int home_team_score1 = homeScore.get(0).intValue();
                int home_team_score2 = homeScore.get(1).intValue();
                int home_team_score3 = homeScore.get(2).intValue();
                int home_team_score4 = homeScore.get(3).intValue();
                int home_team_score5 = homeScore.get(4).intValue();

                int away_team_score1 = awayScore.get(0).intValue();
                int away_team_score2 = awayScore.get(1).intValue();
                int away_team_score3 = awayScore.get(2).intValue();
                int away_team_score4 = awayScore.get(3).intValue();
                int away_team_score5 = awayScore.get(4).intValue();

                // In two-half mode the first two values fill columns 1 and 3. Values 3 and 4 are
                // not displayed, but the total below still includes them. Example: home [20, 25,
                // 0, 0, 5] shows 20, 25, then 5 in column 5 and a total of 50.
                if (isHtAndFt) {
                    tv_two.setVisibility(View.GONE);
                    tv_four.setVisibility(View.GONE);
                    tv_one.setText(LanguageManager.INSTANCE.getString(R.string.score_shang));
                    tv_three.setText(LanguageManager.INSTANCE.getString(R.string.score_xia));
                    home_team_score_tv1.setText(String.valueOf(home_team_score1));
                    home_team_score_tv3.setText(String.valueOf(home_team_score2));
                    away_team_score_tv1.setText(String.valueOf(away_team_score1));
                    away_team_score_tv3.setText(String.valueOf(away_team_score2));
                } else {
                    // Four-period mode fills columns 1-4 in order. For example, home [22, 18, 25,
                    // 20, 0] shows those four values, 0 in column 5 and a total of 85.
                    home_team_score_tv1.setText(String.valueOf(home_team_score1));
                    home_team_score_tv2.setText(String.valueOf(home_team_score2));
                    home_team_score_tv3.setText(String.valueOf(home_team_score3));
                    home_team_score_tv4.setText(String.valueOf(home_team_score4));
                    away_team_score_tv1.setText(String.valueOf(away_team_score1));
                    away_team_score_tv2.setText(String.valueOf(away_team_score2));
                    away_team_score_tv3.setText(String.valueOf(away_team_score3));
                    away_team_score_tv4.setText(String.valueOf(away_team_score4));
                }
                home_team_score_tv5.setText(String.valueOf(home_team_score5));
                // The last column is the sum of all five values, whichever layout is in use.
                home_team_score_tv6.setText(String.valueOf(home_team_score1 + home_team_score2 + home_team_score3 + home_team_score4 + home_team_score5));

                away_team_score_tv5.setText(String.valueOf(away_team_score5));
                away_team_score_tv6.setText(String.valueOf(away_team_score1 + away_team_score2 + away_team_score3 + away_team_score4 + away_team_score5));
            } else {
                ll_layout1.setVisibility(View.GONE);
                ll_layout2.setVisibility(View.GONE);
                ll_layout3.setVisibility(View.GONE);
                ll_match_details_distribution_parent.setVisibility(View.GONE);
            }

            // Each stats row is read as [code, home, away]. Every row needs at least three
            // entries.
            if (realTimeWrapperData.getStats() != null && !realTimeWrapperData.getStats().isEmpty()) {
                List<List<Double>> stats = realTimeWrapperData.getStats();
                List<FbLiveBean> data = new ArrayList<>(stats.size());
                for (int i = 0; i < stats.size(); i++) {
                    FbLiveBean bean = new FbLiveBean();
                    // The numeric code is turned into a display title by HandleDataUtils.
                    String title = HandleDataUtils.getBkStatusContent(getActivity(), stats.get(i).get(0).intValue());
                    bean.setName(title);
                    // The Double is turned into a string first, e.g. 12.0 becomes "12.0", and that
                    // string is passed through RegexUtils.getValue.
                    bean.setHomeData(RegexUtils.getValue(String.valueOf(stats.get(i).get(1))));
                    bean.setAwayData(RegexUtils.getValue(String.valueOf(stats.get(i).get(2))));
                    data.add(bean);
                }
                // Replaces the adapter's whole list, so rows from an earlier poll are dropped.
                realTimeScoreAdapter.setNewInstance(data);
                ll_jinqiufenbu.setVisibility(View.VISIBLE);
            } else {
                ll_jinqiufenbu.setVisibility(View.GONE);
            }
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            emptyView.playAnimation();
        }
    }
}
