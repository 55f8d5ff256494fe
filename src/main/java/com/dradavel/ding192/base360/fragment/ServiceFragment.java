/*
 * Offers nine tappable service entries and opens ServiceWebActivity with an id from 1 to 9 for the
 * entry tapped. onCreateView inflates frag_service and starts initData, which posts cid and num to
 * SERVICE_LIST_URL and copies each returned url into listData. It then injects the views, which
 * attaches the click forwarding from the generated injector before the view is returned. View
 * fields are reset in onDestroyView, and the tagged request is cancelled later, in onDestroy.
 */
package com.dradavel.ding192.base360.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.ServiceWebActivity;
import com.dradavel.ding192.base360.bean.MyServiceBean;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.ServiceList;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务的fragment
 */
public class ServiceFragment extends Fragment{

    private View view;
    private SuperRecyclerView mRecyclerView;
    private ArrayAdapter mAdapter;
    /**
     * Both values are sent unchanged as the cid and num parameters of every initData request, and
     * nothing shown changes them.
     */
    private int cid=0;
    private int num=7;
    /**
     * Grows by one bean per returned list entry on each successful response. Nothing shown clears
     * it, so a second success appends its entries after the first set.
     */
    private List<MyServiceBean> listData = new ArrayList<MyServiceBean>();
    /**
     * Holds only the bean created last in the initData loop. Each earlier bean is reachable only
     * through listData.
     */
    private MyServiceBean mMyServiceBean;
    private Dialog progressDialog;

    /**
     * These fields are assigned directly by ServiceFragment$$ViewInjector, so they must not be
     * private. They are valid only between onCreateView and onDestroyView.
     */
    @InjectView(R.id.ll_service_first)
    LinearLayout mLlServiceFirst;
    @InjectView(R.id.ll_service_second)
    LinearLayout mLlServiceSecond;
    @InjectView(R.id.ll_service_third)
    LinearLayout mLlServiceThird;
    @InjectView(R.id.ll_service_middle)
    LinearLayout mLlServiceMiddle;
    @InjectView(R.id.ll_service_bottom)
    LinearLayout mLlServiceBottom;
    @InjectView(R.id.iv_service_middle)
    ImageView mIvServiceMiddle;
    @InjectView(R.id.iv_service_bottom)
    ImageView mIvServiceBottom;
    @InjectView(R.id.ll_service_four)
    LinearLayout mLlServiceFour;
    @InjectView(R.id.ll_service_five)
    LinearLayout mLlServiceFive;
    @InjectView(R.id.ll_service_six)
    LinearLayout mLlServiceSix;
    @InjectView(R.id.ll_service_seven)
    LinearLayout mLlServiceSeven;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化布局
        view = View.inflate(getActivity(), R.layout.frag_service, null);

        //初始化数据
        initData();

        initView();

        // Injection runs after initData starts its request. That order is harmless here, because
        // the request callback fills listData and never touches an injected view.
        ButterKnife.inject(this, view);

        return view;
    }

    private void initView() {
    }

    private void initData() {
        // Uses the cache key cache_service_list with a lifetime of 3600 * 1000 ms, which is one
        // hour. The request is tagged with this fragment so that onDestroy can cancel it.
        OkGo.<ServiceList>post(Constants.SERVICE_LIST_URL)
                .tag(this)
                .params("cid", cid)
                .params("num", num)
                .cacheKey("cache_service_list")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(3600 * 1000)
                .execute(new JsonCallback<ServiceList>(ServiceList.class) {
                    @Override
                    public void onStart(Request<ServiceList, ? extends Request> request) {
                        // Defers entirely to JsonCallback, so this screen shows no loading dialog.
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<ServiceList> response) {
                        // A null body leaves listData unchanged.
                        if (response.body() != null) {
                            List<ServiceList.ListBean> list = response.body().getList();
                            for (ServiceList.ListBean listBean : list) {
                                Log.e("service",listBean.toString());
                                Log.e("service",listBean.getId());
                                Log.e("service",listBean.getUrl());
                                String url = listBean.getUrl();

                                // Each bean gets only the url, and the entry's id is logged but
                                // not copied.
                                mMyServiceBean = new MyServiceBean();
                                mMyServiceBean.setUrl(url);

                                listData.add(mMyServiceBean);
                            }
                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view fields are cleared here. The network request is cancelled separately in
        // onDestroy.
        ButterKnife.reset(this);
    }


    /**
     * Lists the same nine ids that ServiceFragment$$ViewInjector wires to this method. An id added
     * here needs a matching case below to open anything.
     */
    @OnClick({R.id.ll_service_first, R.id.ll_service_second, R.id.ll_service_third,
            R.id.ll_service_four,R.id.ll_service_five,R.id.ll_service_six,R.id.ll_service_seven,
            R.id.iv_service_middle,R.id.iv_service_bottom})
    public void onClick(View v) {
        // Maps each clicked id to an int extra named id. The layouts ll_service_first through
        // ll_service_seven send 1 to 7, iv_service_middle sends 8 and iv_service_bottom sends 9,
        // so tapping ll_service_five starts ServiceWebActivity with id 5.
        switch (v.getId()) {
            case R.id.ll_service_first:
                //跳转到服务详细界面
                Intent toServiceWeb1 = new Intent(getActivity(), ServiceWebActivity.class);
                toServiceWeb1.putExtra("id",1);
                startActivity(toServiceWeb1);
                //切换动画
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.ll_service_second:
                //跳转到服务详细界面
                Intent toServiceWeb2 = new Intent(getActivity(), ServiceWebActivity.class);
                toServiceWeb2.putExtra("id",2);
                startActivity(toServiceWeb2);
                //切换动画
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.ll_service_third:
                //跳转到服务详细界面
                Intent toServiceWeb3 = new Intent(getActivity(), ServiceWebActivity.class);
                toServiceWeb3.putExtra("id",3);
                startActivity(toServiceWeb3);
                //切换动画
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                break;
            case R.id.ll_service_four:
                //跳转到服务详细界面
                Intent toServiceWeb4 = new Intent(getActivity(), ServiceWebActivity.class);
                toServiceWeb4.putExtra("id",4);
                startActivity(toServiceWeb4);
                //切换动画
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.ll_service_five:
                //跳转到服务详细界面
                Intent toServiceWeb5 = new Intent(getActivity(), ServiceWebActivity.class);
                toServiceWeb5.putExtra("id",5);
                startActivity(toServiceWeb5);
                //切换动画
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.ll_service_six:
                //跳转到服务详细界面
                Intent toServiceWeb6 = new Intent(getActivity(), ServiceWebActivity.class);
                toServiceWeb6.putExtra("id",6);
                startActivity(toServiceWeb6);
                //切换动画
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            case R.id.ll_service_seven:
                //跳转到服务详细界面
                Intent toServiceWeb7 = new Intent(getActivity(), ServiceWebActivity.class);
                toServiceWeb7.putExtra("id",7);
                startActivity(toServiceWeb7);
                //切换动画
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            // The two images continue the numbering after the seven layouts, taking ids 8 and 9.
            case R.id.iv_service_middle:
                //跳转到服务详细界面
                Intent toServiceWeb8 = new Intent(getActivity(), ServiceWebActivity.class);
                toServiceWeb8.putExtra("id",8);
                startActivity(toServiceWeb8);
                //切换动画
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                break;

            case R.id.iv_service_bottom:
                //跳转到服务详细界面
                Intent toServiceWeb9 = new Intent(getActivity(), ServiceWebActivity.class);
                toServiceWeb9.putExtra("id",9);
                startActivity(toServiceWeb9);
                //切换动画
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any initData request still tagged with this fragment once the fragment itself is
        // destroyed.
        OkGo.getInstance().cancelTag(this);
    }

}
