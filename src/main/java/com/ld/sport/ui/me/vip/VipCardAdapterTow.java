/*
 * Builds one swipeable card page per VIP level entry for a ViewPager. Each page inflates the card
 * layout, fills the level name, two localized tip texts, the relegation amount and the bet amount,
 * and picks its background drawable by name from the level number. setData swaps the list and
 * refreshes the pager. currentLevel is only stored here for callers and is never read when pages
 * are built.
 */
package com.ld.sport.ui.me.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ld.sport.R;
import com.ld.sport.http.bean.UserVipBaen;
import com.ld.sport.ui.language.LanguageManager;

import java.util.List;

public class VipCardAdapterTow extends PagerAdapter {
    private Context mContext;
    private int currentLevel=-1;
    public VipCardAdapterTow(Context context) {
        this.mContext=context;
    }
    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }


    /**
     * Replaces the list reference and calls notifyDataSetChanged so the ViewPager asks getCount
     * again and rebuilds its pages.
     */
    public void setData(List<UserVipBaen.VipLevelBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private List<UserVipBaen.VipLevelBean> data;


    @Override
    public int getCount() {

        // Zero pages until setData has been called, so the pager never reaches the null list.
        return data ==null?0: data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // This matches because instantiateItem returns the inflated view itself as the page key.
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        //实例化Item View对象

        //view对象，对应res/layout下的item_vip_card_two.xml

        View itemView = View.inflate(mContext, R.layout.item_vip_card_two,null);

        //调用findViewById对Item里面的控件类型进行查询
        TextView tvVipLevel = (TextView)itemView.findViewById(R.id.tv_text_vip_level);
        TextView tvBetAmount = (TextView)itemView.findViewById(com.kcaacdd.gcvc.R.id.tv_bet_amount);
        TextView tvCondition = (TextView)itemView.findViewById(R.id.tv_tv_retain_level_condition);

        TextView tvTips = (TextView)itemView.findViewById(com.kcaacdd.gcvc.R.id.tv_touzhu_tips);
        TextView tvRetainLevel = (TextView)itemView.findViewById(com.kcaacdd.gcvc.R.id.tv_tv_retain_level);

        //调用TextView的setText方法进行设置值
        tvVipLevel.setText(data.get(position).getVipName());
        tvTips.setText(LanguageManager.INSTANCE.getString(R.string.bet_amount_require));
        tvRetainLevel.setText(data.get(position).getRelegationAmount());
        tvCondition.setText(LanguageManager.INSTANCE.getString(R.string.relegation_rule_tips));

        RelativeLayout cl = itemView.findViewById(com.kcaacdd.gcvc.R.id.rl);

        // getIdentifier builds the drawable name from the level, e.g. level 3 gives "vip_bg_two3";
        // it returns 0 when no such drawable exists, and a resource id of 0 clears the background.
        cl.setBackgroundResource(
                mContext.getResources().getIdentifier("vip_bg_two"+data.get(position).getVipLevel(), "drawable", mContext.getPackageName())
        );
        // Concatenating with an empty string turns the value into text before it reaches setText.
        tvBetAmount.setText(""+data.get(position).getBetAmount());
        container.addView(itemView);
        return itemView;

    }

    /**
     * Removes the same view that instantiateItem added and returned as the key.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        //把对应的Item View对象，在ViewPager对象中删除
        container.removeView((View) object);

    }

}
