/*
 * Keeps the full list it was given and hands the adapter a copy, so filtering changes only what
 * the adapter shows, never the caller's list. Each change of the search text rebuilds the shown
 * rows from the full list. A tap reads the country from the adapter's current rows, so it maps to
 * the filtered entry rather than to a position in the full list.
 */
package com.ld.sport.ui.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.Beans;
import com.ld.sport.ui.login.AreaCodeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bottom sheet listing the given countries' area codes with a search field (matches the area code
 * or the country name); a tap hands the country to onSelect and closes the sheet.
 */
public class SearchAreaCodeSelectDialog extends Dialog {
    /**
     * Read on every filter and never changed here.
     */
    private final List<Beans.CountryCurrencyLanguageBean> areaCodes;
    private final Function1<Beans.CountryCurrencyLanguageBean, Unit> onSelect;
    /**
     * Set in onCreate; filter is reached only from the watcher registered there, so it never runs
     * without an adapter.
     */
    private AreaCodeAdapter adapter;

    public SearchAreaCodeSelectDialog(Context context, int themeResId, List<Beans.CountryCurrencyLanguageBean> areaCodes,
                                      Function1<Beans.CountryCurrencyLanguageBean, Unit> onSelect) {
        super(context, themeResId);
        this.areaCodes = areaCodes;
        this.onSelect = onSelect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_area_code_select_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        ImageView delete_img = findViewById(R.id.delete_img);
        EditText et_search = findViewById(R.id.et_search);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // A copy, so setList on the adapter leaves areaCodes whole for the next filter.
        adapter = new AreaCodeAdapter(R.layout.layout_area_code_item, new ArrayList<>(areaCodes));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // getItem reads the adapter's current, possibly filtered, list, so the position
            // matches the row that was tapped.
            onSelect.invoke(adapter.getItem(position));
            dismiss();
        });
        delete_img.setOnClickListener(view -> dismiss());
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cased with Locale.ROOT so that matching does not depend on the device
                // language; trimming means a key of only spaces becomes empty and shows every
                // country.
                filter(s.toString().trim().toLowerCase(Locale.ROOT));
            }
        });
    }

    private void filter(String key) {
        List<Beans.CountryCurrencyLanguageBean> shown = new ArrayList<>();
        for (Beans.CountryCurrencyLanguageBean bean : areaCodes) {
            // A missing name or code becomes empty, which matches only an empty key.
            String name = bean.getCountryName() == null ? "" : bean.getCountryName().toLowerCase(Locale.ROOT);
            String code = bean.getAreaCode() == null ? "" : bean.getAreaCode();
            // The plus is dropped only for the code match, so "+86" and "86" both find code 86,
            // while the name is matched against the key as it was typed.
            if (code.contains(key.replace("+", "")) || name.contains(key)) {
                shown.add(bean);
            }
        }
        adapter.setList(shown);
    }
}
