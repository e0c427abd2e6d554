/*
 * Shows the live text commentary for one match and keeps it refreshed. newInstance packs the match
 * id and team names and logos into arguments; onViewCreated reads them back, wires the collapse
 * toggle, fetches once and starts a repeating poll through the handler and runnable. Each fetch
 * result, and any data pushed in through setLiveData, goes through updateData. updateData switches
 * between the empty state and the content and turns each live event into an FbLiveTextBean for
 * RealTimeZQAdapter. realTimeWrapperData holds the latest data so that setLiveData can merge
 * partial updates into it.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.SP9GSportLoader;
import com.ld.sport.http.bean.fb.FbLiveTextBean;
import com.ld.sport.http.bean.fb.MatchStatisticsBean;
import com.ld.sport.http.bean.fb.RealTimeBean;
import com.ld.sport.http.bean.fb.RealTimeWrapperData;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FBScoreLiveDetailsInfoFragment extends Fragment {

    private RecyclerView rlv;
    private LinearLayout ll_empty;
    private LottieAnimationView emptyView;
    private LinearLayout ll;
    private ImageView iv_status_score_goal;
    private LinearLayout ll_content;

    /**
     * Arguments are stored under string keys that onViewCreated reads back. A fragment created
     * without this factory has no arguments bundle, so getArguments returns null there.
     */
    public static FBScoreLiveDetailsInfoFragment newInstance(String matchId,String type,String homeName,String gusteName,String d_homeName,String d_gusteName,String homeUrl,String gusteUrl,String page) {
        FBScoreLiveDetailsInfoFragment fragment = new FBScoreLiveDetailsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", matchId);
        bundle.putString("type", type);
        bundle.putString("homeName", homeName);
        bundle.putString("gusteName", gusteName);
        bundle.putString("d_homeName", d_homeName);
        bundle.putString("d_gusteName", d_gusteName);
        bundle.putString("homeUrl", homeUrl);
        bundle.putString("gusteUrl", gusteUrl);
        bundle.putString("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }
    private RealTimeWrapperData realTimeWrapperData;
    /**
     * Merges into the held data: only a non-empty list replaces its part, so passing null or an
     * empty list keeps the previous stats or live events. It ends in updateData, which touches the
     * views, so it needs onViewCreated to have run first.
     */
    public void setLiveData(List<MatchStatisticsBean> list, List<RealTimeBean> timeBeanList) {
        if(realTimeWrapperData==null){
            realTimeWrapperData=new RealTimeWrapperData();
        }
        if(list!=null&&!list.isEmpty()) {
            realTimeWrapperData.setStats(list);
        }
        if(timeBeanList!=null&&!timeBeanList.isEmpty()) {
        realTimeWrapperData.setTlive(timeBeanList);
        }
        updateData(realTimeWrapperData);

    }

    private LinearLayout ll_open;
    private int currentTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_fblive_details_info, container, false);

    }




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LanguageManager.INSTANCE.replaceViewLanguage((ViewGroup) view.findViewById(com.kcaacdd.gcvc.R.id.ll));


        rlv = view.findViewById(com.kcaacdd.gcvc.R.id.rlv);
        rlv.setHasFixedSize(true);
        rlv.setNestedScrollingEnabled(false);
        // The adapter is a field created with the fragment, so it lives as long as this instance
        // and keeps its last list.
        rlv.setAdapter(realTimeAdapter);

        ll_empty = view.findViewById(com.kcaacdd.gcvc.R.id.ll_empty);
        emptyView = view.findViewById(com.kcaacdd.gcvc.R.id.emptyView);
         ll = view.findViewById(com.kcaacdd.gcvc.R.id.ll);
         ll_open = view.findViewById(com.kcaacdd.gcvc.R.id.ll_open);
         iv_status_score_goal=view.findViewById(com.kcaacdd.gcvc.R.id.iv_status_score_goal);
         ll_content = view.findViewById(com.kcaacdd.gcvc.R.id.ll_content);

        // Toggles the content section: the indicator is rotated 90 degrees when collapsed and 180
        // when expanded.
        ll_open.setOnClickListener(v -> {
            if (ll_content.getVisibility() == View.VISIBLE) {
                ll_content.setVisibility(View.GONE);
                iv_status_score_goal.setRotation(90f);
            } else {
                ll_content.setVisibility(View.VISIBLE);
                iv_status_score_goal.setRotation(180f);
            }
        });

        // These must be read before initData, because the request uses matchId and updateData
        // passes the display names and logos to the adapter.
        matchId = getArguments().getString("id");

        homeName = getArguments().getString("homeName");
        gusteName = getArguments().getString("gusteName");
        d_homeName = getArguments().getString("d_homeName");
        d_gusteName = getArguments().getString("d_gusteName");
        homeUrl = getArguments().getString("homeUrl");
        gusteUrl = getArguments().getString("gusteUrl");
        page= getArguments().getString("page");

            initData();
        // The first fetch runs immediately. The runnable first runs one second later and then
        // re-posts itself every 10 seconds until onDestroy clears the handler.
        handler.postDelayed(runnable, 1000);

    }
    private String page;
    /**
     * Each instance of this fragment has its own handler. Clearing it in onDestroy removes
     * only this instance's pending posts.
     */
    private Handler handler= new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending post, so the polling runnable stops fetching once the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    // Polls live data every 10 seconds
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            initData();

            handler.postDelayed(this, 10000);
        }
    };

    private void initData() {
            // Requests the detailLive data for this match with the FT argument. The shared error
            // subscriber handles errors first, and then the empty state is shown.
            SP9GSportLoader.getInstance().getRealTimeData("FT", "detailLive", matchId).subscribe(new ErrorHandleSubscriber<RealTimeWrapperData>(RxErrorHandler.newInstance(getActivity())) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // An error replaces the content with the empty animation even if earlier data
                    // was on screen. The next successful poll brings the content back through
                    // updateData.
                    ll_empty.setVisibility(View.VISIBLE);
                    emptyView.playAnimation();
                    ll.setVisibility(View.GONE);
                }

                @Override
                public void onComplete() {


                }

                @Override
                public void onNext(RealTimeWrapperData dataBeanList) {
                    // The fetched wrapper replaces the held one entirely, so stats merged in
                    // through setLiveData are overwritten by the next poll.
                    realTimeWrapperData=dataBeanList;
                    updateData(dataBeanList);
                }
            });


    }

    private String matchId = "";
    private String homeName = "";
    private String gusteName = "";
    private String d_homeName = "";
    private String d_gusteName = "";
    private String homeUrl = "";
    private String gusteUrl = "";
    private RealTimeZQAdapter realTimeAdapter = new RealTimeZQAdapter();
    private void updateData(RealTimeWrapperData dataBean) {
        // A null wrapper shows the empty state and stops. Otherwise the content is shown, and the
        // adapter gets the display names and logo URLs before the list is rebuilt.
        if (dataBean!=null) {
            ll_empty.setVisibility(View.GONE);
            emptyView.cancelAnimation();
            ll.setVisibility(View.VISIBLE);

            realTimeAdapter.setHomeName(d_homeName);
            realTimeAdapter.setGusteName(d_gusteName);
            realTimeAdapter.setHomeUrl(homeUrl);
            realTimeAdapter.setGusteUrl(gusteUrl);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            emptyView.playAnimation();
            ll.setVisibility(View.GONE);
            return;
        }

            List<FbLiveTextBean> fbLiveTextBean=new ArrayList<>();
            List<RealTimeBean> resultBeans = dataBean.getTlive();
            // When the live list is null or empty, the adapter is not given a new list and keeps
            // showing what it had.
            if(resultBeans!=null&&!resultBeans.isEmpty()){
                // The raw team names are added to the shared keyword list and mapped to their
                // display names, so the loop below substitutes display names into each event text.
                ResourcesUtils.keywordsListFb.add(homeName);
                ResourcesUtils.keywordsListFb.add(gusteName);
                ResourcesUtils.keyWordsMapFb.put(homeName, d_homeName);
                ResourcesUtils.keyWordsMapFb.put(gusteName, d_gusteName);
                List<String> keywordsListFb = ResourcesUtils.keywordsListFb;
                for (int j = 0; j < resultBeans.size(); j++) {
                    FbLiveTextBean bean=new FbLiveTextBean();
                    bean.setData(resultBeans.get(j).getData());
                    // Replace known keywords with their translations for non-Chinese languages
                    if (!Objects.equals(Constant.LANGUAGE, "zh_CN")) {
                        // Each keyword is tried in order. Each replacement is written back to the
                        // source event as well as to the new bean, so later keywords see text that
                        // earlier ones already changed.
                        for (int k = 0; k < keywordsListFb.size(); k++) {
                            if (resultBeans.get(j).getData().contains(keywordsListFb.get(k))) {
                                String s = resultBeans.get(j).getData().replace(keywordsListFb.get(k), ResourcesUtils.keyWordsMapFb.get(keywordsListFb.get(k)));
                                resultBeans.get(j).setData(s);
                                bean.setData(resultBeans.get(j).getData());
                            }
                        }

                    }
                    // Type and position are converted to strings for the adapter bean; the time is
                    // copied unchanged.
                    bean.setEventType(String.valueOf(resultBeans.get(j).getType()));
                    bean.setHwFlag(String.valueOf(resultBeans.get(j).getPosition()));
                    bean.setEventTime(resultBeans.get(j).getTime());

                    fbLiveTextBean.add(bean);
                }

                realTimeAdapter.setNewInstance( fbLiveTextBean);


            }

    }


    public void setTime(int currentTime) {
        this.currentTime = currentTime;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;

    }

    private Context mContext;
}
