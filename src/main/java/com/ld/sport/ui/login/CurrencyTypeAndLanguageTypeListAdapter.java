/*
 * Fills rows of a list holding either currencies or languages, telling them apart per item by
 * whether its id is empty. Currency rows show a coin icon looked up in Constants.coinIcon, the
 * display name and the code in brackets; language rows load a drawable named after the lowercased
 * language type. The row matching the current currency or language gets the theme color and white
 * text, and every other row gets the default colors.
 */
package com.ld.sport.ui.login;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kcaacdd.gcvc.R;
import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.CurrencyTypeBean;

import java.util.Objects;

public class CurrencyTypeAndLanguageTypeListAdapter extends BaseQuickAdapter<CurrencyTypeBean, BaseViewHolder> {
    private boolean isLanguageList;

    public CurrencyTypeAndLanguageTypeListAdapter(int layoutResId, boolean isLanguageList) {
        super(layoutResId);
        this.isLanguageList = isLanguageList;
    }

    @Override
    protected void convert(BaseViewHolder helper, CurrencyTypeBean item) {
        // A non-empty id marks a currency item.
        if (!TextUtils.isEmpty(item.getId())){
            // setGone with false keeps the logo shown in both branches.
            helper.setGone(R.id.iv_logo,false);
            // The icon map is keyed by the uppercased name, e.g. name "abc" looks up key "ABC".
            String url=Constants.coinIcon.get(item.getName().toUpperCase());
            Glide.with(getContext()).load(url).placeholder(com.ld.sport.R.drawable.ledong_icon).into(((ImageView) helper.getView(R.id.iv_logo)));
            helper.setText(R.id.tv_name,item.getShowName());
            // An empty name shows nothing; otherwise the name is shown in brackets, e.g. "(abc)".
            helper.setText(com.ld.sport.R.id.tv_show_name,TextUtils.isEmpty(item.getName())?"":"("+item.getName()+")");
            if (Objects.equals(Constant.CURRENCY_TYPE,item.getName())){
                helper.setBackgroundColor(R.id.ll, Color.parseColor(Constants.overallColor));
                helper.setTextColor(R.id.tv_name,getContext().getResources().getColor(com.ld.sport.R.color.white));
            }else{
                helper.setBackgroundColor(R.id.ll,getContext().getResources().getColor(com.ld.sport.R.color.color_ffffff_121212));
                helper.setTextColor(R.id.tv_name,getContext().getResources().getColor(com.ld.sport.R.color.color_333333_ffffff));
            }
        }else {
            helper.setGone(R.id.iv_logo,false);
            // getIdentifier returns 0 when no drawable has that name; type "EN" looks for a
            // drawable named "en".
            int resourceID = getContext().getResources().getIdentifier(item.getLanguageType().toLowerCase(), "drawable",getContext().getPackageName());
            Glide.with(getContext()).load(resourceID).placeholder(com.ld.sport.R.drawable.ledong_icon).into((ImageView) helper.getView(R.id.iv_logo));
            helper.setText(R.id.tv_name,item.getName());
            // Highlights the row whose language type equals the current language.
            if (Objects.equals(Constant.LANGUAGE,item.getLanguageType())){
                helper.setBackgroundColor(R.id.ll,Color.parseColor(Constants.overallColor));
                helper.setTextColor(R.id.tv_name,getContext().getResources().getColor(com.ld.sport.R.color.white));
            }else{
                helper.setBackgroundColor(R.id.ll,getContext().getResources().getColor(com.ld.sport.R.color.color_ffffff_121212));
                helper.setTextColor(R.id.tv_name,getContext().getResources().getColor(com.ld.sport.R.color.color_333333_ffffff));
            }
        }


    }
}
