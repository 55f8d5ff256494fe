/*
 * Binds headline news items to home_frag_item rows and opens the news detail screen for a tapped
 * item. Each row shows a thumbnail, the title and the date. convert first sets a default drawable,
 * then Glide loads the thumbnail from the news image base URL joined with the item's thumb path.
 * The click handler passes the item's url and id as extras and stores "fromTopNewsList" under
 * "intentFrom" through SPUtil.put before starting the detail activity.
 */
package com.dradavel.ding192.base360.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.TopNewsDetailActivity;
import com.dradavel.ding192.base360.activity.TopNewsListActivity;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.bean.NewsList;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * 头条新闻列表
 */
public class TopNewsListAdapter extends SuperBaseAdapter<NewsList.ListBean> {
	private TopNewsListActivity mContext;


	public TopNewsListAdapter(TopNewsListActivity context, List<NewsList.ListBean> data) {
		super(context, data);
		this.mContext = context;

	}

	@Override
	protected void convert(BaseViewHolder holder, final NewsList.ListBean item, int position) {
		/**
		 * 插入图片，插入标题和日期
		 */

		holder.setImageResource(R.id.iv_image, R.drawable.avatar_default);

		holder.setText(R.id.tv_title, item.getTitle());
		// The thumb value is appended straight to Constants.NEWS_LIST_IMAGE_URL with no separator
		// added between them.
		Glide.with(mContext).load(Constants.NEWS_LIST_IMAGE_URL+item.getThumb()).into((ImageView) holder.getView(R.id.iv_image));
		// This keeps the first ten characters of the created time, so "YYYY-MM-DD hh:mm" becomes
		// "YYYY-MM-DD"; a string shorter than ten characters throws
		// StringIndexOutOfBoundsException.
		holder.setText(R.id.tv_date, item.getCreated().substring(0, 10));
		Log.e("loadurl0",item.getUrl());

		/**
		 * 点击跳转到详情页
		 */
		holder.setOnClickListener(R.id.rl_home_item, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent toTopNewsDetailActivity = new Intent(mContext, TopNewsDetailActivity.class);
				Bundle bundle = new Bundle();
				if (bundle != null) {
					bundle.putString("url", item.getUrl());
					bundle.putString("itemId", item.getId());
					// The source marker is written before startActivity, so it is stored before
					// the detail screen is launched.
					SPUtil.put(mContext, "intentFrom", "fromTopNewsList");

					toTopNewsDetailActivity.putExtras(bundle);
				}
				mContext.startActivity(toTopNewsDetailActivity);
				mContext.overridePendingTransition(R.anim.slide_from_right,
						R.anim.slide_to_left);
			}
		});
	}

	@Override
	protected int getItemViewLayoutId(int position, NewsList.ListBean item) {
		return R.layout.home_frag_item;
	}
}
