/*
 * Shows a basketball match's lineup box score and lets the user switch between the home and away
 * team. newInstance packs the match id, team names and logo URLs into the arguments, and
 * onViewCreated reads them back, attaches the home adapters to the six lists and posts a runnable
 * on the shared static handler. The runnable calls getData and then re-posts itself; onDestroy
 * removes it. getData turns each raw player row into a BKLineupBean with getBKLineupBean and
 * splits the players into starters and substitutes. It builds one team-total row with
 * getBkTeamData and loads both teams' adapter sets, and the ll_home and ll_away clicks swap which
 * set is attached.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.BKLineupBean;
import com.ld.sport.http.bean.fb.LineupDataBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class BkLineupFragment extends Fragment {
    private TextView tv_home;
    private TextView tv_away;
    private ImageView iv_home;
    private ImageView iv_away;
    private RecyclerView rlv_data;
    private RecyclerView rlv_team_data;
    private RecyclerView rlv_substitute_data;
    private RecyclerView rlv_name;
    private RecyclerView rlv_substitute_name;
    private RecyclerView rlv_team_name;
    private View ll_away;
    private View ll_home;
    private View ll_empty;
    private View ll;
    private LottieAnimationView emptyView;
    /**
     * Each team has six adapters: stats and names for starters, substitutes and the team row. All
     * twelve live as long as the fragment, and each refresh replaces their data in place, so
     * switching team only reattaches adapters and needs no new request.
     */
    private BkLineupAdapter startingAdapter = new BkLineupAdapter(); //主队场上球员
    private BkLineupAdapter substituteAdapter = new BkLineupAdapter(); //主队替补
    private BkLineupAdapter teamAdapter = new BkLineupAdapter(); //主队全队
    private BkLineupNameAdapter nameAdapter = new BkLineupNameAdapter();    //主队场上球员名字
    private BkLineupNameAdapter substituteNameAdapter = new BkLineupNameAdapter();  //主队替补名字
    private BkLineupNameAdapter teamNameAdapter = new BkLineupNameAdapter();    //主队全队名字
    private BkLineupAdapter awaystartingAdapter = new BkLineupAdapter(); //客队场上球员
    private BkLineupAdapter awaysubstituteAdapter = new BkLineupAdapter(); //客队替补
    private BkLineupAdapter awayteamAdapter = new BkLineupAdapter(); //客队全队
    private BkLineupNameAdapter awaynameAdapter = new BkLineupNameAdapter();    //客队场上球员名字
    private BkLineupNameAdapter awaysubstituteNameAdapter = new BkLineupNameAdapter();  //客队替补名字
    private BkLineupNameAdapter awayteamNameAdapter = new BkLineupNameAdapter();    //客队全队名字
    private String matchId = "";
    private String homeName = "";
    private String gusteName = "";
    private String d_homeName = "";
    private String d_gusteName = "";
    private String homeUrl = "";
    private String gusteUrl = "";
    /**
     * Static, so one handler is shared by every instance of this fragment; each instance posts and
     * removes only its own runnable.
     */
    private static Handler handler = new Handler();

    /**
     * Every value goes into the arguments Bundle so it survives fragment recreation; onViewCreated
     * reads the keys back by the same names.
     */
    public static BkLineupFragment newInstance(String id, String type, String homeName, String gusteName, String d_homeName, String d_gusteName,
                                               String homeUrl, String gusteUrl
    ) {
        BkLineupFragment fragment = new BkLineupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("homeName", homeName);
        bundle.putString("gusteName", gusteName);
        bundle.putString("d_homeName", d_homeName);
        bundle.putString("d_gusteName", d_gusteName);
        bundle.putString("homeUrl", homeUrl);
        bundle.putString("gusteUrl", gusteUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing this instance's runnable ends its refresh loop. The handler is static, so
        // callbacks posted by other instances are left in place.
        handler.removeCallbacks(runnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_bk_lineup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be built through
        // newInstance or this line throws a NullPointerException.
        matchId = getArguments().getString("id");
        homeName = getArguments().getString("homeName");
        gusteName = getArguments().getString("gusteName");
        d_homeName = getArguments().getString("d_homeName");
        d_gusteName = getArguments().getString("d_gusteName");
        homeUrl = getArguments().getString("homeUrl");
        gusteUrl = getArguments().getString("gusteUrl");
        rlv_name = view.findViewById(R.id.rlv_name);
        ll_home = view.findViewById(R.id.ll_home);
        ll_away = view.findViewById(R.id.ll_away);
        tv_home = view.findViewById(R.id.tv_home);
        tv_away = view.findViewById(R.id.tv_away);
        iv_home = view.findViewById(R.id.iv_home);
        iv_away = view.findViewById(R.id.iv_away);
        rlv_substitute_data = view.findViewById(R.id.rlv_substitute_data);
        rlv_team_data = view.findViewById(R.id.rlv_team_data);
        rlv_data = view.findViewById(R.id.rlv_data);
        rlv_substitute_name = view.findViewById(R.id.rlv_substitute_name);
        rlv_team_name = view.findViewById(R.id.rlv_team_name);
        ll_empty = view.findViewById(R.id.ll_empty);
        emptyView = view.findViewById(R.id.emptyView);
        ll = view.findViewById(R.id.ll);
        // The home set is attached first; the ll_away click is the only place the away adapters
        // get attached.
        rlv_name.setAdapter(nameAdapter);
        rlv_substitute_name.setAdapter(substituteNameAdapter);
        rlv_team_name.setAdapter(teamNameAdapter);
        rlv_data.setAdapter(startingAdapter);
        rlv_substitute_data.setAdapter(substituteAdapter);
        rlv_team_data.setAdapter(teamAdapter);
        tv_home.setText(homeName);
        tv_away.setText(gusteName);
        Glide.with(this).load(homeUrl).placeholder(R.drawable.icon_bk_center).into(iv_home);
        Glide.with(this).load(gusteUrl).placeholder(R.drawable.icon_bk_center).into(iv_away);
        initListener();
        // The first request runs 300 ms after the view is created, and each later one runs 10 s
        // after the previous request was started.
        handler.postDelayed(runnable, 300);
    }

    private void initListener() {
        // Highlights the home tab, greys the away tab and reattaches the home adapters, which
        // still hold the data from the latest refresh.
        ll_home.setOnClickListener(v -> {
            this.ll_home.setBackgroundResource(R.drawable.fff1de_5_bg);
            this.ll_away.setBackgroundResource(R.drawable.f0f0f0_5_bg);
            this.tv_home.setTextColor(Color.parseColor("#333333"));
            this.tv_away.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            this.rlv_name.setAdapter(nameAdapter);
            this.rlv_substitute_name.setAdapter(substituteNameAdapter);
            this.rlv_team_name.setAdapter(teamNameAdapter);
            this.rlv_data.setAdapter(startingAdapter);
            this.rlv_substitute_data.setAdapter(substituteAdapter);
            this.rlv_team_data.setAdapter(teamAdapter);
        });
        // Mirror of the home listener: highlights the away tab and attaches the six away adapters
        // in the same slots.
        ll_away.setOnClickListener(v -> {
            this.ll_away.setBackgroundResource(R.drawable.fff1de_5_bg);
            this.ll_home.setBackgroundResource(R.drawable.f0f0f0_5_bg);
            this.tv_away.setTextColor(Color.parseColor("#333333"));
            this.tv_home.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            this.rlv_name.setAdapter(awaynameAdapter);
            this.rlv_substitute_name.setAdapter(awaysubstituteNameAdapter);
            this.rlv_team_name.setAdapter(awayteamNameAdapter);
            this.rlv_data.setAdapter(awaystartingAdapter);
            this.rlv_substitute_data.setAdapter(awaysubstituteAdapter);
            this.rlv_team_data.setAdapter(awayteamAdapter);
        });

    }


    // Reloads the lineup every 10 seconds
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // getData only starts an asynchronous request, so the re-post below is not delayed by
            // the network and runs on a fixed 10 s schedule.
            getData();
            handler.postDelayed(this, 10000);
        }
    };

    private void getData() {
        // The sport code and data kind are fixed, so only matchId varies between requests.
        SP9GSportLoader.getInstance().getLineupData("BK", "lineup", matchId)
                .subscribe(new ErrorHandleSubscriber<LineupDataBean>(RxErrorHandler.newInstance(getActivity())) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ll.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                        emptyView.playAnimation();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(LineupDataBean bkLineUpDataBean) {
                        // A null bean or player list counts as "no lineup" and shows the empty
                        // state instead of parsing.
                        if (bkLineUpDataBean == null || bkLineUpDataBean.getPlayers() == null) {
                            ll.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            emptyView.playAnimation();
                            return;
                        }
                        ll.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                        emptyView.cancelAnimation();
                        // The players list is read by position: index 0 holds the home player
                        // rows, 1 the away rows, 2 the home totals string and 3 the away totals
                        // string. A shorter list throws IndexOutOfBoundsException here.
                        List<Object> players = bkLineUpDataBean.getPlayers();
                        List<Object> hostPlayers = (List<Object>) players.get(0);
                        List<Object> awayPlayers = (List<Object>) players.get(1);
                        List<BKLineupBean> homePlayers = new ArrayList<>();
                        List<BKLineupBean> homeStartingList = new ArrayList<>();//首发队员
                        List<BKLineupBean> homeSubstituteList = new ArrayList<>(); //替补队员
                        List<BKLineupBean> homeTeamList = new ArrayList<>();//全队
                        List<BKLineupBean> awayPlayers1 = new ArrayList<>();
                        List<BKLineupBean> awayStartingList = new ArrayList<>();//首发队员
                        List<BKLineupBean> awaySubstituteList = new ArrayList<>(); //替补队员
                        List<BKLineupBean> awayTeamList = new ArrayList<>();//全队
                        for (Object p : hostPlayers) {
                            homePlayers.add(getBKLineupBean(p));
                        }
                        // A copy of the first player that is then handed every player through
                        // setData. The same object goes to both starting and substitute adapters.
                        // An empty list shows the empty state instead.
                        if (homePlayers.isEmpty()) {
                            ll.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            emptyView.playAnimation();
                            return;
                        }
                        BKLineupBean totalBean = homePlayers.get(0).clone();//拷贝数据
                        int homeMin = 0;
                        int homeAddreduce = 0;
                        for (BKLineupBean e1 : homePlayers) {
                            totalBean.setData(e1);
                            // An isStarting value of exactly "0" puts the player among the
                            // starters; any other value, including null, puts them among the
                            // substitutes.
                            if (Objects.equals("0", e1.getIsStarting())) {
                                homeStartingList.add(e1);
                            } else {
                                homeSubstituteList.add(e1);
                            }
                            // Minutes and plus-minus are summed over all players for the team row,
                            // e.g. minutes "30", "25" and "12" give 67. A value that is not a
                            // plain integer throws NumberFormatException here.
                            homeMin += Integer.parseInt(e1.getMin());
                            homeAddreduce += Integer.parseInt(e1.getAddreduce());
                        }
                        // The team row takes shooting and counting stats from the totals string.
                        // Its minutes and plus-minus are replaced by the player sums, and its name
                        // by the home team name, because getBkTeamData leaves them blank.
                        BKLineupBean hometeamBean = getBkTeamData(players.get(2));
                        hometeamBean.setMin(String.valueOf(homeMin));
                        hometeamBean.setAddreduce(String.valueOf(homeAddreduce));
                        hometeamBean.setName(homeName);
                        homeTeamList.add(hometeamBean);
                        // The stats and name adapters get the same list objects, so row i of the
                        // names lines up with row i of the stats.
                        startingAdapter.setBKLineupBean(totalBean);
                        startingAdapter.setNewInstance(homeStartingList);
                        substituteAdapter.setBKLineupBean(totalBean);
                        substituteAdapter.setNewInstance(homeSubstituteList);
                        teamAdapter.setNewInstance(homeTeamList);
                        nameAdapter.setNewInstance(homeStartingList);
                        substituteNameAdapter.setNewInstance(homeSubstituteList);
                        teamNameAdapter.setNewInstance(homeTeamList);

                        for (Object p : awayPlayers) {
                            awayPlayers1.add(getBKLineupBean(p));
                        }
                        // If the away list is empty the home adapters have already been refreshed,
                        // but the whole table is hidden anyway.
                        if (awayPlayers1.isEmpty()) {
                            ll.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            emptyView.playAnimation();
                            return;
                        }
                        BKLineupBean totalBean1 = awayPlayers1.get(0).clone();//拷贝数据
                        int awayAddreduce = 0;
                        int awayMin = 0;
                        // Same pass as for the home team: copy first, split by isStarting and sum
                        // minutes and plus-minus.
                        for (BKLineupBean e1 : awayPlayers1) {
                            totalBean1.setData(e1);
                            if (Objects.equals("0", e1.getIsStarting())) {
                                awayStartingList.add(e1);
                            } else {
                                awaySubstituteList.add(e1);
                            }
                            awayAddreduce += Integer.parseInt(e1.getAddreduce());
                            awayMin += Integer.parseInt(e1.getMin());
                        }
                        // Away totals come from index 3, and the row is named with the away team
                        // name.
                        BKLineupBean awayteamBean = getBkTeamData(players.get(3));
                        awayteamBean.setMin(String.valueOf(awayMin));
                        awayteamBean.setAddreduce(String.valueOf(awayAddreduce));
                        awayteamBean.setName(gusteName);
                        awayTeamList.add(awayteamBean);
                        awaystartingAdapter.setBKLineupBean(totalBean1);
                        awaystartingAdapter.setNewInstance(awayStartingList);
                        awaysubstituteAdapter.setBKLineupBean(totalBean1);
                        awaysubstituteAdapter.setNewInstance(awaySubstituteList);
                        awayteamAdapter.setNewInstance(awayTeamList);
                        awaynameAdapter.setNewInstance(awayStartingList);
                        awaysubstituteNameAdapter.setNewInstance(awaySubstituteList);
                        awayteamNameAdapter.setNewInstance(awayTeamList);
                    }
                });
    }

    /**
     * A raw player row is a list read by position: 7 is the position, 5 the shirt number, and 1 or
     * 3 the name, with 1 used when Constant.LANGUAGE is "zh_CN". Index 6 is a '^'-separated stats
     * string. The -1 limit keeps trailing empty fields, so indexes 15 and 16 still exist when
     * those fields are blank.
     */
    private BKLineupBean getBKLineupBean(Object o) {
        List<Object> l = (List<Object>) o;
        BKLineupBean e = new BKLineupBean();
        e.setPos(l.get(7).toString());
        e.setNum(l.get(5).toString());
        e.setName((Objects.equals(Constant.LANGUAGE, "zh_CN") ? l.get(1) : l.get(3)).toString());
        List<String> split = Arrays.asList(l.get(6).toString().split("\\^", -1));
        // Stats string fields: 0 minutes, 1 field goals, 2 threes, 3 free throws (each
        // "made-attempted"), 4 and 5 offensive and defensive rebounds, 6 rebounds, 7 assists, 8
        // steals, 9 blocks, 10 turnovers, 11 fouls, 12 plus-minus, 13 points, 15 playing flag, 16
        // starting flag.
        e.setPts(split.get(13));
        e.setReb(split.get(6));
        e.setAst(split.get(7));
        e.setStl(split.get(8));
        e.setBlk(split.get(9));
        e.setBa("-");
        String fgm = split.get(1).split("-")[0];
        e.setFgm(fgm);
        String fga = split.get(1).split("-")[1];
        e.setFga(fga);
        // An attempt count of "0" gives "0" directly, which keeps a 0/0 NaN out of the BigDecimal
        // constructor, since it throws for NaN. Otherwise the percentage is rounded up to a whole
        // number, e.g. "5-9" gives 55.55 and then 56.
        if (Objects.equals(fga, "0")) {
            e.setFg("0");
        } else {
            double v = Double.parseDouble(fgm) / Double.parseDouble(fga) * 100;
            e.setFg(new BigDecimal(v).setScale(0, RoundingMode.UP).toString());
        }
        String pm3 = split.get(2).split("-")[0];
        e.setPm3(pm3);
        String pa3 = split.get(2).split("-")[1];
        e.setPa3(pa3);
        // The three-point check tests made shots, so "0-4" gives "0" without dividing, while "1-4"
        // gives 25.
        if (Objects.equals(pm3, "0")) {
            e.setP3("0");
        } else {
            e.setP3(new BigDecimal(Double.parseDouble(pm3) / Double.parseDouble(pa3) * 100).setScale(0, RoundingMode.UP).toString());
        }
        String ftm = split.get(3).split("-")[0];
        e.setFtm(ftm);
        String fta = split.get(3).split("-")[1];
        e.setFta(fta);
        // Free throws follow the three-point rule: "0-2" gives "0", while "3-4" gives 75.
        if (Objects.equals(ftm, "0")) {
            e.setFtb("0");
        } else {
            e.setFtb(new BigDecimal(Double.parseDouble(ftm) / Double.parseDouble(fta) * 100).setScale(0, RoundingMode.UP).toString());
        }
        // Round-tripping through int strips leading zeros, e.g. "03" becomes "3", and throws for
        // non-numeric text.
        e.setOreb(String.valueOf(Integer.parseInt(split.get(4))));
        e.setDreb(String.valueOf(Integer.parseInt(split.get(5))));
        e.setTov(split.get(10));
        e.setPf(split.get(11));
        e.setAddreduce(split.get(12));
        // Minutes and plus-minus stay as raw strings here; getData parses and sums them for the
        // team row.
        e.setMin(split.get(0));
        e.setIsPlaying(split.get(15));
        e.setIsStarting(split.get(16));
        return e;
    }

    /**
     * A team totals string uses the same field positions as the player stats string. Without a
     * split limit, trailing empty fields are dropped, which is harmless because nothing past index
     * 13 is read. The name is not set here; getData sets it.
     */
    private BKLineupBean getBkTeamData(Object o) {
        BKLineupBean e = new BKLineupBean();
        e.setPos("");
        List<String> split = Arrays.asList(o.toString().split("\\^"));
        e.setPts(split.get(13));
        e.setReb(split.get(6));
        e.setAst(split.get(7));
        e.setStl(split.get(8));
        e.setBlk(split.get(9));
        e.setBa("-");
        String fgm = split.get(1).split("-")[0];
        e.setFgm(fgm);
        String fga = split.get(1).split("-")[1];
        e.setFga(fga);
        if (Objects.equals(fga, "0")) {
            e.setFg("0");
        } else {
            double v = Double.parseDouble(fgm) / Double.parseDouble(fga) * 100;
            e.setFg(new BigDecimal(v).setScale(0, RoundingMode.UP).toString());
        }
        String pm3 = split.get(2).split("-")[0];
        e.setPm3(pm3);
        String pa3 = split.get(2).split("-")[1];
        e.setPa3(pa3);
        if (Objects.equals(pm3, "0")) {
            e.setP3("0");
        } else {
            e.setP3(new BigDecimal(Double.parseDouble(pm3) / Double.parseDouble(pa3) * 100).setScale(0, RoundingMode.UP).toString());
        }
        String ftm = split.get(3).split("-")[0];
        e.setFtm(ftm);
        String fta = split.get(3).split("-")[1];
        e.setFta(fta);
        if (Objects.equals(ftm, "0")) {
            e.setFtb("0");
        } else {
            e.setFtb(new BigDecimal(Double.parseDouble(ftm) / Double.parseDouble(fta) * 100).setScale(0, RoundingMode.UP).toString());
        }
        e.setOreb(String.valueOf(Integer.parseInt(split.get(4))));
        e.setDreb(String.valueOf(Integer.parseInt(split.get(5))));
        e.setTov(split.get(10));
        e.setPf(split.get(11));
        // Blank placeholders that getData overwrites with the summed player minutes and
        // plus-minus.
        e.setAddreduce("");
        e.setMin("");
        // "1" keeps the team row's iv icon hidden in BkLineupNameAdapter, which shows it only for
        // "0".
        e.setIsPlaying("1");
        return e;
    }
}
