/*
 * Drives a RecyclerView of images in which each ImageBean's type picks the row kind. Type 1 rows
 * use a fixed add-image layout whose button opens a PictureChooseDialog. Every other type uses the
 * layout set by setItemLayoutId, shows the bean's source URL cropped to fill, and reports taps on
 * its delete image to the OnDeleteListener with the row's position. The list is kept by reference,
 * so callers change it and notify the adapter themselves.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ld.sport.R;
import com.ld.sport.http.bean.ImageBean;

import java.util.List;

public class ShowImgListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ImageBean> dataList;

    public ShowImgListAdapter(Context context, List<ImageBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Must be set before any row with a type other than 1 is created, because onCreateViewHolder
     * inflates this id for those rows.
     */
    public void setItemLayoutId(int layoutId){
        this.layoutId = layoutId;
    }

    private int layoutId;

    //定义点击监听
    public interface OnDeleteListener {
        void onDelete(int position);
    }

    private OnDeleteListener onDeleteListener;
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is the bean's type from getItemViewType, so a value of 1 gets ViewHolder
        // and any other value gets ViewHolderTwo.
        if (viewType ==1){
            View view = LayoutInflater.from(context).inflate(R.layout.layout_show_img_list_item, viewGroup, false);
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        return new ViewHolderTwo(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // This check matches the choice made in onCreateViewHolder, so the cast holds; type 1 rows
        // need no binding.
        if (dataList.get(position).getType() !=1){
            ViewHolderTwo holderTwo = (ViewHolderTwo)viewHolder;
            Glide.with(context).load(dataList.get(position).getSourceUrl()).centerCrop().into(holderTwo.image_view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView add_img;
        private PictureChooseDialog pictureChooseDialog;

        public ViewHolder(View itemView) {
            super(itemView);
            add_img = (ImageView)itemView.findViewById(R.id.add_img);
            add_img.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Created on the first tap and reused for later taps on the same holder.
            if (pictureChooseDialog == null) {
                pictureChooseDialog = new PictureChooseDialog(context, R.style.BottomPourDialogStyle);
            }
            pictureChooseDialog.show();
        }
    }

    class ViewHolderTwo extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView image_view,delete_img;
        public ViewHolderTwo(View itemView) {
            super(itemView);
            image_view = (ImageView)itemView.findViewById(R.id.image_view);
            delete_img = (ImageView)itemView.findViewById(com.kcaacdd.gcvc.R.id.delete_img);
            delete_img.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(null != onDeleteListener){
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the holder has
                // no current position, and that value is passed on unchanged.
                onDeleteListener.onDelete(getAdapterPosition());
            }
        }
    }


}
