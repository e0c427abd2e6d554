/*
 * Fills each area-code row with the item's code and country name; the caller supplies the row
 * layout and the list.
 */
package com.ld.sport.ui.login;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.http.Beans;

import java.util.List;

/**
 * Rows of the area-code pickers: "+areaCode countryName" in tv_area_code.
 */
public class AreaCodeAdapter extends BaseQuickAdapter<Beans.CountryCurrencyLanguageBean, BaseViewHolder> {

    public AreaCodeAdapter(int layoutResId, List<Beans.CountryCurrencyLanguageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Beans.CountryCurrencyLanguageBean item) {
        // The view id comes from the com.kcaacdd.gcvc R class. For example, code "44" and name "X"
        // give "+44 X".
        holder.setText(com.kcaacdd.gcvc.R.id.tv_area_code, "+" + item.getAreaCode() + " " + item.getCountryName());
    }
}
