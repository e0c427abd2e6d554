/*
 * Draws one market's outcomes as odds cells for a football match and turns a tap on an open cell
 * into a bet entry. The layout comes from an adapter-wide itemType set through setItemType, so
 * every cell uses the same one of three layouts. Each bind either locks the cell with a small
 * padlock image or shows the outcome name and odds, coloured by comparing them with the snapshot
 * in Constants.fbOriginalData at the stored index and highlighted when Constants.betList already
 * holds that outcome. A tap checks login, builds the bet through FBSportLeagueMatchBeanFactory and
 * redraws every cell so the highlight follows the bet list.
 */
package com.ld.sport.ui.sport.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.BetBean;
import com.ld.sport.http.MatchEventBean;
import com.ld.sport.http.OddsBean;
import com.ld.sport.http.bean.MgEntity;
import com.ld.sport.http.bean.OpEntity;
import com.ld.sport.ui.sport.FBSportLeagueMatchBeanFactory;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.RegexUtils;
import com.ld.sport.ui.utils.SizeUtils;

import java.util.List;
import java.util.Objects;

public class FbLeagueOnlineItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private List<OpEntity> dataList;
    private String titleName;
    /**
     * Match the outcomes belong to; showDialog passes it to the factory when building a bet.
     */
    private MatchEventBean leagueInfoBean;
    /**
     * Which entry of Constants.fbOriginalData holds the earlier odds for this market; it stays 0
     * until setData is called.
     */
    private int index;
    private static final int CHILD_ITEM_ONE = 1;
    private static final int CHILD_ITEM_TWO = 2;
    private static final int CHILD_ITEM_THREE = 3;
    /**
     * Decoded and scaled once to a 13dp square so every locked cell reuses the same image instead
     * of decoding on each bind.
     */
    private final Bitmap oddsLockBitmap;
    /**
     * Layout choice for all cells, one of the three constants above; read in both create and bind
     * in place of the view type.
     */
    private int itemType;

    public void setName(String title) {
        titleName = title;
    }

    public FbLeagueOnlineItemAdapter(Context mContext, List<OpEntity> dataList, MatchEventBean leagueInfo) {
        this.mContext = mContext;
        this.dataList = dataList;
        leagueInfoBean = leagueInfo;
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.oddslock);
        oddsLockBitmap = Bitmap.createScaledBitmap(bitmap, SizeUtils.dp2px(mContext, 13), SizeUtils.dp2px(mContext, 13), true);
    }

    /**
     * Replaces outcomes, match and snapshot index together and redraws all cells, so the colour
     * comparison uses the new index on the next bind.
     */
    public void setData(List<OpEntity> dataList, MatchEventBean leagueInfo,int index) {
        this.index = index;
        this.dataList = dataList;
        leagueInfoBean = leagueInfo;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // The switch reads itemType, not viewType, because getItemViewType is not overridden, so
        // setItemType must be called before the first layout pass. Types one and two share a
        // layout and differ only in holder class. The holder is stored as the view's tag so
        // onClick can find it.
        switch (itemType) {
            case CHILD_ITEM_ONE:
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_league_online_childitem_two, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
                view.setOnClickListener(this);
                break;
            case CHILD_ITEM_TWO:
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_league_online_childitem_two, parent, false);
                holder = new ViewHolderTwo(view);
                view.setTag(holder);
                view.setOnClickListener(this);
                break;
            case CHILD_ITEM_THREE:
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_league_online_another_item, parent, false);
                holder = new ViewHolderThree(view);
                view.setTag(holder);
                view.setOnClickListener(this);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Types one and two expose these same two views, so the open, blank and locked branches
        // below can use one name for each.
        TextView tv_score_one_percent = null;
        TextView tv_home_court_one_score = null;
        switch (itemType) {
            case CHILD_ITEM_ONE:
                ViewHolder viewHolder = (ViewHolder) holder;
                tv_score_one_percent = viewHolder.tv_score_one_percent;
                tv_home_court_one_score = viewHolder.tv_home_court_one_score;

                // A cell is open only when od is present, not "0" and has no minus sign, and ss is
                // empty or "1". For example od "1.85" with no ss opens it, while od "-0.5", od "0"
                // or ss "2" locks it.
                if (dataList.get(position).getOd() != null && !Objects.equals(dataList.get(position).getOd(), "0")
                        && !dataList.get(position).getOd().contains("-")
                        && (TextUtils.isEmpty(dataList.get(position).getSs()) || Objects.equals(dataList.get(position).getSs(), "1"))) {
                    // The text "NONE" passes the open test above yet is drawn as a blank,
                    // unclickable cell with no background.
                    if (!Objects.equals(dataList.get(position).getOd(), "NONE")) {
                        // The view still holds text from its previous bind, so this skips
                        // recolouring when the recycled view last showed the padlock;
                        // changeTextColor stores its result on the entity, which getColor reads
                        // below.
                        if (!"icon".equals(tv_score_one_percent.getText().toString().trim())) {
                            changeTextColor(index, position);
                        }
                        tv_home_court_one_score.setVisibility(View.VISIBLE);
                        tv_score_one_percent.setText(dataList.get(position).getShowOd());
                        BetBean betData = null;
                        //判断当前是否是投注过的
                        for (BetBean data : Constants.betList) {
                            if (Objects.equals(dataList.get(position).getTy(), data.getOddsBean().getOpEntity().getTy()) && Objects.equals(String.valueOf(dataList.get(position).getGameId()), String.valueOf(data.getOddsBean().getOpEntity().getGameId()))) {
                                betData = data;
                                break;
                            }
                        }
                        // Bet-on cells get the selected background and a white name; neutral grey
                        // odds turn white while red or green stay as they are.
                        if (betData != null) {
                            viewHolder.ll_home_court_one.setBackgroundResource(R.drawable.match_item_select_bg);
                            tv_home_court_one_score.setTextColor(mContext.getResources().getColor(R.color.white));
                            if (Objects.equals(dataList.get(position).getColor(), "#4A4A4A")) {
                                tv_score_one_percent.setTextColor(mContext.getResources().getColor(R.color.white));
                            } else {
                                tv_score_one_percent.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                            }
                        } else {
                            tv_home_court_one_score.setTextColor(Color.parseColor(Constants.overallColor));
                            if (Objects.equals(dataList.get(position).getColor(), "#4A4A4A")) {
                                // For neutral grey odds the grey is kept only when the colour
                                // resource color_ffffff_000000 resolves to white, otherwise white
                                // is used.
                                if (mContext.getResources().getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                                    tv_score_one_percent.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                                } else {
                                    tv_score_one_percent.setTextColor(Color.parseColor("#ffffff"));
                                }
                            } else {
                                tv_score_one_percent.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                            }

                            viewHolder.ll_home_court_one.setBackgroundResource(R.drawable.match_item_bg);
                        }
                        tv_home_court_one_score.setText(dataList.get(position).getNm());
                        holder.itemView.setClickable(true);
                    } else {
                        holder.itemView.setClickable(false);
                        tv_score_one_percent.setText("");
                        tv_home_court_one_score.setText("");
                        viewHolder.ll_home_court_one.setBackground(null);
                    }
                } else {
                    // Locked: the name is hidden and the four characters of "icon" are replaced by
                    // the padlock image, which is also the text the recolour check looks for on
                    // later binds.
                    tv_home_court_one_score.setVisibility(View.GONE);
                    SpannableString spanString = new SpannableString("icon");
                    ImageSpan span = new ImageSpan(mContext, oddsLockBitmap);
                    spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.ll_home_court_one.setBackgroundResource(R.drawable.match_item_bg);
                    // Clears the entity's background flag whenever the cell is locked.
                    dataList.get(position).setHasBackgroundColor(false);
                    tv_score_one_percent.setText(spanString);
                    // Disabling clicks keeps taps on a locked cell from reaching onClick even
                    // though the listener is attached.
                    holder.itemView.setClickable(false);
                }
                break;
            // Same rules as type one, except that the odds text passes through RegexUtils.getStr
            // and is set after the colours.
            case CHILD_ITEM_TWO:
                ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
                tv_score_one_percent = viewHolderTwo.tv_score_one_percent;
                tv_home_court_one_score = viewHolderTwo.tv_home_court_one_score;
                if (dataList.get(position).getOd() != null && !Objects.equals(dataList.get(position).getOd(), "0")
                        && !dataList.get(position).getOd().contains("-")
                        && (TextUtils.isEmpty(dataList.get(position).getSs()) || Objects.equals(dataList.get(position).getSs(), "1"))) {
                    if (!Objects.equals(dataList.get(position).getOd(), "NONE")) {
                        if (!"icon".equals(tv_score_one_percent.getText().toString().trim())) {
                            changeTextColor(index, position);
                        }

                        BetBean betData = null;
                        //判断当前是否是投注过的
                        for (BetBean data : Constants.betList) {
                            if (Objects.equals(dataList.get(position).getTy(), data.getOddsBean().getOpEntity().getTy()) && Objects.equals(String.valueOf(dataList.get(position).getGameId()), String.valueOf(data.getOddsBean().getOpEntity().getGameId()))) {
                                betData = data;
                                break;
                            }
                        }
                        if (betData != null) {
                            viewHolderTwo.ll_home_court_one.setBackgroundResource(R.drawable.match_item_select_bg);
                            tv_home_court_one_score.setTextColor(mContext.getResources().getColor(R.color.white));
                            if (Objects.equals(dataList.get(position).getColor(), "#4A4A4A")) {
                                tv_score_one_percent.setTextColor(mContext.getResources().getColor(R.color.white));
                            } else {
                                tv_score_one_percent.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                            }
                        } else {
                            tv_home_court_one_score.setTextColor(Color.parseColor(Constants.overallColor));
                            if (Objects.equals(dataList.get(position).getColor(), "#4A4A4A")) {
                                if (mContext.getResources().getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                                    tv_score_one_percent.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                                } else {
                                    tv_score_one_percent.setTextColor(Color.parseColor("#ffffff"));
                                }
                            } else {
                                tv_score_one_percent.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                            }
                            viewHolderTwo.ll_home_court_one.setBackgroundResource(R.drawable.match_item_bg);
                        }
                        tv_home_court_one_score.setVisibility(View.VISIBLE);
                        tv_home_court_one_score.setText(dataList.get(position).getNm());
                        tv_score_one_percent.setText(RegexUtils.getStr(dataList.get(position).getShowOd()));
                        holder.itemView.setClickable(true);
                    } else {
                        holder.itemView.setClickable(false);
                        tv_score_one_percent.setText("");
                        tv_home_court_one_score.setText("");
                        viewHolderTwo.ll_home_court_one.setBackground(null);
                    }
                } else {
                    tv_home_court_one_score.setVisibility(View.GONE);
                    SpannableString spanString = new SpannableString("icon");
                    ImageSpan span = new ImageSpan(mContext, oddsLockBitmap);
                    spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolderTwo.ll_home_court_one.setBackgroundResource(R.drawable.match_item_bg);
                    dataList.get(position).setHasBackgroundColor(false);
                    tv_score_one_percent.setText(spanString);
                    holder.itemView.setClickable(false);
                }
                break;
            // Type three has separate name and odds views, and the item view itself carries the
            // background.
            case CHILD_ITEM_THREE:
                ViewHolderThree viewHolderThree = (ViewHolderThree) holder;
                TextView tv_odds = viewHolderThree.tv_odds;
                if (dataList.get(position).getOd() != null && !Objects.equals(dataList.get(position).getOd(), "0")
                        && !dataList.get(position).getOd().contains("-")
                        && (TextUtils.isEmpty(dataList.get(position).getSs()) || Objects.equals(dataList.get(position).getSs(), "1"))) {
                    // Open cells fix the odds view at 70dp so the name beside it has room; the
                    // cast needs the odds view's parent to be a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_odds.getLayoutParams();
                    layoutParams.width = SizeUtils.dp2px(mContext, 70);
                    tv_odds.setLayoutParams(layoutParams);
                    viewHolderThree.tv_name.setVisibility(View.VISIBLE);
                    viewHolderThree.tv_name.setText(dataList.get(position).getNm());
                    // Skipped when the view last showed the lock placeholder. As in the other two
                    // cell types, the colour is worked out before it is applied below.
                    if (!"icon".equals(tv_odds.getText().toString().trim())) {
                        changeTextColor(index, position);
                    }

                    BetBean betData = null;
                    //判断当前是否是投注过的
                    for (BetBean data : Constants.betList) {
                        if (Objects.equals(dataList.get(position).getTy(), data.getOddsBean().getOpEntity().getTy()) && Objects.equals(String.valueOf(dataList.get(position).getGameId()), String.valueOf(data.getOddsBean().getOpEntity().getGameId()))) {
                            betData = data;
                            break;
                        }
                    }
                    if (betData != null) {
                        viewHolderThree.itemView.setBackgroundResource(R.drawable.match_item_select_bg);
                        viewHolderThree.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
                        if (Objects.equals(dataList.get(position).getColor(), "#4A4A4A")) {
                            tv_odds.setTextColor(mContext.getResources().getColor(R.color.white));
                        } else {
                            tv_odds.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                        }
                    } else {
                        viewHolderThree.tv_name.setTextColor(Color.parseColor(Constants.overallColor));
                        if (Objects.equals(dataList.get(position).getColor(), "#4A4A4A")) {
                            if (mContext.getResources().getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                                tv_odds.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                            } else {
                                tv_odds.setTextColor(Color.parseColor("#ffffff"));
                            }
                        } else {
                            tv_odds.setTextColor(Color.parseColor(dataList.get(position).getColor()));
                        }

                        viewHolderThree.itemView.setBackgroundResource(R.drawable.match_item_bg);
                    }
                    tv_odds.setText(RegexUtils.getStr(dataList.get(position).getShowOd()));

                    holder.itemView.setClickable(true);
                } else {
                    viewHolderThree.tv_name.setVisibility(View.GONE);
                    // Locked cells widen the odds view to fill the row, so the padlock centres
                    // across the whole cell while the name is hidden.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_odds.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    tv_odds.setLayoutParams(layoutParams);
                    viewHolderThree.itemView.setBackgroundResource(R.drawable.match_item_bg);

                    SpannableString spanString = new SpannableString("icon");
                    ImageSpan span = new ImageSpan(mContext, oddsLockBitmap);
                    spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_odds.setText(spanString);
                    holder.itemView.setClickable(false);
                }
                break;

        }
    }

    /**
     * Compares this outcome's current odds with the snapshot and stores the verdict as a colour on
     * the entity. The snapshot list at index is searched for the first market whose nm equals the
     * outcome's gameName; outcomes are paired by position, so the comparison runs only when both
     * lists have the same length. Rising odds, for example 1.80 to 1.95, give red, falling ones
     * such as 2.10 to 1.95 give green, and equal ones give grey.
     */
    public void changeTextColor(int index, int position) {
        // With an empty snapshot or an index past its end nothing is compared and the entity keeps
        // whatever colour it already had.
        if (!Constants.fbOriginalData.isEmpty() && index < Constants.fbOriginalData.size()) {
            List<MgEntity> originalData = Constants.fbOriginalData.get(index);
            for (int i = 0; i < originalData.size(); i++) {
                if (Objects.equals(originalData.get(i).getNm(), dataList.get(position).getGameName())) {
                    // Any failure, such as odds that are not a number or a missing child bean, is
                    // swallowed and leaves the colour as it was.
                    try {
                        List<OpEntity> opList = originalData.get(i).getChildBean().getOpList();
                        if (opList.size() == dataList.size()) {
                            if (Double.parseDouble(opList.get(position).getShowOd()) < Double.parseDouble(dataList.get(position).getShowOd())) {
                                dataList.get(position).setColor("#FF0000");
                            } else if (Double.parseDouble(opList.get(position).getShowOd()) > Double.parseDouble(dataList.get(position).getShowOd())) {
                                dataList.get(position).setColor("#228b22");
                            } else {
                                dataList.get(position).setColor("#4A4A4A");
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Stops at the first market with a matching name, whether or not a comparison
                    // was made.
                    break;
                }
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_score_one_percent;
        public TextView tv_home_court_one_score;
        public LinearLayout ll_home_court_one;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_home_court_one_score = (TextView) itemView.findViewById(R.id.tv_home_court_one_score);
            tv_score_one_percent = (TextView) itemView.findViewById(R.id.tv_score_one_percent);
            ll_home_court_one = (LinearLayout) itemView.findViewById(R.id.ll_home_court_one);
        }

    }

    class ViewHolderTwo extends RecyclerView.ViewHolder {
        public TextView tv_home_court_one_score, tv_score_one_percent;
        public LinearLayout ll_home_court_one;
        private Typeface fromAsset;
        private Typeface fromAsset2;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            tv_home_court_one_score = (TextView) itemView.findViewById(R.id.tv_home_court_one_score);
            tv_score_one_percent = (TextView) itemView.findViewById(R.id.tv_score_one_percent);
            ll_home_court_one = (LinearLayout) itemView.findViewById(R.id.ll_home_court_one);
        }

    }

    class ViewHolderThree extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_odds;
        private Typeface fromAsset;
        private Typeface fromAsset2;

        public ViewHolderThree(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(com.kcaacdd.gcvc.R.id.tv_name);
            tv_odds = (TextView) itemView.findViewById(com.kcaacdd.gcvc.R.id.tv_odds);
        }

    }

    /**
     * Sets the layout for every cell; call it before the first views are created.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onClick(View view) {
        // The tag set in onCreateViewHolder leads back to the holder; NO_POSITION means the row
        // was removed or awaits layout, so the tap is dropped.
        if (view.getTag() instanceof RecyclerView.ViewHolder) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            showDialog(dataList.get(position), holder.itemView);
            // Redraws all cells so the selected background follows the bet list after the tap,
            // including when no bet was added.
            notifyDataSetChanged();

        }
    }

    /**
     * Builds a bet for the tapped outcome only when the login check passes and the odds are
     * nonzero. The context must be a FragmentActivity for that check. The OddsBean carries the
     * game id, shown odds, outcome name and the entity itself, with its other fields empty.
     */
    private void showDialog(OpEntity opEntity, View view) {
        if (!AppSPUtils.getInstance().isLoginAndShowDialog(((FragmentActivity) mContext))) {
            return;
        }

        OddsBean bean = new OddsBean(String.valueOf(opEntity.getGameId()),
                opEntity.getShowOd(), "", "",
                opEntity.getNm(), "",
                "", "",
                "", "",
                "", "", opEntity);
        String odds = bean.getOdds();
        // Odds of "", "0", "0.0" or "0.00" count as no price and end the tap without a bet.
        if (TextUtils.isEmpty(odds)|| Objects.equals(odds, "0") || Objects.equals(odds, "0.00") || Objects.equals(odds, "0.0")) {
            return;
        }
        BetBean betData = FBSportLeagueMatchBeanFactory.Companion.getFBBetData(leagueInfoBean, bean);

        // Team names from the outcome replace those on the built bet, but only when a home name is
        // present.
        if (!TextUtils.isEmpty(opEntity.getHomeName())) {
            betData.setHomeName(opEntity.getHomeName());
            betData.setAwayName(opEntity.getAwayName());
        }
        FBSportLeagueMatchBeanFactory.Companion.addBetData(betData, view);
    }
}
