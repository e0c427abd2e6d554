/*
 * Pages a list of grouped MgEntity lists, one page per group, each page holding a nested
 * RecyclerView driven by its own FbLeagueOnlineAdapter. setData swaps in the groups together with
 * the shared MatchEventBean and redraws every page. onBindViewHolder then hands each page its
 * group, the full list and its own index.
 */
package com.ld.sport.ui.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.http.MatchEventBean;
import com.ld.sport.http.bean.MgEntity;

import java.util.ArrayList;

public class FbLeagueOnlinePageAdapter extends RecyclerView.Adapter{

    private Context context;
    private int size;
    private ArrayList<ArrayList<MgEntity>> dataList;
    private MatchEventBean leagueInfoBean;

    public FbLeagueOnlinePageAdapter(Context context) {
        this.context = context;
    }


    /**
     * Stores the caller's list and bean references as given, and getDataList returns that same
     * list object; notifyDataSetChanged then rebinds every page.
     */
    public void setData(ArrayList<ArrayList<MgEntity>> dataList, MatchEventBean leagueInfoBean) {
        this.dataList = dataList;
        this.leagueInfoBean =leagueInfoBean;
        notifyDataSetChanged();
    }

    public ArrayList<ArrayList<MgEntity>> getDataList() {
        return dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context). inflate(R.layout.layout_league_online_page_item, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       ViewHolder viewholder = (ViewHolder) holder;
        // Needs setData to have run first, but getItemCount reports 0 while dataList is null, so
        // no bind reaches this line before then.
        ArrayList<MgEntity> data = dataList.get(position);
        FbLeagueOnlineAdapter fbLeagueOnlineAdapter = new FbLeagueOnlineAdapter(context, data, leagueInfoBean,viewholder.recyclerView);
        fbLeagueOnlineAdapter.setAllList(dataList,position);
        // A recycled holder keeps its inner adapter, which is updated in place with the new group
        // and position; only a holder without one receives the adapter built above.
        if(viewholder.recyclerView.getAdapter()!=null&&viewholder.recyclerView.getAdapter() instanceof FbLeagueOnlineAdapter) {
            ((FbLeagueOnlineAdapter) viewholder.recyclerView.getAdapter()).setData(dataList, data,leagueInfoBean, position);
        }else {
            viewholder.recyclerView.setAdapter(fbLeagueOnlineAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }
    

    class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
            // With the item animator removed, changes to the inner list show at once instead of
            // animating.
            recyclerView.setItemAnimator(null);
        }
    }
}
