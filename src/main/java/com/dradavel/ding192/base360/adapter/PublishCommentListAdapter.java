/*
 * Fills each row of a user's published comment list and opens the comment detail screen when the
 * row is tapped. Each row shows the author's avatar and name, the date, the title, the view and
 * reply counts, and the topic tags. convert runs per row: Glide loads the avatar into the round
 * image view, and the tags are placed into a TagGroup. The MyCommentListActivity passed in is used
 * both as the adapter's context and to launch the detail screen with a slide transition.
 */
package com.dradavel.ding192.base360.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.CommentDetailActivity;
import com.dradavel.ding192.base360.activity.MyCommentListActivity;
import com.dradavel.ding192.base360.net.bean.ComentListBean;
import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class PublishCommentListAdapter extends SuperBaseAdapter<ComentListBean.TopicsBean> {


	private MyCommentListActivity mContext;

	public PublishCommentListAdapter(MyCommentListActivity context,
	                                 List<ComentListBean.TopicsBean> data) {
		super(context, data);
		this.mContext = context;

	}

	@Override
	protected void convert(BaseViewHolder holder, final ComentListBean.TopicsBean item, int position) {

		// Glide.with(activity) ties the image load to that activity's lifecycle.
		Glide.with(mContext).load(item.getAvatar()).into((ImageView) holder.getView(R.id.circle_avatar));
		holder.setText(R.id.tv_username, item.getUsername());
		holder.setText(R.id.tv_date, item.getCreated());
		holder.setText(R.id.html_tv_main, item.getTitle());
		holder.setText(R.id.tv_watcher_num, item.getViewnum());
		holder.setText(R.id.tv_comment_num, item.getReplynum());
		TagGroup tvTags = (TagGroup) holder.getView(R.id.taggroup);
		tvTags.setTags(item.getTags());
		/**
         * 列表进入评论详情页
     	 */
		holder.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent toComentDetailActivity = new Intent(mContext, CommentDetailActivity.class);
				Bundle bundle = new Bundle();
				if (bundle != null) {
					// The topic id and the source marker "fromCommentList" are sent as string
					// extras under the keys "id" and "intent".
					bundle.putString("id", item.getId());
					bundle.putString("intent", "fromCommentList");
					toComentDetailActivity.putExtras(bundle);
				}
				mContext.startActivity(toComentDetailActivity);
				// The slide animation is set right after startActivity so it applies to this
				// transition.
				mContext.overridePendingTransition(R.anim.slide_from_right,
						R.anim.slide_to_left);
			}
		});
	}

	@Override
	protected int getItemViewLayoutId(int position, ComentListBean.TopicsBean item) {
		return R.layout.coment_list_item;
	}
}
