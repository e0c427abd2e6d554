/*
 * Shows a selectable list of leagues grouped under index letters, keeping the chosen league ids in
 * one shared HashSet. Each bind draws a group header only on the first row of its group, loads the
 * logo with Glide and picks the selected or unselected icon from the set. A tap toggles the id,
 * refusing new ids once ten are held, and posts a marker Bundle on the default EventBus. The bulk
 * methods rewrite the set and redraw every row, while notifyAdapter replaces or extends the list.
 */
package com.ld.sport.ui.sport.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ld.sport.R;
import com.ld.sport.http.bean.fb.LeagueNameModel;
import com.ld.sport.ui.language.LanguageManager;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FBContactsAdapter extends RecyclerView.Adapter<FBContactsAdapter.ContactsViewHolder> {
    private static final String TAG = "ContactsAdapter";
    private List<LeagueNameModel> contacts;
    /**
     * Ids of selected leagues; the icons, the ten-id cap and the bulk methods all read and write
     * this one set.
     */
    private HashSet<String> selestItems = new HashSet<>();
    private Context context;
    public FBContactsAdapter(List<LeagueNameModel> contacts, Context context) {
        this.contacts = contacts;
        this.context = context;
    }




    /**
     * Returns the live set, so later taps show through it and changes a caller makes appear on the
     * next bind.
     */
    public HashSet<String> getSelestItems() {
        return selestItems;
    }

    /**
     * Rows already on screen keep their old icons until they are bound again.
     */
    public void setSelestItems(HashSet<String> selestItems) {
        this.selestItems = selestItems;
    }

    @Override
    public ContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layaout_item_contacts, null);
        ContactsViewHolder holder = new ContactsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContactsViewHolder holder, int position) {
        // The header test needs the list sorted by index and each item's index non-null, since the
        // previous item's index receives equals. With indices A, A, B, rows 0 and 2 show A and B
        // and row 1 hides its header.
        LeagueNameModel contactsBean = contacts.get(position);

        Log.e(TAG, "onBindViewHolder: index:" + contactsBean.getIndex());

        //根据index值判断是否需要展示拼音
        if (position == 0 || !contacts.get(position - 1).getIndex().equals(contactsBean.getIndex()) ) {
            //与上一个item的index值不相等，说明不是同一拼音索引字母，那么需要显示view
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(contactsBean.getIndex());
        } else {
            //与上一个item的index值相等，属于同一拼音索引字母，那么久隐藏view
            holder.tvIndex.setVisibility(View.GONE);
        }

        holder.tvName.setText(contactsBean.getName());
        Glide.with(context).load(contactsBean.getClogo()).placeholder(R.drawable.ledong_icon).into(holder.gamelogo);
            // The icon comes only from selestItems; the select flag set in notifyAdapter is not
            // read here.
            if (selestItems.contains(contactsBean.getId())) {
                holder.ivAvatar.setImageResource(R.drawable.select_pic);
            } else {
                holder.ivAvatar.setImageResource(R.drawable.unselect_pic);
            }

        // Each bind sets a new listener bound to this row's model and holder, so a recycled view
        // acts on its newest item.
        holder.ra_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adding stops at ten ids but removing always works: with ten selected, tapping a
                // selected league leaves nine, while tapping an unselected one only shows the
                // toast.
                if (selestItems.size() >= 10 && !selestItems.contains(contactsBean.getId())){
                    ToastUtils.s(context, LanguageManager.INSTANCE.getString(R.string.max_league_size));
                    return;
                }
                if (selestItems.contains(contactsBean.getId())) {
                    selestItems.remove(contactsBean.getId());
                    holder.ivAvatar.setImageResource(R.drawable.unselect_pic);
                } else {
                    selestItems.add(contactsBean.getId());
                    holder.ivAvatar.setImageResource(R.drawable.select_pic);
                }
                // Posted after every accepted toggle so subscribers can react to the changed
                // selection.
                Bundle bundle = new Bundle();
                bundle.putString("event_changescreeingnumber", "event_changescreeingnumber");
                EventBus.getDefault().post(bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }


    class ContactsViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;
        ImageView ivAvatar,gamelogo;
        TextView tvName;
        RelativeLayout ra_choice;
        ContactsViewHolder(View itemView) {
            super(itemView);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(com.kcaacdd.gcvc.R.id.tv_name);
            ra_choice = (RelativeLayout) itemView.findViewById(R.id.ra_choice);
            gamelogo = (ImageView) itemView.findViewById(R.id.gmaelogo);
        }
    }

    public void addAll() {
        selestItems.clear();
        for (LeagueNameModel model : contacts) {
            selestItems.add(model.getId());
        }
        notifyDataSetChanged();
    }

    public void antiAll() {
        // Inverts only listed leagues; other ids in the set stay. List a, b, c with set {a, x}
        // gives {b, c, x}.
        for (LeagueNameModel model : contacts) {
            if (selestItems.contains(model.getId())) {
                selestItems.remove(model.getId());
            } else {
                selestItems.add(model.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * True when every listed league is selected.
     */
    public boolean isAll() {
        // An empty list returns true, since the loop never runs.
        for (LeagueNameModel model : contacts) {
            if (!selestItems.contains(model.getId())) {
                return false;
            }
        }
        return true;
    }
    public void delAll() {
        selestItems.clear();
        notifyDataSetChanged();
    }
    /**
     * A refresh adopts the given list and clears each item's select flag; otherwise items are
     * flagged selected and appended. selestItems is untouched either way.
     */
    public void notifyAdapter(List<LeagueNameModel> list, boolean isRefresh) {
        if (isRefresh) {
            for (int i=0;i<list.size();i++){
                list.get(i).setSelect(false);
            }
            contacts = list;
        } else {
            for (int i=0;i<list.size();i++){
                list.get(i).setSelect(true);
            }
            contacts.addAll(list);
        }
        notifyDataSetChanged();
    }

}
