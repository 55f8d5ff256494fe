/*
 * Lists the user's check reports in a three-column grid and offers ways to add more. onCreate
 * reads the stored uid, binds views and calls getServerData, which posts uid and type 0 to the
 * report-list URL with a one-hour cache while a loading dialog is shown. A non-empty answer builds
 * the grid through initRecycleView, and an empty or null list shows the empty-state layout
 * instead. The header add icon opens a drop-down popup and the grid's footer upload button opens a
 * bottom dialog, and both lead to scanning a code or another way in. The scanned text is only
 * requested when it is an http or https URL on the report server's host.
 */
package com.dradavel.ding192.base360.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.adapter.PersonalCheckReportAdapter;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.ReportList;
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

/**
 * Implementing LoadingListener and registering this activity in initRecycleView makes the recycler
 * view call onRefresh on pull-down and onLoadMore at the end of the list.
 */
public class PersonalCheckReportActivity extends SwipeBackActivity implements SuperRecyclerView.LoadingListener {


    @InjectView(R.id.addview)
    ImageView mAddview;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_null)
    TextView mTvNull;
    @InjectView(R.id.ll_null)
    LinearLayout mLlNull;
    private SuperRecyclerView mRecyclerview;
    /**
     * Replaced wholesale by each successful answer rather than filled in place, and read by the
     * span lookup in initRecycleView to find where the full-width item sits.
     */
    private List<ReportList.ListBean> mList = new ArrayList<>();
    private PersonalCheckReportAdapter mAdapter;
    private View mFootView;
    private CustomPopWindow mCustomPopWindow;
    private String mUid;
    private TextView mTvUpload;
    private Dialog progressDialog;
    /**
     * Runs the delayed refresh in onRefresh, and onDestroy clears its pending callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Marks the scanner launch so onActivityResult can tell its result apart from others.
     */
    private static final int REQUEST_CODE_SCAN = 0x0004;
    /**
     * Extra key under which the scan screen's result intent carries the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_check_report);
        // The uid is read before the first request because getServerData sends it; it is "" when
        // none was stored.
        mUid = (String) SPUtil.get(this, "uid", "");
        ButterKnife.inject(this);
        // The recycler view is not an injected field, so it is looked up directly after the layout
        // is set.
        mRecyclerview = (SuperRecyclerView) findViewById(R.id.recyclerview);
        // The spacing decoration is added once here, not in initRecycleView, because
        // initRecycleView runs again on every non-empty answer and decorations added there would
        // accumulate.
        mRecyclerview.addItemDecoration(new MyGridSpacingItemDecoration(DensityUtil.dp2px(this, 8)));
        // Starts the first load; the grid is only configured once that answer arrives.
        getServerData();
    }

    private void initRecycleView() {
        // Three columns laid out vertically, not reversed.
        final FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(gridLayoutManager);
        mRecyclerview.setRefreshEnabled(true);
        mRecyclerview.setLoadingListener(this);
        mRecyclerview.setRefreshProgressStyle(22);
        mRecyclerview.setLoadingMoreProgressStyle(2);
        // Inflated against the recycler's parent so it gets matching layout params, but not
        // attached; the adapter takes it as a footer.
        mFootView = LayoutInflater.from(this).inflate(R.layout.personal_foot_view, (ViewGroup) (mRecyclerview.getParent()), false);
        // This activity is passed both as context and as the third argument the adapter takes.
        mAdapter = new PersonalCheckReportAdapter(this, mList, this);
        mAdapter.addFooterView(mFootView);
        mRecyclerview.setAdapter(mAdapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 and mList.size()+1 span every column and all others take one cell:
                // with 4 reports, positions 0 and 5 each fill a row of 3 while positions 1 to 4
                // sit in single cells.
                return (position == 0 || position == mList.size() + 1) ? gridLayoutManager.getSpanCount() : 1;
            }

        });
        // The upload button lives in the footer, so it only exists once a non-empty list has built
        // the grid.
        mTvUpload = (TextView) mFootView.findViewById(R.id.tv_upload);
        mTvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUpWindow();
            }
        });
    }

    /**
     * Shows the empty-state layout without hiding the grid; nothing in this class calls it.
     */
    public void setVisible() {
        mLlNull.setVisibility(View.VISIBLE);
    }

    /**
     * The request is asynchronous, so the returned mList is the list as it stood at call time, not
     * the answer being fetched.
     */
    public List<ReportList.ListBean> getServerData() {
        OkGo.<ReportList>post(Constants.REPORT_LIST_URL)
                .tag(this)
                .cacheKey("cache_personal_check_report")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(1000 * 60 * 60)
                .params("uid", mUid)
                .params("type", 0)
                .execute(new JsonCallback<ReportList>(ReportList.class) {
                    @Override
                    public void onStart(Request<ReportList, ? extends Request> request) {
                        // A new dialog is built for every request. It is dismissed when its
                        // answer or failure arrives.
                        progressDialog = new Dialog(PersonalCheckReportActivity.this, R.style.progress_dialog);
                        progressDialog.setContentView(R.layout.dialog);
                        progressDialog.setCancelable(true);
                        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                        msg.setText("加载中");
                        progressDialog.show();
                        // Set after show: the back key can still cancel the dialog
                        // (setCancelable(true)), but a touch outside it cannot.
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(Response<ReportList> response) {
                        // The dialog is dismissed in both branches, so a null body also ends the
                        // loading state.
                        if (response.body() != null) {
                            progressDialog.dismiss();
                            ReportList reportList = response.body();
                            mList = reportList.getList();
                            // Covers both a missing list and an empty one, and either way the
                            // empty-state layout replaces the grid.
                            if (mList == null || mList.size() < 1) {
                                mLlNull.setVisibility(View.VISIBLE);
                                mRecyclerview.setVisibility(View.GONE);
                            } else {
                                mRecyclerview.setVisibility(View.VISIBLE);

                                // Builds a new layout manager, adapter and footer each time a
                                // non-empty answer arrives.
                                initRecycleView();
                            }
                        } else {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<ReportList> response) {
                        // Lets JsonCallback handle the failure first, then closes the loading
                        // dialog.
                        super.onError(response);
                        progressDialog.dismiss();
                    }


                });
        return mList;
    }

    /**
     * The ids listed here are the views that PersonalCheckReportActivity$$ViewInjector wires to
     * this method.
     */
    @OnClick({R.id.iv_back, R.id.addview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();

                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;

            case R.id.addview:
                // Inflated with no parent because the popup window supplies the container.
                View contentView = LayoutInflater.from(this).inflate(R.layout.popup_menu_personal_report, null);
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .create()
                        .showAsDropDown(mAddview, 0, 24);
                // The same window is handed to handleLogic so each menu row can close it after
                // acting.
                handleLogic(contentView, mCustomPopWindow);
                break;
        }

    }

    private void showPopUpWindow() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_personal_upload_menu, null);
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
        // The cast works only after setContentView: the view was inflated with a null parent and
        // gets its margin-capable params from the dialog's container.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // With a 1080-pixel-wide screen where dp2px(16) gives 48, the dialog is 1032 pixels wide
        // and sits dp2px(8) = 24 pixels above the bottom.
        params.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16);
        params.bottomMargin = DensityUtil.dp2px(this, 8);
        contentView.setLayoutParams(params);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        handleLogic2(contentView, bottomDialog);
    }

    /**
     * Each of the three buttons closes the bottom dialog; scan and online search first start their
     * screen.
     */
    private void handleLogic2(View contentView, final Dialog bottomDialog) {
        TextView scan = (TextView) contentView.findViewById(R.id.tv_scan);
        TextView onLineSearch = (TextView) contentView.findViewById(R.id.tv_online_search);
        TextView cancle = (TextView) contentView.findViewById(R.id.cancle);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanCode();
                bottomDialog.dismiss();
            }
        });
        onLineSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherWay();
                bottomDialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * One listener serves all three rows and switches on the clicked row's id; the stored popup is
     * dismissed before the switch whenever mCustomPopWindow is set.
     */
    private void handleLogic(View contentView, final CustomPopWindow customPopWindow) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.ll_scan_code:
                        scanCode();
                        customPopWindow.dissmiss();
                        break;

                    case R.id.ll_other:
                        otherWay();
                        customPopWindow.dissmiss();
                        break;

                    case R.id.ll_camera:
                        uploadReport();
                        customPopWindow.dissmiss();
                        break;




                }
            }


        };
        contentView.findViewById(R.id.ll_camera).setOnClickListener(listener);

        contentView.findViewById(R.id.ll_scan_code).setOnClickListener(listener);

        contentView.findViewById(R.id.ll_other).setOnClickListener(listener);


    }

    /**
     * Opens the upload screen with the slide-from-right / slide-to-left pair, the reverse of the
     * pair used when closing.
     */
    public void uploadReport() {
        Intent intentToUploadReport = new Intent(this, UploadReportActivity.class);
        startActivity(intentToUploadReport);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

    }

    private void scanCode() {
        Intent intent = new Intent(PersonalCheckReportActivity.this, CaptureActivity.class);
        // Started for a result so the decoded text comes back to onActivityResult under
        // REQUEST_CODE_SCAN.
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    private void otherWay() {
        Intent intentToLoad = new Intent(PersonalCheckReportActivity.this, OtherWayActivity.class);
        startActivity(intentToLoad);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将扫描得到的本服务器地址附上 uid 后发起请求
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                // The decoded text is read by key and must pass isServerUrl before any request is
                // made; a null value fails that check.
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                if (!isServerUrl(content)) {
                    return;
                }
                // The uid is appended as "&uid=" onto the scanned text as is: a scanned URL ending
                // in "?id=7" is fetched with "?id=7&uid=" plus the stored uid.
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
     * Returns true only for an http or https URL, in any letter case, whose host matches the
     * report-list URL's host ignoring case; a relative string has no host and returns false.
     */
    private static boolean isServerUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Derived from REPORT_LIST_URL on each call; if that URL had no host, serverHost would be
        // null and equalsIgnoreCase would reject every scan.
        String serverHost = Uri.parse(Constants.REPORT_LIST_URL).getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(serverHost);
    }

    @Override
    public void onRefresh() {
        // After 2000 ms the runnable re-requests and stops the refresh spinner; because
        // getServerData returns before its answer, mList is unchanged here and fresh data only
        // arrives through onSuccess, which rebuilds the grid.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mList = getServerData();
                mRecyclerview.completeRefresh();
                mAdapter.notifyDataSetChanged();
            }
        }, 2000);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerview.getLayoutParams();
        // Refreshing sets the recycler's bottom margin to 0, and onLoadMore sets it to -20 dp.
        layoutParams.bottomMargin = DensityUtil.dp2px(this, 0);

    }

    @Override
    public void onLoadMore() {
        // No further pages are fetched: load-more marks the list as having no more data and ends
        // the load at once.
        mRecyclerview.setNoMore(true);
        mRecyclerview.completeLoadMore();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerview.getLayoutParams();
        layoutParams.bottomMargin = DensityUtil.dp2px(this, -20);
    }


    @Override
    public void onBackPressed() {
        // Finishes with the same slide-out pair as the back icon.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any refresh runnable still waiting in mHandler so it cannot run after the screen
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

}
