/*
 * Extends the standard GSY video player with a match header (team names, logos, scores, period and
 * status), a play-source picker and a picture-in-picture button. The source list is shared static
 * state: Constants.vedioBeans holds the sources and Constants.check_position holds the chosen
 * index. setData fills that state, the picker reads it, and a tap on a picker item rewrites both
 * and posts a SelectVideoLineEventMessage with the chosen URL. Picture-in-picture and
 * overlay-permission requests leave the view only as EventBus Bundle events. A tap on the video
 * shows the source label and the PiP button for one second, and getCurrentState hides them while
 * the video plays.
 */
package com.ld.sport.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.fb.VedioBean;
import com.ld.sport.http.eventbus.SelectVideoLineEventMessage;
import com.ld.sport.ui.sport.adapter.PlaySourceListAdapter;
import com.ld.sport.ui.utils.AppUtils;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.floatUtil.FloatWindow;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RaceDetailsGSYVideoPlayer extends StandardGSYVideoPlayer {

    private TextView tv_play_source;
    private FrameLayout fl_source_play;
    private TextView tv_home_score;
    private TextView tv_away_score;
    private RecyclerView play_source_list;
    private PlaySourceListAdapter playSourceListAdapter;
    private TextView tv_home_team;
    private ImageView img_home_team;
    private ImageView img_visiting_team;
    private TextView tv_visiting_team;
    private TextView tv_period_title;
    private TextView tv_game_status_title;
    private ImageView iv_bet;

    public RaceDetailsGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public RaceDetailsGSYVideoPlayer(Context context) {
        super(context);
    }

    public RaceDetailsGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        super.onConfigurationChanged(activity, newConfig, orientationUtils);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        tv_play_source = (TextView) findViewById(R.id.tv_play_source);
        tv_home_score = findViewById(com.kcaacdd.gcvc.R.id.tv_home_score);
        tv_away_score = findViewById(com.kcaacdd.gcvc.R.id.tv_away_score);
        fl_source_play = findViewById(R.id.fl_source_play);
        play_source_list = findViewById(R.id.play_source_list);
        tv_home_team = findViewById(R.id.tv_home_team);
        img_home_team = findViewById(R.id.img_home_team);
        img_visiting_team = findViewById(R.id.img_visiting_team);
        tv_visiting_team = findViewById(R.id.tv_visiting_team);
        tv_period_title = findViewById(com.kcaacdd.gcvc.R.id.tv_period_title);
        tv_game_status_title = findViewById(com.kcaacdd.gcvc.R.id.tv_game_status_title);
        iv_bet = (ImageView) findViewById(R.id.iv_bet);
        iv_pip = (ImageView) findViewById(R.id.iv_pip);
        surface_container = (RelativeLayout) findViewById(R.id.surface_container);
        cl_layout=(ConstraintLayout) findViewById(R.id.cl_layout);

        // Puts 5dp on both sides of every source chip, so neighbouring chips end up 10dp apart in
        // the horizontal list.
        play_source_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int px = SizeUtils.dp2px(getContext(), 5.0f);
                outRect.set(px, 0, px, 0);
            }
        });
        play_source_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tv_play_source.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no sources there is nothing to choose, so the picker overlay stays hidden.
                if (Constants.vedioBeans == null || Constants.vedioBeans.isEmpty()) {
                    return;
                }
                fl_source_play.setVisibility(VISIBLE);
                // The adapter is built only on the first opening; later openings reuse it.
                popupPlayPage();
            }
        });
        fl_source_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the overlay itself closes the picker, while taps on list items reach
                // the adapter's item listener instead.
                fl_source_play.setVisibility(GONE);
            }
        });
        // When sources already exist as the view is built, the match header is hidden and the
        // label shows the checked source; if several beans are checked, the last one in the list
        // wins.
        if (Constants.vedioBeans != null && !Constants.vedioBeans.isEmpty()) {
            cl_layout.setVisibility(View.GONE);
            for (int i = 0; i < Constants.vedioBeans.size(); i++) {
                if (Constants.vedioBeans.get(i).isChecked()){
                    tv_play_source.setVisibility(View.VISIBLE);
                    iv_pip.setVisibility(GONE);
                    tv_play_source.setText(Constants.vedioBeans.get(i).getSourceName());
                }
            }
        }
        iv_pip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When FloatWindow.get() returns a window, the tap is ignored.
                if (FloatWindow.get() != null) {
                    return;
                }
                // From API 23 drawing over other apps needs a runtime grant, so the permission is
                // checked first; older versions post the PiP request directly.
                if (Build.VERSION.SDK_INT >= 23) {

                    if (!AppUtils.hasPermission(mContext)) {
                        requestAlertWindowPermission();
                    } else {
                        // The Bundle carrying the "Video_Player" key is the PiP signal for
                        // EventBus subscribers registered for Bundle events.
                        Bundle bundle = new Bundle();
                        bundle .putString("Video_Player", "Video_Player");
                        EventBus.getDefault().post(bundle);
                    }

                } else {
                    Bundle bundle = new Bundle();
                    bundle .putString("Video_Player", "Video_Player");
                    EventBus.getDefault().post(bundle);
                }
            }
        });
    }

    /**
     * 请求悬浮窗权限
     */
    private void requestAlertWindowPermission() {
        // The view does not open the permission screen itself; it posts this keyed Bundle so a
        // subscriber can run that flow.
        Bundle bundle = new Bundle();
        bundle .putString("manage_overlay_permision", "manage_overlay_permision");
        EventBus.getDefault().post(bundle);
    }

    public void setCountDownText(String str) {
        // Null or empty text is ignored, so the previous status text stays on screen.
        if (!TextUtils.isEmpty(str)) {
            tv_game_status_title.setText(str);
        }
    }

    public View getBetOrderView() {
        return iv_bet;
    }

    public View getPipView() {
        return iv_pip;
    }

    public void updateList() {
        // Does nothing until the picker has been opened once, because the adapter does not exist
        // before then.
        if (playSourceListAdapter != null) {
            playSourceListAdapter.notifyDataSetChanged();
            // check_position must lie within Constants.vedioBeans here, or get throws
            // IndexOutOfBoundsException.
            tv_play_source.setText(Constants.vedioBeans.get(Constants.check_position).getSourceName());

        }
    }

    public void showTitleInfo() {
        if (cl_layout!=null){
            cl_layout.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleInfo2(String left_team_name, String right_team_name, String left_score, String left_pic, String right_pic, String right_score) {
        // If any step throws, all four team views are hidden; a team name already set still goes
        // hidden.
        try {
            tv_home_team.setText(left_team_name);
            Glide.with(getContext()).load(left_pic).into(img_home_team);
            Glide.with(getContext()).load(right_pic).into(img_visiting_team);
            tv_visiting_team.setText(right_team_name);
        } catch (Exception e) {
            tv_home_team.setVisibility(View.GONE);
            img_home_team.setVisibility(View.GONE);
            img_visiting_team.setVisibility(View.GONE);
            tv_visiting_team.setVisibility(View.GONE);
        }
    }

    public void setTitleInfo(String left_team_name, String right_team_name, String left_score, String right_score, String left_pic, String right_pic, String game_status, String period) {
        try {
            tv_home_team.setText(left_team_name);
            Glide.with(getContext()).load(left_pic).into(img_home_team);
            // The left score alone decides: left "" with right "2" blanks both score views.
            if (TextUtils.isEmpty(left_score)) {
                tv_home_score.setText("");
                tv_away_score.setText("");
            } else {

                tv_home_score.setText(left_score);
                tv_away_score.setText(right_score);
            }

            Glide.with(getContext()).load(right_pic).into(img_visiting_team);
            tv_visiting_team.setText(right_team_name);
            tv_period_title.setText(period);
            tv_game_status_title.setText(game_status);
        } catch (Exception e) {
            tv_home_team.setVisibility(View.GONE);
            img_home_team.setVisibility(View.GONE);
            tv_home_score.setVisibility(View.GONE);
            tv_away_score.setVisibility(View.GONE);
            img_visiting_team.setVisibility(View.GONE);
            tv_visiting_team.setVisibility(View.GONE);
        }
    }



    public void setData(List<VedioBean> vedioBeanList,int video_index) {
        // vedioBeanList must not be null. The shared list is refilled in place, so an adapter
        // already bound to it sees the new items after notifyDataSetChanged.
        if (!vedioBeanList.isEmpty()) {
            Constants.vedioBeans.clear();
            Constants.vedioBeans.addAll(vedioBeanList);
             int position = Constants.check_position;

             // A stored index past the end falls back to 0: check_position 3 with two sources
             // becomes 0, and that is written back.
             if (position> Constants.vedioBeans.size()-1){
                 position=0;
                 Constants.check_position = position;
             }
            // Only the chosen bean is marked checked; other beans keep the flags they arrived
            // with.
            Constants.vedioBeans.get(position).setChecked(true);
            tv_play_source.setText(Constants.vedioBeans.get(position).getSourceName());
        } else {
            // An empty list hides the label and the PiP button and leaves the shared list as it
            // was.
            tv_play_source.setVisibility(GONE);
            iv_pip.setVisibility(GONE);
        }
    }

    private void popupPlayPage() {
        if (playSourceListAdapter == null) {
            // The adapter is bound to the shared list object itself, which is why setData and
            // updateList can refresh it without rebinding.
            playSourceListAdapter = new PlaySourceListAdapter(R.layout.layout_play_source_list_item, Constants.vedioBeans);

            playSourceListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<VedioBean> data = adapter.getData();
                    // Marks only the tapped index as checked and clears every other flag, so
                    // exactly one source stays selected; the event carries that source's video
                    // URL.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (i == position) {
                            Constants.check_position=position;
                            data.get(position).setChecked(true);
                            tv_play_source.setText(data.get(position).getSourceName());
                            EventBus.getDefault().post(new SelectVideoLineEventMessage(data.get(position).getVideo_url()));
                        } else
                            data.get(i).setChecked(false);
                    }
                    adapter.notifyDataSetChanged();

                }
            });
            play_source_list.setAdapter(playSourceListAdapter);
        }

    }

    /**
     * These fields have initializers, so they are ready only once this class's own constructor
     * runs; init does not use them.
     */
    private Handler handler = new Handler();
    private Runnable rannable = new Runnable() {
        @Override
        public void run() {
            tv_play_source.setVisibility(View.GONE);
            iv_pip.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onClickUiToggle(MotionEvent e) {
        super.onClickUiToggle(e);
        tv_play_source.setVisibility(View.VISIBLE);
        iv_pip.setVisibility(View.VISIBLE);
        handler.removeCallbacks(rannable);
        // Each tap restarts the timer, so the label and PiP button hide one second after the last
        // tap.
        handler.postDelayed(rannable, 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending hide so the runnable does not run against a detached view.
        handler.removeCallbacks(rannable);
    }

    private ImageView iv_pip;
    private RelativeLayout surface_container;
    private ConstraintLayout cl_layout;

    @Override
    public int getCurrentState() {
        int currentState = super.getCurrentState();
        // Reading the state has a side effect: every call made while playing hides the label and
        // the PiP button.
        if (currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
            iv_pip.setVisibility(GONE);
            tv_play_source.setVisibility(GONE);
        }
        return currentState;
    }


    @Override
    public int getLayoutId() {
        // This layout must hold every id looked up in init; a missing one gives null, and init
        // then fails when it sets listeners or the layout manager.
        return R.layout.layout_race_details_video_player;
    }
}
