/*
 * Builds the agent-introduction screen as a vertical RecyclerView of four sections. Each section
 * is a wrapper bean tagged with one of the codes in types, and the list adapter uses that code to
 * pick the row layout. Only the fourth section (code 10005) carries data: a table built from three
 * parallel string arrays, where index 0 is the column heading and indices 1 to 12 are level rows.
 * After the adapter is set, a posted call lets the adapter measure and hide its expandable text
 * blocks once layout has run. Pause and resume only update local flags.
 */
package com.ld.sport.ui.me.invite;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseFragment;
import com.ld.sport.ui.language.LanguageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理说明
 */
public class AgentIntroductionFragment extends BaseFragment {
    /**
     * Set in onAttach and used by onCreateView and by the adapter, so it is valid only once the
     * fragment is attached.
     */
    private Context mContext;

    /**
     * This section list is handed to the adapter by reference. onViewCreated appends one wrapper
     * per type code, and onDestroy empties it.
     */
    private List<AgentIntroductionWrapperBean> agentIntroductionWrapperBeanList = new ArrayList<>(5);
    /**
     * Type codes in display order. They must equal the view-type constants in
     * AgentIntroductionListAdapter, which maps 10009, 10007, 10006 and 10005 to its own row
     * layouts.
     */
    private int[] types = new int[]{10009, 10007, 10006, 10005};
    private RecyclerView recyclerView;

    /**
     * The strings in these arrays are resolved through LanguageManager when the fragment instance
     * is constructed, so they follow the language active at that moment.
     */
    private String[] indicatorText = new String[]{
            LanguageManager.INSTANCE.getString(R.string.esports_agency), LanguageManager.INSTANCE.getString(R.string.sports_agency),
            LanguageManager.INSTANCE.getString(R.string.fishing_agency), LanguageManager.INSTANCE.getString(R.string.real_agency),
            LanguageManager.INSTANCE.getString(R.string.chess_agency), LanguageManager.INSTANCE.getString(R.string.lottery_agency)
    };
    /**
     * First table column, the level names. Its length bounds the row loop, so name_2 and name_3
     * need at least as many entries. All three arrays hold 13 entries, with entry 0 as the column
     * heading.
     */
    private String[] name_1 = new String[]{
            LanguageManager.INSTANCE.getString(R.string.agency_level), LanguageManager.INSTANCE.getString(R.string.normal_level),
            LanguageManager.INSTANCE.getString(R.string.agency_level_less), LanguageManager.INSTANCE.getString(R.string.agency_level_one),
            LanguageManager.INSTANCE.getString(R.string.agency_level_two), LanguageManager.INSTANCE.getString(R.string.agency_level_three),
            LanguageManager.INSTANCE.getString(R.string.agency_level_four), LanguageManager.INSTANCE.getString(R.string.agency_level_five),
            LanguageManager.INSTANCE.getString(R.string.agency_level_six), LanguageManager.INSTANCE.getString(R.string.agency_level_seven),
            LanguageManager.INSTANCE.getString(R.string.agency_level_eight), LanguageManager.INSTANCE.getString(R.string.agency_level_nine),
            LanguageManager.INSTANCE.getString(R.string.agency_level_ten)
    };
    /**
     * Second table column, the performance ranges, aligned index by index with name_1.
     */
    private String[] name_2 = new String[]{
           LanguageManager.INSTANCE.getString(R.string.performance_range), LanguageManager.INSTANCE.getString(R.string.amount_level_zero),
            LanguageManager.INSTANCE.getString(R.string.amount_level_one), LanguageManager.INSTANCE.getString(R.string.amount_level_two),
            LanguageManager.INSTANCE.getString(R.string.amount_level_four), LanguageManager.INSTANCE.getString(R.string.amount_level_ten),
            LanguageManager.INSTANCE.getString(R.string.amount_level_twenty), LanguageManager.INSTANCE.getString(R.string.amount_level_forty),
            LanguageManager.INSTANCE.getString(R.string.amount_level_sixty), LanguageManager.INSTANCE.getString(R.string.amount_level_eighty),
            LanguageManager.INSTANCE.getString(R.string.amount_level_hundred),LanguageManager.INSTANCE.getString(R.string.amount_level_one_hundred_and_twenty),
            LanguageManager.INSTANCE.getString(R.string.amount_level_one_hundred_and_forty)
    };
    /**
     * Third table column, the rebate ratios, aligned index by index with name_1.
     */
    private String[] name_3 = new String[]{
            LanguageManager.INSTANCE.getString(R.string.rebate_ratio), LanguageManager.INSTANCE.getString(R.string.rebate_twenty),
            LanguageManager.INSTANCE.getString(R.string.rebate_twenty_five), LanguageManager.INSTANCE.getString(R.string.rebate_thirty),
            LanguageManager.INSTANCE.getString(R.string.rebate_thirty_five), LanguageManager.INSTANCE.getString(R.string.rebate_thirty_forty),
            LanguageManager.INSTANCE.getString(R.string.rebate_forty_five), LanguageManager.INSTANCE.getString(R.string.rebate_fifty),
            LanguageManager.INSTANCE.getString(R.string.rebate_fifty_five), LanguageManager.INSTANCE.getString(R.string.rebate_sixty),
            LanguageManager.INSTANCE.getString(R.string.rebate_sixty_five), LanguageManager.INSTANCE.getString(R.string.rebate_seventy),
            LanguageManager.INSTANCE.getString(R.string.rebate_seventy_five)
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the context captured in onAttach, which Android calls before onCreateView.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_agent_introduction_fragment, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        AgentIntroductionWrapperBean agentIntroductionWrapperBean;
        // Runs four iterations, one per entry in types, so the bound must stay equal to that
        // array's length.
        for (int i = 0; i < 4; i++) {
            agentIntroductionWrapperBean = new AgentIntroductionWrapperBean();
            agentIntroductionWrapperBean.setType(types[i]);

            // Only the last section, type 10005, is the performance table, so only it gets a row
            // list; the other wrappers leave it unset. For example, j = 0 gives the header row
            // (agency_level, performance_range, rebate_ratio), and j = 1 gives the first level
            // row.
            if (i == 3){
                List<AgentIntroductionBean> agentIntroductionBeanList = new ArrayList<>(name_1.length);
                for (int j = 0; j < name_1.length; j++) {
                    AgentIntroductionBean agentIntroductionBean = new AgentIntroductionBean();
                    agentIntroductionBean.setText_1(name_1[j]);
                    agentIntroductionBean.setText_2(name_2[j]);
                    agentIntroductionBean.setText_3(name_3[j]);
                    agentIntroductionBeanList.add(agentIntroductionBean);
                }
                agentIntroductionWrapperBean.setAgentIntroductionBeanList(agentIntroductionBeanList);
            }

            agentIntroductionWrapperBeanList.add(agentIntroductionWrapperBean);
        }

        AgentIntroductionListAdapter agentIntroductionListAdapter = new AgentIntroductionListAdapter(mContext, agentIntroductionWrapperBeanList);
        recyclerView.setAdapter(agentIntroductionListAdapter);
        // Posted so that it runs after the RecyclerView has laid out its children. hideChildView
        // reads the laid-out heights of the expandable texts, so the heights it records are the
        // measured ones.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                agentIntroductionListAdapter.hideChildView();
            }
        });
        doRequest();
    }

    public void doRequest() {

    }


    private boolean isPlay;
    private boolean isPause;
    private String agentVideoUrl;
    private boolean isFirst = true;

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // isFirst flips to false on the first resume and stays false afterwards.
        if (isFirst) {
            isFirst = false;
        }

    }

    public void onDestroy() {
        super.onDestroy();
        // Empties the list the adapter was given, so the adapter reports zero items afterwards.
        agentIntroductionWrapperBeanList.clear();

    }
}
