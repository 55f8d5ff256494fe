/*
 * Shows who appreciated a news item and the total amount collected, plus an appreciate button
 * whose target depends on login state. onCreate reads the stored uid and the news id from the
 * intent. It then either wires the button to the login screen or asks the server whether this user
 * may appreciate, and in both cases calls getServerData. getServerData fills the amount text and
 * the list, and pull-to-refresh reruns it after a delay. Requests are tagged with the activity and
 * the handler is a field, so onDestroy can cancel both.
 */
package com.dradavel.ding192.base360.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.adapter.AppreciateListAdapter;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.AppreciateList;
import com.dradavel.ding192.base360.utils.ActivityUtils;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.sf.json.JSONObject;

/**
 * Implements the list's refresh and load-more callbacks; the listener is registered only in
 * initRecycleView, after an adapter exists.
 */
public class AppreciateListActivity extends SwipeBackActivity implements SuperRecyclerView.LoadingListener {
    private SuperRecyclerView mRecyclerView;
    private AppreciateListAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Starts empty and is replaced, not appended to, by the list from each successful response.
     */
    private List<AppreciateList.ListBean> mServerList = new ArrayList<>();
    private Dialog progressDialog;
    /**
     * Total amount from the response, shown with the yuan suffix.
     */
    private Float mNum;
    private String mUid;
    /**
     * News id taken from the "value" extra; it is sent as "id" in both requests and forwarded to
     * the login and pay screens.
     */
    private String mValue;
    /**
     * Runs the delayed refresh; onDestroy clears it so no refresh fires after the activity is
     * gone.
     */
    private Handler mHandler = new Handler();

    /**
     * Left package-private so the generated injector can assign these fields directly.
     */
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_get_money)
    TextView mTvGetMoney;
    @InjectView(R.id.tv_appreciate)
    TextView mTvAppreciate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appreciate_list);
        ButterKnife.inject(this);
        ActivityUtils.getInstance().addActivity(this);
        //判断是否登录，用户登录标识
        mUid = (String) SPUtil.get(this, "uid", "");
        Log.e("mUid3", mUid);
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerview);
        mValue = getIntent().getStringExtra("value");
        if (mUid == null || mUid.isEmpty()) {
            mTvAppreciate.setVisibility(View.VISIBLE);
            mTvAppreciate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent toLogin = new Intent(AppreciateListActivity.this, LoginFastActivity.class);
                    // Passes an origin marker and the news id along to the login screen.
                    toLogin.putExtra("webIntent", "backAppreciateList");
                    toLogin.putExtra("value", mValue);
                    startActivity(toLogin);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        } else {
            //获取用户是否赞过这条新闻
            Log.e("value", mValue);
            // Checks this user against the item. Code 200 shows the button leading to payment, 203
            // hides it, and any other code leaves the button as the layout set it.
            OkGo.<String>post(Constants.NEWS_HAVE_ZAN_URL).tag(this)
                    .params("uid", mUid)
                    .params("id", mValue)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            if (body != null) {
                                JSONObject jsonObject = JSONObject.fromObject(body);
                                int httpcode = jsonObject.getInt("httpcode");
                                if (httpcode == 200) {
                                    mTvAppreciate.setVisibility(View.VISIBLE);
                                    mTvAppreciate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent toAppreciateToPay = new Intent(AppreciateListActivity.this, AppreciateToPayActivity.class);
                                            toAppreciateToPay.putExtra("value", mValue);
                                            startActivity(toAppreciateToPay);
                                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                        }
                                    });
                                } else if (httpcode == 203) {
                                    mTvAppreciate.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        }
        // Runs in both branches, so the list and amount load whether or not the user is logged in.
        getServerData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //请求数据
    private void getServerData() {
        // Tagged with the activity so onDestroy can cancel it; the cached response is kept for
        // 1000 * 60 * 60 = 3,600,000 ms, one hour.
        OkGo.<AppreciateList>post(Constants.NEWS_ZAN_LIST_URL).tag(this)
                .cacheKey("cache_news_zan_list")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(1000 * 60 * 60)     //缓存存活时间60分钟
                .params("id", mValue)
                .execute(new JsonCallback<AppreciateList>(AppreciateList.class) {
                    @Override
                    public void onStart(Request<AppreciateList, ? extends Request> request) {
                        super.onStart(request);
                        // A new dialog is built for each request, so the success and error
                        // callbacks each dismiss it.
                        progressDialog = new Dialog(AppreciateListActivity.this, R.style.progress_dialog);
                        progressDialog.setContentView(R.layout.dialog);
                        progressDialog.setCancelable(true);
                        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                        msg.setText("加载中");
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(Response<AppreciateList> response) {
                        progressDialog.dismiss();
                        AppreciateList body = response.body();
                        if (body != null) {
                            mServerList = body.getList();
                            mNum = body.getNum();
                            // For example, a total of 12.5 is shown as "12.5元".
                            mTvGetMoney.setText(String.valueOf(mNum) + "元");
                            Log.e("mServerList_size", "" + (mServerList == null ? 0 : mServerList.size()));
                            // An absent or empty list hides the list view instead of building an
                            // adapter.
                            if (mServerList == null || mServerList.size() <= 0) {
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                // Builds a fresh adapter around the new list, replacing any
                                // earlier one.
                                initRecycleView(mServerList);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<AppreciateList> response) {
                        super.onError(response);
                        progressDialog.dismiss();
                    }
                });
    }

    private void initRecycleView(List<AppreciateList.ListBean> mServerList) {
        // Re-fetches the view each time, because this runs on every successful non-empty response,
        // including after a refresh.
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);
        // Registering here means onRefresh and onLoadMore can only run once mAdapter is set.
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(22);
        mAdapter = new AppreciateListAdapter(this, mServerList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The back arrow closes through ActivityUtils instead of finish; this activity was added to it
     * in onCreate.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityUtils.getInstance().killAllActivity();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // After 2000 ms the request is only sent, and because it is asynchronous the refresh
        // indicator ends before the new data arrives; onSuccess later rebuilds the adapter with
        // that data.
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
        // There is no paging, so load-more just ends its indicator at once.
        mRecyclerView.completeLoadMore();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Slides out in the opposite direction from the animation used when opening screens.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected views through the generated reset.
        ButterKnife.reset(this);
        //页面销毁的时候要干掉所有网络请求
        OkGo.getInstance().cancelTag(this);
        // Drops a pending refresh runnable so it cannot call getServerData after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
