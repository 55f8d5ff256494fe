/*
 * Shows the replies of one topic, each with avatar, user, floor number, date and HTML body, plus a
 * quoted parent post when the row answers another post. Every row wires two bottom dialogs. The
 * report sheet posts the tapped option's label to the report endpoint. The reply box posts to the
 * comment endpoint and, on success, refetches the page given to the constructor and refills the
 * shared list in place. Topic, parent and post ids are copied into fields on every bind, while the
 * user id is read once from preferences at construction.
 */
package com.dradavel.ding192.base360.adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.CommentDetailActivity;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.CommentDetailBean;
import com.dradavel.ding192.base360.utils.DensityUtil;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.view.RichText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.sf.json.JSONObject;

/**
 * Description: 评论详情的适配器
 */
public class CommentDetailRecycleAdapter extends SuperBaseAdapter<CommentDetailBean.PostsBean> {
    private CommentDetailActivity mContext;
    /**
     * Kept so the reload after a reply can refill this same list in place before
     * notifyDataSetChanged.
     */
    private List<CommentDetailBean.PostsBean> data;
    /**
     * Page number sent with the reload after a reply; it is only assigned in the constructor, so
     * the reload always asks for that page.
     */
    private int mPage;
    /**
     * Scrolled near the end after a reload, or hidden when a reloaded page carries no post list.
     */
    private SuperRecyclerView mRecyclerview;
    /**
     * Holds the posts of the most recent reload; its elements are copied into data, so the adapter
     * never shows this list object itself.
     */
    private List<CommentDetailBean.PostsBean> newReplyList;
    /**
     * These three are overwritten on every bind with that row's values, so between binds they hold
     * whatever row was bound last.
     */
    private String mPId;
    /**
     * The only one of the bind-time ids read outside convert: it is sent as the topic id with
     * replies and with the reload.
     */
    private String mTopicId;
    private String mId;
    /**
     * User id from preferences, the empty string when none is stored; sent as uid with every
     * report and reply.
     */
    private final String mUid;

    /**
     * data must be the same list object passed to the base adapter, because the reload edits it
     * through this reference and then calls notifyDataSetChanged.
     */
    public CommentDetailRecycleAdapter(CommentDetailActivity context, List<CommentDetailBean.PostsBean> data, int page, SuperRecyclerView superRecyclerView) {
        super(context, data);
        mContext = context;
        this.data = data;
        mPage = page;
        mRecyclerview = superRecyclerView;

        mUid = (String) SPUtil.get(context, "uid", "");
        Log.e("uuiidd", mUid);

    }

    @Override
    protected void convert(BaseViewHolder holder, CommentDetailBean.PostsBean item, int position) {
        final String avatar_url = item.getAvatar();
        mTopicId = item.getTopicid();
        mPId = item.getPid();
        mId = item.getId();
        Log.e("mPId", String.valueOf(mPId));
        Log.e("mTopicId", mTopicId);
        // A null or "0" parent id marks a top-level reply and hides the quoted-parent block; any
        // other value fills it with the parent's user, date and content.
        if (mPId == null || "0".equals(mPId)) {
            holder.setVisible(R.id.ll_sub_comment, false);
        } else {
            holder.setVisible(R.id.ll_sub_comment, true);
            holder.setText(R.id.tv_sub_user_name, item.getPuser());
            holder.setText(R.id.tv_sub_date, item.getPcreated());
            holder.setText(R.id.tv_sub_content, item.getPcontent());

            holder.setText(R.id.html_tv_main, item.getContent());

        }

        // A Glide load starts only for a non-null avatar; it shows the default avatar while
        // loading and on failure, centre-cropped and without fade.
        if (avatar_url != null && avatar_url != "") {
            Log.e("avatar", avatar_url);
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.default_avatar)
                    .dontAnimate()
                    .error(R.drawable.default_avatar);
            Glide.with(mContext).load(avatar_url).apply(options).into((CircleImageView) holder.getView(R.id.circle_avatar));

        }

        holder.setText(R.id.tv_username, item.getUser());
        // The floor number gets the 楼 suffix, e.g. 3 becomes "3楼".
        holder.setText(R.id.tv_floor, item.getFloor() + "楼");
        holder.setText(R.id.tv_date, item.getCreated());

        // Both listeners capture this row's item, so the dialogs act on the tapped post even after
        // the id fields have moved on to another row.
        holder.setOnClickListener(R.id.tv_jubao, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow2(holder, item);
            }
        });
        holder.setOnClickListener(R.id.tv_item_reply, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(holder, item);
            }
        });

        // Turn the server's relative image tags into absolute URLs
        String replace_str_01 = item.getContent().replace("\" alt=\"null\">", "'/>");
        // Worked example: <img src="a.png" alt="null"> first becomes <img src="a.png'/> and then
        // <img src='PREFIXa.png'/>, with PREFIX being PIC_PRE_URL; only tags ending exactly in "
        // alt="null"> get their closing rewritten.
        String replace_str_02 = replace_str_01.replace("<img src=\"", "<img src='" + Constants.PIC_PRE_URL);

        Log.e("replace222", replace_str_02);

        // The view with this id must be a RichText, or the cast throws when the row is bound.
        RichText richText = (RichText) holder.getView(R.id.html_tv_main);
        richText.setRichText(replace_str_02);

    }

    //进行举报
    private void showPopupWindow2(BaseViewHolder holder, final CommentDetailBean.PostsBean item) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_jubao_dialog, null);
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setContentView(contentView);
        // getLayoutParams is non-null here only because setContentView has already attached the
        // view, whose parent then supplies the params; the inflate with a null root gives none.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Leaves an 8dp gap on each side: on a 1080-pixel-wide screen where dp2px turns 16dp into
        // 48, the sheet is 1032 pixels wide.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(mContext, 16);
        layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 8);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        // Wiring happens after show and receives the dialog itself, so each option's callback can
        // dismiss the sheet it belongs to.
        handleLogic2(contentView, bottomDialog, holder, item);
    }

    /**
     * The five options send the same request, with type 1 and the tapped post's id as postid. They
     * differ only in which option's trimmed label is sent as the report content.
     */
    private void handleLogic2(View contentView, final Dialog bottomDialog, BaseViewHolder holder, final CommentDetailBean.PostsBean item) {
        final TextView jubao01 = (TextView) contentView.findViewById(R.id.tv_jubao01);
        final TextView jubao02 = (TextView) contentView.findViewById(R.id.tv_jubao02);
        final TextView jubao03 = (TextView) contentView.findViewById(R.id.tv_jubao03);
        final TextView jubao04 = (TextView) contentView.findViewById(R.id.tv_jubao04);
        final TextView jubao05 = (TextView) contentView.findViewById(R.id.tv_jubao05);


        jubao01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // tag(this) tags the request with the anonymous click listener, so cancelling by
                // tag would need that listener instance.
                PostRequest postRequest = OkGo.<String>post(Constants.JUBAO_URL)
                        .tag(this)
                        .params("uid", mUid)
                        .params("type", 1)
                        .params("postid", item.getId())
                        .params("content", jubao01.getText().toString().trim());
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body != null) {
                            // The httpcode field of the JSON body decides the outcome. Only 200
                            // shows the success toast and closes the sheet; any other code leaves
                            // the sheet open without a message.
                            int httpcode = JSONObject.fromObject(body).getInt("httpcode");
                            if (httpcode == 200) {
                                Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
                                bottomDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });

        // Same request as the first option, with this option's label as content.
        jubao02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PostRequest postRequest = OkGo.<String>post(Constants.JUBAO_URL)
                        .tag(this)
                        .params("uid", mUid)
                        .params("type", 1)
                        .params("postid", item.getId())
                        .params("content", jubao02.getText().toString().trim());
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body != null) {
                            int httpcode = JSONObject.fromObject(body).getInt("httpcode");
                            if (httpcode == 200) {
                                Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
                                bottomDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });

        // Same request as the first option, with the third label as content.
        jubao03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PostRequest postRequest = OkGo.<String>post(Constants.JUBAO_URL)
                        .tag(this)
                        .params("uid", mUid)
                        .params("type", 1)
                        .params("postid", item.getId())
                        .params("content", jubao03.getText().toString().trim());
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body != null) {
                            int httpcode = JSONObject.fromObject(body).getInt("httpcode");
                            if (httpcode == 200) {
                                Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
                                bottomDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });

        // Same request as the first option, with the fourth label as content.
        jubao04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PostRequest postRequest = OkGo.<String>post(Constants.JUBAO_URL)
                        .tag(this)
                        .params("uid", mUid)
                        .params("type", 1)
                        .params("postid", item.getId())
                        .params("content", jubao04.getText().toString().trim());
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body != null) {
                            int httpcode = JSONObject.fromObject(body).getInt("httpcode");
                            if (httpcode == 200) {
                                Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
                                bottomDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
        // Same request as the first option, with the fifth label as content.
        jubao05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PostRequest postRequest = OkGo.<String>post(Constants.JUBAO_URL)
                        .tag(this)
                        .params("uid", mUid)
                        .params("type", 1)
                        .params("postid", item.getId())
                        .params("content", jubao05.getText().toString().trim());
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body != null) {
                            int httpcode = JSONObject.fromObject(body).getInt("httpcode");
                            if (httpcode == 200) {
                                Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
                                bottomDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });


    }


    @Override
    protected int getItemViewLayoutId(int position, CommentDetailBean.PostsBean item) {
        return R.layout.comment_detail_item;
    }

    /**
     * Same bottom-dialog setup as the report sheet, but in the input dialog style, at full screen
     * width and with no margin; handleLogic then wires its text box and send button.
     */
    private void showPopupWindow(BaseViewHolder holder, final CommentDetailBean.PostsBean item) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_input_dialog, null);
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomInputDialog);
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        handleLogic(contentView, bottomDialog, holder, item);
    }

    /**
     * Wires the reply box. Sending posts the text as a reply to the tapped post, then closes the
     * box and refetches the topic's replies into the adapter.
     */
    private void handleLogic(View contentView, final Dialog bottomDialog, BaseViewHolder holder, final CommentDetailBean.PostsBean item) {
        final EditText etInput = (EditText) contentView.findViewById(R.id.et_input);
        // The hint names the tapped row's user.
        etInput.setHint("回复 " + item.getUser() + ":");

        final TextView tvSend = (TextView) contentView.findViewById(R.id.tv_send);
        // The send button is coloured and clickable only while the box holds text; emptying it
        // greys the button and turns clicks off again.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (editable != null && !TextUtils.isEmpty(editable)) {
                    tvSend.setTextColor(Color.parseColor("#ff789e"));
                    tvSend.setClickable(true);
                    // A fresh listener replaces the previous one on every edit. It holds the
                    // EditText's own Editable, so the text sent is whatever the box holds when
                    // tapped, not a snapshot.
                    tvSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The topic id comes from the adapter field, which every row of
                            // the topic shares; the parent id is the tapped row's.
                            PostRequest postRequest = OkGo.<String>post(Constants.SEND_COMMENT_URL)
                                    .tag(this)
                                    .params("uid", mUid)
                                    .params("id", mTopicId)
                                    .params("pid", item.getId())
                                    .params("content", String.valueOf(editable));
                            postRequest.execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // A null body ends the callback silently, leaving the dialog
                                    // open with no toast.
                                    String body = response.body();
                                    if (body != null) {
                                        int httpcode = JSONObject.fromObject(body).getInt("httpcode");
                                        Log.e("httpcode_coment", "" + httpcode);
                                        // A refused reply keeps the dialog open with a toast; a
                                        // stored one closes it and reloads the list.
                                        if (httpcode != 200) {
                                            Toast.makeText(mContext, "回复失败", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        bottomDialog.dismiss();
                                        Log.e("getItemCount()", "" + getItemCount());
                                        Log.e("mPage()", "" + mPage);
                                        // Reload the replies after sending
                                        OkGo.<CommentDetailBean>post(Constants.COMMENT_DETAIL_URL)
                                                .tag(this)
                                                .params("id", mTopicId)
                                                .params("page", mPage)
                                                .execute(new JsonCallback<CommentDetailBean>(CommentDetailBean.class) {
                                                    @Override
                                                    public void onSuccess(Response<CommentDetailBean> response) {

                                                        CommentDetailBean commentDetailBean = response.body();
                                                        if (commentDetailBean != null) {
                                                            final int httpcode = commentDetailBean.getHttpcode();
                                                            if (httpcode == 200) {

                                                                newReplyList = commentDetailBean.getPosts();
                                                                if (newReplyList != null) {

                                                                    // Clearing and refilling the list the base adapter
                                                                    // holds, instead of swapping in newReplyList, keeps
                                                                    // that adapter's reference pointing at the new
                                                                    // contents before notifyDataSetChanged.
                                                                    data.clear();
                                                                    data.addAll(newReplyList);
                                                                    Log.e("newReplyList", "" + newReplyList.size());
                                                                    Log.e("data", "" + data.size());


                                                                    notifyDataSetChanged();

                                                                    // Scrolls to one past the list size, e.g. 10
                                                                    // reloaded posts give position 11.
                                                                    mRecyclerview.smoothScrollToPosition(data.size() + 1);

                                                                } else {
                                                                    // A 200 response without a post list hides the whole
                                                                    // list view rather than showing it empty.
                                                                    mRecyclerview.setVisibility(View.GONE);
                                                                }


                                                            }


                                                        }


                                                    }
                                                });

                                    }
                                }
                            });
                        }
                    });
                } else {
                    // Turning clickability off keeps the last installed send listener from firing
                    // while the box is empty.
                    tvSend.setClickable(false);
                    tvSend.setTextColor(Color.parseColor("#666666"));
                }

            }
        });
    }
}
