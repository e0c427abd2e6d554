/*
 * Shows one match's betting-market groups as a single flat list, where each title row (isTitle)
 * may be followed directly by its child row holding the options. Tapping a title removes the child
 * bean from just below it or puts it back. The same change is applied by name to every list in
 * all_dataList and recorded in the shared Constants.fbCollapsedOrExpandList. Tapping the pin icon
 * moves the group to the top of dataList and records its name in Constants.fbTypeMap under the
 * match id; unpinning moves it back among the unpinned rows by its getPosition value. Child rows
 * are bound by one of three holders chosen by span count, each hosting a nested
 * FbLeagueOnlineItemAdapter. setAllList must run before setData or a title tap, because both read
 * all_dataList and the constructor leaves it null.
 */
package com.ld.sport.ui.sport.adapter;

import static com.ld.sport.config.Constants.fbCollapsedOrExpandList;
import static com.ld.sport.config.Constants.fbTypeMap;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.MatchEventBean;
import com.ld.sport.http.bean.MgEntity;
import com.ld.sport.http.bean.TypeBean;
import com.ld.sport.ui.utils.SizeUtils;
import com.ld.sport.ui.widget.FixedLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 赛事盘口分组采用折叠布局实现
 */
public class FbLeagueOnlineAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate every row layout and to convert dp to pixels in the item decorations.
     */
    private Context context;
    /**
     * The rows actually displayed: a title followed by its child when open. Expanding, collapsing
     * and pinning edit this list in place. setData copies into it instead of replacing the
     * reference.
     */
    private ArrayList<MgEntity> dataList;
    /**
     * Lists of groups held by the caller. They are searched by group name on each title tap, so
     * that they gain or lose the same child beans as dataList.
     */
    private ArrayList<ArrayList<MgEntity>> all_dataList;
    /**
     * Read only for getChildCount, which sizes the refresh ranges after a group is unpinned.
     */
    private RecyclerView parentRecyclerView;
    /**
     * View type codes. getItemViewType maps titles to PARENT_ITEM and span counts 2, 3 and 1 to
     * CHILD_ITEM, CHILD_ITEM_TWO and CHILD_ITEM_THREE.
     */
    private static final int PARENT_ITEM = 0;
    private static final int CHILD_ITEM = 1;
    private static final int CHILD_ITEM_TWO = 2;
    private static final int CHILD_ITEM_THREE = 3;

    /**
     * Turns a title tap into a list edit at position + 1, the slot directly under the title. A
     * group without a child bean is ignored in both directions.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onExpandChildren(MgEntity bean, int position) {
            MgEntity child = bean.getChildBean();
            if (child == null) {
                return;
            }
            add(child, position + 1);
        }

        @Override
        public void onHideChildren(MgEntity bean, int position) {
            MgEntity child = bean.getChildBean();
            if (child == null) {
                return;
            }
            // remove compares the mty at position + 1 with the child's, so a row that is not this
            // title's child is left in place.
            remove(position + 1, child.getMty());
        }
    };

    /**
     * Match info. Its match id keys fbTypeMap, and its home and away names fill the child header
     * when the group has none.
     */
    private MatchEventBean leagueInfoBean;
    /**
     * Shared by all title holders, so any two title taps in this adapter less than 500 ms apart
     * count as one.
     */
    private long lastTimeMillis;

    public FbLeagueOnlineAdapter(Context context, ArrayList<MgEntity> dataList, MatchEventBean leagueInfoBean, RecyclerView parentRecyclerView) {
        this.context = context;
        this.dataList = dataList;
        this.leagueInfoBean = leagueInfoBean;
        this.parentRecyclerView = parentRecyclerView;
    }

    /**
     * Keeps the caller's list object itself, so the insertions and removals made on title taps are
     * visible to the caller.
     */
    public void setAllList(ArrayList<ArrayList<MgEntity>> dataList, int index) {
        this.index = index;
        this.all_dataList = dataList;
    }

    /**
     * Separate 200 ms debounce clock for the pin icon. index is passed on to each nested adapter's
     * setData.
     */
    private long lastClickTimeMillis;
    private int index;

    /**
     * Copies only when a different list object is passed. With the same object, clear() would
     * empty the source before addAll and leave the list empty.
     */
    public void setData(ArrayList<ArrayList<MgEntity>> all_dataList, ArrayList<MgEntity> dataList, MatchEventBean leagueInfoBean, int index) {
        this.index = index;
        this.leagueInfoBean = leagueInfoBean;
        if (this.all_dataList != all_dataList) {
            this.all_dataList.clear();
            this.all_dataList.addAll(all_dataList);
        }
        if (this.dataList != dataList) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case PARENT_ITEM:
                View parentView = LayoutInflater.from(context).inflate(R.layout.layout_parent_league_online_item, parent, false);
                return new ParentViewHolder(parentView);
            case CHILD_ITEM:
                View childView = LayoutInflater.from(context).inflate(R.layout.layout_league_online_item, parent, false);
                ChildViewHolder childViewHolder = new ChildViewHolder(childView);
                childViewHolder.itemType = CHILD_ITEM;
                return childViewHolder;
            case CHILD_ITEM_TWO:
                View childView2 = LayoutInflater.from(context).inflate(R.layout.layout_league_online_item, parent, false);
                ChildViewHolderTwo childViewHolder2 = new ChildViewHolderTwo(childView2);
                childViewHolder2.itemType = CHILD_ITEM_TWO;
                return childViewHolder2;
            case CHILD_ITEM_THREE:
                View childView3 = LayoutInflater.from(context).inflate(R.layout.layout_league_online_item, parent, false);
                ChildViewHolderThree childViewHolder3 = new ChildViewHolderThree(childView3);
                childViewHolder3.itemType = CHILD_ITEM_THREE;
                return childViewHolder3;
            default:
                View parentView3 = LayoutInflater.from(context).inflate(R.layout.layout_parent_league_online_item, parent, false);
                return new ParentViewHolder(parentView3);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses getItemViewType again rather than the holder's class, so each cast matches the
        // holder that onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case PARENT_ITEM:
                ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
                parentViewHolder.bindView(dataList.get(position), position, itemClickListener);
                break;
            case CHILD_ITEM:
                ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                childViewHolder.bindView(dataList.get(position), position);
                break;
            case CHILD_ITEM_TWO:
                ChildViewHolderTwo childViewHolder2 = (ChildViewHolderTwo) holder;
                childViewHolder2.bindView(dataList.get(position), position);
                break;
            case CHILD_ITEM_THREE:
                ChildViewHolderThree childViewHolder3 = (ChildViewHolderThree) holder;
                childViewHolder3.bindView(dataList.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        MgEntity bean = dataList.get(position);
        if (bean.isTitle()) {
            return PARENT_ITEM;
        }
        if (bean.getSpanCount() == 2) {
            //2个
            return CHILD_ITEM;
        } else if (bean.getSpanCount() == 3) {
            //三个
            return CHILD_ITEM_TWO;
        } else if (bean.getSpanCount() == 1) {
            //1个
            return CHILD_ITEM_THREE;
        }
        return CHILD_ITEM;
    }

    /**
     * The range refresh after the insert rebinds every row that shifted down. Title holders
     * capture position in their click listeners, so without it they would act on stale indexes.
     * Example: inserting at 3 into 10 rows gives 11 rows, and rows 3 to 10 (8 items) are rebound.
     */
    private void add(MgEntity bean, int position) {
        dataList.add(position, bean);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, dataList.size() - position);
    }

    /**
     * Removes only when the row at position has the expected mty, then rebinds the rows that
     * shifted up for the same reason as add.
     */
    private void remove(int position, String mty) {

        if (Objects.equals(mty, dataList.get(position).getMty())) {
            dataList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, dataList.size() - position);
        }
    }

    /**
     * Lets the title holder ask the adapter to show or hide a group's child row without touching
     * dataList itself.
     */
    interface ItemClickListener {
        void onExpandChildren(MgEntity bean, int position);

        void onHideChildren(MgEntity bean, int position);
    }

    /**
     * 赛事分组数据一级ViewHolder,包含标题按钮和标题布局
     */
    class ParentViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;
        public ConstraintLayout cl_layout;
        public LinearLayout linearlayout;
        public ImageView up_img;
        public ImageView up_arrow_img;

        public ParentViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(com.kcaacdd.gcvc.R.id.tv_title);
            up_img = itemView.findViewById(R.id.up_img);
            up_arrow_img = itemView.findViewById(R.id.up_arrow_img);
            linearlayout = itemView.findViewById(R.id.linearlayout);
            cl_layout = itemView.findViewById(R.id.cl_layout);
        }

        /**
         * Draws the title from the bean's current flags. It then installs two listeners that edit
         * dataList, all_dataList and the shared Constants collections.
         */
        public void bindView(final MgEntity leagueOnlineBean, final int position, final ItemClickListener listener) {
            tv_title.setText(leagueOnlineBean.getNm());
            // Open groups get an upright arrow and a background rounded only at the top, joining
            // the child row below. Closed groups get the arrow turned 180 degrees and a fully
            // rounded background.
            if (leagueOnlineBean.isExpandable()) {
                up_arrow_img.setRotation(0);
                linearlayout.setBackgroundResource(R.drawable.bg_ffffff_10_top_bet_detail);
            } else {
                up_arrow_img.setRotation(180);
                linearlayout.setBackgroundResource(R.drawable.bg_ffffff_10_bet_detail);
            }

            if (leagueOnlineBean.isInTop) {
                //玩法置顶
                up_img.setImageResource(R.drawable.up_img_checked);
            } else {
                up_img.setImageResource(R.drawable.up_img);
            }

            cl_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // While Constants.isLocked is set, title taps do nothing and the debounce
                    // clock is not advanced.
                    if (Constants.isLocked) {
                        return;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // lastTimeMillis is written only at the end of a handled tap, so an ignored
                    // tap does not extend the 500 ms window.
                    if (currentTimeMillis - lastTimeMillis < 500) {
                        return;
                    }

                    // Restores the open or closed state from the shared collapsed list, matching
                    // entries by getPosition. An empty list means every group is open, so the tap
                    // then collapses. If the list is not empty and holds no match, the bean keeps
                    // its own flag.
                    for (int i = 0; i < fbCollapsedOrExpandList.size(); i++) {

                        if (leagueOnlineBean.getPosition()==(fbCollapsedOrExpandList.get(i)).getPosition()) {
                            leagueOnlineBean.setExpandable(fbCollapsedOrExpandList.get(i).isExpandable());
                            break;
                        }
                    }
                    if (fbCollapsedOrExpandList.isEmpty()){
                        leagueOnlineBean.setExpandable(true);
                    }

                    // A false flag means the group is closed, so this tap opens it.
                    if (!leagueOnlineBean.isExpandable()) {
                        //展开
                        listener.onExpandChildren(leagueOnlineBean, position);
                        // For each list in all_dataList, finds the first entry with the same name
                        // and inserts its child right after it if that child is not already there.
                        // The break leaves only the inner loop, so each list gains at most one
                        // child.
                        for (int i = 0; i < all_dataList.size(); i++) {
                            for (int j = 0; j < all_dataList.get(i).size(); j++) {
                                if (Objects.equals(all_dataList.get(i).get(j).getNm(), leagueOnlineBean.getNm())) {
                                    if (all_dataList.get(i).indexOf(all_dataList.get(i).get(j).getChildBean()) == -1) {
                                        if (all_dataList.get(i).get(j).getChildBean() != null){
                                            all_dataList.get(i).add(j + 1, all_dataList.get(i).get(j).getChildBean());
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Drops the group from the collapsed list by name and marks it and its
                        // child open. The child's flag lets the child holders bind again.
                        for (int i = 0; i < fbCollapsedOrExpandList.size(); i++) {
                            if (Objects.equals(fbCollapsedOrExpandList.get(i).getNm(), leagueOnlineBean.getNm())) {
                                fbCollapsedOrExpandList.remove(i);
                                leagueOnlineBean.setExpandable(true);
                                leagueOnlineBean.getChildBean().setExpandable(true);
                                break;
                            }
                        }
                        // Sets the joined background at once, then animates the arrow from 180 to
                        // 0 degrees.
                        linearlayout.setBackgroundResource(R.drawable.bg_ffffff_10_top_bet_detail);
                        rotationExpandIcon(180, 0);
                    } else {
                        //隐藏
                        listener.onHideChildren(leagueOnlineBean, position);
                        fbCollapsedOrExpandList.add(leagueOnlineBean);
                        leagueOnlineBean.setExpandable(false);
                        leagueOnlineBean.getChildBean().setExpandable(false);
                        linearlayout.setBackgroundResource(R.drawable.bg_ffffff_10_bet_detail);
                        rotationExpandIcon(0, 180);

                        // Re-applies every recorded collapse, not only this one. For each recorded
                        // name, the child of the first matching entry is removed from each list.
                        // Removing a child that is already absent changes nothing.
                        for (int j = 0; j < fbCollapsedOrExpandList.size(); j++) {
                            for (int i = 0; i < all_dataList.size(); i++) {
                                for (int m = 0; m < all_dataList.get(i).size(); m++) {
                                    if (Objects.equals(all_dataList.get(i).get(m).getNm(), fbCollapsedOrExpandList.get(j).getNm())) {
                                        all_dataList.get(i).remove(all_dataList.get(i).get(m).getChildBean());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Recorded only after a handled tap, so the 500 ms window starts from the last
                    // real toggle.
                    lastTimeMillis = currentTimeMillis;
                }
            });

            // Pin toggle. It moves the group within dataList and keeps the match's list of pinned
            // names in fbTypeMap in step.
            up_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastClickTimeMillis < 200) {
                        return;
                    }
                    // Ensures the match has a name list before removeElement or addElement
                    // dereference it.
                    if (!dataList.isEmpty()) {
                        if (fbTypeMap.get(leagueInfoBean.getMatch_id()) == null) {
                            fbTypeMap.put(leagueInfoBean.getMatch_id(), new ArrayList<>());
                        }
                        if (!Constants.isLocked) {
                            if (leagueOnlineBean.isInTop) {
                                leagueOnlineBean.isInTop = false;
                                //取消置顶
                                if (getAdapterPosition() == leagueOnlineBean.getPosition() && fbTypeMap.get(leagueInfoBean.getMatch_id()).size() == 1) {
                                    if (fbTypeMap.get(leagueInfoBean.getMatch_id()).size() == 1) {
                                        notifyItemChanged(getAdapterPosition());
                                        removeElement(leagueOnlineBean);
                                        return;
                                    }
                                }

                                // An open group also takes its child row with it, so the pair is
                                // later reinserted together.
                                if (!leagueOnlineBean.isExpandable()) {
                                    //向下移除
                                    dataList.remove(leagueOnlineBean);
                                } else {
                                    //向下移除
                                    dataList.remove(leagueOnlineBean);
                                    dataList.remove(leagueOnlineBean.getChildBean());
                                }
                                // The row is reinserted among the unpinned rows before its name is
                                // removed from the pinned list.
                                backToOriginalPosition(leagueOnlineBean);
                                removeElement(leagueOnlineBean);
                            } else {
                                if (!Constants.isLocked) {
                                    // Pin path. isInTop is set first, so the rebind shows the
                                    // checked icon.
                                    leagueOnlineBean.isInTop = true;
                                    // When the first row is open and this row is already the
                                    // first row, pinning only records the name and refreshes the
                                    // icon. No rows move.
                                    if (dataList.get(0).isExpandable()) {
                                        if (getAdapterPosition() == 0) {
                                            addElement(leagueOnlineBean);
                                            notifyItemChanged(getAdapterPosition());
                                            return;
                                        }
                                    }

                                    // Removes the title and its child wherever they are before
                                    // reinserting at the top.
                                    dataList.remove(leagueOnlineBean);
                                    dataList.remove(leagueOnlineBean.getChildBean());

                                    // The refresh range runs from 0 through the old slot, covering
                                    // every row that shifted. Example: an open group at 4 with its
                                    // child at 5 moves to 0 and 1, and range (0, 6) rebinds rows 0
                                    // to 5.
                                    if (!leagueOnlineBean.isExpandable()) {
                                        //向上移动
                                        dataList.add(0, leagueOnlineBean);
                                        notifyItemRangeChanged(0, position + 1);
                                    } else {
                                        //向上移动
                                        dataList.add(0, leagueOnlineBean);
                                        dataList.add(1, leagueOnlineBean.getChildBean());
                                        notifyItemRangeChanged(0, position + 2);
                                    }
                                    // Inserts the name at index 0, so the most recently pinned
                                    // name comes first.
                                    addElement(leagueOnlineBean);
                                }
                            }
                        }

                        // Advanced only when dataList is non-empty, even if the lock skipped the
                        // toggle.
                        lastClickTimeMillis = currentTimeMillis;

                    }
                }
            });
        }

        /**
         * Removes the first pinned entry whose name equals the group's nm, and at most one entry.
         */
        private void removeElement(MgEntity leagueOnlineBean) {
            for (int i = 0; i < fbTypeMap.get(leagueInfoBean.getMatch_id()).size(); i++) {
                if (fbTypeMap.get(leagueInfoBean.getMatch_id()).get(i).getName().equals(leagueOnlineBean.getNm())) {
                    fbTypeMap.get(leagueInfoBean.getMatch_id()).remove(i);
                    break;
                }
            }
        }

        /**
         * Assumes fbTypeMap already holds a list for this match, which the pin listener ensures
         * beforehand.
         */
        private void addElement(MgEntity leagueOnlineBean) {
            TypeBean typeBean = new TypeBean();
            typeBean.setName(leagueOnlineBean.getNm());
            fbTypeMap.get(leagueInfoBean.getMatch_id()).add(0, typeBean);
        }

        /**
         * Scans dataList for the first row whose getPosition is at least the group's and that is
         * not pinned, and inserts the group there, with its child after it when open. If the scan
         * reaches the last row without such a slot, the group is appended. Example: group position
         * 5 and rows with positions 0, 2, 7: it goes before 7. On an empty list the loop body
         * never runs and nothing is inserted.
         */
        private void backToOriginalPosition(MgEntity leagueOnlineBean) {
            for (int i = 0; i < dataList.size(); i++) {
                if (leagueOnlineBean.getPosition() > dataList.get(i).getPosition()) {
                    if (i == dataList.size() - 1) {
                        //如果是最后一个
                        if (leagueOnlineBean.isExpandable()) {
                            //向下移动
                            dataList.add(leagueOnlineBean);
                            dataList.add(leagueOnlineBean.getChildBean());
                            // Refresh ranges start at the tapped row and are sized from the number
                            // of visible child views, with extra rows allowed when appending.
                            notifyItemRangeChanged(getAdapterPosition(), parentRecyclerView.getChildCount() + 3);
                        } else {
                            //向下移动
                            dataList.add(leagueOnlineBean);
                            notifyItemRangeChanged(getAdapterPosition(), parentRecyclerView.getChildCount() + 2);
                        }
                        break;
                    }
                } else {
                    if (!dataList.get(i).isInTop) {
                        if (leagueOnlineBean.isExpandable()) {
                            //向下移动
                            dataList.add(i, leagueOnlineBean);
                            dataList.add(i + 1, leagueOnlineBean.getChildBean());
                            notifyItemRangeChanged(getAdapterPosition(), parentRecyclerView.getChildCount());
                        } else {
                            //向下移动
                            dataList.add(i, leagueOnlineBean);
                            notifyItemRangeChanged(getAdapterPosition(), parentRecyclerView.getChildCount());
                        }
                        break;
                    } else {
                        if (i == dataList.size() - 1) {
                            //如果是最后一个
                            if (leagueOnlineBean.isExpandable()) {
                                //向下移动
                                dataList.add(leagueOnlineBean);
                                dataList.add(leagueOnlineBean.getChildBean());
                                notifyItemRangeChanged(getAdapterPosition(), parentRecyclerView.getChildCount() + 3);
                            } else {
                                //向下移动
                                dataList.add(leagueOnlineBean);
                                notifyItemRangeChanged(getAdapterPosition(), parentRecyclerView.getChildCount() + 2);
                            }
                            break;
                        }
                    }
                }
            }
        }


        /**
         * 旋转展开收起图标
         */
        private void rotationExpandIcon(float start, float end) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
                valueAnimator.setDuration(500);
                valueAnimator.setInterpolator(new DecelerateInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        up_arrow_img.setRotation(value);
                    }

                });
                valueAnimator.start();
            }
        }
    }


    /**
     * Child row with one column: a vertical list with 5 dp under each option and no header row.
     */
    class ChildViewHolderThree extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        public int itemType;
        private FbLeagueOnlineItemAdapter leagueOnlineItemAdapter;

        public ChildViewHolderThree(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);

            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.set(0, 0, 0, SizeUtils.dp2px(context, 5));
                }
            });

            recyclerView.setLayoutManager(new FixedLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }

        /**
         * A closed group returns early and keeps whatever the recycled views last showed. The
         * nested adapter is built on first bind and refilled through setData after that, so
         * scrolling does not create new adapters.
         */
        public void bindView(final MgEntity leagueOnlineBean, final int position) {
            if (!leagueOnlineBean.isExpandable()) {
                return;
            }

            if (leagueOnlineItemAdapter == null) {
                leagueOnlineItemAdapter = new FbLeagueOnlineItemAdapter(context, leagueOnlineBean.getOpList(), leagueInfoBean);
                leagueOnlineItemAdapter.setItemType(itemType);
                recyclerView.setAdapter(leagueOnlineItemAdapter);
            } else {
                leagueOnlineItemAdapter.setItemType(itemType);
                leagueOnlineItemAdapter.setData(leagueOnlineBean.getOpList(), leagueInfoBean, index);
            }
        }
    }

    /**
     * 赛事分组数据二级子ViewHolder
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {

        /**
         * Child row with two columns: a grid of options under an optional header naming the home
         * and away sides.
         */
        private RecyclerView recyclerView;
        public int itemType;
        private LinearLayout linearlayout;
        /**
         * Market type codes whose two-column rows show the header.
         */
        private String[] titleMtys = new String[]{"1", "2", "1000", "1002", "1005", "1006", "1009", "1011", "1060", "1061", "1099", "1100", "1123", "1188", "1189", "1190", "3001", "3002", "5001",
                "5002", "5004", "5006", "5007", "5011", "5012", "13002", "13004", "13005", "15002", "15004", "15005"};
        private List<String> titleMtyList = new ArrayList<>();
        private FbLeagueOnlineItemAdapter leagueOnlineItemAdapter;

        public ChildViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
            linearlayout = itemView.findViewById(R.id.linearlayout);

            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.set(0, 0, 0, SizeUtils.dp2px(context, 8));
                }
            });

            recyclerView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new CustomItemDecoration());
            // Wraps the array so membership can be checked with contains on each bind.
            titleMtyList = Arrays.asList(titleMtys);
        }

        public void bindView(final MgEntity leagueOnlineBean, final int position) {

            if (!leagueOnlineBean.isExpandable()) {
                return;
            }
            // Only the first two header cells are used here, so the third is hidden. Names come
            // from the group when it has a home name, otherwise from the match.
            if (titleMtyList.contains(leagueOnlineBean.getMty())) {
                linearlayout.setVisibility(View.VISIBLE);
                linearlayout.getChildAt(2).setVisibility(View.GONE);
                if (TextUtils.isEmpty(leagueOnlineBean.getHomeName())) {

                    ((TextView)linearlayout.getChildAt(0)).setText(leagueInfoBean.getHomeName());
                    ((TextView)linearlayout.getChildAt(1)).setText(leagueInfoBean.getAwayName());
                } else {
                    ((TextView)linearlayout.getChildAt(0)).setText(leagueOnlineBean.getHomeName());
                    ((TextView) linearlayout.getChildAt(1)).setText(leagueOnlineBean.getAwayName());
                }
            } else if (!titleMtyList.contains(leagueOnlineBean.getMty())) {
                // Any other market type hides the whole header. The check runs on every bind,
                // because recycled views may still show a header from earlier.
                linearlayout.setVisibility(View.GONE);
            }
            if (leagueOnlineItemAdapter == null) {
                leagueOnlineItemAdapter = new FbLeagueOnlineItemAdapter(context, leagueOnlineBean.getOpList(), leagueInfoBean);
                leagueOnlineItemAdapter.setItemType(itemType);
                recyclerView.setAdapter(leagueOnlineItemAdapter);
            } else {
                // Reuse path: the nested list is made non-focusable and given the new options and
                // type.
                recyclerView.setFocusable(false);
                leagueOnlineItemAdapter.setItemType(itemType);
                leagueOnlineItemAdapter.setData(leagueOnlineBean.getOpList(), leagueInfoBean, index);
            }
        }
    }

    /**
     * Child row with three columns. Its header uses the first and third cells, with the middle one
     * left as laid out. Its code list drops "1" and "2" and adds "6" and "158" compared with the
     * two-column list.
     */
    class ChildViewHolderTwo extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private LinearLayout linearlayout;
        private String[] titleMtys = new String[]{"1000", "1002", "1005", "1006", "1009", "1011", "1060", "1061", "1099", "1100", "1123", "1188", "1189", "1190", "3001", "3002", "5001",
                "5002", "5004", "5006", "5007", "5011", "5012", "13002", "13004", "13005", "15002", "15004", "15005", "6", "158"};

        public int itemType;
        private FbLeagueOnlineItemAdapter leagueOnlineItemAdapter;
        private List<String> titleMtyList = new ArrayList<>();

        public ChildViewHolderTwo(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
            linearlayout = itemView.findViewById(R.id.linearlayout);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.set(0, 0, 0, SizeUtils.dp2px(context, 8));
                }
            });
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new CustomItemDecoration());
            titleMtyList = Arrays.asList(titleMtys);
        }

        public void bindView(final MgEntity leagueOnlineBean, final int position) {

            if (!leagueOnlineBean.isExpandable()) {
                return;
            }

            // Same header rule as the two-column holder. Here the names go into cells 0 and 2.
            if (titleMtyList.contains(leagueOnlineBean.getMty())) {
                linearlayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(leagueOnlineBean.getHomeName())) {
                    ((TextView) linearlayout.getChildAt(0)).setText(leagueInfoBean.getHomeName());
                    ((TextView) linearlayout.getChildAt(2)).setText(leagueInfoBean.getAwayName());
                } else {
                    ((TextView) linearlayout.getChildAt(0)).setText(leagueOnlineBean.getHomeName());
                    ((TextView) linearlayout.getChildAt(2)).setText(leagueOnlineBean.getAwayName());
                }
            } else if (!titleMtyList.contains(leagueOnlineBean.getMty())) {
                linearlayout.setVisibility(View.GONE);
            }
            // Same build-once, then setData, pattern as the other holders, passing this holder's
            // type.
            if (leagueOnlineItemAdapter == null) {
                leagueOnlineItemAdapter = new FbLeagueOnlineItemAdapter(context, leagueOnlineBean.getOpList(), leagueInfoBean);
                leagueOnlineItemAdapter.setItemType(itemType);
                recyclerView.setAdapter(leagueOnlineItemAdapter);
            } else {
                recyclerView.setFocusable(false);
                leagueOnlineItemAdapter.setItemType(itemType);
                leagueOnlineItemAdapter.setData(leagueOnlineBean.getOpList(), leagueInfoBean, index);
            }
        }
    }

    /**
     * Adds 4 dp on the left and right of each grid cell. RecyclerView adds these offsets to the 8
     * dp bottom offset from the holder's own decoration.
     */
    class CustomItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(SizeUtils.dp2px(context, 4), 0, SizeUtils.dp2px(context, 4), 0);
        }
    }
}
