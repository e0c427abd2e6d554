/*
 * Binds each member row of a list: the account, a win amount formatted and colored by its sign,
 * the VIP level, a status label colored by code, and three action views. The first two action
 * views open FinancialCenterActivity for the row's account with a "type" extra of "1" or "2". The
 * third opens one PopupWindow that all rows share, listing four menu entries built in the
 * constructor. Picking an entry passes its index and the row's account to the
 * OnClickToNewPageListener set by the host, then dismisses the popup.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.MemberListResponseBean;
import com.ld.sport.http.bean.MenuBean;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.SizeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MemberManagerItemAdapter extends BaseQuickAdapter<MemberListResponseBean, BaseViewHolder> {
    /**
     * Created lazily by showDialog and shared by all rows, so an adapter has at most one menu
     * popup.
     */
    private PopupWindow popupWindow;
    private MoreMenuAdapter areaCodeAdapter;
    private String[] menus;
    /**
     * Holds the labels in the order of menus, so an entry's position here is the index sent to
     * OnClickToNewPageListener: 0 game record, 1 deposit and withdraw records, 2 change level, 3
     * details.
     */
    private List<MenuBean> menuBeans = new ArrayList<>();
    private OnClickToNewPageListener onClickToNewPageListener;

    public MemberManagerItemAdapter(int layoutResId) {
        super(layoutResId);
        // The labels are read once at construction and stored, so a language switched later is not
        // reflected in this adapter's menu.
        menus = new String[]{
                LanguageManager.INSTANCE.getString(R.string.game_record),
                LanguageManager.INSTANCE.getString(R.string.deposit_and_withdraw_records),
                LanguageManager.INSTANCE.getString(R.string.change_level),
                LanguageManager.INSTANCE.getString(R.string.details)
        };

        for (int i = 0; i < menus.length; i++) {
            MenuBean menuBean = new MenuBean();
            menuBean.setMenu(menus[i]);
            menuBeans.add(menuBean);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberListResponseBean item) {
        // The number of decimal places comes from Constants.getToFixed(), and the same format is
        // used for the win amount.
        DecimalFormat df = Constants.getShowDecimalFormat(Constants.getToFixed());
        holder.setText(com.kcaacdd.gcvc.R.id.tv_account, item.getAccount());
        // getIns_win() is parsed here and again for the color, so it has to be a numeric string:
        // null throws NullPointerException and text such as "abc" throws NumberFormatException.
        holder.setText(com.kcaacdd.gcvc.R.id.tv_name, df.format(Double.parseDouble(item.getIns_win())));
        // Only strictly positive amounts get color_79c76f; zero and negatives get color_cf323e.
        // For example "12.5" takes the first color, while "0" and "-3" take the second.
        if (Double.parseDouble(item.getIns_win()) > 0)
            holder.setTextColor(com.kcaacdd.gcvc.R.id.tv_name, ResourcesCompat.getColor(getContext().getResources(), R.color.color_79c76f, null));
        else
            holder.setTextColor(com.kcaacdd.gcvc.R.id.tv_name, ResourcesCompat.getColor(getContext().getResources(), R.color.color_cf323e, null));
        holder.setText(R.id.tv_level, item.getVipName());
        // getStatus switches on the code, so a null status_name throws NullPointerException, and
        // codes outside "0" to "4" show an empty label.
        holder.setText(com.kcaacdd.gcvc.R.id.tv_status, getStatus(item.getStatus_name()));
        // Only code "0" is shown in color_79c76f; every other code, unknown ones included, is
        // shown in color_a8a8a8.
        if (Objects.equals(item.getStatus_name(), "0"))
            holder.setTextColor(com.kcaacdd.gcvc.R.id.tv_status, ResourcesCompat.getColor(getContext().getResources(), R.color.color_79c76f, null));
        else
            holder.setTextColor(com.kcaacdd.gcvc.R.id.tv_status, ResourcesCompat.getColor(getContext().getResources(), R.color.color_a8a8a8, null));
        // The listeners are set again on every bind, so a recycled row's views act on the item
        // bound now, not on the one bound before.
        getOperator(
                (TextView) holder.getView(R.id.tv_operate),
                (TextView) holder.getView(R.id.tv_operate1),
                (TextView) holder.getView(R.id.tv_operate2),
                item
        );
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /*
    用户状态
    0正常  1 禁止登录  2加入黑名单 3限制提款 4风控账号
     */
    private String getStatus(String status_name) {
        switch (status_name) {
            case "0":
                return LanguageManager.INSTANCE.getString(R.string.normality); //正常
            case "1":
                return LanguageManager.INSTANCE.getString(R.string.forbid_login2); //禁止登录
            case "2":
                return LanguageManager.INSTANCE.getString(R.string.black_list); //加入黑名单
            case "3":
                return LanguageManager.INSTANCE.getString(R.string.limit_withdrawals); //限制提款
            case "4":
                return LanguageManager.INSTANCE.getString(R.string.risk_account); //风控账号
        }
        return "";
    }

    // 设置三个操作按钮的文字与点击事件
    private SpannableStringBuilder getOperator(TextView textView, TextView textView1, TextView textView2, MemberListResponseBean item) {
        // The localized string holds the three button labels separated by '|' and needs at least
        // three segments, or split[1] or split[2] throws ArrayIndexOutOfBoundsException. For
        // example "A|B|C" gives the labels A, B and C.
        String num = LanguageManager.INSTANCE.getString(R.string.deposit_amount_more);
        String[] split = num.split("\\|");
        textView.setText(split[0]);
        // The two buttons differ only in the "type" extra, "1" here and "2" below; both carry the
        // row's account.
        textView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), FinancialCenterActivity.class);
            intent.putExtra("account", item.getAccount());
            intent.putExtra("type", "1");
            getContext().startActivity(intent);
        });
        textView1.setText(split[1]);
        textView1.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), FinancialCenterActivity.class);
            intent.putExtra("account", item.getAccount());
            intent.putExtra("type", "2");
            getContext().startActivity(intent);
        });
        textView2.setText(split[2]);
        // The popup is anchored to textView, the first operate view, not to textView2.
        textView2.setOnClickListener(v -> {
            showDialog(textView, item.getAccount());
        });

        SpannableStringBuilder ss = new SpannableStringBuilder(num);
        return ss;
    }

    private void showDialog(TextView textView, String account) {
        // The first call builds the window, its inflated content and the MoreMenuAdapter over
        // menuBeans; later calls reuse them.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getContext());
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_area_code_popupwindow, null);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background together with outsideTouchable and focusable lets a touch
            // outside the popup, or the back key, dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            areaCodeAdapter = new MoreMenuAdapter(R.layout.layout_area_code_item, menuBeans);
            RecyclerView recyclerView = contentView.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(areaCodeAdapter);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        // The listener is replaced on every call, so it captures the account of the row whose
        // button was tapped; a listener kept from an earlier row would report that row's account.
        areaCodeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                adapter.getData();
                if (onClickToNewPageListener != null) {
                    onClickToNewPageListener.onClick(position, account);
                }
                popupWindow.dismiss();
            }
        });
        // Shown below the anchor and shifted 10dp to the right, converted to pixels for the screen
        // density.
        popupWindow.showAsDropDown(textView, SizeUtils.dp2px(getContext(), 10), 0);
    }

    public void setOnClickToNewPageListener(OnClickToNewPageListener onClickToNewPageListener) {
        this.onClickToNewPageListener = onClickToNewPageListener;
    }

    /**
     * Implemented by the host to act on a menu index from menuBeans and the member account it
     * belongs to.
     */
    public interface OnClickToNewPageListener {
        void onClick(int position, String account);
    }
}
