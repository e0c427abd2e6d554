/*
 * Binds one deposit or withdrawal record to each list row: a coin icon, status, apply time,
 * channel label, formatted amount and order number, plus three label and value detail pairs that a
 * tap on the remark text shows or hides. isCharge decides from the income type whether a record
 * counts as a deposit, and that answer picks both the status wording in getStatus and which labels
 * and fields fill the detail pairs. The expand state is kept on each bean, so it is applied again
 * on every bind, including to recycled rows.
 */
package com.ld.sport.ui.me.invite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.DepositAndWithdrawalResponseBean;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.DateFormatUtils;

import java.text.DecimalFormat;

public class DepositWithdrawalListAdapter extends BaseQuickAdapter<DepositAndWithdrawalResponseBean, BaseViewHolder> {

    private Context mContext;
    /**
     * One drawable instance is loaded in the constructor and shared by the remark text of every
     * row; each bind sets its bounds again from that row's height.
     */
    private final Drawable drawable;

    public DepositWithdrawalListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
        Resources resources = mContext.getResources();
        drawable = ResourcesCompat.getDrawable(resources, R.drawable.down_arrow, null);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DepositAndWithdrawalResponseBean depositAndWithdrawalResponseBean) {
        //币种
        String currencyType = depositAndWithdrawalResponseBean.getCurrencyType().toUpperCase();

        // The icon URL is looked up by the upper-cased currency code, so "usdt" and "USDT" resolve
        // to the same key; a null currency type throws on the line above.
        String s = Constants.coinIcon.get(currencyType);

        // The decimal format is built again on every bind from the current precision setting, so a
        // change to that setting shows on each row's next bind.
        DecimalFormat showDecimalFormat = Constants.getShowDecimalFormat(Constants.getToFixed());

        Glide.with(getContext()).load(s).into((ImageView) baseViewHolder.getView(com.kcaacdd.gcvc.R.id.iv_logo));

        TextView tv_remark = baseViewHolder.getView(com.kcaacdd.gcvc.R.id.tv_remark);
        // A true collapsed flag means the six detail views are visible: each one is gone exactly
        // when isCollapsed() is false. This is set on every bind because a recycled holder keeps
        // the visibility of the previous record.
        baseViewHolder.setGone(R.id.tv_name_ofdepositor_desc, !depositAndWithdrawalResponseBean.isCollapsed());
        baseViewHolder.setGone(R.id.tv_name_ofdepositor, !depositAndWithdrawalResponseBean.isCollapsed());
        baseViewHolder.setGone(R.id.tv_name_ofdepositor_account_desc, !depositAndWithdrawalResponseBean.isCollapsed());
        baseViewHolder.setGone(R.id.tv_name_ofdepositor_account, !depositAndWithdrawalResponseBean.isCollapsed());
        baseViewHolder.setGone(R.id.tv_collection_card_number_desc, !depositAndWithdrawalResponseBean.isCollapsed());
        baseViewHolder.setGone(R.id.tv_collection_card_number, !depositAndWithdrawalResponseBean.isCollapsed());
        // The click reads the flag before flipping it. With isCollapsed false, the views are set
        // not gone and the flag becomes true; a second tap hides them and sets it back to false.
        // Flipping first would leave the views out of step with the rule used on bind.
        tv_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击更多备注文字
                baseViewHolder.setGone(R.id.tv_name_ofdepositor_desc, depositAndWithdrawalResponseBean.isCollapsed());
                baseViewHolder.setGone(R.id.tv_name_ofdepositor, depositAndWithdrawalResponseBean.isCollapsed());
                baseViewHolder.setGone(R.id.tv_name_ofdepositor_account_desc, depositAndWithdrawalResponseBean.isCollapsed());
                baseViewHolder.setGone(R.id.tv_name_ofdepositor_account, depositAndWithdrawalResponseBean.isCollapsed());
                baseViewHolder.setGone(R.id.tv_collection_card_number_desc, depositAndWithdrawalResponseBean.isCollapsed());
                baseViewHolder.setGone(R.id.tv_collection_card_number, depositAndWithdrawalResponseBean.isCollapsed());
                depositAndWithdrawalResponseBean.setCollapsed(!depositAndWithdrawalResponseBean.isCollapsed());
            }
        });
        //更多备注图标
        tv_remark.post(new Runnable() {
            @Override
            public void run() {
                // This runs in a posted Runnable, after layout, when getHeight is no longer zero.
                // The arrow becomes a square one third of the text view's height: 48 px tall gives
                // a 16 by 16 arrow on the right.
                int height = tv_remark.getHeight();
                drawable.setBounds(0, 0, height / (3), height / (3));
                tv_remark.setCompoundDrawables(null, null, drawable, null);
            }
        });
        //状态
        baseViewHolder.setText(R.id.tv_underway, getStatus(String.valueOf(depositAndWithdrawalResponseBean.getStatus()), isCharge(String.valueOf(depositAndWithdrawalResponseBean.getIncomeType()))));
        //充值时间
        baseViewHolder.setText(R.id.tv_charge_time, DateFormatUtils.getTimeZoneTime(depositAndWithdrawalResponseBean.getApplyDate(), Constant.TimeZone));
        // The same apply date, converted to the configured time zone, fills both the detail time
        // and the header time of the row.
        baseViewHolder.setText(com.kcaacdd.gcvc.R.id.tv_time, DateFormatUtils.getTimeZoneTime(depositAndWithdrawalResponseBean.getApplyDate(), Constant.TimeZone));
        //充值方式
        baseViewHolder.setText(R.id.tv_bargaining, getIncomeType(String.valueOf(depositAndWithdrawalResponseBean.getIncomeType())));
        //交易金额
        baseViewHolder.setText(R.id.tv_transaction_amount, showDecimalFormat.format(depositAndWithdrawalResponseBean.getAmount()));
        //订单号
        baseViewHolder.setText(R.id.tv_order_numbers, depositAndWithdrawalResponseBean.getOrderNo());
        // isCharge is evaluated again on the same income type, and its result chooses the branch.
        // For deposits the pairs get name, receiver and bank account, in that order. For
        // withdrawals they get receiver, bank account and account remark, so the bank account
        // moves from the third pair to the second.
        if (isCharge(String.valueOf(depositAndWithdrawalResponseBean.getIncomeType()))) {
            tv_remark.setText(LanguageManager.INSTANCE.getString(R.string.charge_query));
            //存款人姓名
            baseViewHolder.setText(R.id.tv_name_ofdepositor_desc, LanguageManager.INSTANCE.getString(R.string.name_of_depositor));
            //收款账号
            baseViewHolder.setText(R.id.tv_name_ofdepositor_account_desc, LanguageManager.INSTANCE.getString(R.string.receiving_account));
            //收款卡号
            baseViewHolder.setText(R.id.tv_collection_card_number_desc, LanguageManager.INSTANCE.getString(R.string.collection_card_number));

            baseViewHolder.setText(R.id.tv_name_ofdepositor, depositAndWithdrawalResponseBean.getName());
            baseViewHolder.setText(R.id.tv_collection_card_number, depositAndWithdrawalResponseBean.getBankAccount());

            baseViewHolder.setText(R.id.tv_name_ofdepositor_account, depositAndWithdrawalResponseBean.getReceiver());
        } else {
            //收款人
            baseViewHolder.setText(R.id.tv_name_ofdepositor_desc, LanguageManager.INSTANCE.getString(R.string.name_of_cashier));
            //取款银行卡号
            baseViewHolder.setText(R.id.tv_name_ofdepositor_account_desc, LanguageManager.INSTANCE.getString(R.string.cash_out_card_number));
            //备注
            baseViewHolder.setText(R.id.tv_collection_card_number_desc, LanguageManager.INSTANCE.getString(R.string.remark));

            baseViewHolder.setText(R.id.tv_name_ofdepositor, depositAndWithdrawalResponseBean.getReceiver());
            tv_remark.setText(LanguageManager.INSTANCE.getString(R.string.withdrawals_query));
            baseViewHolder.setText(R.id.tv_name_ofdepositor_account, depositAndWithdrawalResponseBean.getBankAccount());
            baseViewHolder.setText(R.id.tv_collection_card_number, depositAndWithdrawalResponseBean.getAccountRemark());
        }

    }

    /**
     * Maps a status code to text whose meaning depends on direction. For example, "1" reads
     * underway for a deposit but success for a withdrawal, and "3" reads fail for a deposit but
     * underway for a withdrawal. "5" is cancelled either way, and any code outside 0 to 6 returns
     * an empty string.
     */
    private String getStatus(String status, boolean isCharge) {
        String str = "";
        switch (status) {
            case "0":
                str = isCharge ? LanguageManager.INSTANCE.getString(R.string.cancle) : LanguageManager.INSTANCE.getString(R.string.underway);
                break;
            case "1":
                str = isCharge ? LanguageManager.INSTANCE.getString(R.string.underway) : LanguageManager.INSTANCE.getString(R.string.success);
                break;
            case "2":
                str = isCharge ? LanguageManager.INSTANCE.getString(R.string.success) : LanguageManager.INSTANCE.getString(R.string.fail);
                break;
            case "3":
                str = isCharge ? LanguageManager.INSTANCE.getString(R.string.fail) : LanguageManager.INSTANCE.getString(R.string.underway);
                break;
            case "4":
                str = isCharge ? LanguageManager.INSTANCE.getString(R.string.cancle) : LanguageManager.INSTANCE.getString(R.string.underway);
                break;
            case "5":
                str = LanguageManager.INSTANCE.getString(R.string.cancle);
                break;
            case "6":
                str = isCharge ? LanguageManager.INSTANCE.getString(R.string.cancle) : LanguageManager.INSTANCE.getString(R.string.underway);
                break;
        }
        return str;
    }

    /**
     * Income types 0, 2, 4, 5 and 6 count as deposits. Every other value is handled as a
     * withdrawal, including "10", which getIncomeType gives a label.
     */
    private boolean isCharge(String incomeType) {
        boolean result = false;
        switch (incomeType) {
            case "0":
            case "2":
            case "4":
            case "5":
            case "6":
                result = true;
                break;
        }
        return result;
    }

    /**
     * Returns the channel label for an income type, or an empty string for a value with no case,
     * such as "1" or "3", which leaves that row's channel text blank.
     */
    private String getIncomeType(String incomeType) {
        String str = "";
        switch (incomeType) {
            case "0":
                str = LanguageManager.INSTANCE.getString(R.string.bank_income);
                break;
            case "2":
                str = LanguageManager.INSTANCE.getString(R.string.third_income);
                break;
            case "4":
                str = LanguageManager.INSTANCE.getString(R.string.virtual_coins_income);
                break;
            case "5":
                str = LanguageManager.INSTANCE.getString(R.string.manual_deposits);
                break;
            case "6":
                str = LanguageManager.INSTANCE.getString(R.string.waller_income);
                break;
            case "10":
                str = LanguageManager.INSTANCE.getString(R.string.contributions);
                break;
        }
        return str;
    }
}
