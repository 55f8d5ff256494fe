/*
 * Shows the user's consult list, fetched from the server by stored uid and a page number. Each
 * fetch shows a loading dialog and then either fills the recycler view or, for an empty or missing
 * list, shows the empty-state layout instead. A fetch runs on create, on an EventBus "refresh" or
 * "success_wx_pay" message, and on pull-to-refresh. Requests are tagged with the activity and
 * delayed runnables go through mHandler, so onDestroy can cancel both. onDestroy also unregisters
 * from EventBus.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.adapter.MyConsultAdapter;
import com.dradavel.ding192.base360.bean.MyMsg;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.ConsultList;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyConsultActivity extends SwipeBackActivity {

    private SuperRecyclerView mRecyclerView;
    private MyConsultAdapter mAdapter;
    private List<ConsultList.ListBean> mList=new ArrayList<>();
    /**
     * Public and only read in this class; every fetch here sends its current value.
     */
    public int mPage=0;
    private String mUid;
    private Dialog progressDialog;
    /**
     * Holds the delayed pull-to-refresh runnables so onDestroy can drop them with
     * removeCallbacksAndMessages(null).
     */
    private Handler mHandler = new Handler();
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.ll_null)
    LinearLayout mLlNull;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_my_consult_list);
        // The isRegistered check keeps a second register call from throwing if this runs again on
        // the same instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        ButterKnife.inject(this);
        mUid = (String) SPUtil.get(MyConsultActivity.this, "uid", "");
        Log.e("mUid3",mUid);
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerview);
        getServerData(mPage);
    }

    /**
     * ThreadMode.POSTING runs this on the poster's thread, not necessarily the main thread,
     * despite the method name. Both recognised messages re-fetch the current page; any other
     * message, or null, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(MyMsg myMsg) {
        if (myMsg!=null && "refresh".equals(myMsg.getMsg())) {
            getServerData(mPage);
        }else if(myMsg!=null && "success_wx_pay".equals(myMsg.getMsg())){
            getServerData(mPage);
        }

    }

    /**
     * The result is cached under one fixed key for 3600000 ms (one hour), and the key is the same
     * for every uid and page. Each call replaces progressDialog with a new dialog in onStart,
     * which onSuccess and onError then dismiss.
     */
    private void getServerData(int page) {
        OkGo.<ConsultList>post(Constants.USER_CONSULT_URL)
                .tag(this)
                .cacheKey("cache_my_consult_list")         //设置缓存的key
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST) //缓存模式
                .cacheTime(3600000)
                .params("uid",mUid)
                .params("page",page)
                .execute(new JsonCallback<ConsultList>(ConsultList.class) {
                    @Override
                    public void onStart(Request<ConsultList, ? extends Request> request) {
                        super.onStart(request);
                        progressDialog = new Dialog(MyConsultActivity.this, R.style.progress_dialog);
                        progressDialog.setContentView(R.layout.dialog);
                        progressDialog.setCancelable(true);
                        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                        msg.setText("加载中");
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(Response<ConsultList> response) {
                        // A null body only closes the dialog and leaves the list and the
                        // empty-state views as they were.
                        if(response.body()!=null){
                            progressDialog.dismiss();
                            ConsultList consultList = response.body();
                            if(consultList!=null) {
                                // The server list replaces mList outright; nothing is appended
                                // across pages.
                                mList = consultList.getList();
                                if(mList==null || mList.size()<1){
                                    mLlNull.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }else {
                                    mLlNull.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    // The listener is set again on every non-empty result, each
                                    // time replacing the previous one.
                                    mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
                                        @Override
                                        public void onRefresh() {
                                            // After 2000 ms this starts a new fetch. Because
                                            // getServerData only starts an asynchronous request,
                                            // completeRefresh and notifyDataSetChanged run before
                                            // the new data arrive. The later result then builds a
                                            // fresh adapter.
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getServerData(mPage);
                                                    mRecyclerView.completeRefresh();
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }, 2000);
                                        }

                                        @Override
                                        public void onLoadMore() {
                                            // Ends the load-more indicator at once; no further
                                            // page is requested.
                                            mRecyclerView.completeLoadMore();
                                        }
                                    });

                                    initRecycleView(mList);
                                }
                            }
                        } else {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<ConsultList> response) {
                        super.onError(response);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Runs on every non-empty result and builds a new layout manager and a new adapter over
     * listData, so the old adapter is dropped rather than updated.
     */
    private void initRecycleView(List<ConsultList.ListBean> listData) {
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);
        //刷新和加载更多的进度样式
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        mAdapter = new MyConsultAdapter(getApplicationContext(), listData,MyConsultActivity.this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick({ R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the tag(this) in getServerData, so requests still in flight are cancelled and
        // their callbacks do not touch this activity's views.
        OkGo.getInstance().cancelTag(this);
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this applies the same slide-out animation that the back
        // icon uses.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
