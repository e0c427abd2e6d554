/*
 * Binds each RecordBean into four text columns. A flag switches between two column layouts, and
 * the status code is turned into a localized word.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.RecordBean;
import com.ld.sport.ui.language.LanguageManager;

import java.util.List;

public class RecordItemAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {

    private boolean isChangeLine;

    /**
     * convert reads this flag, so it affects only rows bound after the call; the setter does not
     * refresh rows already on screen.
     */
    public void setIsChangeLine(boolean isChangeLine) {
        this.isChangeLine = isChangeLine;
    }

    public RecordItemAdapter(int layoutResId, List<RecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecordBean recordBean) {

        baseViewHolder.setText(R.id.tv_text1, isChangeLine ? recordBean.getCreate_time() : recordBean.getAccount());
        baseViewHolder.setText(R.id.tv_text2, isChangeLine ? recordBean.getAccount() : recordBean.getCreate_time());
        // In the swapped layout the third column shows getLcd. Otherwise it shows the grade, so
        // "3" becomes "VIP 3", and an empty or null grade becomes "--".
        if (isChangeLine) {
            baseViewHolder.setText(R.id.tv_text3, recordBean.getLcd());
        } else {
            if (TextUtils.isEmpty(recordBean.getNew_grade())) {
                baseViewHolder.setText(R.id.tv_text3, "--");
            } else {
                baseViewHolder.setText(R.id.tv_text3, "VIP " + recordBean.getNew_grade());
            }
        }
        baseViewHolder.setText(R.id.tv_text4, getStatus(recordBean.getIs_handle()));

    }

    /**
     * Maps "0", "1" and "2" to the under-review, success and refuse strings, and any other code to
     * "". status must not be null, because a switch on a null String throws NullPointerException.
     */
    private String getStatus(String status) {
        switch (status) {
            case "0":
                return LanguageManager.INSTANCE.getString(R.string.under_review);
            case "1":
                return LanguageManager.INSTANCE.getString(R.string.success);
            case "2":
                return LanguageManager.INSTANCE.getString(R.string.refuse);
        }
        return "";
    }
}
