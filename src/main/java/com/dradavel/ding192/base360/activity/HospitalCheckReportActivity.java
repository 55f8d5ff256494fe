/*
 * Shows the user's hospital check reports in a three-column grid and offers ways to add one.
 * onCreate reads the uid from SPUtil and calls getServerData, which posts uid and type 1 to the
 * report-list URL. A non-empty answer builds the grid, its footer upload button and span rules in
 * initRecycleView; otherwise the empty view is shown. The add icon opens a popup whose entries
 * start the upload screen, the QR scanner or OtherWayActivity, and a scan result is sent back as a
 * GET with the uid appended. Pull-to-refresh re-requests after a delay held by mHandler, which
 * onDestroy clears.
 */
package com.dradavel.ding192.base360.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.adapter.HospitalCheckReportAdapter;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.ReportList;
import com.dradavel.ding192.base360.utils.ActivityUtils;
import com.dradavel.ding192.base360.utils.DensityUtil;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.view.MyGridSpacingItemDecoration;
import com.dradavel.ding192.base360.view.PicSelector.FullyGridLayoutManager;
import com.dradavel.ding192.base360.zxing.android.CaptureActivity;
import com.example.zhouwei.library.CustomPopWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class HospitalCheckReportActivity extends SwipeBackActivity implements SuperRecyclerView.LoadingListener {

    @InjectView(R.id.addview)
    ImageView mAddview;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.recyclerview)
    SuperRecyclerView mRecyclerview;
    @InjectView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @InjectView(R.id.tv_null)
    TextView mTvNull;
    @InjectView(R.id.ll_null)
    LinearLayout mLlNull;

    /**
     * mAdapter and mFootView are set in initRecycleView, which runs only after a non-empty list
     * arrives; setVisible and onRefresh use them.
     */
    private HospitalCheckReportAdapter mAdapter;
    private View mFootView;
    private TextView mTvUpload;
    private Dialog progressDialog;
    private Handler mHandler = new Handler();
    private CustomPopWindow mCustomPopWindow;
    /**
     * Replaced by the list from each successful answer rather than refilled in place.
     */
    private List<ReportList.ListBean> mList = new ArrayList<>();
    /**
     * Request code that onActivityResult matches to pick out results coming back from
     * CaptureActivity.
     */
    private static final int REQUEST_CODE_SCAN = 0x0004;
    /**
     * Extra key under which the scanner's result intent carries the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    private String mUid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_check_report);
        ActivityUtils.getInstance().addActivity(this);
        // Read before the first request, since both getServerData and the scan path send it; a
        // default is used when none is stored.
        mUid = (String) SPUtil.get(this, "uid", "");
        ButterKnife.inject(this);

        // Added here, once; initRecycleView can run again on every non-empty answer, and adding it
        // there would stack a further 8 dp spacing each time.
        mRecyclerview.addItemDecoration(new MyGridSpacingItemDecoration(DensityUtil.dp2px(this, 8)));

        getServerData();

    }

    private void initRecycleView() {

        final FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(HospitalCheckReportActivity.this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(gridLayoutManager);
        mRecyclerview.setRefreshEnabled(true);
        mRecyclerview.setLoadingListener(this);
        //设置下拉刷新动画样式
        mRecyclerview.setRefreshProgressStyle(22);
        //设置上拉动画样式
        mRecyclerview.setLoadingMoreProgressStyle(2);

        // Inflated against the recycler's parent for its layout params but not attached, since the
        // adapter adds it as a footer.
        mFootView = LayoutInflater.from(HospitalCheckReportActivity.this).inflate(R.layout.hospital_foot_view, (ViewGroup) mRecyclerview.getParent(), false);
        mAdapter = new HospitalCheckReportAdapter(this, mList, HospitalCheckReportActivity.this);
        mAdapter.addFooterView(mFootView);
        mRecyclerview.setAdapter(mAdapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Full-width rows at position 0 and just past the last report: with 5 reports,
                // positions 0 and 6 span all 3 columns and positions 1 to 5 take one column each.
                return (position == 0 ||position == mList.size()+1) ? gridLayoutManager.getSpanCount() : 1;
            }
        });

        mTvUpload = (TextView) mFootView.findViewById(R.id.tv_upload);
        mTvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadReport();
            }
        });

    }


    /**
     * Public entry point for other classes; it needs mFootView, which only initRecycleView sets.
     */
    public void setVisible() {
        mFootView.setVisibility(View.GONE);
        mLlNull.setVisibility(View.VISIBLE);
    }

    /**
     * OkGo runs the request asynchronously, so the value returned is mList as it stood at the
     * call, and the new list reaches mList only later in onSuccess. With FIRST_CACHE_THEN_REQUEST
     * a cached copy under the key is offered first and the network is still asked. cacheTime
     * 1000*60*60 ms keeps that copy for one hour, and tag(this) groups the request under this
     * activity.
     */
    public List<ReportList.ListBean> getServerData() {
        OkGo.<ReportList>post(Constants.REPORT_LIST_URL)
                .tag(this)
                .cacheKey("cache_hospital_check_report")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(1000*60*60)
                .params("uid", mUid)
                .params("type", 1)
                .execute(new JsonCallback<ReportList>(ReportList.class) {
                    @Override
                    public void onStart(Request<ReportList, ? extends Request> request) {
                        // A new dialog is created for each request and is dismissed when its
                        // answer or failure arrives.
                        progressDialog = new Dialog(HospitalCheckReportActivity.this, R.style.progress_dialog);
                        progressDialog.setContentView(R.layout.dialog);
                        progressDialog.setCancelable(true);
                        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                        msg.setText("加载中");
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);

                    }

                    @Override
                    public void onSuccess(Response<ReportList> response) {
                        // With a null body nothing here changes but the dialog.
                        if (response.body() != null) {
                            progressDialog.dismiss();
                            ReportList reportList = response.body();
                            mList = reportList.getList();
                            // A null list and an empty one both lead to the empty view; for
                            // example, a body whose list has 0 entries hides the recycler.
                            if (mList != null && mList.size() >= 1) {
                                mRecyclerview.setVisibility(View.VISIBLE);
                                // Rebuilds layout manager, adapter and footer from the new mList
                                // each time a non-empty answer arrives.
                                initRecycleView();
                            } else {
                                mLlNull.setVisibility(View.VISIBLE);
                                mRecyclerview.setVisibility(View.GONE);
                            }

                        } else {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<ReportList> response) {
                        super.onError(response);
                        // Dismissed on failure too, so a failed request does not leave the dialog
                        // from onStart showing.
                        progressDialog.dismiss();
                    }
                });
        return mList;
    }


    @OnClick({R.id.iv_back, R.id.addview})
    public void onClick(View view) {
        // Also reached from the injector's listeners, which pass the clicked view; any id other
        // than the two cases falls through with no action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.addview:
                View contentView = LayoutInflater.from(this).inflate(R.layout.popup_menu_personal_report, null);
                // The popup is shown 24 below the add icon with no horizontal shift, and the field
                // keeps it so the item listener can close it.
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .create()
                        .showAsDropDown(mAddview, 0, 24);

                handleLogic(contentView, mCustomPopWindow);
                break;
        }
    }

    private void handleLogic(View contentView, final CustomPopWindow customPopWindow) {
        // One listener serves all three entries and tells them apart by id; it closes the popup
        // through the field and through the parameter, which here refer to the same window.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    //手机拍照上传
                    case R.id.ll_camera:
                        uploadReport();
                        customPopWindow.dissmiss();
                        break;
                    //扫码上传
                    case R.id.ll_scan_code:
                        scanCode();
                        customPopWindow.dissmiss();
                        break;
                    //其他途径获取
                    case R.id.ll_other:
                        otherWay();
                        customPopWindow.dissmiss();
                        break;

                    default:
                        break;
                }
            }
        };

        contentView.findViewById(R.id.ll_camera).setOnClickListener(listener);
        contentView.findViewById(R.id.ll_scan_code).setOnClickListener(listener);
        contentView.findViewById(R.id.ll_other).setOnClickListener(listener);


    }


    /**
     * 上传报告
     */
    public void uploadReport() {
        Intent intentToUploadReport = new Intent(HospitalCheckReportActivity.this, UploadReportActivity.class);
        startActivity(intentToUploadReport);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * 扫一扫上传
     */
    private void scanCode() {
        Intent intent = new Intent(HospitalCheckReportActivity.this, CaptureActivity.class);
        // The result comes back in onActivityResult under REQUEST_CODE_SCAN.
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * 其他途径获取
     */
    private void otherWay() {
        Intent intent = new Intent(HospitalCheckReportActivity.this, OtherWayActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan, another request code or a null intent ends here with nothing sent.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                // Only text whose host matches the report-list server's host, ignoring case, is
                // requested; anything else is dropped. The uid is joined with "&", so the scanned
                // URL must already carry a query, and the response body is not used.
                if (!isReportServerUrl(content)) {
                    return;
                }
                //扫码得到的URL后加上uid
                OkGo.<String>get(content + "&uid=" + mUid)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                            }
                        });
            }

        }
    }



    /**
     * Compares hosts parsed by Uri.parse: null input gives false, and text without a scheme, such
     * as a bare word, parses with a null host and also gives false.
     */
    private boolean isReportServerUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String serverHost = Uri.parse(Constants.REPORT_LIST_URL).getHost();
        return host != null && host.equalsIgnoreCase(serverHost);
    }

    @Override
    public void onRefresh() {

        // After 2000 ms the list is requested again, the refresh spinner is stopped and the
        // adapter is told to redraw; the runnable is held by mHandler so onDestroy can drop it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                mList = getServerData();
                mRecyclerview.completeRefresh();
                mAdapter.notifyDataSetChanged();
            }
        }, 2000);

        //设置底Margin

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerview.getLayoutParams();
        // Pull-to-refresh resets the bottom margin to 0 dp, undoing the -20 dp that onLoadMore
        // sets.
        layoutParams.bottomMargin = DensityUtil.dp2px(HospitalCheckReportActivity.this, 0);
    }

    @Override
    public void onLoadMore() {
        // No further pages are fetched: the load-more spinner is stopped at once and the bottom
        // margin is pulled up by 20 dp.
        mRecyclerview.completeLoadMore();
        //设置底Margin
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerview.getLayoutParams();
        layoutParams.bottomMargin = DensityUtil.dp2px(HospitalCheckReportActivity.this, -20);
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
        // Passing null removes every pending callback and message, so a refresh queued in the last
        // 2000 ms does not run after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
