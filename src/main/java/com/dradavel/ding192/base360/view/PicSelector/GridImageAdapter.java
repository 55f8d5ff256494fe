/*
 * RecyclerView adapter over a caller-supplied list of picked media, capped at mSelectMax.
 * getItemCount adds one add cell while the list is below the cap, and getItemViewType marks the
 * position equal to the list size as that cell. Binding shows the add image and calls the add
 * listener for that cell; for pictures it loads the compressed or original path with Glide, wires
 * the delete mark to remove from the shared list, and forwards taps to the item listener. setList
 * and setSelectMax do not notify, so the caller must refresh after changing them.
 */
package com.dradavel.ding192.base360.view.PicSelector;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dradavel.ding192.base360.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的网格: 每张图片带删除标记, 未选满时最后一格为添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * View type of the trailing add cell; TYPE_PICTURE marks media cells.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * 与调用方共用同一个列表, 删除图片后调用方的列表也随之改变
     */
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * Maximum number of media; once reached, the add cell disappears.
     */
    private int mSelectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mOnItemClickListener;

    /**
     * 点击添加按钮的回调
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 点击图片的回调
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.mSelectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        int size = mList == null ? 0 : mList.size();
        // With max 9: 3 items give 4 cells, the last being the add cell; 9 items give 9 cells and
        // no add cell; a null list gives 1.
        return size < mSelectMax ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    private boolean isShowAddItem(int position) {
        int size = mList == null ? 0 : mList.size();
        // Position equals size only for the add cell; when the list is full the count stops at
        // size, so no position qualifies.
        return position == size;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout; binding decides what it shows.
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Holders are recycled, so each bind hides the delete mark and replaces the click
            // listener.
            holder.mImg.setImageResource(R.drawable.second_report_upload);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            holder.mDel.setVisibility(View.INVISIBLE);
            return;
        }
        // Shown again because a recycled holder may last have been an add cell.
        holder.mDel.setVisibility(View.VISIBLE);
        holder.mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than at bind, because earlier
                // deletions shift later items.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < mList.size()) {
                    mList.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds from the removed index on so lower cells update their positions:
                    // deleting index 2 of 5 items at max 9 leaves 4 items plus the add cell, so
                    // positions 2 to 4 are rebound.
                    notifyItemRangeChanged(index, getItemCount() - index);
                }
            }
        });
        // Position is below the list size here because the add cell returned above.
        LocalMedia media = mList.get(position);
        // 压缩过的图片用压缩后的路径
        String path = media.getCompressPath();
        if (TextUtils.isEmpty(path)) {
            path = media.getPath();
        }
        // The add icon doubles as the placeholder while the image loads.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.second_report_upload);
        Glide.with(mContext).load(path).apply(options).into(holder.mImg);
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // Taps while a layout change is pending report NO_POSITION and are dropped.
                if (mOnItemClickListener != null && index != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(index, v);
                }
            }
        });
    }

    /**
     * Holds the image view and the delete mark of the inflated item layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mDel;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            mDel = (ImageView) view.findViewById(R.id.iv_del);
        }
    }
}
