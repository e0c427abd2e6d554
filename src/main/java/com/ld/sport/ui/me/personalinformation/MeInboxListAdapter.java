/*
 * Binds InboxBean rows the same way as InboxListAdapter: an unread marker, the time with a
 * showStarttime fallback, and the brief with escaped newlines and "<br>" tags turned into line
 * breaks. It also registers the row and its read and delete buttons as child-click targets for
 * MeInboxFragment.
 */
package com.ld.sport.ui.me.personalinformation;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.sport.R;
import com.ld.sport.http.bean.InboxBean;

import java.util.Objects;

public class MeInboxListAdapter extends BaseQuickAdapter<InboxBean, BaseViewHolder> {
    public MeInboxListAdapter(int layoutResId) {
        super(layoutResId);
        // Registering these ids routes taps on them to the fragment's OnItemChildClickListener;
        // rootView is included so a tap on the whole row arrives there too.
        addChildClickViewIds(R.id.tv_delete);
        addChildClickViewIds(R.id.tv_read);
        addChildClickViewIds(R.id.rootView);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, InboxBean item) {
        View readStateImg = holder.getView(R.id.read_state_img);
        TextView title = holder.getView(com.kcaacdd.gcvc.R.id.tv_title);
        TextView time = holder.getView(com.kcaacdd.gcvc.R.id.tv_time);
        TextView content = holder.getView(com.kcaacdd.gcvc.R.id.tv_content);
        LinearLayout rootView = holder.getView(R.id.rootView);
        // A null isRead counts as read, and INVISIBLE keeps the marker's space so rows stay
        // aligned.
        if (Objects.equals(item.getIsRead(), "0")) {
            readStateImg.setVisibility(View.VISIBLE);
        } else {
            readStateImg.setVisibility(View.INVISIBLE);
        }

        title.setText((item.getTitle()));
        if (!TextUtils.isEmpty(item.getSendTime())) {
            time.setText(item.getSendTime());
        } else {
            time.setText(item.getShowStarttime());
        }
        String contentStr = item.getBrief();
        // Unlike InboxListAdapter, a null brief is left null; the emptiness checks skip every
        // replace, and setText shows a null brief as empty text.
        if (!TextUtils.isEmpty(contentStr)) {
            if (contentStr.contains("\\n")) {
                contentStr = contentStr.replace("\\n", "\n");
            }
        }
        if (!TextUtils.isEmpty(contentStr)) {
            if (contentStr.contains("<br>")) {
                contentStr = contentStr.replace("<br>", "\n");
            }
            if ((contentStr.contains("</br>"))) {
                // "</br>" is removed rather than turned into a break, so "x<br>y</br>" becomes
                // "x", newline, "y".
                contentStr = contentStr.replace("</br>", "");
            }
        }
        content.setText(contentStr);
    }

}
