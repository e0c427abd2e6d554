/*
 * Adapter for the agent performance table. Each AgentIntroductionBean becomes one row of three
 * text cells, and row 0 is styled as the header.
 */
package com.ld.sport.ui.me.invite;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;

import java.util.List;

/**
 * 业绩范围
 */
public class AgentIntroductionPerformanceListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AgentIntroductionBean> agentIntroductionBeanList;

    public AgentIntroductionPerformanceListAdapter(Context context, List<AgentIntroductionBean> agentIntroductionBeanList) {
        this.context = context;
        this.agentIntroductionBeanList = agentIntroductionBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_agent_introduction_performance_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TextView tv_text_1 = viewHolder.tv_text_1;
        TextView tv_text_2 = viewHolder.tv_text_2;
        TextView tv_text_3 = viewHolder.tv_text_3;
        // Row 0 is the header, with grey text and no background. Every other row gets the dark
        // fill colour.
        if (position == 0) {
            tv_text_1.setTextColor(Color.parseColor("#9599A2"));
            tv_text_2.setTextColor(Color.parseColor("#9599A2"));
            tv_text_3.setTextColor(Color.parseColor("#9599A2"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#363B4E"));
        }
        // Holders are recycled, so row 0 clears its background explicitly. Without this, a fill
        // set while the holder showed another row would remain.
        if (position == 0) {
            holder.itemView.setBackgroundResource(0);
        }
        // The cells take text_1, text_2 and text_3 of the bean at this position. For the
        // fragment's data these are the level, the performance range and the rebate ratio.
        tv_text_1.setText(agentIntroductionBeanList.get(position).getText_1());
        tv_text_2.setText(agentIntroductionBeanList.get(position).getText_2());
        tv_text_3.setText(agentIntroductionBeanList.get(position).getText_3());


    }

    @Override
    public int getItemCount() {
        // The row count equals the list size. For the fragment's data that is 13: one header plus
        // 12 level rows.
        return agentIntroductionBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_text_1;
        private TextView tv_text_2;
        private TextView tv_text_3;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_text_1 = itemView.findViewById(R.id.tv_text_1);
            tv_text_2 = itemView.findViewById(R.id.tv_text_2);
            tv_text_3 = itemView.findViewById(R.id.tv_text_3);
        }
    }
}
