/*
 * Binds home-screen topic rows: the avatar through Glide, with a default image while loading and
 * on error, then the author, date, title, view and reply counts, and tags. Tapping a row opens
 * CommentDetailActivity with the topic id and the marker "intent" set to "fromHome", then applies
 * the slide transition through MainActivity.
 */
package com.dradavel.ding192.base360.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.CommentDetailActivity;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.net.bean.IndexCommentBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class MyCommentIndexAdapter extends SuperBaseAdapter<IndexCommentBean.TopicsBean> {
    /**
     * The field is typed as MainActivity rather than Context because overridePendingTransition is
     * an Activity method and Glide.with ties loads to this activity's lifecycle.
     */
    private MainActivity mContext;

    public MyCommentIndexAdapter(MainActivity context, List<IndexCommentBean.TopicsBean> data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final IndexCommentBean.TopicsBean item, int position) {
        // centerCrop fills the round avatar view, and dontAnimate skips the crossfade so the
        // drawable is set straight on the CircleImageView.
        RequestOptions options = new RequestOptions().centerCrop().dontAnimate().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar);
        Glide.with(mContext).load(item.getAvatar()).apply(options).into((CircleImageView) holder.getView(R.id.circle_avatar));
        holder.setText(R.id.tv_username, item.getUsername());
        holder.setText(R.id.tv_date, item.getCreated());
        holder.setText(R.id.html_tv_main, item.getTitle());
        holder.setText(R.id.tv_watcher_num, item.getViewnum());
        holder.setText(R.id.tv_comment_num, item.getReplynum());
        TagGroup tvTags = (TagGroup) holder.getView(R.id.taggroup);
        // setTags replaces whatever tags a recycled row still showed, so stale tags do not carry
        // over.
        tvTags.setTags(item.getTags());
        holder.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "intent" 标记跳转来源为首页
                Intent toComentDetailActivity = new Intent(mContext, CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                if (bundle != null) {
                    // The topic id is the key the detail screen reads to know which topic to load.
                    bundle.putString("id", item.getId());
                    bundle.putString("intent", "fromHome");
                    toComentDetailActivity.putExtras(bundle);
                }
                mContext.startActivity(toComentDetailActivity);
                mContext.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, IndexCommentBean.TopicsBean item) {
        return R.layout.coment_index_item;
    }
}
