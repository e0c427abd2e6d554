/*
 * Lists rebate rates for one game type at a time. On the first resume it fetches the game types,
 * puts the first one's name in the header, keeps the whole list and the first type, and then
 * requests that type's rates. Tapping the header opens a bottom dialog over the same type list. A
 * Bundle posted on EventBus switches the type and reloads, and a CoinBean event reloads the
 * current type. The EventBus registration in onAttach is paired with the unregistration in
 * onDestroy.
 */
package com.ld.sport.ui.me.invite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.GameTypeBean;
import com.ld.sport.http.bean.RebateRateBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.base.BaseFragment;
import com.ld.sport.ui.language.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RebateRateFragment extends BaseFragment {

    private TextView tv_agency_manager;
    private Context mContext;
    private RecyclerView recyclerView;
    private TextView no_data_img;
    private RebateRateListItemAdapter rebateRateListItemAdapter;
    private TicketControllerLoader ticketControllerLoader;

    private Paint paint;
    private LinearLayout title_ll;
    private Drawable down_arrow_drawable;

    private List<RebateRateBean> rebateRateBeanList=new ArrayList<>();
    /**
     * Makes the first onResume fetch the game types; after that, a resume refetches only while
     * isSelect is true.
     */
    private boolean isFirstLoad=true;
    private boolean isSelect;
    /**
     * Shared with the dialog opened from the header, and refilled in place on each successful
     * fetch rather than replaced.
     */
    private List<GameTypeBean> gameTypeBeanList=new ArrayList<>();
    /**
     * Current game type. It stays null until a type fetch succeeds or a selection event arrives,
     * and selectCoin does nothing while it is null.
     */
    private String gameType;
    /**
     * Registers with the default EventBus as soon as the fragment is attached, so onEvent and
     * selectCoin can run from then until onDestroy.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext=context;
        EventBus.getDefault().register(this);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticketControllerLoader = TicketControllerLoader.getInstance();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#F7B500"));

        down_arrow_drawable= ResourcesCompat.getDrawable(getResources(),R.drawable.down_arrow,null);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_rebate_rate_fragment, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If one of the flags is set, isFirstLoad is cleared before the request starts, so a
        // resume that happens while the first fetch is still running does not start it again.
        if (isFirstLoad||isSelect){
            isFirstLoad=false;
            doRequestForGameType();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tv_agency_manager = view.findViewById(R.id.tv_agency_manager);
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        no_data_img = view.findViewById(R.id.no_data_img);
        title_ll = view.findViewById(R.id.title_ll);
        // The cast needs title_ll's background to be a shape drawable. With overallColor
        // "#1E88E5", the replace gives "#331E88E5", which is about 20% opaque (0x33 = 51 of 255).
        GradientDrawable gradientDrawable = (GradientDrawable) title_ll.getBackground();
        // Theme colour with a 0x33 alpha prefix
        gradientDrawable.setColor(Color.parseColor(Constants.overallColor.replace("#","#33")));
        title_ll.setBackground(gradientDrawable);
        // Posted so it runs after layout, when the height is known. setCompoundDrawables draws
        // nothing without bounds, so the arrow is sized to a third of the text height: a height of
        // 90 px gives a 30×30 px arrow.
        tv_agency_manager.post(new Runnable() {
            @Override
            public void run() {
                int height = tv_agency_manager.getHeight();
                down_arrow_drawable.setBounds(0,0,height/3,height/3);
                tv_agency_manager.setCompoundDrawables(null,null,down_arrow_drawable,null);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        rebateRateListItemAdapter = new RebateRateListItemAdapter(R.layout.layout_rebate_rate_adapter_list_item);
        recyclerView.setAdapter(rebateRateListItemAdapter);
        tv_agency_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is read back from the dialog here; a change of type is applied only
                // through onEvent.
                BottomDialog_4 bottomDialog_4 = new BottomDialog_4(getActivity(), R.style.BottomPourDialogStyle);
                bottomDialog_4.setTypeList(gameTypeBeanList,LanguageManager.INSTANCE.getString(R.string.game_choose));
                bottomDialog_4.show();
            }
        });
    }

    /**
     * Fetches the game types. A non-empty result replaces gameTypeBeanList, makes the first entry
     * current and loads its rates. A null or empty result changes nothing. An error shows the
     * no-data view, then falls through to the default handling.
     */
    private  void   doRequestForGameType(){
        ticketControllerLoader.queryThreeGameTypeList()
                .subscribe(new ErrorHandleSubscriber<List<GameTypeBean>>(RxErrorHandler.newInstance(mContext)) {
                    @Override
                    public void onError(Throwable t) {
                        recyclerView.setVisibility(View.GONE);
                        no_data_img.setVisibility(View.VISIBLE);
                        super.onError(t);
                    }

                    @Override
                    public void onNext(List<GameTypeBean> gameTypeBean) {
                        if(gameTypeBean!=null && !gameTypeBean.isEmpty()){
                          if (!gameTypeBeanList.isEmpty()){
                              gameTypeBeanList.clear();
                          }
                          tv_agency_manager.setText(gameTypeBean.get(0).getName());
                          gameTypeBeanList.addAll(gameTypeBean);
                          gameType=gameTypeBean.get(0).getGameType();
                            doRequest(gameTypeBean.get(0).getGameType());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the rates for the given type. A null list is ignored, an empty list shows the no-data
     * view, and anything else goes to the adapter through setNewInstance, with the list made
     * visible again.
     */
    private  void  doRequest(String type){
        ticketControllerLoader.queryBrokerage(type)
                .subscribe(new ErrorHandleSubscriber<List<RebateRateBean>>(RxErrorHandler.newInstance(mContext)) {
                    @Override
                    public void onError(Throwable t) {
                        recyclerView.setVisibility(View.GONE);
                        no_data_img.setVisibility(View.VISIBLE);
                        super.onError(t);
                    }

                    @Override
                    public void onNext(List<RebateRateBean> items) {
                        if (items!=null){
                            rebateRateBeanList.clear();
                            if (items.isEmpty()){
                                recyclerView.setVisibility(View.GONE);
                                no_data_img.setVisibility(View.VISIBLE);
                            }else{
                                recyclerView.setVisibility(View.VISIBLE);
                                no_data_img.setVisibility(View.GONE);
                                rebateRateListItemAdapter.setNewInstance(items);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Receives every Bundle posted on the default bus and acts only when "GameType" is non-empty.
     * The local gameType shadows the field, so the assignment needs this.gameType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        String gameType = bundle.getString("GameType");
        String gameName = bundle.getString("GameName");
        if (!TextUtils.isEmpty(gameType)){
            this.gameType=gameType;
            tv_agency_manager.setText(gameName);
            doRequest(this.gameType);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onAttach; once this runs, no further events reach the
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any CoinBean post reloads the current type's rates; the bean's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoin(CoinBean coinBean) {
        if (gameType!=null)
        doRequest(this.gameType);
    }
}
