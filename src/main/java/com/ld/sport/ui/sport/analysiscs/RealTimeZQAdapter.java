/*
 * Renders football live-text events. For each FbLiveTextBean it picks the home or away team's logo
 * and name by hwFlag, shows the event text and time, and shows a type icon for a fixed set of
 * event types. Team logos and names are not carried by the items. The host supplies them through
 * the four setters, and convert reads them at bind time, so rows that are already bound keep the
 * old values until they are rebound.
 */
package com.ld.sport.ui.sport.analysiscs;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.fb.FbLiveTextBean;

import java.util.Objects;

public class RealTimeZQAdapter extends BaseQuickAdapter<FbLiveTextBean, BaseViewHolder> {

    /**
     * These stay empty strings until the host calls the matching setter, and they are shared by
     * every row.
     */
    private String homeUrl = "";
    private String gusteUrl = "";
    private String homeName = "";
    private String gusteName = "";

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public void setGusteUrl(String gusteUrl) {
        this.gusteUrl = gusteUrl;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setGusteName(String gusteName) {
        this.gusteName = gusteName;
    }

    public RealTimeZQAdapter() { super(R.layout.item_zq_realtime); }

    @Override
    protected void convert(BaseViewHolder helper, FbLiveTextBean item) {
        // hwFlag "1" selects the home logo. Any other value, null included, selects the away logo,
        // because Objects.equals is null-safe. The placeholder shows while the image loads.
        Glide.with(getContext())
                .load( (Objects.equals(item.getHwFlag(), "1") ? homeUrl : gusteUrl))
                .placeholder(R.drawable.ledong_icon)
                .into((ImageView) helper.getView(com.kcaacdd.gcvc.R.id.iv));

        // The same hwFlag rule picks the team name, so a row's logo and name always come from the
        // same side.
        helper.setText(com.kcaacdd.gcvc.R.id.tv_name, Objects.equals(item.getHwFlag(), "1") ? homeName : gusteName);
        // Null or empty text and time are shown as blank rather than as the string "null".
        helper.setText(com.kcaacdd.gcvc.R.id.tv_content, TextUtils.isEmpty(item.getData()) ? "" : item.getData());
        helper.setText(com.kcaacdd.gcvc.R.id.tv_time, !TextUtils.isEmpty(item.getEventTime()) ? item.getEventTime() : "");

        // Only these event types have an icon
        if (!item.getEventType().equals("1")
                && !item.getEventType().equals("2")
                && !item.getEventType().equals("3")
                && !item.getEventType().equals("4")
                && !item.getEventType().equals("9")
                && !item.getEventType().equals("10")
                && !item.getEventType().equals("11")
        ){

            // eventType must be non-null, because equals is called on it directly. Types outside
            // 1-4 and 9-11 hide the icon and show R.id.view instead.
            helper.setGone(com.kcaacdd.gcvc.R.id.iv_type, true);
            helper.setGone(R.id.view, false);

        }else{
            // For the listed types the icon is shown and R.id.view is hidden, which is the reverse
            // of the branch above.
            helper.setGone(com.kcaacdd.gcvc.R.id.iv_type, false);
            helper.setGone(R.id.view, true);

            // The case labels match the guard above exactly, so each type that reaches this switch
            // loads one drawable into the visible icon.
            switch (item.getEventType()){
                case "1":
                    Glide.with(getContext())
                            .load( R.drawable.image_jinqiu)
                            .placeholder(R.drawable.ledong_icon)
                            .into((ImageView) helper.getView(com.kcaacdd.gcvc.R.id.iv_type));
                    break;
                case "2":
                    Glide.with(getContext())
                            .load( R.drawable.image_jiaoqiu)
                            .placeholder(R.drawable.ledong_icon)
                            .into((ImageView) helper.getView(com.kcaacdd.gcvc.R.id.iv_type));
                    break;
                case "3":
                    Glide.with(getContext())
                            .load( R.drawable.image_huangpai_two)
                            .placeholder(R.drawable.ledong_icon)
                            .into((ImageView) helper.getView(com.kcaacdd.gcvc.R.id.iv_type));
                    break;
                case "4":
                    Glide.with(getContext())
                            .load( R.drawable.image_hongpai)
                            .placeholder(R.drawable.ledong_icon)
                            .into((ImageView) helper.getView(com.kcaacdd.gcvc.R.id.iv_type));
                    break;
                case "9":
                    Glide.with(getContext())
                            .load( R.drawable.image_huanren)
                            .placeholder(R.drawable.ledong_icon)
                            .into((ImageView) helper.getView(com.kcaacdd.gcvc.R.id.iv_type));
                    break;
                case "10":
                    Glide.with(getContext())
                            .load( R.drawable.image_saozi)
                            .placeholder(R.drawable.ledong_icon)
                            .into((ImageView) helper.getView(com.kcaacdd.gcvc.R.id.iv_type));
                    break;
                case "11":
                    Glide.with(getContext())
                            .load( R.drawable.image_zhongchang)
                            .placeholder(R.drawable.ledong_icon)
                            .into((ImageView) helper.getView(com.kcaacdd.gcvc.R.id.iv_type));
                    break;
            }
        }
    }
}
