/*
 * Lists the user's reports fetched from the server, posts the one the user taps on EventBus, then
 * closes. onCreate reads the stored uid and finds the views, then getServerData posts uid and type
 * 1 through OkGo, showing a loading dialog in onStart and dismissing it on success or error. A
 * non-empty list installs the refresh listener and builds the adapter in initRecycleView. An empty
 * or missing list hides the list and shows the empty-state text. Requests carry the activity as
 * tag so onDestroy can cancel them along with pending refreshes.
 */
package com.dradavel.ding192.base360.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.adapter.ConsultSelectRecycleViewAdapter;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.ReportList;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;

public class ConsultReportActivity extends SwipeBackActivity {

    private SuperRecyclerView mRecyclerView;
    private ConsultSelectRecycleViewAdapter mAdapter;

    private List<ReportList.ListBean> mList = new ArrayList<>();
    private ImageView mBack;
    private String mUid;

    public static final int mPageSize = 5;          //分页展示数据条数
    public int mPage = 0;
    private Dialog progressDialog;
    /**
     * Created on the main thread, so delayed refresh runnables run there; onDestroy clears its
     * queue.
     */
    private Handler mHandler = new Handler();
    private TextView mIsExist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_report);

        //获取用户ID
        mUid = (String) SPUtil.get(this, "uid", "");
        Log.e("mUid3",mUid);

        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerview);
        mIsExist = (TextView) findViewById(R.id.tv_isExist);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            }
        });

        getServerData();
    }

    private void getServerData() {

        // With FIRST_CACHE_THEN_REQUEST OkGo first serves a cached result stored under this key,
        // if one exists and is still valid, and then asks the network.
        PostRequest<ReportList> request = OkGo.<ReportList>post(Constants.REPORT_LIST_URL)
                .tag(this)
                .cacheKey("cache_consult_choose_list")            //设置当前请求的缓存key
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//缓存模式，先使用缓存，然后网络获取
                .cacheTime(1000 * 60 * 60)
                .params("uid", mUid)
                .params("type", 1);

        request.execute(new JsonCallback<ReportList>(ReportList.class) {
            @Override
            public void onStart(Request<ReportList, ? extends Request> request) {
                // Each request start, refreshes included, builds a new dialog and overwrites the
                // field, so the dismiss calls below act on the latest one.
                progressDialog = new Dialog(ConsultReportActivity.this, R.style.progress_dialog);
                progressDialog.setContentView(R.layout.dialog);
                progressDialog.setCancelable(true);
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                msg.setText("加载中");
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);// 点击屏幕进度条不消失
            }

            @Override
            public void onSuccess(Response<ReportList> response) {
                // Each response replaces mList rather than appending to it.
                if (response.body() != null) {
                    progressDialog.dismiss();
                    ReportList reportList = response.body();
                    mList = reportList.getList();

                    // A null or empty list takes the else branch; only a list with at least one
                    // item builds the list view.
                    if (mList != null && mList.size() >= 1) {

                        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
                            @Override
                            public void onRefresh() {

                                // A refresh waits 2000 ms, then starts a new request and ends the
                                // refresh animation at once. notifyDataSetChanged runs before that
                                // request returns; the new data shows when onSuccess builds a
                                // fresh adapter.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getServerData();
                                        mRecyclerView.completeRefresh();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }, 2000);

                            }

                            @Override
                            public void onLoadMore() {
                                // Load-more only ends the loading indicator; no further page is
                                // requested.
                                mRecyclerView.completeLoadMore();
                            }
                        });

                        // Every non-empty response rebuilds the layout manager and adapter from
                        // the new list.
                        initRecycleView(mList);
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        mIsExist.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onError(Response<ReportList> response) {
                super.onError(response);
                progressDialog.dismiss();
            }
        });
    }

    private void initRecycleView(List<ReportList.ListBean> listDatas) {
        //创建默认的线性LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setRefreshEnabled(true);                 //开启刷新
        mRecyclerView.setLoadMoreEnabled(true);                //开启加载
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);

        //创建并设置Adapter
        mAdapter = new ConsultSelectRecycleViewAdapter(this, listDatas);
        mAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int position) {
                ReportList.ListBean bean = mList.get(position);
                Log.e("Tag2", bean.toString());
                // EventBus subscribers receive the chosen report before this screen closes.
                EventBus.getDefault().post(bean);

                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request tagged with this activity; clearing the handler drops a
        // pending delayed refresh.
        OkGo.getInstance().cancelTag(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the override after it sets the
        // slide-back exit animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
    }
}
