/*
 * Binds news items to home-screen rows: a title, a thumbnail loaded with Glide, a shortened date,
 * and a tap that opens the article detail page. Before starting that page, the click records
 * "fromHome" under the key "intentFrom" through SPUtil.
 */
package com.dradavel.ding192.base360.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.TopNewsDetailActivity;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.bean.NewsList;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

@SuppressWarnings("ALL")
public class MyRecycleViewAdapter extends SuperBaseAdapter<NewsList.ListBean> implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener = null;
    private Context mContext;
    public MyRecycleViewAdapter(Context mContext, List<NewsList.ListBean> data) {
        super(mContext, data);
        this.mContext = mContext;
    }
    @Override
    protected void convert(final BaseViewHolder holder, final NewsList.ListBean item, int position) {
        // The default avatar is set before Glide loads the thumbnail, so a reused row does not
        // keep the previous item's picture while loading.
        holder.setImageResource(R.id.iv_image, R.drawable.avatar_default);
        holder.setText(R.id.tv_title, item.getTitle());

        // The image address is NEWS_LIST_IMAGE_URL with the item's thumb appended directly.
        Glide.with(mContext).load(Constants.NEWS_LIST_IMAGE_URL + item.getThumb()).into((ImageView) holder.getView(R.id.iv_image));


        // Keeps the first ten characters of created, so "YYYY-MM-DD hh:mm:ss" becomes
        // "YYYY-MM-DD". A created value shorter than ten characters throws
        // StringIndexOutOfBoundsException here.
        holder.setText(R.id.tv_date,item.getCreated().substring(0,10));
        Log.e("loadurl0",item.getUrl());
        holder.setOnClickListener(R.id.rl_home_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toTopNewsDetailActivity = new Intent(mContext, TopNewsDetailActivity.class);
                Bundle bundle = new Bundle();
                if (bundle != null){
                    bundle.putString("url", item.getUrl());
                    bundle.putString("itemId", item.getId());

                    SPUtil.put(mContext,"intentFrom","fromHome");
                    toTopNewsDetailActivity.putExtras(bundle);
                }
                // The transition call casts mContext to Activity, so this adapter must be built
                // with an Activity context.
                mContext.startActivity(toTopNewsDetailActivity);
                ((Activity)mContext).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }
    @Override
    protected int getItemViewLayoutId(int position, NewsList.ListBean item) {
        return R.layout.home_frag_item;
    }
    /**
     * Relies on the view's tag holding its position as an Integer, and only forwards the click
     * when a listener has been set.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
