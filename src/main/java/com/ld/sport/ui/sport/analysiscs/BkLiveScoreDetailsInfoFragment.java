/*
 * Shows one match's live text commentary in a list. It polls a loader every 10 seconds and also
 * takes pushed updates through updateData. onViewCreated reads the match fields from the argument
 * bundle and schedules the first fetch 300 ms later. Each fetch result, like each updateData call,
 * goes through notifyDataUpdate, which registers player-name translations, splits each commentary
 * entry into time, score and text, labels it with its period, and gives the reversed list to the
 * adapter. A null result, a failed fetch or empty commentary shows the empty view and plays its
 * animation.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.BkRealTimeWrapperData;
import com.ld.sport.http.bean.fb.MatchTextLiveBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class BkLiveScoreDetailsInfoFragment extends Fragment {
    /**
     * Holds the rows built by notifyDataUpdate; setNewInstance replaces its whole list on every
     * rebuild rather than appending.
     */
    private BkRealTimeAdapter realTimeAdapter = new BkRealTimeAdapter();
    private RecyclerView rlv;
    private String matchId = "";
    private String homeName = "";
    private String gusteName = "";
    private String d_homeName = "";
    private String d_gusteName = "";
    private String homeUrl = "";
    private String gusteUrl = "";
    private String page = "";
    private LinearLayout ll_empty;
    private LinearLayout ll_rlv;

    private Context mContext;
    private LinearLayout ll_open;
    private LinearLayout ll_content;
    private ImageView iv_status_score_goal;
    private LinearLayout ll;
    private LottieAnimationView emptyView;
    /**
     * Picks which period-label array notifyDataUpdate uses: the half array when true, the status
     * array when false (the default). It is read on each rebuild, so a change only shows after the
     * next update.
     */
    private boolean isHtAndFt;

    /**
     * Static, so this one handler is shared by every instance of this fragment. onDestroy removes
     * only this instance's runnable from it.
     */
    private static Handler handler = new Handler();
    /**
     * Each run starts an asynchronous fetch and reposts itself 10000 ms later without waiting for
     * the result, so polling keeps going until onDestroy removes it.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            initData();
            handler.postDelayed(this, 10000);
        }
    };

    /**
     * The keys written here are the ones onViewCreated reads back, so a key renamed in one place
     * must be renamed in the other.
     */
    public static BkLiveScoreDetailsInfoFragment newInstance(String matchId, String type, String homeNmae, String gusteName,
                                                               String d_homeNmae, String discript_gusteName
            , String homeUrl, String gusteUrl, String page) {
        BkLiveScoreDetailsInfoFragment fragment = new BkLiveScoreDetailsInfoFragment();
        Bundle args = new Bundle();
        args.putString("id", matchId);
        args.putString("type", type);
        args.putString("homeName", homeNmae);
        args.putString("gusteName", gusteName);
        args.putString("d_homeName", d_homeNmae);
        args.putString("d_gusteName", discript_gusteName);
        args.putString("homeUrl", homeUrl);
        args.putString("gusteUrl", gusteUrl);
        args.putString("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Latest data. A fetch replaces it whole, while updateData patches single fields onto it, so
     * pushed updates merge with the last fetched state.
     */
    private BkRealTimeWrapperData realTimeWrapperData;

    public void setHtAndFt(boolean isHtAndFt) {
        this.isHtAndFt = isHtAndFt;
    }

    /**
     * 更新实时数据
     * @param stats
     * @param tlive
     * @param score
     */
    public void updateData(List<List<Double>> stats, List<List<String>> tlive, List<Object> score){
        // A null or empty argument keeps the previous value. A push that carries only a new score
        // therefore still re-renders the earlier commentary.
        if(realTimeWrapperData == null){
            realTimeWrapperData = new BkRealTimeWrapperData();
        }
        if(score != null && !score.isEmpty()){
            realTimeWrapperData.setScore(score);
        }
        if(stats != null && !stats.isEmpty()){
            realTimeWrapperData.setStats(stats);
        }
        if(tlive != null && !tlive.isEmpty()){
            realTimeWrapperData.setTlive(tlive);
        }
        notifyDataUpdate(realTimeWrapperData);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_bklive_details_info2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rlv = view.findViewById(R.id.rlv);
        rlv.setAdapter(realTimeAdapter);
        ll_rlv = view.findViewById(R.id.ll_rlv);
        ll_empty = view.findViewById(R.id.ll_empty);
        ll = view.findViewById(R.id.ll);
        emptyView = view.findViewById(R.id.emptyView);

        Bundle arguments = getArguments();
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        matchId = arguments.getString("id");
        homeName = arguments.getString("homeName");
        gusteName = arguments.getString("gusteName");
        d_homeName = arguments.getString("d_homeName");
        d_gusteName = arguments.getString("d_gusteName");
        homeUrl = arguments.getString("homeUrl");
        gusteUrl = arguments.getString("gusteUrl");
        page = arguments.getString("page");
        // Removing before posting keeps a single polling chain for this instance when the view is
        // created again; the first fetch runs 300 ms after view creation.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 300);

        ll_open = view.findViewById(R.id.ll_open);
        iv_status_score_goal = view.findViewById(R.id.iv_status_score_goal);
        ll_content = view.findViewById(R.id.ll_content);
        // Toggles the collapsible section: collapsed sets the arrow to 90 degrees, expanded to
        // 180.
        ll_open.setOnClickListener((View v) -> {
            if (ll_content.getVisibility() == View.VISIBLE) {
                ll_content.setVisibility(View.GONE);
                iv_status_score_goal.setRotation(90);
            } else {
                ll_content.setVisibility(View.VISIBLE);
                iv_status_score_goal.setRotation(180);
            }
        });
    }

    /**
     * 获取实时文字直播赛事数据
     */
    private void initData() {
        // The request is keyed by matchId. The subscriber's base class handles errors first, then
        // this override shows the empty view.
        SP9GSportLoader.getInstance().getBkRealTimeData("BK", "detailLive", matchId)
                .subscribe(new ErrorHandleSubscriber<BkRealTimeWrapperData>(RxErrorHandler.newInstance(getActivity())) {


                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ll_empty.setVisibility(View.VISIBLE);
                        emptyView.playAnimation();
                    }

                    @Override
                    public void onNext(BkRealTimeWrapperData match) {
                        // Stored so that later updateData calls merge onto this fetch.
                        realTimeWrapperData = match;
                        notifyDataUpdate(match);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void notifyDataUpdate(BkRealTimeWrapperData match) {
        // A null match takes the final else branch and shows the empty view.
        if (match != null) {
            ll_empty.setVisibility(View.GONE);
            emptyView.cancelAnimation();
            //非中文时加载国际化关键词
            if (match.getPlayers() != null && !match.getPlayers().isEmpty()&&!Objects.equals(Constant.LANGUAGE, "zh_CN")) {
                List<Object> objects = match.getPlayers();
                if (objects.get(0) != null && objects.get(0) instanceof List) {
                    List<List<String>> list = (List<List<String>>) objects.get(0);
                    for (int i = 0; i < list.size(); i++) {
                        List<String> child = list.get(i);
                        ResourcesUtils.keyWordsMap.put(child.get(1), child.get(3));
                        ResourcesUtils.keywordsListBk.add(child.get(1));
                    }
                }
                if (objects.get(1) != null && objects.get(1) instanceof List) {
                    List<List<String>> list = (List<List<String>>) objects.get(1);
                    for (int i = 0; i < list.size(); i++) {
                        List<String> child = list.get(i);
                        ResourcesUtils.keyWordsMap.put(child.get(1), child.get(3));
                        ResourcesUtils.keywordsListBk.add(child.get(1));
                    }
                }
            }
            if (match.getTlive() != null && !match.getTlive().isEmpty()) {
                // The outer index of tlive picks the label: group 0 gets score_bk_status_2, group
                // 1 gets status_4, group 2 gets status_6, group 3 gets status_8, and groups 4 to 9
                // all get status_9.
                String[] modes_title = new String[]{LanguageManager.INSTANCE.getString(R.string.score_bk_status_2)
                        , LanguageManager.INSTANCE.getString(R.string.score_bk_status_4), LanguageManager.INSTANCE.getString(R.string.score_bk_status_6)
                        , LanguageManager.INSTANCE.getString(R.string.score_bk_status_8), LanguageManager.INSTANCE.getString(R.string.score_bk_status_9)
                        , LanguageManager.INSTANCE.getString(R.string.score_bk_status_9), LanguageManager.INSTANCE.getString(R.string.score_bk_status_9)
                        , LanguageManager.INSTANCE.getString(R.string.score_bk_status_9), LanguageManager.INSTANCE.getString(R.string.score_bk_status_9)
                        , LanguageManager.INSTANCE.getString(R.string.score_bk_status_9)};
                // Half labels by group: 0 is score_shang, 1 is score_xia, and 2 to 6 are
                // score_overtime.
                String[] modes_title_half = new String[]{LanguageManager.INSTANCE.getString(R.string.score_shang)
                        , LanguageManager.INSTANCE.getString(R.string.score_xia), LanguageManager.INSTANCE.getString(R.string.score_overtime)
                        , LanguageManager.INSTANCE.getString(R.string.score_overtime), LanguageManager.INSTANCE.getString(R.string.score_overtime)
                        , LanguageManager.INSTANCE.getString(R.string.score_overtime), LanguageManager.INSTANCE.getString(R.string.score_overtime)};
                // The entry count summed over all groups becomes the list's initial capacity. For
                // example, groups of 3 and 5 entries give 8. An all-empty tlive falls back to 10.
                int size = 0;
                List<List<String>> tlive = match.getTlive();
                for (int i = 0; i < tlive.size(); i++) {
                    size = size + tlive.get(i).size();
                }
                List<MatchTextLiveBean> textLiveBeanList = new ArrayList<>(size == 0?10:size);
                for (int i = 0; i < tlive.size(); i++) {
                    List<String> child = tlive.get(i);
                    for (int j = 0; j < child.size(); j++) {
                        MatchTextLiveBean bean = new MatchTextLiveBean();
                        String str_child = child.get(j);
                        // The caret is escaped because split takes a regex. Fields 1, 4 and 5 are
                        // used, so each entry needs at least six parts. For example,
                        // "a^12:00^b^c^10-8^text" gives time "12:00", score "10-8" and text
                        // "text". The limit of -1 keeps trailing empty fields.
                        String[] str_c = str_child.split("\\^", -1);
                        bean.setData(str_c[5]);
                        bean.setScore(str_c[4]);
                        bean.setTime(str_c[1]);
                        //处理国际化
                        if (!Objects.equals(Constant.LANGUAGE, "zh_CN")) {
                            // Every keyword is checked in list order, and each replacement works
                            // on the already-replaced text. For example, key "X" in "X scores"
                            // becomes "<translation> scores", and a later key can still match
                            // inside that translation.
                            List<String> keys = ResourcesUtils.keywordsListBk;
                            for (int k = 0; k < keys.size(); k++) {
                                String key_i = keys.get(k);
                                if (str_c[5].contains(key_i)) {
                                    str_c[5] = str_c[5].replace(key_i, ResourcesUtils.keyWordsMap.get(key_i));
                                    bean.setData(str_c[5]);
                                }
                            }
                        }

                        // The label comes from the group index i, not the entry index j, so all
                        // entries of one group share a label.
                        bean.setNode(isHtAndFt?modes_title_half[i]: modes_title[i]);
                        textLiveBeanList.add(bean);
                    }
                }
                // Reversing puts the last group's last entry at the top of the list.
                Collections.reverse(textLiveBeanList);
                ll_rlv.setVisibility(View.VISIBLE);
                realTimeAdapter.setNewInstance(textLiveBeanList);
            } else {
                // When tlive is missing or empty, the empty view is shown even if score or stats
                // are present.
                ll_empty.setVisibility(View.VISIBLE);
                emptyView.playAnimation();
            }
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            emptyView.playAnimation();
        }
    }
}
