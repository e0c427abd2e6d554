/*
 * Shows a bottom sheet that lets the user pick either a language or a currency from a list of
 * CurrencyTypeBean entries, depending on a flag. setIsSelectLanguage must run before the dialog is
 * first shown, because onCreate reads the flag for the title and the adapter mode and hands the
 * list to the adapter. A tap posts a Bundle on the default EventBus with the mode, a type value
 * and the entry's name, then dismisses; the close icon and the cancel text only dismiss.
 */
package com.ld.sport.ui.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ld.sport.R;
import com.ld.sport.http.bean.CurrencyTypeBean;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.login.CurrencyTypeAndLanguageTypeListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomDialog_3 extends Dialog {
    private ImageView delete_img;
    private RecyclerView recyclerView;
    private TextView tv_cancle;
    private TextView tv_title;
    /**
     * The dialog's own list, filled by setIsSelectLanguage and handed to the adapter in initView.
     */
    private List<CurrencyTypeBean> currencyTypeBeanList = new ArrayList<>();
    private CurrencyTypeAndLanguageTypeListAdapter currencyTypeAndLanguageTypeListAdapter;
    /**
     * Defaults to false, which gives currency mode: the select_coin title and name values.
     */
    private boolean isSelectLanguage;

    public BottomDialog_3(Context context) {
        super(context);
    }

    public BottomDialog_3(Context context, int themeResId) {
        super(context, themeResId);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom_dialog_3);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        // A tap outside the sheet also dismisses it, without posting an event.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        delete_img = findViewById(com.ld.sport.R.id.delete_img);
        recyclerView = findViewById(com.ld.sport.R.id.recyclerView);
        tv_cancle = findViewById(com.ld.sport.R.id.tv_cancle);
        tv_title = findViewById(com.ld.sport.R.id.tv_title);
        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        if (isSelectLanguage) {
            tv_title.setText(LanguageManager.INSTANCE.getString(R.string.choose_language));

        } else {
            tv_title.setText(LanguageManager.INSTANCE.getString(R.string.select_coin));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter receives the same mode flag, so rows are drawn for language or currency to
        // match the title.
        currencyTypeAndLanguageTypeListAdapter = new CurrencyTypeAndLanguageTypeListAdapter(R.layout.item_currency_and_language_type_list_item, isSelectLanguage);
        currencyTypeAndLanguageTypeListAdapter.setNewInstance(currencyTypeBeanList);
        recyclerView.setAdapter(currencyTypeAndLanguageTypeListAdapter);
        currencyTypeAndLanguageTypeListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {

                // The clicked entry is read from the adapter's data list at the tapped position.
                List<CurrencyTypeBean> currencyTypeBeanList = (List<CurrencyTypeBean>) baseQuickAdapter.getData();
                String type_value = "";
                // Language mode sends the entry's language type as the value, and currency mode
                // sends its name.
                if (isSelectLanguage) {
                    type_value = currencyTypeBeanList.get(position).getLanguageType();
                } else {
                    type_value = currencyTypeBeanList.get(position).getName();
                }
                Bundle bundle = new Bundle();
                // Subscribers tell this event apart by its "BottomDialog_3_" keys. The name goes
                // under BottomDialog_3_Language in both modes, so in currency mode it repeats the
                // type value.
                bundle.putBoolean("BottomDialog_3_isLanguage", isSelectLanguage);
                bundle.putString("BottomDialog_3_TypeValue", type_value);
                bundle.putString("BottomDialog_3_Language", currencyTypeBeanList.get(position).getName());
                EventBus.getDefault().post(bundle);
                dismiss();
            }
        });
    }

    /**
     * Appends to the existing list instead of replacing it, so a second call before onCreate shows
     * both lists' entries. A null list makes addAll throw a NullPointerException.
     */
    public void setIsSelectLanguage(boolean isSelectLanguage, List<CurrencyTypeBean> currencyTypeBeanList) {
        this.isSelectLanguage = isSelectLanguage;
        this.currencyTypeBeanList.addAll(currencyTypeBeanList);
    }
}
