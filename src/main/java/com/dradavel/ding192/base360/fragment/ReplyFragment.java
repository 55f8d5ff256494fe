/*
 * Shows the replies to the current user's comments in a SuperRecyclerView with pull-down refresh
 * and pull-up paging, posting page and uid to MY_REPLY_COMMENT_URL. onCreateView inflates
 * frag_reply, builds the list in initRecycleView and sends the first request through
 * getServerData; its onSuccess swaps in the returned topics or shows the empty view. Refresh and
 * load-more gestures come back as onRefresh and onLoadMore, each delayed two seconds on mHandler,
 * with load-more appending to mTopics and advancing mPage and refresh resetting mPage to 0.
 * onDestroy cancels fragment-tagged requests and clears the Handler.
 */
package com.dradavel.ding192.base360.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.MyCommentListActivity;
import com.dradavel.ding192.base360.adapter.PublishCommentListAdapter;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.ComentListBean;
import com.dradavel.ding192.base360.utils.DensityUtil;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself through initRecycleView as the list's refresh and load-more listener.
 */
public class ReplyFragment extends Fragment implements SuperRecyclerView.LoadingListener{

    private LinearLayoutManager layoutManager;
    private SuperRecyclerView mRecyclerView;
    /**
     * Kept non-null from the start so onLoadMore can call size() before the first reply; pages are
     * appended into this same list.
     */
    private List<ComentListBean.TopicsBean> mTopics = new ArrayList<>();
    private List<ComentListBean.TopicsBean> tempList;
    private PublishCommentListAdapter mAdapter;
    private int mPage = 0;//当前页码
    /**
     * Stays 0 until a reply's counts field is numeric, and with 0 onLoadMore treats the list as
     * already complete.
     */
    private int mCounts;//服务器端评论总数
    private LinearLayout mLlNull;
    private String mUid;
    private View view;
    private Dialog progressDialog;
    /**
     * Carries the delayed refresh and load-more runnables, which onDestroy removes.
     */
    private Handler mHandler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.frag_reply, null);
        // Uses "" when no uid is saved; the request still goes out with that empty uid.
        mUid = (String) SPUtil.get(getContext(), "uid", "");
        Log.e("mUid3",mUid);
        // Called first so the views and adapter are in place before any callback or gesture uses
        // them.
        initRecycleView();
        mTopics = getServerData(0);
        return view;
    }

    private List<ComentListBean.TopicsBean>getServerData(int page){
        // Uses the same cache key string as the published-comments list, with a one-hour lifetime
        // (3,600,000 ms); the tag is the fragment, which onDestroy cancels by.
        OkGo.<ComentListBean>post(Constants.MY_REPLY_COMMENT_URL)
                .tag(this)
                .cacheKey("cache_my_coment_list")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(60*60*1000) //缓存存活时间，单位是毫秒
                .params("page", page)
                .params("uid", mUid)
                .execute(new JsonCallback<ComentListBean>(ComentListBean.class) {

                    @Override
                    public void onStart(Request<ComentListBean, ? extends Request> request) {
                        super.onStart(request);
                        // Each request builds its own dialog and overwrites the field, so the
                        // dismiss calls reach the latest one.
                        progressDialog = new Dialog(getActivity(), R.style.progress_dialog);
                        progressDialog.setContentView(R.layout.dialog);
                        progressDialog.setCancelable(true);
                        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                        msg.setText("加载中");
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(Response<ComentListBean> response) {
                        progressDialog.dismiss();
                        ComentListBean bean = response.body();
                        if (bean != null) {
                            bean.getPage();
                            // mCounts is set before the httpcode check, so it changes even when
                            // the code is not 200; a reply without a numeric count keeps the one
                            // before.
                            mCounts = StringUtils.isNumeric(bean.getCounts()) ? Integer.parseInt(bean.getCounts()) : mCounts;

                            if (bean.getHttpcode() == 200) {
                                mTopics = bean.getTopics();

                                // Null or zero topics switch the screen to the ll_null view and
                                // hide the recycler.
                                if (mTopics!=null&&mTopics.size()>0) {
                                    // Re-creates the layout manager and the adapter over the
                                    // freshly assigned mTopics.
                                    initRecycleView();
                                } else {
                                    mRecyclerView.setVisibility(View.GONE);
                                    mLlNull.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ComentListBean> response) {
                        super.onError(response);
                        progressDialog.dismiss();
                    }

                });
        // Returns mTopics as it is when the request is queued. The list from the response is only
        // assigned later in onSuccess, so on first load the caller gets the empty list.
        return mTopics;
    }

    private void initRecycleView() {
        mLlNull = view.findViewById(R.id.ll_null);
        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshEnabled(true);//开启下拉刷新
        mRecyclerView.setLoadMoreEnabled(true);//开启上拉加载更多
        mRecyclerView.setLoadingListener(this);//设置加载事件监听器
        mRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新时旋转样式
        mRecyclerView.setLoadingMoreProgressStyle(22);//设置上拉加载更多事件旋转样式
        // Only works when hosted by MyCommentListActivity; the cast fails with ClassCastException
        // for any other activity.
        mAdapter = new PublishCommentListAdapter((MyCommentListActivity) getActivity(),mTopics);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        //设置loading时间
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mTopics = getServerData(0);
                mRecyclerView.completeRefresh();//当前刷新完成
                mAdapter.notifyDataSetChanged();//刷新完成当前适配器有变化
                mPage = 0;//还原上拉加载页码
            }
        }, 2000);
        // Applied immediately, resetting the bottom margin to 0 dp that the load-more end branch
        // may have set to -20 dp.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        margin.bottomMargin = DensityUtil.dp2px(getActivity(), 0);
    }

    @Override
    public void onLoadMore() {
        // Example: 20 replies loaded against mCounts 20 means 20 >= 20, so no request is sent and
        // only the spinner stops.
        if (mTopics.size()>=mCounts) {//服务器上评论总条数已加载完
            mRecyclerView.completeLoadMore();//当前上拉加载完成
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
            // Sets a -20 dp bottom margin that remains until onRefresh puts it back to 0.
            margin.bottomMargin = DensityUtil.dp2px(getActivity(), -20);
        } else {
            //设置loading时间
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    // The page is advanced before the request, and stepped back if it fails. Page 0
                    // comes from the first load, so pull-up asks for 1, 2, … and onRefresh sets it
                    // back to 0.
                    mPage++;
                    OkGo.<ComentListBean>post(Constants.MY_REPLY_COMMENT_URL)
                            .tag(this)
                            .cacheKey("cache_my_coment_list")
                            .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                            .cacheTime(60*60*1000) //缓存存活时间，单位是毫秒
                            .params("page", mPage)
                            .params("uid", mUid)
                            .execute(new JsonCallback<ComentListBean>(ComentListBean.class) {
                                @Override
                                public void onSuccess(Response<ComentListBean> response) {
                                    ComentListBean bean = response.body();
                                    if (bean != null && bean.getHttpcode() == 200) {
                                        // When a 200 reply has no topic list the recycler is
                                        // hidden, and completeLoadMore is not called on this path.
                                        tempList = bean.getTopics();
                                        if (tempList!=null) {
                                            Log.e("tempList_size", "" + tempList.size());
                                            mTopics.addAll(tempList);
                                            Log.e("mServerList_size", "" + mTopics.size());
                                            mRecyclerView.completeLoadMore();//当前上拉加载完成
                                        } else {
                                            mRecyclerView.setVisibility(View.GONE);
                                        }

                                    } else {
                                        // Without this step back a failed page would be skipped;
                                        // the next pull retries the same page number.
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
    public void onDestroy() {
        super.onDestroy();
        // Stops pending requests that carry this fragment as their tag.
        OkGo.getInstance().cancelTag(this);
        // The null token clears every queued runnable on this Handler.
        mHandler.removeCallbacksAndMessages(null);
    }
}
