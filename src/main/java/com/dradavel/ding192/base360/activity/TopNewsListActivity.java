/*
 * Shows a paged news list in a pull-to-refresh, load-more recycler view fed by the news-list
 * endpoint. onCreate binds views, builds the recycler around an empty mServerList and fires the
 * page-0 request. That request's success callback replaces mServerList, stores the server's total
 * in counts and rebuilds the adapter. onRefresh re-requests page 0 after a two-second delay.
 * onLoadMore compares the loaded size with counts and, if short, fetches the next page and appends
 * it to the list the adapter holds. onDestroy drops pending delayed tasks and tagged requests.
 */
package com.dradavel.ding192.base360.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.adapter.TopNewsListAdapter;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.NewsList;
import com.dradavel.ding192.base360.utils.ActivityUtils;
import com.dradavel.ding192.base360.utils.DensityUtil;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/***
 * 类型名: TopNewsListActivity
 * <p> 功能描述: 顶部新闻列表主页
 */

public class TopNewsListActivity extends AppCompatActivity implements SuperRecyclerView.LoadingListener {

    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    private SuperRecyclerView mRecyclerView;
    private TopNewsListAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The list the adapter shows; a first-page response replaces it with a new list object, while
     * load-more appends into it in place so the attached adapter sees the new rows.
     */
    private List<NewsList.ListBean> mServerList = new ArrayList<>();
    private List<NewsList.ListBean> tempList = new ArrayList<>();
    private Dialog progressDialog;
    private Handler mHandler = new Handler();
    private String mUid;
    /**
     * Index of the last page requested: starts at 0, is incremented before each load-more request
     * and is reset to 0 by onRefresh.
     */
    public int mPage = 0;
    /**
     * Total item count reported by the server; onLoadMore stops once mServerList reaches it. It is
     * 0 until a response arrives, so a load-more before then ends at once.
     */
    private int counts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_news_list);
        ButterKnife.inject(this);
        mUid= (String) SPUtil.get(this,"uid","");
        Log.e("mUid3",mUid);
        mRecyclerView= (SuperRecyclerView) findViewById(R.id.recyclerview);
        // Binds an adapter over the still-empty list so the recycler view and its listeners are
        // ready before any data arrives.
        initRecycleView();
        mServerList = getServerData(mPage);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The request is asynchronous, so this returns mServerList as it is at call time. The page's
     * rows are applied later in onSuccess, which rebuilds the recycler view or hides it when the
     * page is empty.
     */
    private List<NewsList.ListBean> getServerData(int page) {
        OkGo.<NewsList>post(Constants.NEWS_LIST_URL)
                .tag(this)                      // 请求的 tag, 主要用于取消对应的请求
                .cacheKey("cache_top_news_list")            // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)  // 缓存模式
                .cacheTime(1000 * 60 * 60)
                .params("page", page)
                .execute(new JsonCallback<NewsList>(NewsList.class) {

                    @Override
                    public void onStart(Request<NewsList, ? extends Request> request) {
                        super.onStart(request);
                        // A new dialog is built each time a request starts, and onSuccess
                        // dismisses whichever one was last assigned to progressDialog.
                        progressDialog = new Dialog(TopNewsListActivity.this, R.style.progress_dialog);
                        progressDialog.setContentView(R.layout.dialog);
                        progressDialog.setCancelable(true);
                        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                        msg.setText("加载中");
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(Response<NewsList> response) {
                        progressDialog.dismiss();
                        NewsList newsList=response.body();
                        if(newsList!=null){
                            counts=newsList.getCounts();
                            Log.e("counts",counts+"");
                            mServerList=newsList.getList();
                            if (mServerList!=null&&mServerList.size()>0) {
                                Log.e("mServerList_size",mServerList.size()+"");
                                // The adapter is rebuilt because the old one still wraps the
                                // previous list object, not the one just assigned.
                                initRecycleView();
                            }else {
                                // An empty or missing list hides the recycler view.
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                    @Override
                    public void onError(Response<NewsList> response) {
                        super.onError(response);
                    }
                });
        return mServerList;
    }

    /**
     * Looks up the recycler view, gives it a fresh vertical LinearLayoutManager, enables refresh
     * and load-more with this activity as listener, and wraps the current mServerList in a new
     * adapter. It runs once from onCreate and again after each non-empty first-page response.
     */
    private void initRecycleView() {
        mRecyclerView= (SuperRecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mAdapter = new TopNewsListAdapter(TopNewsListActivity.this, mServerList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent(TopNewsListActivity.this, MainActivity.class);
                intent.putExtra("index", 6);
                startActivity(intent);
                ActivityUtils.getInstance().killAllActivity();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
        }
    }
    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mServerList = getServerData(0);
                mRecyclerView.completeRefresh();
                mAdapter.notifyDataSetChanged();
                mPage = 0;
            }
        }, 2000);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.bottomMargin = DensityUtil.dp2px(TopNewsListActivity.this, 0);
    }
    @Override
    public void onLoadMore() {
        if (mServerList.size() >= counts) {
            mRecyclerView.completeLoadMore();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dp2px(TopNewsListActivity.this, -20);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPage++;
                    // Same endpoint and one-hour cache as the first-page request, but under its
                    // own cache key.
                    OkGo.<NewsList>post(Constants.NEWS_LIST_URL)
                            .tag(this)                      // 请求的 tag, 主要用于取消对应的请求
                            .cacheKey("cache_top_news_more_list")            // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                            .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)  // 缓存模式
                            .cacheTime(1000 * 60 * 60)
                            .params("page", mPage)
                            .execute(new JsonCallback<NewsList>(NewsList.class) {
                                @Override
                                public void onSuccess(Response<NewsList> response) {
                                    NewsList newsList=response.body();
                                    if(newsList!=null){
                                        counts=newsList.getCounts();
                                        Log.e("counts",counts+"");
                                        tempList=newsList.getList();
                                        if(tempList!=null){
                                            Log.e("mPage",mPage+"");
                                            Log.e("tempList_size",tempList.size()+"");
                                            // The rows go into the list the current adapter
                                            // already holds, and completeLoadMore then ends the
                                            // footer spinner.
                                            mServerList.addAll(tempList);
                                            Log.e("mServerList_size",mServerList.size()+"");
                                            mRecyclerView.completeLoadMore();
                                        }else {
                                            // A null page list hides the recycler view. An empty
                                            // list appends nothing and still ends loading.
                                            mRecyclerView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                @Override
                                public void onError(Response<NewsList> response) {
                                    super.onError(response);
                                }
                            });
                }
            }, 2000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        OkGo.getInstance().cancelTag(this);
        mHandler.removeCallbacksAndMessages(null);
    }
}
