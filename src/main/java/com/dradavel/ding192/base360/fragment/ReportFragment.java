/*
 * Shows the signed-in user's two report counts and opens the personal or hospital report screen
 * when its row is tapped. onCreateView reads the uid from SPUtil, inflates frag_report and injects
 * the views. It then calls getServerData, which posts the uid to REPORT_LIST_URL behind a loading
 * dialog, and init, which wires the two row clicks. When the fragment is shown again after being
 * hidden, onHiddenChanged calls getServerData2, which sends the same request without a dialog.
 * Both requests are tagged with this fragment, so onDestroyView cancels them as it resets the
 * views.
 */
package com.dradavel.ding192.base360.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.HospitalCheckReportActivity;
import com.dradavel.ding192.base360.activity.PersonalCheckReportActivity;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.ReportList;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 健检报告的fragment
 */
public class ReportFragment extends Fragment {

    /**
     * Created anew in onStart of each getServerData request and dismissed from that request's
     * onSuccess or onError; getServerData2 never touches it.
     */
    private Dialog progressDialog;

    /**
     * These fields are assigned directly by ReportFragment$$ViewInjector, so they must not become
     * private. They are non-null only between onCreateView and onDestroyView.
     */
    @InjectView(R.id.tv_report_title)
    TextView mTvReportTitle;
    @InjectView(R.id.rl_title_have)
    RelativeLayout mRlTitleHave;
    @InjectView(R.id.tv_title_personal_check)
    TextView mTvTitlePersonalCheck;
    @InjectView(R.id.rl_personal_check_report)
    RelativeLayout mRlPersonalCheckReport;
    @InjectView(R.id.cardview_personal_check_report)
    CardView mCardviewPersonalCheckReport;
    @InjectView(R.id.tv_title_hospital_check)
    TextView mTvTitleHospitalCheck;
    @InjectView(R.id.rl_hospital_check_report)
    RelativeLayout mRlHospitalCheckReport;
    @InjectView(R.id.cardview_hospital_check_report)
    CardView mCardviewHospitalCheckReport;
    @InjectView(R.id.ll_frag_report)
    LinearLayout mLlFragReport;
    @InjectView(R.id.tv_num_personal_check)
    TextView mTvNumPersonalCheck;
    @InjectView(R.id.tv_num_hospital_check)
    TextView mTvNumHospitalCheck;

    /**
     * The inflated frag_report layout, which is also the source the injector searches and the view
     * that onCreateView returns.
     */
    private View mView;
    /**
     * Read once in onCreateView, with an empty string as the default passed to SPUtil. It is sent
     * as the uid parameter of both report requests.
     */
    private String mUid;
    private int mCount_erp, mCount_upload;
    private List<ReportList.ListBean> mList=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //获取用户id
        mUid = (String) SPUtil.get(getContext(), "uid", "");
        Log.e("mUid", mUid);
        mView = inflater.inflate(R.layout.frag_report, container, false);
        // Must run before getServerData and init, because init sets listeners on injected rows and
        // the request callbacks write to injected TextViews.
        ButterKnife.inject(this, mView);
        //1.获取网络数据
        getServerData();
        init();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 当hidden=true时，Fragment不可见 ; hidden=false时，Fragment可见，重新请求数据
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // This callback fires only on show/hide changes, not on the first display. The first load
        // therefore comes from the getServerData call in onCreateView, and only later
        // reappearances refresh through getServerData2.
        if (hidden) {
            //不可见
            Log.e("onHiddenChanged", "不可见");
        } else {
            //可见
            Log.e("onHiddenChanged", "可见");
            getServerData2();
        }
    }


    /**
     * Repeats getServerData's request and view updates but does not override onStart, so no
     * loading dialog is shown and progressDialog is never touched. It uses the same cache key and
     * a cache time of 3600 * 1000 ms, which is one hour.
     */
    private void getServerData2() {
        //1.1请求服务器
        OkGo.<ReportList>post(Constants.REPORT_LIST_URL)
                .tag(this)
                .cacheKey("cache_personal_check_report")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(3600 * 1000)
                .params("uid", mUid)
                .execute(new JsonCallback<ReportList>(ReportList.class) {
                    @Override
                    public void onSuccess(Response<ReportList> response) {
                        // A null body leaves both counts showing their previous text.
                        if (response.body() != null) {
                            ReportList reportList = response.body();

                            int count_erp = reportList.getCount_erp();
                            int count_upload = reportList.getCount_upload();
                            Log.e("count_erp", count_erp + "");
                            Log.e("count_upload", count_upload + "");

                            //显示数据
                            mTvNumPersonalCheck.setText(count_erp + "份");
                            mTvNumHospitalCheck.setText(count_upload + "份");
                        }
                    }

                    @Override
                    public void onError(Response<ReportList> response) {
                        // Error handling is left to JsonCallback, and the counts keep whatever
                        // they last showed.
                        super.onError(response);
                    }
                });
    }


    /**
     * First load, run from onCreateView. It posts the uid, shows a dialog in onStart and writes
     * count_erp and count_upload into the two number TextViews.
     */
    private void getServerData() {
        //1.1请求服务器
        OkGo.<ReportList>post(Constants.REPORT_LIST_URL)
                .tag(this)
                .cacheKey("cache_personal_check_report")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(3600 * 1000)
                .params("uid", mUid)
                .execute(new JsonCallback<ReportList>(ReportList.class) {
                    // Builds a new dialog on every request and stores it in progressDialog, so the
                    // onSuccess and onError below dismiss the dialog most recently created.
                    @Override
                    public void onStart(Request<ReportList, ? extends Request> request) {
                        /****自定义loading对话框****/
                        progressDialog = new Dialog(getActivity(), R.style.progress_dialog);
                        progressDialog.setContentView(R.layout.dialog);
                        // The back key can still cancel the dialog. Only an outside touch is
                        // blocked, by the setCanceledOnTouchOutside call after show.
                        progressDialog.setCancelable(true);
                        // A transparent window background lets only the dialog layout show.
                        progressDialog.getWindow().setBackgroundDrawableResource(
                                android.R.color.transparent);
                        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                        msg.setText("加载中");
                        progressDialog.show();

                        //设置点击不消失
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(Response<ReportList> response) {
                        // The dialog is dismissed on both branches, so a null body does not leave
                        // the loading dialog on screen.
                        if (response.body() != null) {
                            //关闭对话框
                            progressDialog.dismiss();

                            ReportList reportList = response.body();

                            int count_erp = reportList.getCount_erp();
                            int count_upload = reportList.getCount_upload();
                            Log.e("count_erp", count_erp + "");
                            Log.e("count_upload", count_upload + "");

                            //显示数据
                            mTvNumPersonalCheck.setText(count_erp + "份");
                            mTvNumHospitalCheck.setText(count_upload + "份");
                        } else {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<ReportList> response) {
                        super.onError(response);
                        // Dismisses the dialog after JsonCallback's own error handling, so a
                        // failed request also removes the loading indicator.
                        progressDialog.dismiss();
                    }
                });
    }


    /**
     * Relies on the injected rows, so it is called only after ButterKnife.inject in onCreateView.
     */
    private void init() {
        //个人检测报告的点击事件
        mRlPersonalCheckReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到个人检测报告界面
                Intent toErpActivity = new Intent(getActivity(), PersonalCheckReportActivity.class);
                startActivity(toErpActivity);
                //切换动画
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            }
        });

        //医院体检报告的点击事件
        mRlHospitalCheckReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到医院体检报告界面
                Intent toHospitalActivity = new Intent(getActivity(), HospitalCheckReportActivity.class);
                startActivity(toHospitalActivity);
                //切换动画
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the injected fields and then cancels the requests tagged with this fragment, so
        // pending callbacks do not go on to write into the fields just nulled.
        ButterKnife.reset(this);
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
