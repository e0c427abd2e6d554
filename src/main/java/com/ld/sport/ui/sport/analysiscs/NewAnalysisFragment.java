/*
 * Shows a match analysis screen. It requests one analysis payload for a match and parses its
 * untyped nested lists into three lists of past matches: the vs list, the home team's recent list
 * and the away team's recent list. It also reads the future home and away lists. The type
 * argument, compared with "FT" and "BK", picks the row layout used for parsing, which part of the
 * response is read and which summary method runs. initData fills historyMatchList, homeMatchList
 * and awayMatchList, and each set*Data method counts wins and losses (draws too for FT) and
 * averages scores over the first six rows unless its adapter is expanded, then gives the adapter
 * the whole list. Checkbox listeners build filtered copies of the stored lists and rerun the same
 * summary methods, and the more buttons switch an adapter to expanded mode so later summaries
 * count every row.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.AnalysisBean;
import com.ld.sport.http.bean.fb.AnalysisFutureBean;
import com.ld.sport.http.bean.fb.AnalysisMatcheventsBean;
import com.ld.sport.http.bean.fb.AnalysisWrapperPropertiesBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.DateFormatUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Parsed lists and current team names live in fields because the checkbox and more-button
 * listeners run long after the network callback and must filter and summarize the same data again.
 */
public class NewAnalysisFragment extends Fragment {
    /**
     * When checked, vs rows are narrowed to those whose event id equals match_id. It combines with
     * cb_home_name as a logical AND, and both listeners read the other box's state so either order
     * of clicks gives the same list.
     */
    private AppCompatCheckBox cb_match;
    /**
     * When checked, vs rows are kept only if the row's home team name and d_homeName contain one
     * another. Its label is rewritten to d_homeName plus a localized suffix by setHistoryData,
     * setHomeData and both BK counterparts.
     */
    private AppCompatCheckBox cb_home_name;
    /**
     * Name filter for the recent sections. Unlike the vs filters, one toggle filters homeMatchList
     * by home team against d_homeName and awayMatchList by guest team against d_gusteName in the
     * same pass.
     */
    private AppCompatCheckBox cb_recent_name;
    /**
     * Event-id filter for both recent sections, combined with cb_recent_name as a logical AND.
     */
    private AppCompatCheckBox cb_recent_match;
    /**
     * More button of the away recent section. It becomes visible when that list holds more than
     * six rows and is hidden for good once clicked, because awayAdapter then reports isMore.
     */
    private View iv_more3;
    private View iv_more2;
    private View iv_more1;
    /**
     * Stays null until a non-empty vs list is parsed. The more-button listener checks for null
     * before using it, while the two vs checkbox listeners iterate it directly.
     */
    private List<AnalysisBean.GuestBean> historyMatchList;
    /**
     * Both recent lists start empty rather than null, so their listeners simply produce empty
     * results until data arrives.
     */
    private List<AnalysisBean.GuestBean> homeMatchList = new ArrayList<>();
    private List<AnalysisBean.GuestBean> awayMatchList = new ArrayList<>();

    /**
     * Sport code from the arguments. Exactly "FT" selects the FT parsing and summary paths. In
     * initData the BK sections need exactly "BK", but the listeners send every non-"FT" value down
     * the BK path.
     */
    private String type;

    /**
     * ll is the main content that onError hides, and ll_empty is the error panel it shows. Each
     * *_data / *_no_data pair is switched together: one is set VISIBLE and the other GONE.
     * ll_ht1..3 are hidden only on the BK path.
     */
    private View ll, ll_ht1, ll_history_no_data, ll_history_data, ll_recent_home_no_data,
            ll_recent_home, ll_recent_away_no_data, ll_recent_away, ll_ht2, ll_ht3, ll_history, ll_recent, ll_home, ll_away, ll_empty;
    /**
     * Lottie view inside the error panel. Its animation is started only from onError.
     */
    private LottieAnimationView emptyView;
    /**
     * Packs every value into the arguments bundle. onViewCreated reads them back with the same
     * keys, so a key renamed here must be renamed there.
     */
    public static NewAnalysisFragment newInstance(String id, String type, String d_homeName, String d_gusteName, String homeUrl, String gusteUrl,int homeTeam_Id,int awayTeam_Id,String matchName) {
        NewAnalysisFragment fragment = new NewAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("d_homeName", d_homeName);
        bundle.putString("d_gusteName", d_gusteName);
        bundle.putString("homeUrl", homeUrl);
        bundle.putString("gusteUrl", gusteUrl);
        bundle.putInt("homeTeam_Id", homeTeam_Id);
        bundle.putInt("awayTeam_Id", awayTeam_Id);
        bundle.putString("matchName",matchName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_fragment_new_analysis, container, false);
    }

    private RecyclerView rlv_confrontation;
    /**
     * One adapter per section, created with the fragment and reused. Each keeps its own isMore
     * flag, which the matching summary method reads to decide whether to count six rows or all of
     * them.
     */
    private ConfrontationAdapter confrontationAdapter = new ConfrontationAdapter();
    private ConfrontationAdapter homeAdapter = new ConfrontationAdapter();
    private ConfrontationAdapter awayAdapter = new ConfrontationAdapter();
    /**
     * Adapters for the future home and away lists, filled only by setFutureData.
     */
    private FutureAdapter homefutereAdapter = new FutureAdapter();
    private FutureAdapter awayfutereAdapter = new FutureAdapter();
    private RecyclerView rlv_home;
    private RecyclerView rlv_away;
    /**
     * Id sent with the analysis request. It is distinct from match_id, which is read from the
     * response and used as the event filter.
     */
    private String matchId = "";
    /**
     * Team names used to decide which side of a row belongs to the team being summarized. They
     * start from the arguments and are replaced in onNext by names resolved from the response
     * teams map.
     */
    private String d_homeName = "";
    private String d_gusteName = "";
    private String dataHomeName = "";
    private String dataGusteName = "";
    private String matchName = "";
    /**
     * Logo URLs for the header images. They are loaded through Glide with a placeholder drawable
     * while loading.
     */
    private String homeUrl ="";
    private String gusteUrl ="";
    private View ll_future;
    private RecyclerView rlv_future_home, rlv_future_away;
    private TextView tv_home1;
    private ImageView iv_home1;
    private TextView tv_away1;
    private ImageView iv_away1;
    private ImageView iv_home, iv_away;
    private TextView tv_home, tv_away;
    private int homeTeam_id;
    private int awayTeam_id;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance or otherwise given a bundle with these keys.
        matchId = getArguments().getString("id");
        type = getArguments().getString("type");
        d_homeName = getArguments().getString("d_homeName");
        d_gusteName = getArguments().getString("d_gusteName");
        homeUrl = getArguments().getString("homeUrl");
        gusteUrl = getArguments().getString("gusteUrl");
        homeTeam_id = getArguments().getInt("homeTeam_Id");
        awayTeam_id = getArguments().getInt("awayTeam_Id");
        matchName = getArguments().getString("matchName");
        rlv_confrontation = view.findViewById(R.id.rlv_confrontation);
        rlv_home = view.findViewById(R.id.rlv_home);

        ll_history = view.findViewById(R.id.ll_history);

        cb_home_name = view.findViewById(R.id.cb_home_name);

        cb_match = view.findViewById(R.id.cb_match);

        ll_empty= view.findViewById(R.id.ll_empty);
        ll= view.findViewById(R.id.ll);
        rlv_future_home = view.findViewById(R.id.rlv_future_home);
        rlv_future_away = view.findViewById(R.id.rlv_future_away);
        iv_more1 = view.findViewById(R.id.iv_more1);
        iv_more2 = view.findViewById(R.id.iv_more2);
        tv_home_tips1 = view.findViewById(R.id.tv_home_tips1);
        tv_home_tips2 = view.findViewById(R.id.tv_home_tips2);
        ll_recent = view.findViewById(R.id.ll_recent);
        ll_recent_home_no_data = view.findViewById(R.id.ll_recent_home_no_data);
        ll_recent_home = view.findViewById(R.id.ll_recent_home);

        iv_home = view.findViewById(R.id.iv_home);
        tv_home = view.findViewById(R.id.tv_home);
        tv_away = view.findViewById(R.id.tv_away);
        iv_more3 = view.findViewById(R.id.iv_more3);
        rlv_away = view.findViewById(R.id.rlv_away);
        tv_away_tips3 = view.findViewById(R.id.tv_away_tips3);
        iv_away = view.findViewById(R.id.iv_away);
        tv_home1 = view.findViewById(R.id.tv_home1);
        iv_home1 = view.findViewById(R.id.iv_home1);
        tv_away1 = view.findViewById(R.id.tv_away1);
        iv_away1 = view.findViewById(R.id.iv_away1);
        ll_ht1 = view.findViewById(R.id.ll_ht1);
        ll_ht2 = view.findViewById(R.id.ll_ht2);
        ll_away = view.findViewById(R.id.ll_away);
        ll_ht3 = view.findViewById(R.id.ll_ht3);
        ll_home = view.findViewById(R.id.ll_home);

        emptyView = view.findViewById(R.id.emptyView);
        ll_history_no_data = view.findViewById(R.id.ll_history_no_data);
        ll_history_data = view.findViewById(R.id.ll_history_data);

        ll_recent_away_no_data = view.findViewById(R.id.ll_recent_away_no_data);
        ll_recent_away = view.findViewById(R.id.ll_recent_away);
        cb_recent_name = view.findViewById(R.id.cb_recent_name);
        cb_recent_match = view.findViewById(R.id.cb_recent_match);
        ll_future = view.findViewById(R.id.ll_future);
        // Adapters are attached before any data exists, so each RecyclerView is bound from the
        // start and setNewInstance later only swaps contents.
        rlv_confrontation.setAdapter(confrontationAdapter);
        rlv_home.setAdapter(homeAdapter);
        rlv_away.setAdapter(awayAdapter);
        rlv_future_home.setAdapter(homefutereAdapter);
        rlv_future_away.setAdapter(awayfutereAdapter);

        // The type must reach every adapter before initData can deliver rows, so that the first
        // render already uses the right sport.
        confrontationAdapter.setType(type);
        homeAdapter.setType(type);
        awayAdapter.setType(type);
        homefutereAdapter.setType(type);
        awayfutereAdapter.setType(type);

        // initData only starts the request, and results arrive later through the subscriber. The
        // listeners registered next act only on later user input, reading whatever lists the
        // callback has stored by then.
        initData();
        initListener();
    }

    private void initListener() {
        // Expands the vs section. It hides the button, turns on the adapter's isMore, then reruns
        // the summary so the totals cover every row rather than the first six.
        iv_more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyMatchList != null && historyMatchList.size() > 0) {
                    iv_more1.setVisibility(View.GONE);
                    confrontationAdapter.setMore(true);
                    if (Objects.equals(type, "FT")) {
                        // Passes a new list with the adapter's current rows. Any active checkbox
                        // filter is therefore kept, and only the counting range changes.
                        setHistoryData(new ArrayList<>(confrontationAdapter.getData()));
                    } else {
                        setBkHistoryData(new ArrayList<>(confrontationAdapter.getData()));
                    }
                }
            }
        });

        iv_more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeMatchList != null && homeMatchList.size() > 0) {
                    iv_more2.setVisibility(View.GONE);
                    homeAdapter.setMore(true);
                    if (Objects.equals(type, "FT")) {
                        setHomeData(new ArrayList<>(homeAdapter.getData()));
                    } else {
                        setBkHomeData(new ArrayList<>(homeAdapter.getData()));
                    }
                }
            }
        });

        iv_more3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (awayMatchList != null && awayMatchList.size() > 0) {
                    iv_more3.setVisibility(View.GONE);
                    awayAdapter.setMore(true);
                    if (Objects.equals(type, "FT")) {
                        setAwayData(new ArrayList<>(awayAdapter.getData()));
                    } else {
                        setBkAwayData(new ArrayList<>(awayAdapter.getData()));
                    }
                }
            }
        });

        // Rebuilds the vs list from historyMatchList using both boxes. Name on and event on keeps
        // rows that match both; name only or event only keeps rows matching that one; both off
        // keeps every row.
        cb_home_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<AnalysisBean.GuestBean> list = new ArrayList<>();
                if (isChecked) {
                    for (AnalysisBean.GuestBean match : historyMatchList) {
                        if (cb_match.isChecked()) {
                            // A name match is a substring test in either direction. For example,
                            // d_homeName "Lions" matches "Lions FC", and "Lions FC" matches
                            // "Lions".
                            if (Objects.equals(match.getMatch_id(), match_id) && (d_homeName.contains(match.getHome_team()) || match.getHome_team().contains(d_homeName))) {
                                list.add(match);
                            }
                        } else {
                            if (match.getHome_team().contains(d_homeName) || d_homeName.contains(match.getHome_team())) {
                                list.add(match);
                            }
                        }
                    }
                } else {
                    for (AnalysisBean.GuestBean match : historyMatchList) {
                        if (cb_match.isChecked()) {
                            if (Objects.equals(match.getMatch_id(), match_id)) {
                                list.add(match);
                            }
                        } else {
                            list.add(match);
                        }
                    }
                }
                // With no rows left, the section shows its no-data view instead of calling the
                // summary. This is why the summary methods never get an empty list from here.
                if (list.size() == 0) {
                    ll_history_data.setVisibility(View.GONE);
                    ll_history_no_data.setVisibility(View.VISIBLE);
                } else {
                    // More-button rule: up to six rows hides it. For example, nine rows shows it,
                    // but only while the adapter is not yet expanded, so a clicked button never
                    // comes back.
                    if (list.size() <= 6) {
                        iv_more1.setVisibility(View.GONE);
                    } else {
                        if (!confrontationAdapter.isMore())
                            iv_more1.setVisibility(View.VISIBLE);
                    }
                    ll_history_data.setVisibility(View.VISIBLE);
                    ll_history_no_data.setVisibility(View.GONE);
                    // Here "FT" picks setHistoryData and any other type picks setBkHistoryData;
                    // the two differ mainly in whether draws are counted.
                    if (Objects.equals("FT", type)) {
                        setHistoryData(list);
                    } else {
                        setBkHistoryData(list);
                    }
                }
            }
        });

        // Mirror of the cb_home_name listener with the roles swapped. isChecked now drives the
        // event-id test and cb_home_name supplies the name test, giving the same AND combination.
        cb_match.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<AnalysisBean.GuestBean> list = new ArrayList<>();
                if (isChecked) {
                    for (AnalysisBean.GuestBean match : historyMatchList) {
                        if (cb_home_name.isChecked()) {
                            if (Objects.equals(match.getMatch_id(), match_id) && (d_homeName.contains(match.getHome_team()) || match.getHome_team().contains(d_homeName))) {
                                list.add(match);
                            }
                        } else {
                            if (Objects.equals(match.getMatch_id(), match_id)) {
                                list.add(match);
                            }
                        }
                    }
                } else {
                    for (AnalysisBean.GuestBean match : historyMatchList) {
                        if (cb_home_name.isChecked()) {
                            if (match.getHome_team().contains(d_homeName) || d_homeName.contains(match.getHome_team())) {
                                list.add(match);
                            }
                        } else {
                            list.add(match);
                        }
                    }
                }
                if (list.size() == 0) {
                    ll_history_data.setVisibility(View.GONE);
                    ll_history_no_data.setVisibility(View.VISIBLE);
                } else {
                    if (list.size() <= 6) {
                        iv_more1.setVisibility(View.GONE);
                    } else {
                        if (!confrontationAdapter.isMore())
                            iv_more1.setVisibility(View.VISIBLE);
                    }
                    ll_history_data.setVisibility(View.VISIBLE);
                    ll_history_no_data.setVisibility(View.GONE);
                    if (Objects.equals("FT", type)) {
                        setHistoryData(list);
                    } else {
                        setBkHistoryData(list);
                    }
                }
            }
        });

        // Filters both recent lists in one toggle. The home half tests home team names against
        // d_homeName, and the away half tests guest team names against d_gusteName. Each half then
        // updates its own visibility, more button and summary.
        cb_recent_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<AnalysisBean.GuestBean> list = new ArrayList<>();
                if (isChecked) {
                    for (AnalysisBean.GuestBean match : homeMatchList) {
                        if (cb_recent_match.isChecked()) {
                            if (Objects.equals(match.getMatch_id(), match_id) && (d_homeName.contains(match.getHome_team()) || match.getHome_team().contains(d_homeName))) {
                                list.add(match);
                            }
                        } else {
                            if (match.getHome_team().contains(d_homeName) || d_homeName.contains(match.getHome_team())) {
                                list.add(match);
                            }
                        }
                    }
                } else {
                    for (AnalysisBean.GuestBean match : homeMatchList) {
                        if (cb_recent_match.isChecked()) {
                            if (Objects.equals(match.getMatch_id(), match_id)) {
                                list.add(match);
                            }
                        } else {
                            list.add(match);
                        }
                    }
                }

                // The home and away halves are judged separately, so one side can show rows while
                // the other shows its no-data view.
                if (list.size() == 0) {
                    ll_recent_home.setVisibility(View.GONE);
                    ll_recent_home_no_data.setVisibility(View.VISIBLE);
                } else {
                    if (list.size() <= 6) {
                        iv_more2.setVisibility(View.GONE);
                    } else {
                        if (!homeAdapter.isMore())
                            iv_more2.setVisibility(View.VISIBLE);
                    }
                    ll_recent_home.setVisibility(View.VISIBLE);
                    ll_recent_home_no_data.setVisibility(View.GONE);
                    if (Objects.equals("FT", type)) {
                        setHomeData(list);
                    } else {
                        setBkHomeData(list);
                    }
                }

                // The away half compares each row's guest team with d_gusteName, unlike the home
                // half, which compares home teams.
                List<AnalysisBean.GuestBean> list2 = new ArrayList<>();
                if (isChecked) {
                    for (AnalysisBean.GuestBean match : awayMatchList) {
                        if (cb_recent_match.isChecked()) {
                            if (Objects.equals(match.getMatch_id(), match_id) && (d_gusteName.contains(match.getGuest_team()) || match.getGuest_team().contains(d_gusteName))) {
                                list2.add(match);
                            }
                        } else {
                            if (match.getGuest_team().contains(d_gusteName) || d_gusteName.contains(match.getGuest_team())) {
                                list2.add(match);
                            }
                        }
                    }
                } else {
                    for (AnalysisBean.GuestBean match : awayMatchList) {
                        if (cb_recent_match.isChecked()) {
                            if (Objects.equals(match.getMatch_id(), match_id)) {
                                list2.add(match);
                            }
                        } else {
                            list2.add(match);
                        }
                    }
                }

                if (list2.size() == 0) {
                    ll_recent_away.setVisibility(View.GONE);
                    ll_recent_away_no_data.setVisibility(View.VISIBLE);
                } else {
                    if (list2.size() <= 6) {
                        iv_more3.setVisibility(View.GONE);
                    } else {
                        if (!awayAdapter.isMore())
                            iv_more3.setVisibility(View.VISIBLE);
                    }
                    ll_recent_away.setVisibility(View.VISIBLE);
                    ll_recent_away_no_data.setVisibility(View.GONE);
                    if (Objects.equals("FT", type)) {
                        setAwayData(list2);
                    } else {
                        setBkAwayData(list2);
                    }
                }

            }
        });

        // Mirror of cb_recent_name with isChecked driving the event-id test. It again rebuilds
        // both recent lists, so the result depends only on the two boxes' final states and not on
        // click order.
        cb_recent_match.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<AnalysisBean.GuestBean> list = new ArrayList<>();
                if (isChecked) {
                    for (AnalysisBean.GuestBean match : homeMatchList) {
                        if (cb_recent_name.isChecked()) {
                            if (Objects.equals(match.getMatch_id(), match_id) && (d_homeName.contains(match.getHome_team()) || match.getHome_team().contains(d_homeName))) {
                                list.add(match);
                            }
                        } else {
                            if (Objects.equals(match.getMatch_id(), match_id)) {
                                list.add(match);
                            }
                        }
                    }
                } else {
                    for (AnalysisBean.GuestBean match : homeMatchList) {
                        if (cb_recent_name.isChecked()) {
                            if (d_homeName.contains(match.getHome_team()) || match.getHome_team().contains(d_homeName)) {
                                list.add(match);
                            }
                        } else {
                            list.add(match);
                        }
                    }
                }

                // Same empty, more-button and summary handling as the name listener for the home
                // half.
                if (list.size() == 0) {
                    ll_recent_home.setVisibility(View.GONE);
                    ll_recent_home_no_data.setVisibility(View.VISIBLE);
                } else {
                    if (list.size() <= 6) {
                        iv_more2.setVisibility(View.GONE);
                    } else {
                        if (!homeAdapter.isMore())
                            iv_more2.setVisibility(View.VISIBLE);
                    }
                    ll_recent_home.setVisibility(View.VISIBLE);
                    ll_recent_home_no_data.setVisibility(View.GONE);
                    if (Objects.equals("FT", type)) {
                        setHomeData(list);
                    } else {
                        setBkHomeData(list);
                    }
                }

                List<AnalysisBean.GuestBean> list2 = new ArrayList<>();
                if (isChecked) {
                    for (AnalysisBean.GuestBean match : awayMatchList) {
                        if (cb_recent_name.isChecked()) {
                            if (Objects.equals(match.getMatch_id(), match_id) && (d_gusteName.contains(match.getGuest_team()) || match.getGuest_team().contains(d_gusteName))) {
                                list2.add(match);
                            }
                        } else {
                            if (Objects.equals(match.getMatch_id(), match_id)) {
                                list2.add(match);
                            }
                        }
                    }
                } else {
                    for (AnalysisBean.GuestBean match : awayMatchList) {
                        if (cb_recent_name.isChecked()) {
                            if (d_gusteName.contains(match.getGuest_team()) || match.getGuest_team().contains(d_gusteName)) {
                                list2.add(match);
                            }
                        } else {
                            list2.add(match);
                        }
                    }
                }

                // Away half handling, the same as in cb_recent_name.
                if (list2.size() == 0) {
                    ll_recent_away.setVisibility(View.GONE);
                    ll_recent_away_no_data.setVisibility(View.VISIBLE);
                } else {
                    if (list2.size() <= 6) {
                        iv_more3.setVisibility(View.GONE);
                    } else {
                        if (!awayAdapter.isMore())
                            iv_more3.setVisibility(View.VISIBLE);
                    }
                    ll_recent_away.setVisibility(View.VISIBLE);
                    ll_recent_away_no_data.setVisibility(View.GONE);
                    if (Objects.equals("FT", type)) {
                        setAwayData(list2);
                    } else {
                        setBkAwayData(list2);
                    }
                }
            }
        });
    }

    /**
     * Event id of the current match, read from the response info. The checkbox filters compare
     * each row's match id with it; it stays an empty string until onNext sets it.
     */
    private String match_id = "";

    /**
     * Requests the analysis payload for matchId and, in onNext, fills each section present in the
     * response. An error replaces the whole content with the empty panel.
     */
    private void initData() {
        SP9GSportLoader.getInstance().getAnalysiscData(type, "analysis", matchId).subscribe(new ErrorHandleSubscriber<AnalysisWrapperPropertiesBean>(RxErrorHandler.newInstance(getActivity())) {
            @Override
            public void onNext(AnalysisWrapperPropertiesBean analysisWrapperPropertiesBean) {
                // The info list holds the current match in the same positional layout as the
                // history rows. For FT the id sits at index 1 and the team lists at 5 and 6; for
                // BK these move to 2, 6 and 7. Element 0 of each team list is the key into the
                // teams map.
                if (analysisWrapperPropertiesBean != null && analysisWrapperPropertiesBean.getInfo() != null){
                    if(Objects.equals("FT", type)) {
                        // Numbers in these raw lists are cast to Double and then narrowed to long
                        // before being used as map keys. The lists must therefore hold Double
                        // values, or the cast throws.
                        match_id = String.valueOf(((Double) analysisWrapperPropertiesBean.getInfo().get(1)).longValue());
                        d_homeName = getNameAndLogo(String.valueOf(((Double) ((List) analysisWrapperPropertiesBean.getInfo().get(5)).get(0)).longValue()),analysisWrapperPropertiesBean.getTeams()) [0];
                        d_gusteName = getNameAndLogo(String.valueOf(((Double) ((List) analysisWrapperPropertiesBean.getInfo().get(6)).get(0)).longValue()),analysisWrapperPropertiesBean.getTeams())[0];
                    }else{
                        match_id = String.valueOf(((Double) analysisWrapperPropertiesBean.getInfo().get(2)).longValue());
                        d_homeName = getNameAndLogo(String.valueOf(((Double) ((List) analysisWrapperPropertiesBean.getInfo().get(6)).get(0)).longValue()),analysisWrapperPropertiesBean.getTeams())[0];
                        d_gusteName = getNameAndLogo(String.valueOf(((Double) ((List) analysisWrapperPropertiesBean.getInfo().get(7)).get(0)).longValue()),analysisWrapperPropertiesBean.getTeams())[0];
                    }
                }
                    // The FT path reads getHistory(). A section is filled only when its list
                    // exists and is non-empty, so a missing section keeps whatever visibility the
                    // layout gives it.
                    if (Objects.equals(type, "FT") && analysisWrapperPropertiesBean.getHistory().getVs() != null && !analysisWrapperPropertiesBean.getHistory().getVs().isEmpty()) {
                        List<List<Object>> vs = analysisWrapperPropertiesBean.getHistory().getVs();
                        historyMatchList = getMatchListing(vs, analysisWrapperPropertiesBean);
                        // More than six parsed rows shows the more button.
                        if (historyMatchList.size() > 6) {
                            iv_more1.setVisibility(View.VISIBLE);
                        } else {
                            // isShown() is false when the view or any ancestor is not visible. So
                            // with six or fewer rows the button is forced to GONE only in that
                            // case, and a button already on screen keeps its state.
                            if (!iv_more1.isShown()) {
                                iv_more1.setVisibility(View.GONE);
                            }
                        }
                        // Summary and adapter are filled before the section container is made
                        // visible.
                        setHistoryData(historyMatchList);
                        ll_history.setVisibility(View.VISIBLE);
                        // getMatchListing returns one entry per raw row, so this size check uses
                        // the same count the summary just used.
                        if (historyMatchList.size() == 0) {
                            ll_history_data.setVisibility(View.GONE);
                            ll_history_no_data.setVisibility(View.VISIBLE);
                        }
                    }

                    // Home recent section. ll_recent is shared by home and away, so either list
                    // alone is enough to show it.
                    if (Objects.equals(type, "FT") && analysisWrapperPropertiesBean.getHistory().getHome() != null && !analysisWrapperPropertiesBean.getHistory().getHome().isEmpty()) {
                        List<List<Object>> home = analysisWrapperPropertiesBean.getHistory().getHome();
                        homeMatchList = getMatchListing(home, analysisWrapperPropertiesBean);

                        if (homeMatchList.size() > 6) {
                            iv_more2.setVisibility(View.VISIBLE);
                        } else {
                            if (!iv_more2.isShown()) {
                                iv_more2.setVisibility(View.GONE);
                            }
                        }
                        setHomeData(homeMatchList);
                        if (homeMatchList.size() == 0) {
                            ll_recent_home.setVisibility(View.GONE);
                            ll_recent_home_no_data.setVisibility(View.VISIBLE);
                        }
                        ll_recent.setVisibility(View.VISIBLE);
                        ll_home.setVisibility(View.VISIBLE);
                    }
                    // Away recent section, the same handling as home but with awayMatchList and
                    // the third more button.
                    if (Objects.equals(type, "FT") && analysisWrapperPropertiesBean.getHistory().getAway() != null && !analysisWrapperPropertiesBean.getHistory().getAway().isEmpty()) {
                        List<List<Object>> away = analysisWrapperPropertiesBean.getHistory().getAway();
                        awayMatchList = getMatchListing(away, analysisWrapperPropertiesBean);

                        if (awayMatchList.size() > 6) {
                            iv_more3.setVisibility(View.VISIBLE);
                        } else {
                            if (!iv_more3.isShown()) {
                                iv_more3.setVisibility(View.GONE);
                            }
                        }
                        setAwayData(awayMatchList);
                        if (awayMatchList.size() == 0) {
                            ll_recent_away.setVisibility(View.GONE);
                            ll_recent_away_no_data.setVisibility(View.VISIBLE);
                        }
                        ll_recent.setVisibility(View.VISIBLE);
                        ll_away.setVisibility(View.VISIBLE);
                    }


                // The BK path reads getResult() instead of getHistory() and hides ll_ht1 for this
                // section before filling it.
                if(Objects.equals(type,"BK") && analysisWrapperPropertiesBean.getResult().getVs()!= null && !analysisWrapperPropertiesBean.getResult().getVs().isEmpty()){
                    List<List<Object>> vs =analysisWrapperPropertiesBean.getResult().getVs();
                    ll_ht1.setVisibility(View.GONE);
                    historyMatchList = getMatchListing(vs,analysisWrapperPropertiesBean);

                    if(historyMatchList.size() > 6){
                        iv_more1.setVisibility(View.VISIBLE);
                    }else{
                        if(!iv_more1.isShown()){
                            iv_more1.setVisibility(View.GONE);
                        }
                    }
                    setBkHistoryData(historyMatchList);
                    ll_history.setVisibility(View.VISIBLE);
                    if(historyMatchList.size() == 0){
                        ll_history_data.setVisibility(View.GONE);
                        ll_history_no_data.setVisibility(View.VISIBLE);
                    }

                }

                // BK home recent section. It hides ll_ht2 and otherwise follows the FT home flow
                // with the BK summary.
                if(Objects.equals(type,"BK") && analysisWrapperPropertiesBean.getResult().getHome()!= null && !analysisWrapperPropertiesBean.getResult().getHome().isEmpty()){
                    List<List<Object>> home =analysisWrapperPropertiesBean.getResult().getHome();
                    homeMatchList = getMatchListing(home,analysisWrapperPropertiesBean);
                    ll_ht2.setVisibility(View.GONE);

                    if(homeMatchList.size() > 6){
                        iv_more2.setVisibility(View.VISIBLE);
                    }else{
                        if(!iv_more2.isShown()){
                            iv_more2.setVisibility(View.GONE);
                        }
                    }
                    setBkHomeData(homeMatchList);
                    if(homeMatchList.size() == 0){
                        ll_recent_home.setVisibility(View.GONE);
                        ll_recent_home_no_data.setVisibility(View.VISIBLE);
                    }
                    ll_recent.setVisibility(View.VISIBLE);
                    ll_home.setVisibility(View.VISIBLE);
                }

                // BK away recent section. It hides ll_ht3 and otherwise follows the FT away flow.
                if(Objects.equals(type,"BK") && analysisWrapperPropertiesBean.getResult().getAway()!= null && !analysisWrapperPropertiesBean.getResult().getAway().isEmpty()){
                    List<List<Object>> away =analysisWrapperPropertiesBean.getResult().getAway();
                    awayMatchList = getMatchListing(away,analysisWrapperPropertiesBean);
                    ll_ht3.setVisibility(View.GONE);

                    if(awayMatchList.size() > 6){
                        iv_more3.setVisibility(View.VISIBLE);
                    }else{
                        if(!iv_more3.isShown()){
                            iv_more3.setVisibility(View.GONE);
                        }
                    }
                    setBkAwayData(awayMatchList);

                    if(awayMatchList.size() == 0){
                        ll_recent_away.setVisibility(View.GONE);
                        ll_recent_away_no_data.setVisibility(View.VISIBLE);
                    }
                    ll_recent.setVisibility(View.VISIBLE);
                    ll_away.setVisibility(View.VISIBLE);
                }


                // Future lists are shown for either sport whenever the response carries a future
                // object, even if its lists are null.
                if(analysisWrapperPropertiesBean.getFuture()!= null){
                    setFutureData(analysisWrapperPropertiesBean.getFuture());
                    ll_future.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ll_empty.setVisibility(View.VISIBLE);
                emptyView.playAnimation();
                ll.setVisibility(View.GONE);
            }

            // All UI work happens in onNext and onError, so completion needs no action.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fills the two future adapters and the future header. It returns early when the fragment has
     * no context, because inflating the no-data views needs one.
     */
    private void setFutureData(AnalysisFutureBean future) {
        if(getContext() == null)
            return;
        // The no-data layout is set as the adapter's empty view before the data, so it has a view
        // to show when the list ends up empty or is never set.
        homefutereAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_analysis_no_data, null));
        if(future.getHome() !=null){
            // Removes null entries in place. The index steps back after each removal because the
            // next element has shifted into the same slot. For example, [a, null, null, b] becomes
            // [a, b].
            for (int i = 0; i <future.getHome().size() ; i++) {
                if(future.getHome().get(i) == null){
                    future.getHome().remove(i);
                    i--;
                }
            }
            // The list passed is the response's own list, which the loop above has just changed in
            // place.
            homefutereAdapter.setNewInstance(future.getHome());
        }
        awayfutereAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_analysis_no_data, null));
        if(future.getAway() !=null){
            for (int i = 0; i <future.getAway().size() ; i++) {
                if(future.getAway().get(i) == null){
                    future.getAway().remove(i);
                    i--;
                }
            }
            awayfutereAdapter.setNewInstance(future.getAway());
        }

        // Header names use d_homeName and d_gusteName as they stand when this runs, after onNext
        // has replaced them from the response.
        tv_home1.setText(d_homeName);
        // Glide is skipped when the fragment is detached, since Glide.with needs the activity
        // here.
        if(getActivity() != null)
            ((RequestBuilder) Glide.with(getActivity()).load(homeUrl).placeholder(R.drawable.ledong_icon)).into(iv_home1);
        tv_away1.setText(d_gusteName);
        if(getActivity() != null)
            ((RequestBuilder) Glide.with(getActivity()).load(gusteUrl).placeholder(R.drawable.ledong_icon)).into(iv_away1);
    }

    /**
     * BK summary for the away recent section. It works like setAwayData but counts only wins and
     * losses, so equal scores add to neither count.
     */
    private void setBkAwayData(List<AnalysisBean.GuestBean> list) {
        List<AnalysisBean.GuestBean> h_List = new ArrayList<>();

        // Counting range: every row once the adapter is expanded or when there are six or fewer,
        // otherwise the first six. For example, nine rows, not expanded, gives totals over rows 0
        // to 5.
        if (awayAdapter.isMore() || list.size() <= 6) {
            h_List.addAll(list);
        } else {
            for (int i = 0; i < 6; i++) {
                h_List.add(list.get(i));
            }
        }

        int win = 0;
        int lost = 0;

        double mhome_score = 0;
        double mguest_score = 0;

        // When d_gusteName is empty, no row adds anything to the totals. When it matches the row's
        // home team, scores are taken as listed; otherwise the row counts as one where the team
        // was the guest, with scores swapped.
        for (AnalysisBean.GuestBean match : h_List) {
            if (!TextUtils.isEmpty(d_gusteName))
                if (match.getHome_team().contains(d_gusteName) || d_gusteName.contains(match.getHome_team())) {
                    mhome_score += Double.parseDouble(match.getHome_score());
                    mguest_score += Double.parseDouble(match.getGuest_score());
                    // Worked case: team at home 90 to 85 adds 90 and 85 and one win. Team as guest
                    // in a row listed 100 to 95 adds 95 to the team and 100 to the opponent and
                    // one loss.
                    if (Integer.parseInt(match.getHome_score()) > Integer.parseInt(match.getGuest_score())) {
                        win++;
                    } else if (Integer.parseInt(match.getHome_score()) != Integer.parseInt(match.getGuest_score())) {
                        lost++;
                    }
                } else {
                    mhome_score += Float.parseFloat(match.getGuest_score());
                    mguest_score += Float.parseFloat(match.getHome_score());
                    if (Integer.parseInt(match.getHome_score()) > Integer.parseInt(match.getGuest_score())) {
                        lost++;
                    } else if (Integer.parseInt(match.getHome_score()) < Integer.parseInt(match.getGuest_score())) {
                        win++;
                    }
                }
        }
        // initData and the listeners call this only with non-empty lists, so count is at least
        // one.
        int count = h_List.size();
        String win_Txt = "<font color='#5db400'>" + win + "</font>";
        String lost_Txt = "<font color='#e74c5b'>" + lost + "</font>";
        // Averages go through BigDecimal with RoundingMode.UP, which rounds away from zero at one
        // decimal. For example, 7 points over 3 rows is 2.333… and shows as 2.4, while 12 over 6
        // shows as 2.0.
        String home_score_Txt = "<font color='#FFC473'>" + (new BigDecimal(mhome_score / count)).setScale(1, RoundingMode.UP) + "</font>";
        String guest_score_Txt = "<font color='#FFC473'>" + (new BigDecimal(mguest_score / count)).setScale(1, RoundingMode.UP) + "</font>";
        // analysis_tips2 takes six arguments in this order: row count, team name, wins, losses,
        // and the two averages. The wrapped values carry font tags that Html.fromHtml turns into
        // colored spans.
        String tips = String.format(LanguageManager.INSTANCE.getString(R.string.analysis_tips2), count, d_gusteName, win_Txt, lost_Txt, home_score_Txt, guest_score_Txt);
        tv_away_tips3.setText(Html.fromHtml(tips));
        tv_away.setText(d_gusteName);
        if(getActivity() != null)
            ((RequestBuilder) Glide.with(getActivity()).load(gusteUrl).placeholder(R.drawable.ledong_icon)).into(iv_away);

        awayAdapter.setHomeName(d_gusteName);
        // The adapter gets the full list, not the six-row slice, so the counting range and the
        // rows handed over can differ.
        awayAdapter.setNewInstance(list);
    }

    /**
     * BK summary for the home recent section. It also refreshes the cb_home_name label and the
     * home header name and logo.
     */
    private void setBkHomeData(List<AnalysisBean.GuestBean> list) {
        cb_home_name.setText(d_homeName + "-"+LanguageManager.INSTANCE.getString(R.string.teme_home));
        List<AnalysisBean.GuestBean> h_List = new ArrayList<>();

        if (homeAdapter.isMore() || list.size() <= 6) {
            h_List.addAll(list);
        } else {
            for (int i = 0; i < 6; i++) {
                h_List.add(list.get(i));
            }
        }
        int win = 0;
        int lost = 0;

        double mhome_score = 0;
        double mguest_score = 0;

        for (AnalysisBean.GuestBean match : h_List) {
            if (!TextUtils.isEmpty(d_homeName))
                if (match.getHome_team().contains(d_homeName) || d_homeName.contains(match.getHome_team())) {
                    mhome_score += Double.parseDouble(match.getHome_score());
                    mguest_score += Double.parseDouble(match.getGuest_score());
                    if (Integer.parseInt(match.getHome_score()) > Integer.parseInt(match.getGuest_score())) {
                        // Equal scores match neither branch, so BK home totals have no draw count.
                        win++;
                    } else if (Integer.parseInt(match.getHome_score()) != Integer.parseInt(match.getGuest_score())) {
                        lost++;
                    }
                } else {
                    mhome_score += Float.parseFloat(match.getGuest_score());
                    mguest_score += Float.parseFloat(match.getHome_score());
                    if (Integer.parseInt(match.getHome_score()) > Integer.parseInt(match.getGuest_score())) {
                        lost++;
                    } else if (Integer.parseInt(match.getHome_score()) < Integer.parseInt(match.getGuest_score())) {
                        win++;
                    }
                }
        }
        int count = h_List.size();
        String win_Txt = "<font color='#5db400'>" + win + "</font>";
        String lost_Txt = "<font color='#e74c5b'>" + lost + "</font>";
        String home_score_Txt = "<font color='#FFC473'>" + (new BigDecimal(mhome_score / count)).setScale(1, RoundingMode.UP) + "</font>";
        String guest_score_Txt = "<font color='#FFC473'>" + (new BigDecimal(mguest_score / count)).setScale(1, RoundingMode.UP) + "</font>";
        // Same tips2 layout as the away version, but keyed to d_homeName and written to the home
        // tips view.
        String tips = String.format(LanguageManager.INSTANCE.getString(R.string.analysis_tips2), count, d_homeName, win_Txt, lost_Txt, home_score_Txt, guest_score_Txt);
        tv_home_tips2.setText(Html.fromHtml(tips));
        tv_home.setText(d_homeName);
        if(getActivity() != null)
            ((RequestBuilder) Glide.with(getActivity()).load(homeUrl).placeholder(R.drawable.ledong_icon)).into(iv_home);


        homeAdapter.setHomeName(d_homeName);
        homeAdapter.setNewInstance(list);
    }

    /**
     * BK summary for the vs section, seen from the home team's side. It writes the tips text and
     * adapter data only and leaves header views untouched.
     */
    private void setBkHistoryData(List<AnalysisBean.GuestBean> list) {
        cb_home_name.setText(d_homeName + "-"+LanguageManager.INSTANCE.getString(R.string.teme_home));
        List<AnalysisBean.GuestBean> h_List = new ArrayList<>();

        if (confrontationAdapter.isMore() || list.size() <= 6) {
            h_List.addAll(list);
        } else {
            for (int i = 0; i < 6; i++) {
                h_List.add(list.get(i));
            }
        }
        int win = 0;
        int lost = 0;

        double mhome_score = 0;
        double mguest_score = 0;

        for (AnalysisBean.GuestBean match : h_List) {
            if (!TextUtils.isEmpty(d_homeName))
                if (match.getHome_team().contains(d_homeName) || d_homeName.contains(match.getHome_team())) {
                    mhome_score += Double.parseDouble(match.getHome_score());
                    mguest_score += Double.parseDouble(match.getGuest_score());
                    if (Integer.parseInt(match.getHome_score()) > Integer.parseInt(match.getGuest_score())) {
                        win++;
                    } else if (Integer.parseInt(match.getHome_score()) != Integer.parseInt(match.getGuest_score())) {
                        lost++;
                    }
                } else {
                    mhome_score += Float.parseFloat(match.getGuest_score());
                    mguest_score += Float.parseFloat(match.getHome_score());
                    if (Integer.parseInt(match.getHome_score()) > Integer.parseInt(match.getGuest_score())) {
                        lost++;
                    } else if (Integer.parseInt(match.getHome_score()) < Integer.parseInt(match.getGuest_score())) {
                        win++;
                    }
                }
        }
        int count = h_List.size();
        String win_Txt = "<font color='#5db400'>" + win + "</font>";
        String lost_Txt = "<font color='#e74c5b'>" + lost + "</font>";
        String home_score_Txt = "<font color='#FFC473'>" + (new BigDecimal(mhome_score / count)).setScale(1, RoundingMode.UP) + "</font>";
        String guest_score_Txt = "<font color='#FFC473'>" + (new BigDecimal(mguest_score / count)).setScale(1, RoundingMode.UP) + "</font>";
        String tips = String.format(LanguageManager.INSTANCE.getString(R.string.analysis_tips2), count, d_homeName, win_Txt, lost_Txt, home_score_Txt, guest_score_Txt);
        // The vs tips go to tv_home_tips1, separate from the recent-section tips views.
        tv_home_tips1.setText(Html.fromHtml(tips));
        confrontationAdapter.setHomeName(d_homeName);
        confrontationAdapter.setNewInstance(list);
    }

    /**
     * FT summary for the away recent section. It counts wins, draws (ping) and losses from
     * d_gusteName's side and updates the away header.
     */
    private void setAwayData(List<AnalysisBean.GuestBean> list) {
        List<AnalysisBean.GuestBean> h_List = new ArrayList<>();

        if (awayAdapter.isMore() || list.size() <= 6) {
            h_List.addAll(list);
        } else {
            for (int i = 0; i < 6; i++) {
                h_List.add(list.get(i));
            }
        }
        int win = 0;
        int lost = 0;
        int ping = 0;

        double mhome_score = 0;
        double mguest_score = 0;

        // Same side rule as the BK version. If the row's home team matches d_gusteName, its scores
        // are taken as listed; otherwise the team is taken to be the guest.
        for (AnalysisBean.GuestBean match : h_List) {
            if (!TextUtils.isEmpty(d_gusteName))
                if (match.getHome_team().contains(d_gusteName) || d_gusteName.contains(match.getHome_team())) {
                    mhome_score += Double.parseDouble(match.getHome_score());
                    mguest_score += Double.parseDouble(match.getGuest_score());
                    if (Integer.parseInt(match.getHome_score()) > Integer.parseInt(match.getGuest_score())) {
                        win++;
                    } else if (Integer.parseInt(match.getHome_score()) == Integer.parseInt(match.getGuest_score())) {
                        ping++;
                    } else {
                        lost++;
                    }
                } else {
                    mhome_score += Float.parseFloat(match.getGuest_score());
                    mguest_score += Float.parseFloat(match.getHome_score());
                    if (Integer.parseInt(match.getHome_score()) > Integer.parseInt(match.getGuest_score())) {
                        lost++;
                    } else if (Integer.parseInt(match.getHome_score()) == Integer.parseInt(match.getGuest_score())) {
                        ping++;
                    } else {
                        win++;
                    }
                }
        }
        int count = h_List.size();
        String win_Txt = "<font color='#5db400'>" + win + "</font>";
        String lost_Txt = "<font color='#e74c5b'>" + lost + "</font>";
        String home_score_Txt = "<font color='#FFC473'>" + (new BigDecimal(mhome_score / count)).setScale(1, RoundingMode.UP) + "</font>";
        String guest_score_Txt = "<font color='#FFC473'>" + (new BigDecimal(mguest_score / count)).setScale(1, RoundingMode.UP) + "</font>";
        String ping_Txt = "<font color='#FFC473'>" + ping + "</font>";
        // analysis_tips1 takes seven arguments: count, team name, wins, draws, losses and the two
        // averages. Keep this order in step with the string resource.
        String tips = String.format(LanguageManager.INSTANCE.getString(R.string.analysis_tips1), count, d_gusteName, win_Txt, ping_Txt, lost_Txt, home_score_Txt, guest_score_Txt);
        tv_away_tips3.setText(Html.fromHtml(tips));
        tv_away.setText(d_gusteName);
        if(getActivity() != null)
            ((RequestBuilder) Glide.with(getActivity()).load(gusteUrl).placeholder(R.drawable.ledong_icon)).into(iv_away);

        awayAdapter.setHomeName(d_gusteName);
        awayAdapter.setNewInstance(list);
    }

    /**
     * FT summary for the home recent section. It counts from d_homeName's side, writes
     * tv_home_tips2 and refreshes the home header and the cb_home_name label.
     */
    private void setHomeData(List<AnalysisBean.GuestBean> list) {
        cb_home_name.setText(d_homeName + "-"+LanguageManager.INSTANCE.getString(R.string.teme_home));
        List<AnalysisBean.GuestBean> h_List = new ArrayList<>();

        if (homeAdapter.isMore() || list.size() <= 6) {
            h_List.addAll(list);
        } else {
            for (int i = 0; i < 6; i++) {
                h_List.add(list.get(i));
            }
        }
        int win = 0;
        int lost = 0;
        int ping = 0;

        double mhome_score = 0;
        double mguest_score = 0;


        for (AnalysisBean.GuestBean match : h_List) {
            if (!TextUtils.isEmpty(d_homeName))
                if (match.getHome_team().contains(d_homeName) || d_homeName.contains(match.getHome_team())) {
                    mhome_score += Double.parseDouble(match.getHome_score());
                    mguest_score += Double.parseDouble(match.getGuest_score());
                    if (Integer.parseInt(match.getHome_score()) > Integer.parseInt(match.getGuest_score())) {
                        win++;
                    } else if (Integer.parseInt(match.getHome_score()) == Integer.parseInt(match.getGuest_score())) {
                        ping++;
                    } else {
                        lost++;
                    }
                } else {
                    mhome_score += Float.parseFloat(match.getGuest_score());
                    mguest_score += Float.parseFloat(match.getHome_score());
                    if (Integer.parseInt(match.getHome_score()) > Integer.parseInt(match.getGuest_score())) {
                        lost++;
                    } else if (Integer.parseInt(match.getHome_score()) == Integer.parseInt(match.getGuest_score())) {
                        ping++;
                    } else {
                        win++;
                    }
                }
        }

        int count = h_List.size();
        String win_Txt = "<font color='#5db400'>" + win + "</font>";
        String lost_Txt = "<font color='#e74c5b'>" + lost + "</font>";
        String home_score_Txt = "<font color='#FFC473'>" + (new BigDecimal(mhome_score / count)).setScale(1, RoundingMode.UP) + "</font>";
        String guest_score_Txt = "<font color='#FFC473'>" + (new BigDecimal(mguest_score / count)).setScale(1, RoundingMode.UP) + "</font>";
        String ping_Txt = "<font color='#FFC473'>" + ping + "</font>";
        String tips = String.format(LanguageManager.INSTANCE.getString(R.string.analysis_tips1), count, d_homeName, win_Txt, ping_Txt, lost_Txt, home_score_Txt, guest_score_Txt);
        // Home recent tips go to tv_home_tips2.
        tv_home_tips2.setText(Html.fromHtml(tips));
        tv_home.setText(d_homeName);
        if(getActivity() != null)
            ((RequestBuilder) Glide.with(getActivity()).load(homeUrl).placeholder(R.drawable.ledong_icon)).into(iv_home);

        homeAdapter.setHomeName(d_homeName);
        homeAdapter.setNewInstance(list);
    }


    /**
     * Tips views for the three sections: vs (tips1), home recent (tips2) and away recent (tips3).
     */
    private TextView tv_home_tips2, tv_away_tips3, tv_home_tips1;

    /**
     * FT summary for the vs section from d_homeName's side, with draws counted. It feeds
     * tv_home_tips1 and confrontationAdapter.
     */
    private void setHistoryData(List<AnalysisBean.GuestBean> list) {
        cb_home_name.setText(d_homeName + "-"+LanguageManager.INSTANCE.getString(R.string.teme_home));
        List<AnalysisBean.GuestBean> h_List = new ArrayList<>();

        if (confrontationAdapter.isMore() || list.size() <= 6) {
            h_List.addAll(list);
        } else {
            for (int i = 0; i < 6; i++) {
                h_List.add(list.get(i));
            }
        }
        int win = 0;
        int lost = 0;
        int ping = 0;
        double mhome_score = 0;
        double mguest_score = 0;
        // Same row-side rule as the other summaries. A row whose home team does not match
        // d_homeName is counted as if the team were the guest, without checking the guest name.
        for (AnalysisBean.GuestBean match : h_List) {
            if (!TextUtils.isEmpty(d_homeName))
                if (match.getHome_team().contains(d_homeName) || d_homeName.contains(match.getHome_team())) {
                    mhome_score += Double.parseDouble(match.getHome_score());
                    mguest_score += Double.parseDouble(match.getGuest_score());
                    if (Integer.parseInt(match.getHome_score()) > Integer.parseInt(match.getGuest_score())) {
                        win++;
                    } else if (Integer.parseInt(match.getHome_score()) == Integer.parseInt(match.getGuest_score())) {
                        ping++;
                    } else {
                        lost++;
                    }
                } else {
                    mhome_score += Float.parseFloat(match.getGuest_score());
                    mguest_score += Float.parseFloat(match.getHome_score());
                    if (Integer.parseInt(match.getHome_score()) > Integer.parseInt(match.getGuest_score())) {
                        lost++;
                    } else if (Integer.parseInt(match.getHome_score()) == Integer.parseInt(match.getGuest_score())) {
                        ping++;
                    } else {
                        win++;
                    }
                }
        }
        
        int count = h_List.size();
        String win_Txt = "<font color='#5db400'>" + win + "</font>";
        String lost_Txt = "<font color='#e74c5b'>" + lost + "</font>";
        String home_score_Txt = "<font color='#FFC473'>" + (new BigDecimal(mhome_score / count)).setScale(1, RoundingMode.UP) + "</font>";
        String guest_score_Txt = "<font color='#FFC473'>" + (new BigDecimal(mguest_score / count)).setScale(1, RoundingMode.UP) + "</font>";
        String ping_Txt = "<font color='#FFC473'>" + ping + "</font>";
        // Uses the seven-argument analysis_tips1 layout, the same as the recent sections.
        String tips = String.format(LanguageManager.INSTANCE.getString(R.string.analysis_tips1), count, d_homeName, win_Txt, ping_Txt, lost_Txt, home_score_Txt, guest_score_Txt);
        tv_home_tips1.setText(Html.fromHtml(tips));
        confrontationAdapter.setHomeName(d_homeName);
        confrontationAdapter.setNewInstance(list);
    }

    /**
     * Turns raw rows into GuestBean entries, one per row and in the same order. Team names, logos
     * and ids come from the teams map, and the event name comes from the events map chosen by
     * type.
     */
    private List<AnalysisBean.GuestBean> getMatchListing(List<List<Object>> history,
                                                         AnalysisWrapperPropertiesBean itemData) {
        List<AnalysisBean.GuestBean> voList = new ArrayList<>();
        for (int i = 0; i < history.size(); i++) {
            AnalysisBean.GuestBean dataBean = new AnalysisBean.GuestBean();
            // FT rows keep the team lists at indexes 5 and 6. Both must be lists for team fields
            // to be filled; otherwise the bean still gets its time and ids and is added with no
            // teams or scores.
            if (Objects.equals(type, "FT")) {
                if (history.get(i).get(5) instanceof List && history.get(i).get(6) instanceof List) {
                    List<Object> home = (List<Object>) history.get(i).get(5);
                    String[] home_nameAndLogo = getNameAndLogo(String.valueOf(((Double)home.get(0)).longValue()),itemData.getTeams());
                    dataBean.setHome_team(home_nameAndLogo[0]);
                    dataBean.setHome_team_logo(home_nameAndLogo[1]);

                    dataBean.setHome_id(home_nameAndLogo[2]);
                    // Each team list holds the score at index 2 and the half score at 3. The
                    // Double values are narrowed with intValue.
                    dataBean.setHome_score(String.valueOf(((Double)home.get(2)).intValue()));
                    dataBean.setHome_half_score(String.valueOf(((Double)home.get(3)).intValue()));
                    List<Object> away = (List<Object>) history.get(i).get(6);
                    String[] away_nameAndLogo = getNameAndLogo(String.valueOf(((Double)away.get(0)).longValue()),itemData.getTeams());
                    dataBean.setGuest_team(away_nameAndLogo[0]);
                    dataBean.setAway_team_logo(away_nameAndLogo[1]);
                    dataBean.setAway_id(away_nameAndLogo[2]);
                    dataBean.setGuest_score(String.valueOf(((Double)away.get(2)).intValue()));
                    dataBean.setGuest_half_score(String.valueOf(((Double)away.get(3)).intValue()));

                    // A positive value at index 7 for either side replaces both scores with the
                    // index 7 values. For example, home [.., 2:1, .., 7:2] and away [.., 2:1, ..,
                    // 7:1] become 2 and 1.
                    if(((Double) home.get(7)).intValue() > 0 || ((Double) away.get(7)).intValue() > 0){
                        dataBean.setHome_score(String.valueOf(((Double) home.get(7)).intValue()));
                        dataBean.setGuest_score(String.valueOf(((Double) away.get(7)).intValue()));
                    }

                    // A positive value at index 8 for either side makes each score the sum of
                    // indexes 7 and 8. For example, 7:1 plus 8:4 gives 5, replacing the result of
                    // the step above.
                    if(((Double) home.get(8)).intValue() > 0 || ((Double)away.get(8)).intValue() > 0){
                        dataBean.setHome_score(String.valueOf(((Double)home.get(7)).intValue() + ((Double)home.get(8)).intValue() ));
                        dataBean.setGuest_score(String.valueOf(((Double)away.get(7)).intValue() + ((Double)away.get(8)).intValue()));
                    }
                }
            }else{
                // BK rows keep the team lists at 6 and 7. Each side is filled independently, so
                // one side can be set while the other stays empty.
                if (history.get(i).get(6) instanceof List) {
                    List<Object> home = (List<Object>) history.get(i).get(6);
                    String[] home_nameAndLogo = getNameAndLogo(String.valueOf(((Double)home.get(0)).longValue()),itemData.getTeams());
                    dataBean.setHome_team(home_nameAndLogo[0]);
                    dataBean.setHome_team_logo(home_nameAndLogo[1]);

                    dataBean.setHome_id(home_nameAndLogo[2]);

                    // The BK score is the sum of indexes 2 through 6 of the team list. For
                    // example, 20, 25, 22, 18 and 0 give 85.
                    int home_score = ((Double)home.get(2)).intValue() + ((Double)home.get(3)).intValue() + ((Double)home.get(4)).intValue() + ((Double)home.get(5)).intValue() + ((Double)home.get(6)).intValue() ;

                    dataBean.setHome_score(String.valueOf(home_score));
                }
                if (history.get(i).get(7) instanceof List) {
                    List<Object> away = (List<Object>) history.get(i).get(7);
                    String[] away_nameAndLogo = getNameAndLogo(String.valueOf(((Double)away.get(0)).longValue()),itemData.getTeams());
                    dataBean.setGuest_team(away_nameAndLogo[0]);
                    dataBean.setAway_team_logo(away_nameAndLogo[1]);
                    dataBean.setAway_id(away_nameAndLogo[2]);

                    int away_score = ((Double)away.get(2)).intValue() + ((Double)away.get(3)).intValue() + ((Double)away.get(4)).intValue() + ((Double)away.get(5)).intValue() + ((Double)away.get(6)).intValue();
                    dataBean.setGuest_score(String.valueOf(away_score));
                }
            }

            // Reset for each row. If reading the timestamp fails first, this stays empty and the
            // event lookup below finds no entry.
            String matchId="";
            try {
                long timestamp=0; 
                // FT rows hold the time at index 3 and the match id at 1; BK rows shift both by
                // one, to 4 and 2.
                if(Objects.equals(type,"FT")){
                    timestamp = ((Double) history.get(i).get(3)).longValue();
                    matchId = String.valueOf(((Double)history.get(i).get(1)).longValue());
                }else{
                    timestamp = ((Double) history.get(i).get(4)).longValue();
                    matchId = String.valueOf(((Double)history.get(i).get(2)).longValue());
                }
                // The row time is multiplied by 1000 before formatting, so it is read as seconds
                // and handed over as milliseconds.
                dataBean.setMatch_time(DateFormatUtils.formatDate(timestamp * 1000));
            } catch (Exception e) {
                dataBean.setMatch_time("");
            }
            // FT rows look up the event name in getMatchevents() and BK rows in getEvents(). Only
            // the name slot of the result is used.
            String[] sclassName = getNameAndLogo(matchId,Objects.equals(type,"FT") ? itemData.getMatchevents() : itemData.getEvents());
            dataBean.setSclassName(sclassName[0]);
            dataBean.setMatch_id(matchId);
            voList.add(dataBean);
        }
        return voList;
    }

    // Returns {localized name, logo URL, id} for the given id.
    private String[] getNameAndLogo(String id,Map<String, AnalysisMatcheventsBean>map){
        // A missing key gives null, and then all three result slots keep their initial values:
        // name and logo stay as set above, and the id slot is empty.
        AnalysisMatcheventsBean matcheventsBean = map.get(id);
        String[] data = new String[3];
        String name = "";
        String logo = "";
        if(matcheventsBean != null){
            // The name follows Constant.LANGUAGE. Four locales have their own field, and any other
            // value falls back to the zh name.
            switch (Constant.LANGUAGE){
                case "zh_CN":
                    name = matcheventsBean.getName_zh();
                    break;
                case "en_US":
                    name = matcheventsBean.getName_en();
                    break;
                case "vi_VN":
                    name = matcheventsBean.getName_vi();
                    break;
                case "th_TH":
                    name = matcheventsBean.getName_th();
                    break;
                default:
                    name = matcheventsBean.getName_zh();
                    break;
            }
        }
        data[0] = name;
        // The logo URL is built from a fixed host, a sport segment chosen by type and the entry's
        // logo field. This is why the same helper serves both sports.
        data[1] = matcheventsBean != null ? "https://cdn.sportnanoapi.com/" + (Objects.equals(type,"FT") ? "football" : "basketball") + "/team/" + matcheventsBean.getLogo() : logo;
        data[2]  = matcheventsBean != null ? matcheventsBean.getId() : "";
        return data;
    }
}
