/*
 * Shows a season's standings for a match, with one collapsible table per stage, a footer legend of
 * promotion zones, and All / Home / Away tabs. onViewCreated reads the season id, ball type and
 * both team ids from the arguments, wires PointListOutSideAdapter and PointListAdapter2 to
 * fragment-owned lists, loads once, and then reloads every 10 seconds through a shared handler
 * until onDestroy. Each successful load tags table rows with their promotion color and refills the
 * lists in place. It then reapplies the tab stored in type, so the refresh keeps the user's chosen
 * view. A missing season id, a failed request or an empty response each switch to the same empty
 * state.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ld.sport.R;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.PointDataWrapperBean;
import com.ld.sport.http.bean.fb.PointDetailsData;
import com.ld.sport.http.bean.fb.PointTablesDataBean;
import com.ld.sport.http.bean.fb.PromotionDataBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class PointListFragment extends Fragment implements View.OnClickListener {
    /**
     * Home and away ids are passed down so both adapter levels can highlight the two match teams.
     */
    private int homeTeam_id;
    private int awayTeam_id;
    private String seasonId;
    private LottieAnimationView emptyView;
    private TextView tv_no_data;
    private TextView tv_all;
    private TextView tv_home_team;
    private TextView tv_away_team;
    private RecyclerView recyclerView;
    /**
     * Never read or filled in the code shown.
     */
    private List<PointDetailsData> pointTablesDataBeans = new ArrayList<>();
    private PointListOutSideAdapter pointListOutSideAdapter;
    private List<PromotionDataBean> promotionList = new ArrayList<>();
    /**
     * Shared with pointListOutSideAdapter from construction, so it must be refilled in place
     * rather than reassigned for the adapter to see new data.
     */
    private List<PointTablesDataBean> pointTablesDataBeanList = new ArrayList<>();
    private String ballId;
    private RecyclerView recyclerView2;
    private PointListAdapter2 pointListAdapter2;
    /**
     * Of the eleven arguments stored, onViewCreated reads only seasonId, type (used as the ball
     * id) and the two team ids.
     */
    public static PointListFragment newInstance(String seasonId,String id,String type,String home_Name,String gusteName,String d_homeName,String d_gusteName,String homeUrl,String gusteUrl,int homeTeam_Id,int awayTeam_Id) {
        Bundle args = new Bundle();
        PointListFragment fragment = new PointListFragment();
        args.putString("seasonId",seasonId);
        args.putString("id",id);
        args.putString("type",type);
        args.putString("homeName",home_Name);
        args.putString("gusteName",gusteName);
        args.putString("d_homeName",d_homeName);
        args.putString("d_gusteName",d_gusteName);
        args.putString("homeUrl",homeUrl);
        args.putString("gusteUrl",gusteUrl);
        args.putInt("homeTeam_Id",homeTeam_Id);
        args.putInt("awayTeam_Id",awayTeam_Id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_point_list_fragment,container,false);
    }
    /**
     * Static, so one handler serves every instance of this fragment; each instance posts and
     * removes only its own runnable.
     */
    private static Handler handler = new Handler();
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only this instance's runnable, which ends its 10-second loop. Other live
        // instances sharing the handler keep their pending reloads.
        handler.removeCallbacks(runnable);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //赛季id
        seasonId = getArguments().getString("seasonId");
        homeTeam_id= getArguments().getInt("homeTeam_Id");
        awayTeam_id= getArguments().getInt("awayTeam_Id");
        ballId = getArguments().getString("type");
        tv_all = view.findViewById(R.id.tv_all);
        emptyView = view.findViewById(com.kcaacdd.gcvc.R.id.emptyView);
        tv_no_data = view.findViewById(com.kcaacdd.gcvc.R.id.tv_no_data);
        tv_home_team = view.findViewById(R.id.tv_home_team);
        tv_away_team = view.findViewById(R.id.tv_away_team);
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        // This view holds the promotion legend and is added as the outer adapter's footer, so it
        // scrolls below all tables.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_point_list_view2,null);
        recyclerView2 = headerView.findViewById(com.kcaacdd.gcvc.R.id.recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        // The ball type picks the outer row layout, and the same "FT" test inside the adapters
        // picks the inner row layout and column set.
        pointListOutSideAdapter = new PointListOutSideAdapter(Objects.equals(ballId,"FT")?R.layout.layout_point_list_outside_adapter:R.layout.layout_point_bk_list_outside_adapter,pointTablesDataBeanList,getActivity());
        pointListOutSideAdapter.addFooterView(headerView);
        pointListOutSideAdapter.setTeamId(homeTeam_id,awayTeam_id);
        pointListAdapter2 = new PointListAdapter2(R.layout.layout_point_list_adapter2,promotionList);
        recyclerView.setAdapter(pointListOutSideAdapter);
        recyclerView2.setAdapter(pointListAdapter2);
        initListener();
        initData();
        // The first load runs at once above; the first repeat follows 10 seconds later.
        handler.postDelayed(runnable,10000);
    }
    /**
     * Each run posts itself again, so only removing it from the handler stops the loop.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick repeats the full request, so the 10-second cycle keeps the table current
            // while the fragment lives.
            initData();
            handler.postDelayed(runnable,10000);
        }
    };

    private void initData() {
        if (TextUtils.isEmpty(seasonId)){
            centerView();
            emptyView.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.VISIBLE);
            emptyView.playAnimation();
            recyclerView.setVisibility(View.GONE);
            tv_all.setVisibility(View.GONE);
            tv_home_team.setVisibility(View.GONE);
            tv_away_team.setVisibility(View.GONE);
            return;
        }
        // Results and errors both update views held by this fragment, so a response that arrives
        // after the views are gone would touch stale references.
        SP9GSportLoader.getInstance()
                .getRanking(seasonId,ballId)
                .subscribe(new ErrorHandleSubscriber<PointDataWrapperBean>(RxErrorHandler.newInstance(getActivity())){

                    @Override
                    public void onError(Throwable throwable) {
                        // super.onError runs first so the shared error handler sees the failure
                        // before the empty state is shown.
                        super.onError(throwable);
                        centerView();
                        emptyView.setVisibility(View.VISIBLE);
                        tv_no_data.setVisibility(View.VISIBLE);
                        emptyView.playAnimation();
                        recyclerView.setVisibility(View.GONE);
                        tv_all.setVisibility(View.GONE);
                        tv_home_team.setVisibility(View.GONE);
                        tv_away_team.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(PointDataWrapperBean pointDataWrapperBean) {
                        // A null body, null tables or an empty table list all count as no data.
                        if (pointDataWrapperBean==null||pointDataWrapperBean.getTables()==null||pointDataWrapperBean.getTables().isEmpty()){
                            centerView();
                            emptyView.setVisibility(View.VISIBLE);
                            tv_no_data.setVisibility(View.VISIBLE);
                            emptyView.playAnimation();
                            recyclerView.setVisibility(View.GONE);
                            tv_all.setVisibility(View.GONE);
                            tv_home_team.setVisibility(View.GONE);
                            tv_away_team.setVisibility(View.GONE);
                        }else {
                            emptyView.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.GONE);
                            emptyView.cancelAnimation();
                            recyclerView.setVisibility(View.VISIBLE);
                            tv_all.setVisibility(View.VISIBLE);
                            tv_home_team.setVisibility(View.VISIBLE);
                            tv_away_team.setVisibility(View.VISIBLE);

                            List<PromotionDataBean> promotions = pointDataWrapperBean.getPromotions();
                            List<PointTablesDataBean> tableses = pointDataWrapperBean.getTables();
                            // When a response has no promotions, promotionList keeps the previous
                            // load's entries and rows get no color from this pass.
                            if (promotions!=null&&!promotions.isEmpty()){
                                promotionList.clear();
                                promotionList.addAll(promotions);
                                pointListAdapter2.notifyDataSetChanged();
                                // Each row is matched to the first promotion with an equal id. For
                                // example, a row whose promotion_id is "3" and a promotion with id
                                // "3" and an empty color both receive "#000000". Rows with no
                                // matching promotion keep whatever color they already had.
                                for (int i = 0; i < tableses.size(); i++) {
                                    List<PointDetailsData> rows = tableses.get(i).getRows();
                                    for (int j = 0; j < rows.size(); j++) {
                                        for (int k = 0; k < promotions.size(); k++) {
                                            if (Objects.equals(rows.get(j).getPromotion_id(),promotions.get(k).getId())){
                                                // The default color is written back into the
                                                // promotion as well, so the legend swatch and the
                                                // row dot match.
                                                promotions.get(k).setColor(TextUtils.isEmpty(promotions.get(k).getColor())?"#000000":promotions.get(k).getColor());
                                                rows.get(j).setColor(promotions.get(k).getColor());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Cleared and refilled instead of reassigned, because this is the list
                            // handed to the outer adapter.
                            if (!pointTablesDataBeanList.isEmpty()){
                                pointTablesDataBeanList.clear();
                            }
                            pointTablesDataBeanList.addAll(tableses);
                            // setBallId runs before any notify, so the rebind that follows uses
                            // the current ball type.
                            pointListOutSideAdapter.setBallId(ballId);
                            // type keeps the last tab chosen: 2 is home and 3 is away, and both
                            // re-sort the new rows through switchData, which also notifies.
                            // Otherwise the server order is shown as received.
                            if (type ==2){
                                switchData("showHomeTeam");
                            }else if (type==3){
                                switchData("showAwayTeam");
                            }else {
                                pointListOutSideAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

    }

    private void centerView() {

    }

    /**
     * Only the three tabs get click listeners; the outer adapter handles its own expand and
     * collapse clicks.
     */
    private void initListener() {
        tv_all.setOnClickListener(this);
        tv_home_team.setOnClickListener(this);
        tv_away_team.setOnClickListener(this);
    }
    /**
     * Starts at 1 (All) and survives reloads, so each refresh in initData restores the selected
     * view.
     */
    private int type = 1;
    @Override
    public void onClick(View view) {
        // Each branch sets the selected tab to white text on the red background and resets the
        // other two to the plain style before switching data.
        switch (view.getId()){
            case R.id.tv_all:
                type = 1;
                tv_all.setTextColor(Color.WHITE);
                tv_home_team.setTextColor(ResourcesCompat.getColor(getResources(),R.color.color_333333,null));
                tv_away_team.setTextColor(ResourcesCompat.getColor(getResources(),R.color.color_333333,null));
                tv_all.setBackgroundResource(R.drawable.bg_cb222f_12);
                tv_home_team.setBackgroundResource(R.drawable.ffffff_10_bg);
                tv_away_team.setBackgroundResource(R.drawable.ffffff_10_bg);
                switchData("showAll");
                break;
            case R.id.tv_home_team:
                type = 2;
                tv_all.setTextColor(ResourcesCompat.getColor(getResources(),R.color.color_333333,null));
                tv_home_team.setTextColor(Color.WHITE);
                tv_away_team.setTextColor(ResourcesCompat.getColor(getResources(),R.color.color_333333,null));
                tv_home_team.setBackgroundResource(R.drawable.bg_cb222f_12);
                tv_all.setBackgroundResource(R.drawable.ffffff_10_bg);
                tv_away_team.setBackgroundResource(R.drawable.ffffff_10_bg);
                switchData("showHomeTeam");
                break;
            case R.id.tv_away_team:
                type = 3;
                tv_all.setTextColor(ResourcesCompat.getColor(getResources(),R.color.color_333333,null));
                tv_home_team.setTextColor(ResourcesCompat.getColor(getResources(),R.color.color_333333,null));
                tv_away_team.setTextColor(Color.WHITE);
                tv_away_team.setBackgroundResource(R.drawable.bg_cb222f_12);
                tv_all.setBackgroundResource(R.drawable.ffffff_10_bg);
                tv_home_team.setBackgroundResource(R.drawable.ffffff_10_bg);
                switchData("showAwayTeam");
                break;
        }

    }
    /**
     * Sorts every table's rows in place, ascending by the position for the chosen view; then it
     * tells the outer adapter which view to show and rebinds, so each inner adapter is rebuilt
     * over the reordered rows.
     */
    private void switchData(final String sortType){
        for (int j = 0; j < pointTablesDataBeanList.size(); j++) {
            Collections.sort(pointTablesDataBeanList.get(j).getRows(), new Comparator<PointDetailsData>() {
                @Override
                public int compare(PointDetailsData o1, PointDetailsData o2) {
                    int posi1 = 0;
                    int posi2 = 0;
                    if (Objects.equals(sortType,"showAwayTeam")){
                        posi1 = o1.getAway_position();
                        posi2 = o2.getAway_position();
                    }else if (Objects.equals(sortType,"showHomeTeam")){
                        posi1 = o1.getHome_position();
                        posi2 = o2.getHome_position();
                    }else {
                        posi1 = o1.getPosition();
                        posi2 = o2.getPosition();
                    }
                    // Subtraction gives ascending order: home positions 3 and 1 yield 2, so the
                    // row ranked 1 comes first.
                    return posi1-posi2;
                }
            });
        }
        pointListOutSideAdapter.switchShowing(sortType);
        pointListOutSideAdapter.notifyDataSetChanged();
    }
}
