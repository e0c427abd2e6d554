package com.ld.sport.ui.sportresult;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The league picker of the results screen: the league matches panel, hanging from the top. It
 * lists the leagues handed to it; a tap picks or unpicks one (its checked state) and reports it.
 */
public class ChooseLeagueDialog extends LeagueMatchesListDialog {
    private List<LeagueInfoBean> leagues = new ArrayList<>();
    private Runnable onPicked = () -> {
    };

    public ChooseLeagueDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setLeagues(List<LeagueInfoBean> leagues, Runnable onPicked) {
        this.leagues = leagues;
        this.onPicked = onPicked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChooseLeagueLiseAdapter adapter = new ChooseLeagueLiseAdapter(R.layout.item_match_result_select);
        adapter.setList(leagues);
        adapter.setOnItemClickListener((list, view, position) -> {
            adapter.getItem(position).setChecked(!adapter.getItem(position).isChecked());
            adapter.notifyItemChanged(position);
            onPicked.run();
        });
        ((RecyclerView) findViewById(R.id.data_list)).setAdapter(adapter);
        findViewById(R.id.no_data_img).setVisibility(leagues.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
