/*
 * Adapter for the agent-introduction list. Each wrapper's type code is returned unchanged as the
 * view type, and onCreateViewHolder maps the five known codes to five row layouts and holders.
 * Depending on its holder, a row shows an image chosen by day or night theme, a nested performance
 * table, or a horizontal single-choice indicator strip. The expandable-text holder keeps its state
 * on view tags. Each clickable frame's tag is a Boolean (true means collapsed), and each content
 * text's tag is its measured height, stored by hideChildView. A click flips the Boolean and runs a
 * 300 ms height animation between 0 and that stored height.
 */
package com.ld.sport.ui.me.invite;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.config.Constants;

import java.util.List;

/**
 * 代理说明
 */
public class AgentIntroductionListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * These view-type codes equal the wrapper type codes set by the fragment, so getItemViewType
     * can return them unchanged. The suffixes do not follow the holder names: CHILD_ONE creates
     * ViewHolderTwo, CHILD_FOUR creates ViewHolderOne, CHILD_FIVE creates ViewHolderFour, and
     * CHILD_TWO creates ViewHolderFive.
     */
    private static final int CHILD_ONE = 10009;
    private static final int CHILD_TWO = 10008;
    private static final int CHILD_THREE = 10007;
    private static final int CHILD_FOUR = 10006;
    private static final int CHILD_FIVE = 10005;
    private Context context;
    /**
     * This is the caller's own list instance, so changes made to it show up through getItemCount
     * and in positions.
     */
    private List<AgentIntroductionWrapperBean> agentIntroductionBeanList;


    public AgentIntroductionListAdapter(Context context, List<AgentIntroductionWrapperBean> agentIntroductionBeanList) {
        this.context = context;
        this.agentIntroductionBeanList = agentIntroductionBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the five constants are handled. Any other view type reaches the default branch, and
        // no holder is created.
        switch (viewType) {
            case CHILD_ONE:
                View view2 = LayoutInflater.from(context).inflate(R.layout.layout_agent_introduction_child_two, parent, false);
                // Kept in a field so that hideChildView can reach the expandable texts. If more
                // than one such row were created, only the latest would be kept.
                viewHolderTwo = new ViewHolderTwo(view2);

                return viewHolderTwo;
            case CHILD_FOUR:
                View view = LayoutInflater.from(context).inflate(R.layout.layout_agent_introduction_child_one, parent, false);
                return new ViewHolderOne(view);
            case CHILD_THREE:
                View view3 = LayoutInflater.from(context).inflate(R.layout.layout_agent_introduction_child_three, parent, false);
                return new ViewHolderThree(view3);
            case CHILD_FIVE:
                View view4 = LayoutInflater.from(context).inflate(R.layout.layout_agent_introduction_child_four, parent, false);
                return new ViewHolderFour(view4);
            case CHILD_TWO:
                View view5 = LayoutInflater.from(context).inflate(R.layout.layout_agent_introduction_child_five, parent, false);
                return new ViewHolderFive(view5);
            default:
                break;
        }
        return null;
    }
    /**
     * The latest expandable-text holder, or null until a CHILD_ONE row has been created.
     */
    private ViewHolderTwo viewHolderTwo;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, not the view type. ViewHolderOne and ViewHolderTwo get
        // no per-position binding. ViewHolderFour gets a new table adapter over the row list of
        // the wrapper at this position, which is set only for the 10005 section. ViewHolderFive
        // gets a new indicator adapter.
        if (holder instanceof ViewHolderOne) {
        } else if (holder instanceof ViewHolderTwo) {
        } else if (holder instanceof ViewHolderThree) {
            // Compares the resolved theme-dependent colour with white: if they match, the day
            // image URL is loaded, otherwise the night one.
            if (context.getResources().getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")){
                Glide.with(context).load(Constants.agentImgUrl).into(((ViewHolderThree) holder).introduce_img);
            } else {
                Glide.with(context).load(Constants.nightAgentImgUrl).into(((ViewHolderThree) holder).introduce_img);
            }

        } else if (holder instanceof ViewHolderFour) {
            //业绩范围
            AgentIntroductionPerformanceListAdapter agentIntroductionPerformanceListAdapter = new AgentIntroductionPerformanceListAdapter(context, agentIntroductionBeanList.get(position).getAgentIntroductionBeanList());
            ((ViewHolderFour) holder).recyclerView.setAdapter(agentIntroductionPerformanceListAdapter);
        } else if (holder instanceof ViewHolderFive) {
            // Builds a horizontal strip from the wrapper's indicator list. A new adapter and a new
            // listener are created on every bind.
            SpreadAgencyTitleListAdapter spreadAgencyTitleListAdapter = new SpreadAgencyTitleListAdapter(R.layout.spread_agency_indicator_item, agentIntroductionBeanList.get(position).getIndicators());
            spreadAgencyTitleListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
                    // Keeps a single selection: only the tapped index stays checked. For example,
                    // with three items a tap at i = 1 leaves the checked states false, true,
                    // false. notifyDataSetChanged then redraws every item.
                    List<IndicatorItemBean> data = adapter.getData();
                    for (int j = 0; j < data.size(); j++) {
                        if (j == i) {
                            data.get(i).setChecked(true);
                        } else {
                            data.get(j).setChecked(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            ((ViewHolderFive) holder).recyclerView.setAdapter(spreadAgencyTitleListAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared wrapper list, so clearing that list empties
        // this one.
        return agentIntroductionBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Known codes pass through as the view type. Any other code gets the default type from
        // RecyclerView.Adapter, which onCreateViewHolder does not handle.
        switch (agentIntroductionBeanList.get(position).getType()) {
            case CHILD_ONE:
                return CHILD_ONE;
            case CHILD_TWO:
                return CHILD_TWO;
            case CHILD_THREE:
                return CHILD_THREE;
            case CHILD_FOUR:
                return CHILD_FOUR;
            case CHILD_FIVE:
                return CHILD_FIVE;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof ViewHolderTwo) {

        }
    }

    class ViewHolderOne extends RecyclerView.ViewHolder {
        private TextView tv_title;


        public ViewHolderOne(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(com.kcaacdd.gcvc.R.id.tv_title);
        }
    }

    class ViewHolderTwo extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_content;
        private TextView tv_title_2, tv_content_2;
        private TextView tv_title_3, tv_content_3;
        private TextView tv_title_4, tv_content_4;
        private TextView tv_title_5, tv_content_5;

        private FrameLayout fl_layout;
        private FrameLayout fl_layout_2;
        private FrameLayout fl_layout_3;
        private FrameLayout fl_layout_4;
        private FrameLayout fl_layout_5;

        /**
         * There is one listener per holder, bound to this holder, so a click acts only on this
         * row's frames and texts.
         */
        private OnClickListener onClickListener = new OnClickListener(this);


        public ViewHolderTwo(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(com.kcaacdd.gcvc.R.id.tv_title);
            tv_content = itemView.findViewById(com.kcaacdd.gcvc.R.id.tv_content);
            tv_title_2 = itemView.findViewById(R.id.tv_title_2);
            tv_content_2 = itemView.findViewById(R.id.tv_content_2);
            tv_title_3 = itemView.findViewById(R.id.tv_title_3);
            tv_content_3 = itemView.findViewById(R.id.tv_content_3);
            tv_title_4 = itemView.findViewById(R.id.tv_title_4);
            tv_content_4 = itemView.findViewById(R.id.tv_content_4);
            tv_title_5 = itemView.findViewById(R.id.tv_title_5);
            tv_content_5 = itemView.findViewById(R.id.tv_content_5);
            fl_layout = itemView.findViewById(R.id.fl_layout);
            fl_layout_2 = itemView.findViewById(R.id.fl_layout_2);
            fl_layout_3 = itemView.findViewById(R.id.fl_layout_3);
            fl_layout_4 = itemView.findViewById(R.id.fl_layout_4);
            fl_layout_5 = itemView.findViewById(R.id.fl_layout_5);
            // A tag of true marks each section as collapsed at the start, and OnClickListener
            // flips it on every tap.
            fl_layout.setTag(true);
            fl_layout_2.setTag(true);
            fl_layout_3.setTag(true);
            fl_layout_4.setTag(true);
            fl_layout_5.setTag(true);
            fl_layout.setOnClickListener(onClickListener);
            fl_layout_2.setOnClickListener(onClickListener);
            fl_layout_3.setOnClickListener(onClickListener);
            fl_layout_4.setOnClickListener(onClickListener);
            fl_layout_5.setOnClickListener(onClickListener);

        }
    }


    class ViewHolderThree extends RecyclerView.ViewHolder {

        private ImageView introduce_img;

        public ViewHolderThree(@NonNull View itemView) {
            super(itemView);
            introduce_img = itemView.findViewById(R.id.introduce_img);
        }
    }

    class ViewHolderFour extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public ViewHolderFour(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
            // Vertical inner list that holds the performance table rows.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        }
    }


    class ViewHolderFive extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public ViewHolderFive(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
            // Horizontal inner list that holds the indicator strip.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        }
    }


    /**
     * Handles clicks for the five frames of one ViewHolderTwo. The id of the clicked view selects
     * which frame and text pair to toggle.
     */
    class OnClickListener implements View.OnClickListener {

        private ViewHolderTwo viewHolderTwo;

        public OnClickListener(ViewHolderTwo viewHolderTwo) {
            this.viewHolderTwo = viewHolderTwo;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_layout:
                    // A tag of true means collapsed, so the branch sets it false and expands the
                    // paired text; otherwise it sets true and collapses the text. The tag flips
                    // before the animation runs, so a second tap during an animation starts the
                    // opposite animation straight away.
                    if ((Boolean) viewHolderTwo.fl_layout.getTag()) {
                        viewHolderTwo.fl_layout.setTag(false);
                        expand(viewHolderTwo.tv_content);
                    } else {
                        viewHolderTwo.fl_layout.setTag(true);
                        collapsed(viewHolderTwo.tv_content);
                    }
                    break;
                case R.id.fl_layout_2:
                    if ((Boolean) viewHolderTwo.fl_layout_2.getTag()) {
                        viewHolderTwo.fl_layout_2.setTag(false);
                        expand(viewHolderTwo.tv_content_2);
                    } else {
                        viewHolderTwo.fl_layout_2.setTag(true);
                        collapsed(viewHolderTwo.tv_content_2);
                    }
                    break;
                case R.id.fl_layout_3:
                    if ((Boolean) viewHolderTwo.fl_layout_3.getTag()) {
                        viewHolderTwo.fl_layout_3.setTag(false);
                        expand(viewHolderTwo.tv_content_3);
                    } else {
                        viewHolderTwo.fl_layout_3.setTag(true);
                        collapsed(viewHolderTwo.tv_content_3);
                    }
                    break;
                case R.id.fl_layout_4:
                    if ((Boolean) viewHolderTwo.fl_layout_4.getTag()) {
                        viewHolderTwo.fl_layout_4.setTag(false);
                        expand(viewHolderTwo.tv_content_4);
                    } else {
                        viewHolderTwo.fl_layout_4.setTag(true);
                        collapsed(viewHolderTwo.tv_content_4);
                    }
                    break;
                case R.id.fl_layout_5:
                    if ((Boolean) viewHolderTwo.fl_layout_5.getTag()) {
                        viewHolderTwo.fl_layout_5.setTag(false);
                        expand(viewHolderTwo.tv_content_5);
                    } else {
                        viewHolderTwo.fl_layout_5.setTag(true);
                        collapsed(viewHolderTwo.tv_content_5);
                    }
                    break;
            }


        }
    }

    //折叠动画效果
    private void collapsed(View v) {
        // The text's tag holds the full height stored by hideChildView. When there is no tag yet,
        // the call does nothing.
        if (v.getTag() == null) {
            return;
        }
        //值动画
        ValueAnimator valueAnimator = ValueAnimator.ofInt((Integer) v.getTag(), 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                //修改高度
                v.getLayoutParams().height = value.intValue();
                v.setLayoutParams(v.getLayoutParams());
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    //展开动画效果
    private void expand(View v) {
        // Same guard as in collapsed: without a stored height there is nothing to animate towards.
        if (v.getTag() == null) {
            return;
        }
        //值动画
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (Integer) v.getTag());
        // Makes the view visible when the animation starts, because hideChildView left it GONE.
        // The other callbacks do nothing.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets the height to the animated value. For example, a stored height
                // of 120 grows from 0 to 120 pixels over 300 ms.
                Integer value = (Integer) animation.getAnimatedValue();
                //修改高度
                v.getLayoutParams().height = value.intValue();
                v.setLayoutParams(v.getLayoutParams());
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    //隐藏子视图
    public void hideChildView() {
        // Called once after layout, because the fragment posts the call. For each of the five
        // texts it hides the view and records the laid-out height as an Integer tag, which expand
        // and collapsed later use as the full height. getHeight still returns the old height right
        // after setVisibility(GONE), because no layout pass runs in between. If no ViewHolderTwo
        // exists yet, nothing is recorded, and both animations stay inert.
        if (viewHolderTwo != null) {
            viewHolderTwo.tv_content.setVisibility(View.GONE);
            viewHolderTwo.tv_content.setTag(viewHolderTwo.tv_content.getHeight());
            viewHolderTwo.tv_content_2.setVisibility(View.GONE);
            viewHolderTwo.tv_content_2.setTag(viewHolderTwo.tv_content_2.getHeight());
            viewHolderTwo.tv_content_3.setVisibility(View.GONE);
            viewHolderTwo.tv_content_3.setTag(viewHolderTwo.tv_content_3.getHeight());
            viewHolderTwo.tv_content_4.setVisibility(View.GONE);
            viewHolderTwo.tv_content_4.setTag(viewHolderTwo.tv_content_4.getHeight());
            viewHolderTwo.tv_content_5.setVisibility(View.GONE);
            viewHolderTwo.tv_content_5.setTag(viewHolderTwo.tv_content_5.getHeight());
        }
    }
}
