/*
 * Shows a paged list of community topics from the server, with two tabs that switch between all
 * topics (type 0) and featured ones (type 1). onCreate reads the stored uid, sets up the
 * SuperRecyclerView and requests page 0. A first-page reply with httpcode 200 and topics replaces
 * mTopics and rebuilds the adapter; otherwise the list can be hidden and the empty layout shown.
 * Pull-to-refresh and load-more arrive through the LoadingListener callbacks, which run after a
 * 2000 ms Handler delay and read the shared isGood, mPage and mCounts fields to choose type, page
 * and stopping point. onDestroy cancels requests tagged with the activity and drops pending
 * Handler work.
 */
package com.dradavel.ding192.base360.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.adapter.CommentListAdapter;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.ComentListBean;
import com.dradavel.ding192.base360.utils.ActivityUtils;
import com.dradavel.ding192.base360.utils.DensityUtil;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Implementing LoadingListener lets the recycler view call onRefresh and onLoadMore on this
 * instance once initRecycleView registers it.
 */
public class CommentListActivity extends SwipeBackActivity implements SuperRecyclerView.LoadingListener {
    /**
     * These six fields are filled by CommentListActivity$$ViewInjector during ButterKnife.inject
     * in onCreate and nulled by ButterKnife.reset in onDestroy.
     */
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.fab)
    FloatingActionButton mFab;
    @InjectView(R.id.tv_total)
    TextView mTvTotal;
    @InjectView(R.id.tv_good)
    TextView mTvGood;
    @InjectView(R.id.tv_null)
    TextView mTvNull;
    @InjectView(R.id.ll_null)
    LinearLayout mLlNull;
    /**
     * Activity滑动返回控件
     */
    private SwipeBackLayout mSwipeBackLayout;
    /**
     * 滚动视图回收控件
     */
    private SuperRecyclerView mRecyclerView;
    /**
     * 滚动视图回收的管理器
     */
    private LinearLayoutManager layoutManager;
    /**
     * 初始化Adapter
     */
    private CommentListAdapter mAdapter;
    /**
     * 列表数据源
     */
    private List<ComentListBean.TopicsBean> mTopics = new ArrayList<>();
    /**
     * 加载等待对话框
     */
    private Dialog progressDialog;
    /**
     * 存放从网络获取数据的集合
     */
    private List<ComentListBean.TopicsBean> tempList = new ArrayList<>();
    /**
     * 首次进入时加载的页数（分页加载）
     */
    public int mPage = 0;
    /**
     * 获取用户登录后的id
     */
    private String mUid;
    /**
     * isGood=0 表示默认加载的是全部社区
     * isGood=1 表示精选
     */
    private int isGood = 0;
    /**
     * 获取社区评论数量
     */
    private int mCounts;
    private String mTag = "";
    /**
     * Created while the activity is constructed, so it posts to the main thread; onRefresh and
     * onLoadMore queue their delayed work here and onDestroy clears it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.inject(this);
        // The default is an empty string, and an empty uid later makes the floating button open
        // the login screen instead of the compose screen.
        mUid = (String) SPUtil.get(this,"uid","");
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerview);
        Log.e("mUid3",mUid);
        // Runs before any data arrives so the list already has a layout manager, the loading
        // listener and an adapter over the current mTopics; each successful first-page reply runs
        // it again.
        initRecycleView();
        // The request is asynchronous, so the value returned here is the mTopics that exists at
        // call time; the reply reassigns mTopics later from inside its callback.
        mTopics = getServerData(mPage);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取全部社区数据
     *
     * @param mPage
     */
    private List<ComentListBean.TopicsBean> getServerData(int mPage) {
        OkGo.<ComentListBean>post(Constants.COMMENT_LIST_URL)
                .tag(this)
                .params("page", mPage)
                .params("type",0)
                .execute(new JsonCallback<ComentListBean>(ComentListBean.class) {
                    @Override
                    public void onStart(Request<ComentListBean, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog uses the dialog layout over a transparent window, and
                        // setCancelable(true) lets the back key close it.
                        progressDialog = new Dialog(CommentListActivity.this, R.style.progress_dialog);
                        progressDialog.setContentView(R.layout.dialog);
                        progressDialog.setCancelable(true);
                        progressDialog.getWindow().setBackgroundDrawableResource(
                                android.R.color.transparent);
                        TextView msg = (TextView) progressDialog
                                .findViewById(R.id.id_tv_loadingmsg);
                        msg.setText("加载中");
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);//点击外部不消失
                    }

                    @Override
                    public void onSuccess(Response<ComentListBean> response) {
                        // Dismissed before the body is checked, so the dialog closes whether or
                        // not the reply is usable.
                        progressDialog.dismiss();
                        ComentListBean data = response.body();
                        if (data != null) {
                            data.getPage();
                            // mCounts is the server's total topic count, and onLoadMore stops
                            // fetching once the list reaches it. A reply without a numeric count
                            // keeps the one before.
                            mCounts = StringUtils.isNumeric(data.getCounts()) ? Integer.parseInt(data.getCounts()) : mCounts;
                            // Only httpcode 200 counts as a result; any other code is treated like
                            // an empty topic list, hiding the recycler view and showing mLlNull.
                            if (data.getHttpcode() == 200) {
                                mTopics = data.getTopics();
                                if (mTopics!=null && mTopics.size() > 0) {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mLlNull.setVisibility(View.GONE);
                                    // Rerun so a new CommentListAdapter is built over the list
                                    // just assigned to mTopics.
                                    initRecycleView();
                                }else {
                                    mRecyclerView.setVisibility(View.GONE);
                                    mLlNull.setVisibility(View.VISIBLE);
                                }
                            }else {
                                mRecyclerView.setVisibility(View.GONE);
                                mLlNull.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    @Override
                    public void onError(Response<ComentListBean> response) {
                        super.onError(response);
                        // On failure only the dialog closes; the list and the empty layout keep
                        // their current visibility.
                        progressDialog.dismiss();
                    }
                });
        return mTopics;
    }
    /**
     * 获取精选数据
     *
     * @param mPage
     */
    private List<ComentListBean.TopicsBean> getServerGoodData(int mPage) {
        OkGo.<ComentListBean>post(Constants.COMMENT_LIST_URL)
                .tag(this)
                .params("page", mPage)
                .params("type",1)
                .execute(new JsonCallback<ComentListBean>(ComentListBean.class) {
                    @Override
                    public void onStart(Request<ComentListBean, ? extends Request> request) {
                        super.onStart(request);
                        progressDialog = new Dialog(CommentListActivity.this, R.style.progress_dialog);
                        progressDialog.setContentView(R.layout.dialog);
                        progressDialog.setCancelable(true);
                        progressDialog.getWindow().setBackgroundDrawableResource(
                                android.R.color.transparent);
                        TextView msg = (TextView) progressDialog
                                .findViewById(R.id.id_tv_loadingmsg);
                        msg.setText("加载中");
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);//点击外部不消失
                    }

                    @Override
                    public void onSuccess(Response<ComentListBean> response) {
                        progressDialog.dismiss();
                        ComentListBean data = response.body();
                        if (data != null) {
                            data.getPage();
                            mCounts = StringUtils.isNumeric(data.getCounts()) ? Integer.parseInt(data.getCounts()) : mCounts;
                            if (data.getHttpcode() == 200) {
                                mTopics = data.getTopics();
                                if (mTopics!=null && mTopics.size() > 0) {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mLlNull.setVisibility(View.GONE);
                                    initRecycleView();
                                }else {
                                    mRecyclerView.setVisibility(View.GONE);
                                    mLlNull.setVisibility(View.VISIBLE);
                                }
                            }
                        }else {
                            mRecyclerView.setVisibility(View.GONE);
                            mLlNull.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<ComentListBean> response) {
                        super.onError(response);
                        progressDialog.dismiss();
                    }
                });
        return mTopics;
    }

    /**
     * 初始化并绑定适配器
     */
    private void initRecycleView() {
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(22);//设置刷新动画的效果
        mRecyclerView.setLoadingMoreProgressStyle(22);//设置加载的动画效果
        //实例化Adapter
        mAdapter = new CommentListAdapter(this, mTopics);
        mRecyclerView.setAdapter(mAdapter);
    }
    @OnClick({R.id.iv_back, R.id.fab,R.id.tv_total,R.id.tv_good})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back arrow also calls ActivityUtils.getInstance().killAllActivity() after
                // finish, which onBackPressed does not.
                finish();
                ActivityUtils.getInstance().killAllActivity();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_total:
                // The tab switch loads page 0, starts the paging over as onRefresh does, and
                // records the mode, which onRefresh and onLoadMore read to choose the type.
                getServerData(0);
                isGood=0;
                mPage = 0;
                mRecyclerView.setNoMore(false);
                break;
            case R.id.tv_good:
                // Same reset for the featured tab; isGood=1 makes later refreshes and page loads
                // send type 1.
                getServerGoodData(0);
                isGood=1;
                mPage = 0;
                mRecyclerView.setNoMore(false);
                break;
            case R.id.fab:
                // With a null or empty uid the button opens LoginFastActivity, passing webIntent
                // "commentList", instead of CreateCommentActivity.
                if (mUid!=null&&!mUid.isEmpty()){
                    Intent createComent = new Intent(CommentListActivity.this, CreateCommentActivity.class);
                    startActivity(createComent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }else {
                    Intent toLogin = new Intent(CommentListActivity.this, LoginFastActivity.class);
                    toLogin.putExtra("webIntent","commentList");
                    startActivity(toLogin);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }

                break;
        }
    }


    @Override
    public void onRefresh() {
        // The reload is posted with a 2000 ms delay, and onDestroy removes it if the activity goes
        // away first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isGood==0){
                    // Both branches reload page 0 of the current tab and set mPage back to 0, so
                    // the next load-more asks for page 1; when the reply carries topics, its
                    // callback rebuilds the adapter through initRecycleView.
                    mTopics = getServerData(0);
                    //数据填充，通知适配器更新UI
                    mRecyclerView.completeRefresh();
                    mAdapter.notifyDataSetChanged();
                    mPage = 0;
                }else {
                    mTopics = getServerGoodData(0);
                    //数据填充，通知适配器更新UI
                    mRecyclerView.completeRefresh();
                    mAdapter.notifyDataSetChanged();
                    mPage = 0;
                }
            }
        }, 2000);

        // Sets the bottom margin back to 0 dp, undoing the -30 dp that onLoadMore applies when the
        // end of the list is reached.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.bottomMargin = DensityUtil.dp2px(this, 0);
    }

    @Override
    public void onLoadMore() {
        Log.e("mTopics.size()",mTopics.size()+"");
        Log.e("mCounts",mCounts+"");
        // mCounts comes from the latest reply. Once the loaded size reaches it, for example 20
        // topics against a count of 20, the list is marked as having no more and the footer closes
        // without a request. While mCounts is still 0 this branch is taken at once.
        if (mTopics.size()>=mCounts) {
            //停在最底部
            mRecyclerView.setNoMore(true);
            mRecyclerView.completeLoadMore();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dp2px(this, -30);
        } else {
            //网络结果回调成功后，存放在实现的集合当中
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Incremented before the request, so after the first page (0) the first
                    // load-more asks for page 1; a failed request steps it back.
                    mPage++;
                    OkGo.<ComentListBean>post(Constants.COMMENT_LIST_URL)
                            .tag(this)
                            .params("page", mPage)
                            .params("type",isGood)
                            .execute(new JsonCallback<ComentListBean>(ComentListBean.class) {
                                @Override
                                public void onSuccess(Response<ComentListBean> response) {
                                    ComentListBean data = response.body();
                                    if (data != null && data.getHttpcode() == 200) {
                                        tempList = data.getTopics();
                                        if(tempList!=null){
                                            Log.e("tempList_size",tempList.size()+"");
                                            // Pages are appended to the same mTopics list, so the
                                            // size check above grows toward mCounts: 10 from page
                                            // 0 plus 10 from page 1 gives 20, still below a count
                                            // of 25, so page 2 is requested next.
                                            mTopics.addAll(tempList);
                                            Log.e("mServerList_size",mTopics.size()+"");
                                            mRecyclerView.completeLoadMore();
                                        }else {
                                            // A 200 reply without a topic list hides the recycler
                                            // view entirely.
                                            mRecyclerView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // A null body or non-200 code undoes the increment, so the
                                        // next load-more asks for the same page again.
                                        mPage--;
                                        mRecyclerView.completeLoadMore();
                                    }
                                }

                                @Override
                                public void onError(Response<ComentListBean> response) {
                                    super.onError(response);
                                    mPage--;
                                    mRecyclerView.completeLoadMore();
                                }
                            });
                }
            }, 2000);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        OkGo.getInstance().cancelTag(this);
        mHandler.removeCallbacksAndMessages(null);
    }
}
