/*
 * Renders the parent row of an expandable node list: the entity's name plus an arrow icon whose
 * rotation follows the expanded state. A full bind sets the arrow at once. A click asks the owning
 * adapter to expand or collapse with SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD, which routes the
 * refresh through the payload overload of convert so the arrow turns with an animation instead of
 * jumping.
 */
package com.ld.sport.ui.sport.adapter.provider;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kcaacdd.gcvc.R;
import com.ld.sport.http.bean.MgEntity;
import com.ld.sport.ui.sport.adapter.SportFBAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FBChampionFirstProvider extends BaseNodeProvider {


    private String url;

    public FBChampionFirstProvider(String url) {
        this.url = url;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        MgEntity entity = (MgEntity) item;
        helper.setText(R.id.tv_name, entity.getNm());
        ImageView ivIcon = helper.getView(R.id.iv_status);
        // setArrowSpin on the next line sets this same angle again without animation.
        ivIcon.setRotation(entity.isExpanded() ? 0 : 180);
        setArrowSpin(helper, item, false);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item, @NotNull List<?> payloads) {
        // Payloads other than the expand/collapse marker are ignored, and the name is not rebound
        // on this path.
        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                //增加动画
                setArrowSpin(helper, item, true);
            }
        }
    }

    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        // 0 degrees means expanded and 180 means collapsed; the animated branches reach the same
        // angles over 200 ms, slowing down near the end.
        BaseExpandNode entity = (BaseExpandNode) data;
        ImageView ivIcon = helper.getView(R.id.iv_status);
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(ivIcon).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                ivIcon.setRotation(0);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(ivIcon).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(180f)
                        .start();
            } else {
                ivIcon.setRotation(180);
            }
        }
    }

    @Override
    public int getItemViewType() {
        // The node adapter uses this value to match items of view type 1 to this provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.item_fb_champion_prant;
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        //增加动画
        getAdapter().expandOrCollapse(position, true, true, SportFBAdapter.EXPAND_COLLAPSE_PAYLOAD);
    }
}
