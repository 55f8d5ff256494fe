/*
 * Binds each topic of a ComentListBean response to a coment_list_item row: round avatar, poster
 * name, date, title, view and reply counts, and a tag group. Tapping the row opens
 * CommentDetailActivity for that topic, with the topic id and a source marker passed as intent
 * extras.
 */
package com.dradavel.ding192.base360.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.CommentDetailActivity;
import com.dradavel.ding192.base360.activity.CommentListActivity;
import com.dradavel.ding192.base360.net.bean.ComentListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/**
 * Description:  评论列表适配器
 */
public class CommentListAdapter extends SuperBaseAdapter<ComentListBean.TopicsBean> {
    private CommentListActivity mContext;

    public CommentListAdapter(CommentListActivity commentListActivity, List<ComentListBean.TopicsBean> topicsBeans) {
        super(commentListActivity, topicsBeans);
        mContext = commentListActivity;
    }

    @Override
    protected int getItemViewLayoutId(int position, ComentListBean.TopicsBean item) {
        return R.layout.coment_list_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ComentListBean.TopicsBean item, int position) {
        String avatar = item.getAvatar();
        Log.e("avatar", "" + avatar);

        // The default avatar shows while the image loads and when the load fails, centre-cropped
        // and without fade; Glide is given the avatar even when it is null.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .centerCrop();

        Glide.with(mContext).load(avatar).apply(options).into((CircleImageView) holder.getView(R.id.circle_avatar));

        holder.setText(R.id.tv_username, item.getUsername());
        holder.setText(R.id.tv_date, item.getCreated());
        holder.setText(R.id.html_tv_main, item.getTitle());
        holder.setText(R.id.tv_watcher_num, item.getViewnum());
        holder.setText(R.id.tv_comment_num, item.getReplynum());

        TagGroup tvTags = (TagGroup) holder.getView(R.id.taggroup);
        // The tag group is refilled from the item's tags on every bind, so a recycled row does not
        // keep the previous topic's tags.
        tvTags.setTags(item.getTags());


        // The listener captures this row's item, so the id sent is the tapped topic's, not that of
        // whichever row was bound last.
        holder.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent toComentDetailActivity = new Intent(mContext, CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                if (bundle != null) {
                    // The extras carry the tapped topic's id under "id" and the marker
                    // "fromCommentList" under "intent".
                    bundle.putString("id", item.getId());
                    bundle.putString("intent", "fromCommentList");
                    toComentDetailActivity.putExtras(bundle);
                }
                mContext.startActivity(toComentDetailActivity);
                // Runs right after startActivity, so the new screen slides in from the right while
                // this one slides out to the left.
                mContext.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);


            }
        });
    }

}
