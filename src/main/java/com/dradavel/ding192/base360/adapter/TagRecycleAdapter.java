/*
 * Shows each tag string of a comment detail screen as one row of the comment_detail_tag_item
 * layout, setting the row's text in convert. The CommentDetailActivity passed in is handed to the
 * base adapter as its context and kept in a field.
 */
package com.dradavel.ding192.base360.adapter;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.CommentDetailActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class TagRecycleAdapter extends SuperBaseAdapter<String> {
	private CommentDetailActivity mContext;


	public TagRecycleAdapter(CommentDetailActivity context, List<String> data) {
		super(context, data);
		this.mContext = context;
	}

	@Override
	protected void convert(BaseViewHolder holder, String item, int position) {

		holder.setText(R.id.tv_tag, item);

	}

	@Override
	protected int getItemViewLayoutId(int position, String item) {
		return R.layout.comment_detail_tag_item;
	}


}
