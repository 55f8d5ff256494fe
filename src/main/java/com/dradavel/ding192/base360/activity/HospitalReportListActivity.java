/*
 * Shows a report's pictures in a three-column grid. onCreate reads the "itemId" extra, wires the
 * back icon, then posts that id to the report endpoint. When a response body arrives, the URI of
 * each picture is collected and handed to initRecycleView, which builds the grid and its adapter.
 * Leaving by the back icon or the back key plays a left-to-right slide.
 */
package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.adapter.HospitalReportListAdapter;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.ViewBean;
import com.dradavel.ding192.base360.utils.DensityUtil;
import com.dradavel.ding192.base360.view.MyGridSpacingItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class HospitalReportListActivity extends SwipeBackActivity {

    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.recyclerview)
    SuperRecyclerView mRecyclerview;
    private String mItemId;
    private ViewBean.InfoBean mInfoBean;
    private List<ViewBean.InfoBean.PicsBean> mPicsBeans;
    private HospitalReportListAdapter mAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_report_list);
        ButterKnife.inject(this);
        // Read once here and later posted as the "id" parameter of the report request.
        mItemId = getIntent().getStringExtra("itemId");
        // Appending "" turns a null id into the text "null", because Log.e does not accept a null
        // message.
        Log.e("itemId",mItemId+"");
        init();
        getServerData();
    }
    /**
     * 获取服务器数据
     */
    private void getServerData() {
        OkGo.<ViewBean>post(Constants.REPORT_VIEW_URL)
                .tag(this)
                .cacheKey("cache_pop_report")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(60 * 60 * 1000)
                .params("id",mItemId)
                .execute(new JsonCallback<ViewBean>(ViewBean.class) {
                    @Override
                    public void onSuccess(Response<ViewBean> response) {
                        if (response.body() != null) {
                            mInfoBean = response.body().getInfo();
                            mPicsBeans = mInfoBean.getPics();
                            // URIs are added in the same order as getPics returns the pictures.
                            List<String> uris = new ArrayList<>();
                            for (ViewBean.InfoBean.PicsBean picsBean : mPicsBeans) {
                                String uri = picsBean.getUri();
                                uris.add(uri);
                                Log.e("picuri",uri);
                            }
                            Log.e("uris",uris.toString());
                            // The grid's layout manager, spacing and adapter are set only here, so
                            // the recycler view has no adapter until a response with a body has
                            // arrived.
                            initRecycleView(uris);
                        }
                    }
                });
    }
    private void initRecycleView(List<String> listData) {
        // Span count 3, vertical, not reversed: items fill rows of three from top to bottom, so
        // seven pictures take three rows, the last holding one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(gridLayoutManager);
        mRecyclerview.addItemDecoration(new MyGridSpacingItemDecoration(DensityUtil.dp2px(this,6)));
        // Pull-to-refresh is turned off, so the list is filled only from the request in
        // getServerData.
        mRecyclerview.setRefreshEnabled(false);
        mAdapter = new HospitalReportListAdapter(this, listData, this);
        mRecyclerview.setAdapter(mAdapter);
    }
    private void init() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling overridePendingTransition right after finish replaces the default exit
                // transition with the slide pair.
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this applies the same slide pair as the back icon.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
