/*
 * Shows the order list for the uid kept in preferences. onCreate reads that uid and calls
 * getServerData, which posts it to the order-list endpoint; on success the list goes to
 * initRecycleView, or the empty view is shown instead. A progress dialog opens in onStart and is
 * dismissed in onSuccess or onError. Pull-to-refresh calls getServerData again after a delay
 * posted through mHandler. onDestroy cancels requests tagged with this activity and drops pending
 * handler messages, so late responses and a delayed refresh are discarded.
 */
package com.dradavel.ding192.base360.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.adapter.OrderListAdapter;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.OrderList;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class TradeRecordActivity extends SwipeBackActivity {

    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.ll_null)
    LinearLayout mLlNull;
    private String mUid;
    private Dialog progressDialog;
    private SuperRecyclerView mRecyclerView;
    /**
     * Starts empty; each successful response replaces it with the server's list, which may be
     * null.
     */
    private List<OrderList.ListBean> mList = new ArrayList<>();
    public int mPage = 0;
    private OrderListAdapter mAdapter;
    /**
     * Created while the activity is constructed on the main thread, so the delayed refresh
     * Runnable runs there and may touch views.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record);
        ButterKnife.inject(this);
        // Falls back to an empty string when no uid is stored, and that empty value is still sent
        // as the uid parameter.
        mUid = (String) SPUtil.get(this, "uid", "");
        Log.e("mUid3", mUid);
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerview);
        getServerData();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                // Applied right after finish so the screen slides out to the right instead of
                // using the default transition.
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
        }
    }

    private void getServerData() {
        // Tagged with this activity so onDestroy can cancel it; the cache time 1 * 60 * 60 * 1000
        // is 3,600,000 ms, one hour, for the entry stored under cache_order_list.
        OkGo.<OrderList>post(Constants.USER_ORDER_LIST_URL)//
                .tag(this)//
                .cacheKey("cache_order_list")//
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                .cacheTime(1 * 60 * 60 * 1000)//
                .params("uid",mUid)
                .execute(new JsonCallback<OrderList>(OrderList.class) {
                    @Override
                    public void onStart(Request<OrderList, ? extends Request> request) {
                        super.onStart(request);

                        // A new dialog is built on every request start. The field keeps only the
                        // latest one, and that is the one onSuccess or onError dismisses.
                        progressDialog = new Dialog(TradeRecordActivity.this, R.style.progress_dialog);
                        progressDialog.setContentView(R.layout.dialog);
                        progressDialog.setCancelable(true);
                        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                        msg.setText("加载中");
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(Response<OrderList> response) {
                        // Dismisses before the body check, so the dialog closes even when the
                        // response carries no data and nothing else changes.
                        progressDialog.dismiss();
                        if (response.body() != null) {
                            OrderList orderList = response.body();
                            mList = orderList.getList();
                            // A null list and a list of zero items both take the empty-page
                            // branch; one item or more sets up the refresh listener and the list
                            // view.
                            if (mList != null && mList.size() >= 1) {
                                mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
                                    //刷新数据回调
                                    @Override
                                    public void onRefresh() {
                                        // The refresh runs 2000 ms after the pull; because
                                        // getServerData only starts a request, completeRefresh and
                                        // notifyDataSetChanged run at once on the current adapter,
                                        // and the reloaded data appears when the new response
                                        // builds a fresh adapter in initRecycleView.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                //下拉刷新
                                                getServerData();
                                                mRecyclerView.completeRefresh();
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }, 2000);
                                    }
                                    //加载更多回调
                                    @Override
                                    public void onLoadMore() {
                                        // Load-more ends at once without requesting another page.
                                        mRecyclerView.completeLoadMore();
                                    }
                                });
                                //初始化布局setLayoutManager
                                initRecycleView(mList);
                            } else {
                                //展示空页面
                                mLlNull.setVisibility(View.VISIBLE);
                                // Hides the list so only the empty view shows; nothing in this
                                // class makes the list visible again after this.
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<OrderList> response) {
                        super.onError(response);
                        progressDialog.dismiss();
                    }
                });
    }

    //初始化布局
    private void initRecycleView(List<OrderList.ListBean> listData) {

        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerview);
        //设置布局管理器，listview形式的布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        //设置可以刷新
        mRecyclerView.setRefreshEnabled(true);
        //设置可以加载更多
        mRecyclerView.setLoadMoreEnabled(true);
        //设置刷新样式
        mRecyclerView.setRefreshProgressStyle(22);
        //设置加载更多样式
        mRecyclerView.setLoadingMoreProgressStyle(2);


        // Each call builds a new adapter over the passed list and replaces the previous one, which
        // is how a refresh's data reaches the screen.
        mAdapter = new OrderListAdapter(getApplicationContext(), listData, TradeRecordActivity.this);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected fields through TradeRecordActivity$$ViewInjector.reset.
        ButterKnife.reset(this);
        OkGo.getInstance().cancelTag(this);
        // A null token removes every pending callback, including a delayed refresh that has not
        // run yet.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // The explicit finish is followed by the same slide-out transition the back button uses.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
