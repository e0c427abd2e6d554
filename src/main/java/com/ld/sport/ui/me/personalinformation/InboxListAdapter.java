/*
 * Binds each InboxBean to a row. An unread marker is shown only when isRead is "0". The time is
 * sendTime, or showStarttime when sendTime is empty. The brief is shown with literal backslash-n
 * sequences and "<br>" turned into real line breaks.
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

import java.util.List;
import java.util.Objects;

public class InboxListAdapter extends BaseQuickAdapter<InboxBean, BaseViewHolder> {
    private List<InboxBean> data;
    public InboxListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, InboxBean item) {
        View readStateImg = holder.getView(R.id.read_state_img);
        TextView title = holder.getView(com.kcaacdd.gcvc.R.id.tv_title);
        TextView time = holder.getView(com.kcaacdd.gcvc.R.id.tv_time);
        TextView content = holder.getView(com.kcaacdd.gcvc.R.id.tv_content);
        LinearLayout rootView = holder.getView(R.id.rootView);
        // Objects.equals tolerates a null isRead, which is treated as read; INVISIBLE keeps the
        // marker's space so the row layout does not shift.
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
        // Turns a null brief into "" so the contains calls below cannot throw.
        if (TextUtils.isEmpty(contentStr)) {
            contentStr = "";
        }
        if (contentStr.contains("\\n")) {
            // Converts the two characters backslash and n into a newline, so "a\\nb" displays as
            // two lines.
            contentStr = contentStr.replace("\\n", "\n");
        }
        if (!TextUtils.isEmpty(contentStr)) {
            if (contentStr.contains("<br>")) {
                contentStr = contentStr.replace("<br>", "\n");
            }
            if ((contentStr.contains("</br>"))) {
                // "</br>" is dropped rather than turned into a break, so "x<br>y</br>" becomes
                // "x", newline, "y".
                contentStr = contentStr.replace("</br>", "");
            }
        }
        content.setText(contentStr);
    }

}
