/*
 * Shows one topic and its paged replies, loaded from COMMENT_DETAIL_URL using the "id" extra, and
 * lets a user with a stored uid reply to the topic or send one of several fixed options to
 * JUBAO_URL. onCreate reads the uid and id, wires the toolbar views and starts the first load. The
 * success callback in getServerData stores the total count, the post list and the topic, then
 * calls initView. initView builds the list, its header, the rendered topic body, the page label
 * and the login-gated click handlers. The fields mPosts, mPage and mCounts are shared by
 * load-more, pull-to-refresh and the reload after a reply, which all treat a page as 10 posts.
 */
package com.dradavel.ding192.base360.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.adapter.CommentDetailRecycleAdapter;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.CommentDetailBean;
import com.dradavel.ding192.base360.utils.DensityUtil;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zzhoujay.richtext.RichText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;
import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.sf.json.JSONObject;

/**
 * Implements the list's loading callbacks for pull-to-refresh and load-more, and the click
 * callback used by the toolbar views wired in onCreate.
 */
public class CommentDetailActivity extends SwipeBackActivity implements SuperRecyclerView.LoadingListener, View.OnClickListener {

    /**
     * Rows the adapter shows. A detail load replaces the whole list object, load-more appends to
     * it, and a sent reply rewrites its tail in place.
     */
    private List<CommentDetailBean.PostsBean> mPosts = new ArrayList<>();
    private TextView mTvComentTitle;
    private TextView mTvCommentNum;
    private TextView mTvWatcherNum;
    private CircleImageView mCircleAvatar;
    private TextView mTvUsername;
    private TextView mTvDate;
    private String mReplace1;
    private TextView mHtmlTvMain;
    private TagGroup taggroup;
    private CommentDetailRecycleAdapter mAdapter;
    private View mHeader;
    private SuperRecyclerView mRecyclerview;
    private TextView mTvTag;
    /**
     * Topic id from the "id" intent extra. It is sent with every detail request and handed to the
     * login screen.
     */
    private String mId;
    /**
     * Zero-based index of the last page loaded. It is sent as the "page" parameter.
     */
    private int mPage = 0;
    /**
     * Posts from the most recent load-more response, before they are appended to mPosts.
     */
    private List<CommentDetailBean.PostsBean> tempList = new ArrayList<>();
    private SwipeBackLayout mSwipeBackLayout;
    /**
     * Posts from the reload that follows a sent reply.
     */
    private List<CommentDetailBean.PostsBean> newReplyList = new ArrayList<>();
    /**
     * Total number of posts reported by the server. It decides when load-more stops and sets the
     * page count in the label.
     */
    private int mCounts;
    private TextView mReply;
    private Dialog progressDialog;
    private ImageView mBack;
    private CommentDetailBean.TopicBean mTopic;
    private String intentFrom;
    private ImageView mMenu;
    private TextView mTvPage;
    private List<String> mListPhotos;
    private TextView jubao;
    /**
     * Uid read from SPUtil under "uid", defaulting to "". A null or empty value sends reply and
     * option taps to LoginFastActivity instead.
     */
    private String mUid;
    /**
     * Runs the 2000 ms delayed refresh and load-more work. onDestroy clears it.
     */
    private Handler mHandler = new Handler();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        //获取uid
        mUid = (String) SPUtil.get(this, "uid", "");
        //获取id
        Intent intent = getIntent();
        // This id is used both in the request and in the login intent extras.
        mId = intent.getStringExtra("id");
        intentFrom = intent.getStringExtra("intent");
        Log.e("uuiidd", mUid);
        Log.e("mId", mId);

        mBack = (ImageView) findViewById(R.id.iv_back);
        mMenu = (ImageView) findViewById(R.id.iv_menu);
        // The listener set here is replaced in initView. Until then a reply tap reaches onClick,
        // which ignores it.
        mReply = (TextView) findViewById(R.id.tv_reply);
        mTvPage = (TextView) findViewById(R.id.tv_page);
        mBack.setOnClickListener(this);
        mMenu.setOnClickListener(this);
        mReply.setOnClickListener(this);
        // The request is asynchronous, so the list returned here is mPosts as it was when the call
        // was made. The rows arrive later through the success callback.
        mPosts.addAll(getServerData(mPage));
    }

    /**
     * Posts a detail request for the given page and shows a loading dialog until the request
     * succeeds or fails. On a good response it replaces mTopic, mPosts and mCounts and calls
     * initView.
     */
    private List<CommentDetailBean.PostsBean> getServerData(int page) {
        // FIRST_CACHE_THEN_REQUEST lets OkGo serve the copy stored under this fixed cache key
        // first, if it is under an hour old (60 * 60 * 1000 = 3,600,000 ms), before the network
        // request runs.
        OkGo.<CommentDetailBean>post(Constants.COMMENT_DETAIL_URL)
                .tag(this)
                .cacheKey("cache_comment_detail")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(60 * 60 * 1000L)
                .params("id", mId)
                .params("page", page)
                .execute(new JsonCallback<CommentDetailBean>(CommentDetailBean.class) {
                    @Override
                    public void onStart(Request<CommentDetailBean, ? extends Request> request) {
                        super.onStart(request);
                        // A new dialog is built for each request. The back key can cancel it, but
                        // a touch outside cannot.
                        progressDialog = new Dialog(CommentDetailActivity.this, R.style.progress_dialog);
                        progressDialog.setContentView(R.layout.dialog);
                        progressDialog.setCancelable(true);
                        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                        msg.setText("加载中");
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(Response<CommentDetailBean> response) {
                        // The dialog is dismissed before any check, so a null body or a non-200
                        // code still closes it.
                        progressDialog.dismiss();
                        CommentDetailBean body = response.body();
                        if (body != null) {
                            // This is the "httpcode" field inside the JSON body, not the HTTP
                            // status. Any other value leaves the screen as it is.
                            if (body.getHttpcode() == 200) {
                                mCounts = body.getCounts();
                                // mPosts now points at the list from the response. The adapter
                                // built next in initView holds this same list object.
                                mPosts = body.getPosts();
                                mTopic = body.getTopic();
                                // initView dereferences mTopic and hands mPosts to the adapter, so
                                // both must be present first.
                                if (null != mPosts && null != mTopic) {
                                    Log.e("mTopic.getTitle()", "" + mTopic.getTitle());
                                    // This runs after every successful load, including a refresh,
                                    // so each one builds a new header and adapter.
                                    initView();
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Response<CommentDetailBean> response) {
                        super.onError(response);
                        progressDialog.dismiss();
                    }
                });
        return mPosts;
    }

    /**
     * Builds the list and its header from mTopic and mPosts. It needs both to be non-null, and
     * mTopic's tags and content to be non-null as well.
     */
    private void initView() {
        mRecyclerview = (SuperRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        // Pull-to-refresh calls onRefresh and reaching the bottom calls onLoadMore. Both go
        // through the listener set two lines below.
        mRecyclerview.setRefreshEnabled(true);
        mRecyclerview.setLoadMoreEnabled(true);
        mRecyclerview.setLoadingListener(this);
        mRecyclerview.setRefreshProgressStyle(22);
        mRecyclerview.setLoadingMoreProgressStyle(22);

        //步骤一 adapter 的头部
        mHeader = LayoutInflater.from(this).inflate(R.layout.commemt_rv_header, (ViewGroup) findViewById(android.R.id.content), false);
        //设置框架控件 初始化控件
        ButterKnife.inject(this, mHeader);
        // The header is inflated against the content view for its layout params but not attached
        // (false), because the adapter adds it as a header row.
        mTvComentTitle = (TextView) mHeader.findViewById(R.id.tv_coment_title);
        mTvWatcherNum = (TextView) mHeader.findViewById(R.id.tv_watcher_num);
        mTvCommentNum = (TextView) mHeader.findViewById(R.id.tv_comment_num);

        mCircleAvatar = (CircleImageView) mHeader.findViewById(R.id.circle_avatar);
        mTvUsername = (TextView) mHeader.findViewById(R.id.tv_username);
        mTvDate = (TextView) mHeader.findViewById(R.id.tv_date);
        mTvTag = (TextView) mHeader.findViewById(R.id.tv_tag);
        taggroup = (TagGroup) mHeader.findViewById(R.id.taggroup);
        jubao = (TextView) mHeader.findViewById(R.id.tv_jubao);
        List<String> tags = mTopic.getTags();

        // toString here needs the tag list to be non-null.
        Log.e("tags", tags.toString());
        taggroup.setTags(tags);
        mHtmlTvMain = (TextView) mHeader.findViewById(R.id.html_tv_main);
        //步骤二 把adapter加入到recycleView中,赋值的可以放在下边
        mAdapter = new CommentDetailRecycleAdapter(this, mPosts, mPage, mRecyclerview);
        // 把头部加入到recycleView中
        mAdapter.addHeaderView(mHeader);
        mRecyclerview.setAdapter(mAdapter);

        //给header中的控件赋值
        mTvComentTitle.setText(mTopic.getTitle());
        mTvWatcherNum.setText(mTopic.getViewnum());
        mTvCommentNum.setText(mTopic.getReplynum());
        //使用GLide加载图片
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar);
        // Shows default_avatar while the image loads and if it fails. There is no fade, and the
        // image is center-cropped into the round view.
        Glide.with(this).load(mTopic.getAvatar()).apply(options).into(mCircleAvatar);
        mTvUsername.setText(mTopic.getUsername());
        mTvDate.setText(mTopic.getCreated());

        //解析html字符串
        String content = mTopic.getContent();
        // Content must be non-null, because both this log call and contains() use it.
        Log.e("content22", content);
        //判断内容中是否包含"<"
        if (content.contains("<")) {
            //操作字符串中的字符
            String replace1 = content.replace(" alt=\"null\"", "");
            Log.e("replace11", replace1);
            // This and the next replacement wrap images in empty paragraphs. For example, "<img
            // src='a.png'>" becomes "<p></p><img src='a.png'>" and then "<p></p><img
            // src='a.png'><p></p>". The second replacement matches every "'>" in the text, not
            // only image tags.
            String replace2 = replace1.replace("<img", "<p></p><img");
            String replace3 = replace2.replace("'>", "'><p></p>");
            Log.e("replace33", replace3);

            // HTML content is rendered with RichText into the header's main text view, using the
            // scale type and cache options given here.
            RichText.from(replace3).scaleType(1).cache(1).into(mHtmlTvMain);
        } else {
            // Content without any '<' is handed to RichText with its default options.
            RichText.from(content).into(mHtmlTvMain);
        }
        jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with a stored uid opens the options sheet. Without one it opens
                // LoginFastActivity, passing "webIntent" = "commentDetail" and the topic id.
                if (mUid != null && !mUid.equals("")) {
                    showPopupWindow2();
                } else {
                    Intent toLoginFast = new Intent(CommentDetailActivity.this, LoginFastActivity.class);
                    toLoginFast.putExtra("webIntent", "commentDetail");
                    toLoginFast.putExtra("id", mId);
                    startActivity(toLoginFast);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                }


            }
        });
        Log.e("mcounts", String.valueOf(mCounts));
        // Integer division, then plus one for the label. For example, mCounts = 25 gives pages =
        // 2, and on the first page (mPage = 0) the label reads "1/3页"; 20 gives "1/2页".
        int pages = ((mCounts - 1) / 10);
        // Java division truncates toward zero, so mCounts = 0 gives (0 - 1) / 10 = 0 and the label
        // "1/1页". The label is set only here, so later load-more calls do not change it.
        mTvPage.setText("" + (mPage + 1) + "/" + (pages + 1) + "页");
        //点击回复跳转到登录页面
        mReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This replaces the activity-wide listener set in onCreate. It uses the same uid
                // gate as the options link, but opens the reply input sheet instead.
                if (mUid != null && !mUid.equals("")) {
                    showPopupWindow();
                } else {
                    Intent toLoginFast = new Intent(CommentDetailActivity.this, LoginFastActivity.class);
                    toLoginFast.putExtra("webIntent", "commentDetail");
                    toLoginFast.putExtra("id", mId);
                    startActivity(toLoginFast);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });
    }

    /**
     * Shows the options sheet at the bottom of the screen. Its width is the screen width minus
     * dp2px of 16dp, with dp2px of 8dp as the bottom margin.
     */
    private void showPopupWindow2() {
        //加载布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_jubao_dialog, null);
        //自定义dialog
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);

        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
        // The cast works because setContentView has already given the inflated view margin-capable
        // layout params. Inflating with a null root leaves it with none before that call.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16f);
        layoutParams.bottomMargin = DensityUtil.dp2px(this, 8f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        //点击事件的处理
        handleLogic2(contentView, bottomDialog);
    }

    /**
     * Wires each option in the sheet to the same request. Only the "content" value changes, which
     * is the tapped option's trimmed text.
     */
    private void handleLogic2(View contentView, final Dialog bottomDialog) {
        final TextView jubao01 = (TextView) contentView.findViewById(R.id.tv_jubao01);
        final TextView jubao02 = (TextView) contentView.findViewById(R.id.tv_jubao02);
        final TextView jubao03 = (TextView) contentView.findViewById(R.id.tv_jubao03);
        final TextView jubao04 = (TextView) contentView.findViewById(R.id.tv_jubao04);
        final TextView jubao05 = (TextView) contentView.findViewById(R.id.tv_jubao05);

        jubao01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends uid, type 0, the topic id and this option's text. Only an httpcode of 200
                // shows the toast and closes the sheet. Other codes leave it open with no message.
                OkGo.<String>post(Constants.JUBAO_URL).tag(this)
                        .params("uid", mUid)
                        .params("type", 0)
                        .params("topicid", mTopic.getId())
                        .params("content", jubao01.getText().toString().trim())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                if (body != null) {
                                    // The body must be JSON holding an integer "httpcode" for this
                                    // parse to give a value.
                                    int httpcode = JSONObject.fromObject(body).getInt("httpcode");
                                    if (httpcode == 200) {
                                        Toast.makeText(CommentDetailActivity.this, "举报成功", Toast.LENGTH_SHORT).show();

                                        bottomDialog.dismiss();
                                    }

                                }

                            }
                        });
            }
        });

        jubao02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as the first option, carrying the second option's text.
                OkGo.<String>post(Constants.JUBAO_URL).tag(this)
                        .params("uid", mUid)
                        .params("type", 0)
                        .params("topicid", mTopic.getId())
                        .params("content", jubao02.getText().toString().trim())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                if (body != null) {
                                    int httpcode = JSONObject.fromObject(body).getInt("httpcode");
                                    if (httpcode == 200) {
                                        Toast.makeText(CommentDetailActivity.this, "举报成功", Toast.LENGTH_SHORT).show();

                                        bottomDialog.dismiss();
                                    }

                                }

                            }
                        });
            }
        });

        jubao03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request, carrying the third option's text.
                OkGo.<String>post(Constants.JUBAO_URL).tag(this)
                        .params("uid", mUid)
                        .params("type", 0)
                        .params("topicid", mTopic.getId())
                        .params("content", jubao03.getText().toString().trim())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();

                                if (body != null) {
                                    int httpcode = JSONObject.fromObject(body).getInt("httpcode");
                                    if (httpcode == 200) {
                                        Toast.makeText(CommentDetailActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                                        bottomDialog.dismiss();
                                    }

                                }

                            }
                        });
            }
        });
        jubao04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request, carrying the fourth option's text.
                OkGo.<String>post(Constants.JUBAO_URL).tag(this)
                        .params("uid", mUid)
                        .params("type", 0)
                        .params("topicid", mTopic.getId())
                        .params("content", jubao04.getText().toString().trim())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                if (body != null) {
                                    int httpcode = JSONObject.fromObject(body).getInt("httpcode");
                                    if (httpcode == 200) {
                                        Toast.makeText(CommentDetailActivity.this, "举报成功", Toast.LENGTH_SHORT).show();

                                        bottomDialog.dismiss();
                                    }

                                }

                            }
                        });
            }
        });

        jubao04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request, again carrying the fourth option's text.
                OkGo.<String>post(Constants.JUBAO_URL).tag(this)
                        .params("uid", mUid)
                        .params("type", 0)
                        .params("topicid", mTopic.getId())
                        .params("content", jubao04.getText().toString().trim())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                if (body != null) {
                                    int httpcode = JSONObject.fromObject(body).getInt("httpcode");
                                    if (httpcode == 200) {
                                        Toast.makeText(CommentDetailActivity.this, "举报成功", Toast.LENGTH_SHORT).show();

                                        bottomDialog.dismiss();
                                    }

                                }

                            }
                        });
            }
        });

        jubao05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request, carrying the fifth option's text.
                OkGo.<String>post(Constants.JUBAO_URL).tag(this)
                        .params("uid", mUid)
                        .params("type", 0)
                        .params("topicid", mTopic.getId())
                        .params("content", jubao05.getText().toString().trim())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                if (body != null) {
                                    int httpcode = JSONObject.fromObject(body).getInt("httpcode");
                                    if (httpcode == 200) {
                                        Toast.makeText(CommentDetailActivity.this, "举报成功", Toast.LENGTH_SHORT).show();

                                        bottomDialog.dismiss();
                                    }

                                }

                            }
                        });
            }
        });

        jubao01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request, again carrying the first option's text.
                OkGo.<String>post(Constants.JUBAO_URL).tag(this)
                        .params("uid", mUid)
                        .params("type", 0)
                        .params("topicid", mTopic.getId())
                        .params("content", jubao01.getText().toString().trim())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                if (body != null) {
                                    int httpcode = JSONObject.fromObject(body).getInt("httpcode");
                                    if (httpcode == 200) {
                                        Toast.makeText(CommentDetailActivity.this, "举报成功", Toast.LENGTH_SHORT).show();

                                        bottomDialog.dismiss();
                                    }

                                }

                            }
                        });
            }
        });


    }

    /**
     * Shows the reply input sheet at the bottom of the screen. It is as wide as the screen, with
     * no margin.
     */
    private void showPopupWindow() {
        //加载布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_input_dialog, null);
        //自定义dialog
        final Dialog bottomDialog = new Dialog(this, R.style.BottomInputDialog);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
        // As in showPopupWindow2, the layout params exist only because setContentView ran first.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        //点击事件的处理
        handleLogic(contentView, bottomDialog);
    }

    /**
     * Enables Send only while the input is non-empty. A tap posts the reply and then reloads the
     * current page.
     */
    private void handleLogic(View contentView, final Dialog bottomDialog) {

        final EditText etInput = (EditText) contentView.findViewById(R.id.et_input);
        // The hint names the topic's author as the one being replied to.
        etInput.setHint("回复 " + mTopic.getUsername() + ":");
        final TextView tvSend = (TextView) contentView.findViewById(R.id.tv_send);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Each non-empty edit sets a new click listener. It holds the live Editable, so at
                // tap time String.valueOf(s) reads the text as it is then.
                if (s != null && !TextUtils.isEmpty(s)) {
                    tvSend.setTextColor(Color.parseColor("#ff789e"));
                    tvSend.setClickable(true);
                    tvSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the uid, the topic id and the full text. The text is not
                            // trimmed, so spaces around it are posted as typed.
                            OkGo.<String>post(Constants.SEND_COMMENT_URL).tag(this)
                                    .params("uid", mUid)
                                    .params("id", mTopic.getId())
                                    .params("content", String.valueOf(s))
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            String body = response.body();
                                            if (body != null) {
                                                // A refused reply keeps the dialog open with a
                                                // toast; a stored one closes it and reloads the list.
                                                int httpcode_coment = JSONObject.fromObject(body).getInt("httpcode");
                                                Log.e("httpcode_coment", "" + httpcode_coment);
                                                if (httpcode_coment != 200) {
                                                    Toast.makeText(CommentDetailActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                bottomDialog.dismiss();

                                                Log.e("getItemCount", "" + mAdapter.getItemCount());
                                                // The current page is reloaded; its rows are replaced
                                                // once the new ones arrive, and earlier pages stay.
                                                OkGo.<CommentDetailBean>post(Constants.COMMENT_DETAIL_URL)
                                                        .tag(this)
                                                        .params("id", mId)
                                                        .params("page", mPage)
                                                        .execute(new JsonCallback<CommentDetailBean>(CommentDetailBean.class) {
                                                            @Override
                                                            public void onSuccess(Response<CommentDetailBean> response) {
                                                                CommentDetailBean body1 = response.body();
                                                                if (body1 != null) {
                                                                    if (body1.getHttpcode() == 200) {
                                                                        // Example of the tail rewrite: with mPage = 1 and 14
                                                                        // rows, subList(10, 14).clear() leaves 10 rows, and
                                                                        // the returned page 1 is appended after them.
                                                                        newReplyList = body1.getPosts();
                                                                        if (null != newReplyList) {
                                                                            mPosts.subList(mPage * 10, mPosts.size()).clear();
                                                                            mPosts.addAll(newReplyList);
                                                                            Log.e("mServerList_size", "" + mPosts.size());
                                                                            mAdapter.notifyDataSetChanged();
                                                                            // Scrolls toward the end of the list, past the last
                                                                            // post row.
                                                                            mRecyclerview.smoothScrollToPosition(mPosts.size() + 1);
                                                                        } else {
                                                                            // A good response without posts hides the whole
                                                                            // list, header included.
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
                    // Turning clickable off after setOnClickListener stops the earlier listener
                    // from firing until text is entered again.
                    tvSend.setClickable(false);
                    tvSend.setTextColor(Color.parseColor("#666666"));
                }
            }

        });
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled. Taps on the menu icon, and on reply before initView
        // runs, do nothing here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                // These slide animations run the opposite way to the ones used when opening
                // LoginFastActivity.
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
                break;
        }
    }


    // 下拉刷新
    @Override
    public void onRefresh() {
        // After 2000 ms, page 0 is requested again. Its success callback replaces mPosts and runs
        // initView again, while this runnable resets mPage to 0 right away without waiting for the
        // response.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPosts = getServerData(0);
                mRecyclerview.completeRefresh();
                mAdapter.notifyDataSetChanged();
                mPage = 0;
            }
        }, 2000);
        // Sets the bottom margin back to 0dp, undoing the -30dp set when load-more reached the
        // end.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerview.getLayoutParams();
        layoutParams.bottomMargin = DensityUtil.dp2px(this, 0);
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        // Example: with mCounts = 25 and pages of 10, 10 and 5 loaded, 25 >= 25 marks the list as
        // having no more pages.
        if (mPosts.size() >= mCounts) {
            mRecyclerview.setNoMore(true);
            mRecyclerview.completeLoadMore();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerview.getLayoutParams();
            // A -30dp bottom margin is applied once there are no more pages.
            layoutParams.bottomMargin = DensityUtil.dp2px(this, -30);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page is incremented before the request; a failed request steps it
                    // back, so the next attempt asks for the same page.
                    mPage++;
                    // Unlike getServerData, this request has no cache settings and shows no
                    // loading dialog.
                    OkGo.<CommentDetailBean>post(Constants.COMMENT_DETAIL_URL)
                            .tag(this)
                            .params("id", mId)
                            .params("page", mPage)
                            .execute(new JsonCallback<CommentDetailBean>(CommentDetailBean.class) {
                                @Override
                                public void onSuccess(Response<CommentDetailBean> response) {
                                    CommentDetailBean body = response.body();
                                    if (body != null) {
                                        if (body.getHttpcode() == 200) {
                                            tempList = body.getPosts();
                                            if (null != tempList) {
                                                // Appends in place to the list the adapter holds,
                                                // without a notify call here.
                                                mPosts.addAll(tempList);

                                                Log.e("mServerList_size", "" + mPosts.size());
                                                mRecyclerview.completeLoadMore();
                                            } else {
                                                // A good response without posts hides the whole
                                                // list, header included.
                                                mRecyclerview.setVisibility(View.GONE);
                                            }


                                        } else {
                                            mPage--;
                                            mRecyclerview.completeLoadMore();
                                        }

                                    }
                                }

                                @Override
                                public void onError(Response<CommentDetailBean> response) {
                                    super.onError(response);
                                    mPage--;
                                    mRecyclerview.completeLoadMore();
                                }
                            });
                }
            }, 2000);
        }


    }

    @Override
    public void onBackPressed() {
        // The back key closes the screen with the same slide animation as the back button.
        finish();
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, such as the one from getServerData, and
        // drops any pending delayed refresh or load-more runnable so neither runs after destroy.
        OkGo.getInstance().cancelTag(this);
        mHandler.removeCallbacksAndMessages(null);
    }
}
