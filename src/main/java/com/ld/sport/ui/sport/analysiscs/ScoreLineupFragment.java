/*
 * Shows a match's lineup screen: starting players drawn on a pitch image, a list of starters and
 * substitutes for each team, and, when type is "FT", injury and player-event lists. initView reads
 * the arguments set by newInstance, binds the views, builds the adapters and wires the collapse
 * toggles. initData then fetches the lineup through SP9GSportLoader, and a self-posting runnable
 * repeats it every 10 seconds until onDestroy. FT responses are parsed inside initData from typed
 * player beans. Other types are stored and passed to setData, which reads nested raw lists.
 * updateData pushes new player rows into the stored bean and renders them through setData.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.InjuryBean;
import com.ld.sport.http.bean.fb.LineUpBean;
import com.ld.sport.http.bean.fb.LineupDataBean;
import com.ld.sport.http.bean.fb.LineupEventBean;
import com.ld.sport.http.bean.fb.PlayerLineupBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.LineupDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ScoreLineupFragment extends Fragment {

    private RecyclerView rlv;
    private View ll_empty;
    private View ll_starting;
    private View iv_starting;
    private View lineup_view;
    private LottieAnimationView emptyView;
    private View view;
    /**
     * Backing list of the event adapter, created in initView for FT only. Each FT refresh clears
     * and refills this same list and then notifies the adapter, so the adapter never needs to be
     * replaced.
     */
    private List<LineupEventBean> incidentsBeans=new ArrayList<>();
    /**
     * Backing list of the injury adapter, refilled in place on each FT refresh in the same way as
     * incidentsBeans.
     */
    private List<InjuryBean> injuryBeans=new ArrayList<>();
    /**
     * Created together with the fragment, not with its view. It outlives a recreated view, which
     * is why initView removes old header views before adding a new one.
     */
    private LineupAdapter mAdapter = new LineupAdapter();
    private LinearLayout ll_score_injury_info;
    private LinearLayout ll_score_injury_info_open;
    private LinearLayout ll_score_event_reason_open;
    private LinearLayout ll_score_event_reason_content;
    private ImageView iv_score_injury_info_open;
    private ImageView iv_score_event_reason_open;
    private LinearLayout ll_score_event_reason;
    private RecyclerView data_list_view1;
    private RecyclerView data_list_view2;
    private InjuryAdapter injuryAdapter;
    private EventAdapter eventAdapter;

    /**
     * These defaults are overwritten in initView by Bundle.getString, which returns null for a key
     * that was never put.
     */
    private String matchId="";
    private String homeName="";
    private String gusteName="";
    private String d_homeName="";
    private String d_gusteName="";
    private String homeUrl="";
    private String gusteUrl="";
    private String type="";

    private LinearLayout linearlayout1;
    private LinearLayout linearlayout2;
    private LinearLayout linearlayout3;

    private LinearLayout ll_events;
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private TextView tv_name4;
    private TextView tv_name5;
    private TextView tv_name6;
    private TextView tv_name7;

    /**
     * Each value is stored under the key that initView reads back. The match id goes under "id",
     * not "matchId".
     */
    public static ScoreLineupFragment newInstance(String matchId,String type,String homeName,String gusteName,String d_homeName,String d_gusteName,String homeUrl,String gusteUrl) {
        ScoreLineupFragment fragment = new ScoreLineupFragment();
        Bundle args = new Bundle();
        args.putString("id", matchId);
        args.putString("type", type);
        args.putString("homeName", homeName);
        args.putString("gusteName", gusteName);
        args.putString("d_homeName", d_homeName);
        args.putString("d_gusteName", d_gusteName);
        args.putString("homeUrl", homeUrl);
        args.putString("gusteUrl", gusteUrl);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The handler is static, so every instance of this fragment shares it. The removal in
     * onDestroy takes off only this fragment's runnable.
     */
    private static android.os.Handler handler = new android.os.Handler();
    /**
     * Starts 10 seconds after onCreateView's own initData call. Each run re-posts itself, so the
     * refresh keeps repeating until onDestroy removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 在这里执行自动刷新的操作
            initData();
            // 延迟 10 秒后再次执行刷新操作
            handler.postDelayed(this, 10 * 1000);
        }
    };
    /**
     * Holds the last non-FT response, or a bean created by updateData. The FT branch of initData
     * never sets it.
     */
    private LineupDataBean lineupDataBean;
    /**
     * A null or empty players list is ignored, and the stored bean is rendered again unchanged.
     * With no earlier response, a fresh bean has no players, so setData leaves the screen as it
     * is.
     */
    public  void updateData(List<Object> players){
        if(lineupDataBean==null){
            lineupDataBean=new LineupDataBean();
        }
        if (players!=null&&!players.isEmpty()){
            lineupDataBean.setPlayers(players);
        }
        setData(lineupDataBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止自动刷新
        handler.removeCallbacks(runnable);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView and initData both reach into this inflated view, so it must be assigned before
        // they run.
        view = inflater.inflate(R.layout.fragment_score_lineup, container, false);
        initView();
        initData();
        // The first automatic refresh is delayed because initData has just run once directly
        // above.
        handler.postDelayed(runnable, 10 * 1000);
        return view;
    }
    
    private void initView() {
        // getArguments() is expected to be non-null, so the fragment must be built through
        // newInstance or be given the same keys.
        matchId=getArguments().getString("id");
        homeName=getArguments().getString("homeName");
        gusteName=getArguments().getString("gusteName");

        d_homeName=getArguments().getString("d_homeName");
        d_gusteName=getArguments().getString("d_gusteName");
        homeUrl=getArguments().getString("homeUrl");
        gusteUrl=getArguments().getString("gusteUrl");
        type=getArguments().getString("type");
        rlv = view.findViewById(com.kcaacdd.gcvc.R.id.rlv);
        ll_empty = view.findViewById(com.kcaacdd.gcvc.R.id.ll_empty);
        emptyView = view.findViewById(com.kcaacdd.gcvc.R.id.emptyView);

        ll_score_injury_info=view.findViewById(R.id.ll_score_injury_info);
        ll_score_injury_info_open=view.findViewById(R.id.ll_score_injury_info_open);
        ll_score_event_reason_open=view.findViewById(R.id.ll_score_event_reason_open);
        ll_score_event_reason_content=view.findViewById(R.id.ll_score_event_reason_content);
        iv_score_injury_info_open=view.findViewById(R.id.iv_score_injury_info_open);
        iv_score_event_reason_open=view.findViewById(R.id.iv_score_event_reason_open);
        ll_score_event_reason=view.findViewById(R.id.ll_score_event_reason);
        data_list_view1=view.findViewById(R.id.data_list_view1);
        data_list_view2=view.findViewById(R.id.data_list_view2);
        linearlayout1=view.findViewById(R.id.linearlayout1);
        linearlayout2=view.findViewById(R.id.linearlayout2);
        linearlayout3=view.findViewById(R.id.linearlayout3);
        ll_events=view.findViewById(R.id.ll_events);


        // tv_name1 to tv_name7 each get one icon in the post below, in order: goal, penalty kick,
        // missed penalty, own goal, yellow card, red card, and two yellows with one red.
        tv_name1=view.findViewById(R.id.tv_name1);
        tv_name2=view.findViewById(R.id.tv_name2);
        tv_name3=view.findViewById(R.id.tv_name3);
        tv_name4=view.findViewById(R.id.tv_name4);
        tv_name5=view.findViewById(R.id.tv_name5);
        tv_name6=view.findViewById(R.id.tv_name6);
        tv_name7=view.findViewById(R.id.tv_name7);

        // Runs after the view is attached, so getResources() and getContext() have a host.
        // setCompoundDrawables draws with each drawable's own bounds, so each icon is first sized
        // to a 20dp square.
        tv_name1.post(new Runnable() {
            @Override
            public void run() {
                Drawable pic1 =  ResourcesCompat.getDrawable(getResources(), R.drawable.goal_pic,null);
                pic1.setBounds(0, 0, SizeUtils.dp2px(getContext(),20), SizeUtils.dp2px(getContext(),20));

                Drawable pic2 =  ResourcesCompat.getDrawable(getResources(), R.drawable.penalty_kick,null);
                pic2.setBounds(0, 0, SizeUtils.dp2px(getContext(),20), SizeUtils.dp2px(getContext(),20));

                Drawable pic3 =  ResourcesCompat.getDrawable(getResources(), R.drawable.miss_penalty_kick,null);
                pic3.setBounds(0, 0, SizeUtils.dp2px(getContext(),20), SizeUtils.dp2px(getContext(),20));

                Drawable pic4 =  ResourcesCompat.getDrawable(getResources(), R.drawable.own_goal,null);
                pic4.setBounds(0, 0, SizeUtils.dp2px(getContext(),20), SizeUtils.dp2px(getContext(),20));

                Drawable pic5 =  ResourcesCompat.getDrawable(getResources(), R.drawable.yellow_card_pic,null);
                pic5.setBounds(0, 0, SizeUtils.dp2px(getContext(),20), SizeUtils.dp2px(getContext(),20));


                Drawable pic6 =  ResourcesCompat.getDrawable(getResources(), R.drawable.red_card_pic,null);
                pic6.setBounds(0, 0, SizeUtils.dp2px(getContext(),20), SizeUtils.dp2px(getContext(),20));

                Drawable pic7 =  ResourcesCompat.getDrawable(getResources(), R.drawable.two_yellows_and_one_red,null);
                pic7.setBounds(0, 0, SizeUtils.dp2px(getContext(),20), SizeUtils.dp2px(getContext(),20));
                tv_name1.setCompoundDrawables(pic1, null, null, null);
                tv_name2.setCompoundDrawables(pic2, null, null, null);
                tv_name3.setCompoundDrawables(pic3, null, null, null);
                tv_name4.setCompoundDrawables(pic4, null, null, null);
                tv_name5.setCompoundDrawables(pic5, null, null, null);
                tv_name6.setCompoundDrawables(pic6, null, null, null);
                tv_name7.setCompoundDrawables(pic7, null, null, null);
            }
        });
        // Only "FT" gets injury and event adapters. For other types injuryAdapter and eventAdapter
        // stay null and their sections are hidden, and the initData branch that uses them runs
        // only for "FT".
        if (Objects.equals(type,"FT")){
            data_list_view1.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
            data_list_view2.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

            injuryAdapter=new InjuryAdapter(R.layout.layout_injury_adapter,injuryBeans,getActivity());
            injuryAdapter.setTeamNameAndTeamUrl(homeName, gusteName, homeUrl, gusteUrl);
            eventAdapter=new EventAdapter(R.layout.layout_event_adapter,incidentsBeans,getActivity());
            eventAdapter.setTeamNameAndTeamUrl(homeName, gusteName, homeUrl, gusteUrl);
            data_list_view1.setAdapter(injuryAdapter);
            data_list_view2.setAdapter(eventAdapter);

        }else {
            ll_score_injury_info.setVisibility(View.GONE);
            ll_score_event_reason.setVisibility(View.GONE);

            data_list_view1.setVisibility(View.GONE);
            data_list_view2.setVisibility(View.GONE);

        }
        //固定子项大小
        rlv.setHasFixedSize(true);
        // With nested scrolling off, rlv passes scrolling to its parent instead of scrolling
        // itself.
        rlv.setNestedScrollingEnabled(false);

        // 设置 Header Layout
        View header = View.inflate(getContext(), R.layout.layout_new_lineup_head, null);
        lineup_view = header.findViewById(R.id.lineup_view);
        ll_starting = header.findViewById(R.id.ll_starting);
        iv_starting = header.findViewById(R.id.iv_starting);
        // Toggles the pitch view. The arrow is at 90 degrees while collapsed and at 180 while
        // expanded, the same convention used by the two toggles below.
        ll_starting.setOnClickListener(v -> {
            if(lineup_view.getVisibility() == View.VISIBLE ){
                lineup_view.setVisibility(View.GONE);
                iv_starting.setRotation(90);
            }else{
                lineup_view.setVisibility(View.VISIBLE);
                iv_starting.setRotation(180);
            }
        });

        // Collapses or expands the injury list itself, unlike the event toggle below, which acts
        // on a content container.
        ll_score_injury_info_open.setOnClickListener(v -> {
            if(data_list_view1.getVisibility() == View.VISIBLE ){
                data_list_view1.setVisibility(View.GONE);
                iv_score_injury_info_open.setRotation(90);
            }else{
                data_list_view1.setVisibility(View.VISIBLE);
                iv_score_injury_info_open.setRotation(180);
            }
        });
        ll_score_event_reason_open.setOnClickListener(v -> {
            if(ll_score_event_reason_content.getVisibility() == View.VISIBLE ){
                ll_score_event_reason_content.setVisibility(View.GONE);
                iv_score_event_reason_open.setRotation(90);
            }else{
                ll_score_event_reason_content.setVisibility(View.VISIBLE);
                iv_score_event_reason_open.setRotation(180);
            }
        });

        // Clears any header left from an earlier view, because mAdapter survives view recreation.
        // Without this, each new view would stack another lineup header.
        mAdapter.removeAllHeaderView();
        mAdapter.addHeaderView(header);
        rlv.setAdapter(mAdapter);
    }

    private void initData() {
        if(type.equals("FT")){
            // Each 10-second refresh issues a new request. The response is handled by one of the
            // two subscribers below, chosen by type.
            SP9GSportLoader.getInstance().getLineupData(type, "lineup", matchId).subscribe(new ErrorHandleSubscriber<LineupDataBean>(RxErrorHandler.newInstance(getActivity())) {
                @Override
                public void onError(Throwable t) {
                    super.onError(t);

                    // On failure, every section is hidden and the empty animation plays. The
                    // header stays attached in this branch, unlike the non-FT onError.
                    rlv.setVisibility(View.GONE);
                    ll_score_injury_info.setVisibility(View.GONE);
                    ll_score_event_reason.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    emptyView.playAnimation();

                }
                @Override
                public void onNext(LineupDataBean historyDataBean) {
                    if(historyDataBean != null  ){
                        ll_empty.setVisibility(View.GONE);
                        emptyView.cancelAnimation();
                        rlv.setVisibility(View.VISIBLE);
                        ll_score_injury_info.setVisibility(View.VISIBLE);
                        ll_score_event_reason.setVisibility(View.VISIBLE);
                        // Only starters are collected here, for drawing on the pitch. Substitutes
                        // go only into the row lists.
                        List<PlayerLineupBean> playerLineupBeans = new ArrayList<>(20);

                        List<LineUpBean> home = new ArrayList<>();;
                        List<LineUpBean> away = new ArrayList<>();
                        List<LineUpBean> subsHome = new ArrayList<>();;
                        List<LineUpBean> subsAway = new ArrayList<>();
                        // The starter pair (home, away) and the substitute pair share the list
                        // objects filled below. Adding to home or subsHome therefore fills these
                        // pairs directly.
                        LineUpBean.LineUpBeanTwo lineUpBeanTwo = new LineUpBean.LineUpBeanTwo(home,away);
                        LineUpBean.LineUpBeanTwo lineUpBeanTwo1 = new LineUpBean.LineUpBeanTwo(subsHome,subsAway);

                        // Flattened incidents of all home players, then all away players, built
                        // for the event list.
                        List<LineupEventBean> allLineupEventBeanlist=new ArrayList<>();
                        List<LineupEventBean> allLineupEventBeanlist1=new ArrayList<>();
                        //主队
                        if (historyDataBean.getHome()!=null&&!historyDataBean.getHome().isEmpty()){
                            List<PlayerLineupBean> home_barr=historyDataBean.getHome();
                            for (int i = 0; i <home_barr.size(); i++){
                                LineUpBean bean = new LineUpBean();
                                // The row shows the Chinese name when Constant.LANGUAGE is exactly
                                // "zh_CN" and the English name otherwise.
                                bean.setName((Objects.equals(Constant.LANGUAGE, "zh_CN"))?home_barr.get(i).getName():home_barr.get(i).getName_en());
                                bean.setNum(String.valueOf(home_barr.get(i).getShirt_number()));
                                bean.setLogo(home_barr.get(i).getLogo());
                                bean.setPosition(home_barr.get(i).getPosition());
                                // A player counts as a starter only when getFirst() returns 1. Any
                                // other value puts them among the substitutes.
                                if (home_barr.get(i).getFirst()==1){
//主队正选
                                    home.add(bean);
                                    playerLineupBeans.add(home_barr.get(i));
                                }else {
                                    subsHome.add(bean);
                                }
                                //主队正选和备胎事件列表allLineupEventBeanlist
                                if(home_barr.get(i).getIncidents()!=null && !home_barr.get(i).getIncidents().isEmpty()){
                                    //查看是否是上场
                                    if(home_barr.get(i).getIncidents().get(0).getIn_player() != null &&
                                            Objects.equals(home_barr.get(i).getId(), home_barr.get(i).getIncidents().get(0).getIn_player().getId())){
                                        bean.setInPlayer(true);
                                    }
                                    //查看是否是下场
                                    if(home_barr.get(i).getIncidents().get(0).getOut_player() != null &&
                                            Objects.equals(home_barr.get(i).getId(), home_barr.get(i).getIncidents().get(0).getOut_player().getId())){
                                        bean.setOutPlayer(true);
                                    }
                                    // When incidents is non-empty, its first entry is always read.
                                    // That entry alone decides the in/out flags, type and time
                                    // shown on the lineup row.
                                    bean.setType(home_barr.get(i).getIncidents().get(0).getType());
                                    bean.setTime(home_barr.get(i).getIncidents().get(0).getTime());

                                    // Every incident, including the first one already used for the
                                    // row flags, is copied into the event list. Each is stamped
                                    // with its player's shirt number, both names, logo and id.
                                    for(int kk=0;kk<home_barr.get(i).getIncidents().size();kk++){
                                        LineupEventBean lineupEventBean=home_barr.get(i).getIncidents().get(kk);
                                        lineupEventBean.setShirt_number(String.valueOf(home_barr.get(i).getShirt_number()));
                                        // Both name variants are set on the event, unlike the row,
                                        // which keeps only the name for the current language.
                                        lineupEventBean.setName(home_barr.get(i).getName());
                                        lineupEventBean.setName_en(home_barr.get(i).getName_en());
                                        lineupEventBean.setLogo( home_barr.get(i).getLogo());
                                        lineupEventBean.setPlayerId(home_barr.get(i).getId());
                                        allLineupEventBeanlist.add(lineupEventBean);
                                    }
                                }

                            }
                        }
                        //客队
                        if (historyDataBean.getAway()!=null&&!historyDataBean.getAway().isEmpty()){
                            List<PlayerLineupBean> away_barr=historyDataBean.getAway();
                            for (int j = 0; j <away_barr.size(); j++){
                                LineUpBean bean = new LineUpBean();
                                // Away rows follow the same rules as home rows: the language picks
                                // the name and the shirt number is turned into text.
                                bean.setName((Objects.equals(Constant.LANGUAGE, "zh_CN"))?away_barr.get(j).getName():away_barr.get(j).getName_en());                                bean.setNum(String.valueOf(away_barr.get(j).getShirt_number()));
                                bean.setLogo(away_barr.get(j).getLogo());
                                bean.setPosition(away_barr.get(j).getPosition());
                                if (away_barr.get(j).getFirst()==1){
//客队正选
                                    away.add(bean);
                                    //客队对应主队中心
                                    int y = away_barr.get(j).getY();
                                    // Replaces the away starter's y with 200 minus y on the
                                    // response bean itself, before it is drawn. For example, y =
                                    // 30 becomes 170 and y = 100 stays 100.
                                    away_barr.get(j).setY(200 -y);
                                    playerLineupBeans.add(away_barr.get(j));
                                }else {
                                    subsAway.add(bean);
                                }

                                //客队正选和备胎事件列表allLineupEventBeanlist1
                                if(away_barr.get(j).getIncidents()!=null && !away_barr.get(j).getIncidents().isEmpty()){
                                    //查看是否是上场
                                    if(away_barr.get(j).getIncidents().get(0).getIn_player() != null &&
                                            Objects.equals(away_barr.get(j).getId(), away_barr.get(j).getIncidents().get(0).getIn_player().getId())){
                                        bean.setInPlayer(true);
                                    }
                                    //查看是否是下场
                                    if(away_barr.get(j).getIncidents().get(0).getOut_player() != null &&
                                            Objects.equals(away_barr.get(j).getId(), away_barr.get(j).getIncidents().get(0).getOut_player().getId())){
                                        bean.setOutPlayer(true);
                                    }
                                    bean.setType(away_barr.get(j).getIncidents().get(0).getType());
                                    bean.setTime(away_barr.get(j).getIncidents().get(0).getTime());

                                    // The away incidents are stamped the same way as the home ones
                                    // and collected in a separate list, so the event list can give
                                    // each team its own title row.
                                    for(int kk=0;kk<away_barr.get(j).getIncidents().size();kk++){
                                        LineupEventBean lineupEventBean=away_barr.get(j).getIncidents().get(kk);
                                        lineupEventBean.setShirt_number(String.valueOf(away_barr.get(j).getShirt_number()));
                                        lineupEventBean.setName(away_barr.get(j).getName());
                                        lineupEventBean.setName_en(away_barr.get(j).getName_en());
                                        lineupEventBean.setLogo( away_barr.get(j).getLogo());
                                        lineupEventBean.setPlayerId(away_barr.get(j).getId());
                                        allLineupEventBeanlist1.add(lineupEventBean);
                                    }
                                }
                            }
                        }

                        // With no starters, the pitch is neither resized nor redrawn, so whatever
                        // an earlier refresh drew stays in place.
                        if(! playerLineupBeans.isEmpty()){
                            // With inJustDecodeBounds set, decodeResource only fills outWidth and
                            // outHeight. No bitmap is allocated, and the pitch's aspect ratio is
                            // all that is needed here.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.lineup_court, options);
                            // Width is the screen width minus 20dp, and height keeps the image's
                            // ratio. For example, a 1080px screen at 3x density gives 1080 - 60 =
                            // 1020, and a 750x1000 image gives a height of 1020 / 0.75 = 1360.
                            int bWidth = SizeUtils.getScreenWidth(getActivity()) - SizeUtils.dp2px(getActivity(),20);
                            int bHeight = (int)(bWidth/((float)options.outWidth/options.outHeight));
                            ViewGroup.LayoutParams layoutParams = lineup_view.getLayoutParams();
                            layoutParams.width = bWidth;
                            layoutParams.height = bHeight;
                            lineup_view.setLayoutParams(layoutParams);
                            LineupDrawable cb = new LineupDrawable(getActivity(), new TextView(getActivity()));
                            cb.setData(playerLineupBeans);
                            lineup_view.setBackground(cb);
                        }

                        //列表数据加入list
                        List<LineUpBean.LineUpBeanTwo> lineUpBeanTwos = new ArrayList<>();
                        if(!lineUpBeanTwo.getHome().isEmpty() || !lineUpBeanTwo.getAway().isEmpty()){
                            lineUpBeanTwos.add(lineUpBeanTwo);
                        }
                        if(!lineUpBeanTwo1.getHome().isEmpty() || !lineUpBeanTwo1.getAway().isEmpty()){
                            lineUpBeanTwos.add(lineUpBeanTwo1);
                        }
                        // A formation is passed on only when it is non-empty. An empty one leaves
                        // whatever the adapter already held.
                        if(!TextUtils.isEmpty(historyDataBean.getHome_formation())){
                            mAdapter.setHomeArray(historyDataBean.getHome_formation());
                        }
                        if(!TextUtils.isEmpty(historyDataBean.getAway_formation())){
                            mAdapter.setAwayArray(historyDataBean.getAway_formation());
                        }
                        if(!lineUpBeanTwos.isEmpty()){
                            mAdapter.setNewInstance(lineUpBeanTwos);

                        }else {
                            // With no players on either side, the row list is replaced by the
                            // empty animation. The injury and event lists are still filled below.
                            rlv.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_score_injury_info.setVisibility(View.GONE);
                            ll_score_event_reason.setVisibility(View.GONE);
                            emptyView.playAnimation();
                        }

                        // Clearing first keeps each refresh from piling onto the previous one. The
                        // adapter shares this list, so it sees the new contents when notified.
                        injuryBeans.clear();
                        if(historyDataBean.getAway_injured()!=null || historyDataBean.getHome_injured()!=null){
                            if(historyDataBean.getHome_injured()!=null && !historyDataBean.getHome_injured().isEmpty()){
                                // An otherwise empty bean flagged as home title is put before the
                                // home injuries as a header row. The away block below does the
                                // same with an away-title bean.
                                InjuryBean bean = new InjuryBean();
                                bean.setHomeTitle(true);
                                injuryBeans.add(bean);
                                injuryBeans.addAll(historyDataBean.getHome_injured());
                            }
                            if(historyDataBean.getAway_injured()!=null && !historyDataBean.getAway_injured().isEmpty()){
                                InjuryBean bean = new InjuryBean();
                                bean.setAwayTitle(true);
                                injuryBeans.add(bean);
                                injuryBeans.addAll(historyDataBean.getAway_injured());
                            }
                        }
                        if(!injuryBeans.isEmpty()){
                            injuryAdapter.notifyDataSetChanged();
                        }else {
                            ll_score_injury_info.setVisibility(View.GONE);
                            data_list_view1.setVisibility(View.GONE);
                        }


                        // Filled in the same way as the injury list: a title marker bean, then
                        // that team's events, home first and away second.
                        incidentsBeans.clear();
                        if(!allLineupEventBeanlist.isEmpty()){
                            LineupEventBean bean = new LineupEventBean();
                            bean.setHomeTeamTitle(true);
                            incidentsBeans.add(bean);
                            incidentsBeans.addAll(allLineupEventBeanlist);
                        }
                        if(!allLineupEventBeanlist1.isEmpty()){
                            LineupEventBean bean = new LineupEventBean();
                            bean.setAwayTeamTitle(true);
                            incidentsBeans.add(bean);
                            incidentsBeans.addAll(allLineupEventBeanlist1);
                        }
                        if(!incidentsBeans.isEmpty()){
                            eventAdapter.notifyDataSetChanged();
                            // A refresh without events hid the list; its header's toggle opens
                            // and closes the content around it, not the list itself.
                            data_list_view2.setVisibility(View.VISIBLE);
                        }else {
                            ll_score_event_reason.setVisibility(View.GONE);
                            data_list_view2.setVisibility(View.GONE);
                        }
                        // These containers are only ever set visible, and only when at least one
                        // of the two lists has entries. Otherwise they keep their current
                        // visibility.
                        if(!injuryBeans.isEmpty()||!incidentsBeans.isEmpty()){
                            linearlayout1.setVisibility(View.VISIBLE);
                            linearlayout2.setVisibility(View.VISIBLE);
                            linearlayout3.setVisibility(View.VISIBLE);
                            ll_events.setVisibility(View.VISIBLE);
                        }


                    }else {
                        // A null response takes the same empty-state path as a failed request.
                        rlv.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                        ll_score_injury_info.setVisibility(View.GONE);
                        ll_score_event_reason.setVisibility(View.GONE);
                        emptyView.playAnimation();
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }else{
            SP9GSportLoader.getInstance().getLineupData(type, "lineup", matchId).subscribe(new ErrorHandleSubscriber<LineupDataBean>(RxErrorHandler.newInstance(getActivity())) {
                @Override
                public void onError(Throwable t) {
                    super.onError(t);

                    // Removing the header also hides the pitch, since the pitch view lives inside
                    // it.
                    mAdapter.removeAllHeaderView();
                    rlv.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    ll_score_injury_info.setVisibility(View.GONE);
                    ll_score_event_reason.setVisibility(View.GONE);
                    emptyView.playAnimation();

                }
                @Override
                public void onNext(LineupDataBean historyDataBean) {
                    // Stored so that later updateData calls can replace players and render again
                    // without a new request.
                    lineupDataBean=historyDataBean;
                    setData(historyDataBean);
                }

                @Override
                public void onComplete() {
                }
            });
        }


    }

    /**
     * Renders non-FT data from getPlayers(), which holds raw nested lists. When players is null or
     * empty but the bean is not null, nothing on screen changes.
     */
    private void setData(LineupDataBean historyDataBean) {
        if(historyDataBean != null ){
            if(historyDataBean.getPlayers() != null && !historyDataBean.getPlayers().isEmpty()){

                ll_empty.setVisibility(View.GONE);
                emptyView.cancelAnimation();
                rlv.setVisibility(View.VISIBLE);
                // 处理非空数据的情况
                List<LineUpBean> home = new ArrayList<>();;
                List<LineUpBean> away = new ArrayList<>();
                List<LineUpBean> subsHome = new ArrayList<>();;
                List<LineUpBean> subsAway = new ArrayList<>();
                LineUpBean.LineUpBeanTwo lineUpBeanTwo = new LineUpBean.LineUpBeanTwo(home,away);
                LineUpBean.LineUpBeanTwo lineUpBeanTwo1 = new LineUpBean.LineUpBeanTwo(subsHome,subsAway);

                // Entry 0 is read as the home players and entry 1 as the away players, so players
                // must hold at least two lists. Each player is itself a list.
                List<Object> list = (List<Object>) historyDataBean.getPlayers().get(0);
                List<Object> list1 = (List<Object>) historyDataBean.getPlayers().get(1);

                for (int i = 0; i < list.size(); i++) {
                    LineUpBean bean = new LineUpBean();
                    List<Object> player = (List<Object>) list.get(i);
                    // From each player list, entry 1 is the name for "zh_CN", entry 3 is the name
                    // for other languages, and entry 5 is the shirt number shown.
                    bean.setName((Objects.equals(Constant.LANGUAGE, "zh_CN"))?player.get(1).toString():player.get(3).toString());

                    bean.setNum((player.get(5).toString()));
                    String pos = player.get(6).toString();
                    // Only the last character of entry 6 is checked. "0" makes the player a
                    // starter and anything else a substitute, so "10" gives a starter and "11" a
                    // substitute. An empty string has no last character for substring to take.
                    String last = pos.substring(pos.length() - 1, pos.length());
                    if (Objects.equals(last, "0")) {
                        home.add(bean);
                    } else {
                        subsHome.add(bean);
                    }
                }
                // The away players follow the same field rules and starter test as the home
                // players above.
                for (int i = 0; i < list1.size(); i++) {
                    LineUpBean bean = new LineUpBean();
                    List<Object> player = (List<Object>) list1.get(i);
                    bean.setName((Objects.equals(Constant.LANGUAGE, "zh_CN"))?player.get(1).toString():player.get(3).toString());
                    bean.setNum((player.get(5).toString()));
                    String pos = player.get(6).toString();
                    String last = pos.substring(pos.length() - 1, pos.length());
                    if (Objects.equals(last, "0")) {
                        away.add(bean);
                    } else {
                        subsAway.add(bean);
                    }
                }
                // Pairs are added as in the FT path, but no formation or pitch drawing is set from
                // this data.
                List<LineUpBean.LineUpBeanTwo> lineUpBeanTwos = new ArrayList<>();
                if(!lineUpBeanTwo.getHome().isEmpty() || !lineUpBeanTwo.getAway().isEmpty()){
                    lineUpBeanTwos.add(lineUpBeanTwo);
                }
                if(!lineUpBeanTwo1.getHome().isEmpty() || !lineUpBeanTwo1.getAway().isEmpty()){
                    lineUpBeanTwos.add(lineUpBeanTwo1);
                }
                if (!lineUpBeanTwos.isEmpty()){
                    mAdapter.setNewInstance(lineUpBeanTwos);
                }else {
                    // The header is removed along with the list, so the pitch view disappears too
                    // while the empty animation plays.
                    mAdapter.removeAllHeaderView();
                    rlv.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    ll_score_injury_info.setVisibility(View.GONE);
                    ll_score_event_reason.setVisibility(View.GONE);
                    emptyView.playAnimation();
                }
            }
        }else {
            // A null bean, from the request or from a caller, clears the whole screen to the empty
            // state.
            mAdapter.removeAllHeaderView();
            rlv.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            ll_score_injury_info.setVisibility(View.GONE);
            ll_score_event_reason.setVisibility(View.GONE);
            emptyView.playAnimation();
        }
    }

}
