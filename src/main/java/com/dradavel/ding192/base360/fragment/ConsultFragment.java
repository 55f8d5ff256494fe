/*
 * Shows the signed-in user's consultation list and, when that list is empty, runs a chain of
 * server checks to decide which prompt replaces it. Loading starts in onActivityCreated with
 * getServerData. A non-empty list goes to initRecycleView, which builds the adapter and footer and
 * asks getMealsSatus3 for the package expiry. An empty list goes through getUserInfo, then
 * getFirstConsult, then getMealsSatus, each step branching on the reply's httpcode. The add button
 * and the footer's create link run a second chain (can-create check, getUserInfo2, getMealsSatus2)
 * before opening CreateConsultActivity, and EventBus messages reload the list through
 * getServerData2.
 */
package com.dradavel.ding192.base360.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.BuyMealsActivity;
import com.dradavel.ding192.base360.activity.CreateConsultActivity;
import com.dradavel.ding192.base360.activity.CreateMealsActivity;
import com.dradavel.ding192.base360.activity.JoinMemberActivity;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.adapter.ConsultInitAdapter;
import com.dradavel.ding192.base360.bean.MyMsg;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.ConsultList;
import com.dradavel.ding192.base360.utils.DensityUtil;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.view.FullyLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All state lives in fields that the asynchronous callbacks share, and later callbacks read what
 * earlier steps stored: mUid comes from onCreateView, and the footer views come from
 * initRecycleView. Every request is tagged with this fragment so that onDestroy can cancel all of
 * them at once.
 */
public class ConsultFragment extends Fragment {
    private ImageView mAddView;
    private ImageView mIvConsultPic;
    private RelativeLayout rlTitle;
    private SuperRecyclerView mRecyclerView;
    private ConsultInitAdapter mAdapter;
    private LinearLayout mLlNull;
    private TextView mTvDesc;
    private TextView mTvAskConsult;
    /**
     * Root view inflated in onCreateView, kept so that initRecycleView can look up the recycler
     * again by id.
     */
    private View view;
    /**
     * Each list load replaces this with the server's list, which may be null. initRecycleView
     * hands this same list object to the new adapter.
     */
    private List<ConsultList.ListBean> mList = new ArrayList<>();
    /**
     * Only getServerData creates and shows this dialog. getServerData2 and getServerDataNoPro load
     * without one.
     */
    private Dialog progressDialog;
    /**
     * Main-thread handler created with the fragment and used for the two-second delayed refresh.
     * onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Sent as the "page" parameter by every list load. It starts at 0 and nothing in this class
     * changes it, so a refresh asks for the same page again.
     */
    public int mPage = 0;
    private TextView mTvXuFei;
    private TextView mCreateConsult;
    private TextView mTvDeadTime;
    /**
     * User id read from shared preferences in onCreateView, or an empty string when none is
     * stored. It is sent as "uid", or as "id" for user info, in every request.
     */
    private String mUid;
    /**
     * Last "ismember" value from a user-info reply. Only the value 1 takes the member branch; any
     * other value leads to the join-member prompt or dialog.
     */
    private int mIsmember;
    private String mEndtime;
    /**
     * Year, month and day taken from mEndtime. The value is shaped like yyyy-MM-dd hh:mm:ss; its
     * first ten characters split on '-' into ["yyyy", "MM", "dd"].
     */
    private String[] mEndDateParts;
    /**
     * Renewal row inside the list footer. It stays null until initRecycleView has inflated the
     * footer, which is why getMealsSatus checks it before use.
     */
    private LinearLayout mllXufei;
    /**
     * Request code passed to startActivityForResult when the empty-state panel opens
     * CreateMealsActivity.
     */
    private static final int NO_CREATE_MEALS = 0;
    /**
     * Footer inflated anew by every initRecycleView call and attached to the adapter created in
     * that same call.
     */
    private View mFootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The guard is needed because EventBus throws if one subscriber registers twice, and
        // onCreateView can run again for the same fragment instance when its view is rebuilt.
        // onDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // SPUtil.get takes a String default, and the cast assumes that any stored "uid" value is
        // also a String.
        mUid = (String) SPUtil.get(getContext(), "uid", "");
        Log.e("mUid3", mUid);
        view = inflater.inflate(R.layout.frag_consult_list, container, false);
        rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerview);
        mLlNull = (LinearLayout) view.findViewById(R.id.ll_null);
        mTvDesc = (TextView) view.findViewById(R.id.tv_desc);
        mTvAskConsult = (TextView) view.findViewById(R.id.tv_ask_consult);
        mAddView = (ImageView) view.findViewById(R.id.addview);
        mIvConsultPic = (ImageView) view.findViewById(R.id.iv_consult_pic);
        // Stays hidden until a non-empty list reaches initRecycleView, which shows it and attaches
        // the create-consult check chain.
        mAddView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity exists. It starts the first load of page mPage (still 0
        // here) through getServerData, the loader that shows the progress dialog.
        getServerData(mPage);
    }


    /**
     * Second step of the empty-list chain, reached from getUserInfo only for members. A reply of
     * 201 turns the empty-state panel into a link to CreateConsultActivity, 203 hands over to
     * getMealsSatus, and any other code is only logged.
     */
    private void getFirstConsult() {
        PostRequest<String> request = OkGo.<String>post(Constants.FIRST_CONSULT_URL)
                .tag(this)
                .params("uid", mUid);
        // Only onSuccess is overridden, so a failed request or a null body leaves the screen as it
        // was.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    JSONObject jsonObject = JSONObject.fromObject(body);
                    // The branch is chosen by the httpcode field inside the JSON body, not by the
                    // HTTP status of the response.
                    int httpCode = jsonObject.getInt("httpcode");
                    Log.e("httpcodeFirst", httpCode + "");
                    if (httpCode == 201) {//首次免费创建咨询
                        mRecyclerView.setVisibility(View.GONE);
                        mLlNull.setVisibility(View.VISIBLE);
                        mTvDesc.setText("亲~您还没有任何咨询哦");
                        mTvAskConsult.setText("立即申请咨询");
                        // Every branch that reuses mTvAskConsult sets a new listener, so whichever
                        // reply arrived last decides where the one button leads.
                        mTvAskConsult.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent toCreateConsult = new Intent(getActivity(), CreateConsultActivity.class);
                                startActivity(toCreateConsult);
                                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }
                        });
                    } else if (httpCode == 203) {//已经使用过首次免费创建咨询，需要去购买套餐
                        getMealsSatus();
                    } else {
                        Log.e("result", "获取失败");
                    }
                }
            }
        });
    }

    /**
     * Third step of the empty-list chain. A reply of 200 stores the expiry and reloads the list
     * through getServerDataNoPro. 203 shows the buy-package panel, and 206 shows an expired dialog
     * whose confirm opens BuyMealsActivity. Any other code changes nothing.
     */
    private void getMealsSatus() {
        PostRequest<String> request = OkGo.<String>post(Constants.MEALS_STATUS_URL)
                .tag(this)
                .params("uid", mUid);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    JSONObject jsonObject = JSONObject.fromObject(body);
                    int httpCode = jsonObject.getInt("httpcode");
                    Log.e("httpcodeMeals", httpCode + "");
                    if (httpCode == 200) {//套餐情况，正常使用套餐，可以进行创建咨询
                        mEndtime = jsonObject.getString("endtime");
                        Log.e("mEndtime", mEndtime);
                        // Keeps the first ten characters, the date part of a value like yyyy-MM-dd
                        // hh:mm:ss, then splits on '-' into year, month and day. An endtime
                        // shorter than ten characters throws StringIndexOutOfBoundsException here.
                        String substring = mEndtime.substring(0, 10);
                        Log.e("substring", substring);
                        mEndDateParts = substring.split("-");
                        // Reloads without a dialog through getServerDataNoPro. Its empty case
                        // shows the apply-for-consultation panel directly instead of calling
                        // getUserInfo again, so the chain ends at that point.
                        getServerDataNoPro(mPage);
                    } else if (httpCode == 203) {//没购买套餐 ，当前无套餐，需要去购买套餐
                        // the footer exists only once the list has been shown
                        if (mllXufei != null) {
                            mllXufei.setVisibility(View.GONE);
                        }
                        mRecyclerView.setVisibility(View.GONE);
                        mLlNull.setVisibility(View.VISIBLE);
                        mTvDesc.setText("您还没有购买套餐哦");
                        mTvAskConsult.setText("立即购买套餐");
                        mTvAskConsult.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent toCreateMeal = new Intent(getActivity(), CreateMealsActivity.class);
                                // Opened for a result with NO_CREATE_MEALS. The other navigation
                                // in this class uses plain startActivity.
                                startActivityForResult(toCreateMeal, NO_CREATE_MEALS);
                                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }
                        });
                    } else if (httpCode == 206) {
                        // Only the confirm button navigates; cancel just closes the dialog.
                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content("您的套餐已过期，请续费")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent toBuyMeal = new Intent(getActivity(), BuyMealsActivity.class);
                                        startActivity(toBuyMeal);
                                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    }
                                })
                                .negativeText("取消")
                                .show();
                    }
                }
            }
        });
    }

    /**
     * First step of the empty-list chain; it sends mUid under the key "id". Members continue to
     * getFirstConsult and non-members see the join-member panel. A reply other than 200 leaves the
     * screen unchanged.
     */
    private void getUserInfo() {
        PostRequest<String> request = OkGo.<String>post(Constants.USER_INFO_URL)
                .tag(this)
                .params("id", mUid);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    JSONObject jsonObject = JSONObject.fromObject(body);
                    int httpCode = jsonObject.getInt("httpcode");
                    if (httpCode == 200) {
                        mIsmember = jsonObject.getInt("ismember");
                        Log.e("mIsmember", mIsmember + "");
                        if (mIsmember == 1) {//是会员
                            // Hides the empty panel first; getFirstConsult may show it again with
                            // new text once its own reply arrives.
                            mLlNull.setVisibility(View.GONE);
                            getFirstConsult();
                        } else {
                            Log.e("不是会员", "进来了");
                            mRecyclerView.setVisibility(View.GONE);
                            mLlNull.setVisibility(View.VISIBLE);
                            mTvDesc.setText("开通会员后可以进行咨询预约");
                            mTvAskConsult.setText("立即开通会员");
                            mTvAskConsult.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent toJoinMember = new Intent(getActivity(), JoinMemberActivity.class);
                                    startActivity(toJoinMember);
                                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            });
                        }
                    }
                }
            }
        });

    }

    /**
     * ThreadMode.POSTING delivers the event on whatever thread posted it, whatever the method name
     * suggests. Each of the three recognised messages reloads the current page through
     * getServerData2; any other message, or null, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(MyMsg myMsg) {
        if (myMsg != null && "noCreateMeals".equals(myMsg.getMsg())) {//创建套餐信息
            Log.e("onEventMainThread", "in");
            getServerData2(mPage);
        } else if (myMsg != null && "refresh".equals(myMsg.getMsg())) {
            getServerData2(mPage);
        } else if (myMsg != null && "success_wx_pay".equals(myMsg.getMsg())) {//支付成功后刷新
            getServerData2(mPage);
        }
    }

    /**
     * Sends the same request as getFirstConsult and handles 201 the same way. For 203 it shows the
     * buy-package panel directly, without first asking for the package status.
     */
    private void getFirstConsult2() {
        PostRequest<String> request = OkGo.<String>post(Constants.FIRST_CONSULT_URL)
                .tag(this)
                .params("uid", mUid);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    JSONObject jsonObject = JSONObject.fromObject(body);
                    int httpCode = jsonObject.getInt("httpcode");
                    Log.e("httpcodeFirst", httpCode + "");
                    if (httpCode == 201) {//首次免费创建咨询
                        mRecyclerView.setVisibility(View.GONE);
                        mLlNull.setVisibility(View.VISIBLE);
                        mTvDesc.setText("亲~您还没有任何咨询哦");
                        mTvAskConsult.setText("立即申请咨询");
                        mTvAskConsult.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent toCreateConsult = new Intent(getActivity(), CreateConsultActivity.class);
                                startActivity(toCreateConsult);
                                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }
                        });
                    } else if (httpCode == 203) {//已经使用过首次免费创建咨询，需要去购买套餐
                        mRecyclerView.setVisibility(View.GONE);
                        mLlNull.setVisibility(View.VISIBLE);
                        mTvDesc.setText("您还没有购买套餐哦");
                        mTvAskConsult.setText("立即购买套餐");
                        mTvAskConsult.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent toCreateMeal = new Intent(getActivity(), CreateMealsActivity.class);
                                startActivityForResult(toCreateMeal, NO_CREATE_MEALS);
                                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }
                        });
                    } else {
                        Log.e("result", "获取失败");
                    }
                }
            }
        });
    }

    /**
     * Only logs; hiding or showing the fragment does not trigger a reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            Log.e("onHiddenChanged", "不可见");
        } else {
            Log.e("onHiddenChanged", "可见");
        }
    }

    /**
     * Same list request as getServerData but with no progress dialog. An empty or null list shows
     * the apply-for-consultation panel instead of starting the member chain. Its only caller is
     * the 200 branch of getMealsSatus.
     */
    private void getServerDataNoPro(final int page) {

        // All three list loaders share the cache key cache_consult_list, so they read and
        // overwrite the same cached reply. 1000 * 60 * 60 ms is 3,600,000 ms.
        PostRequest<ConsultList> request = OkGo.<ConsultList>post(Constants.USER_CONSULT_URL)
                .tag(this)
                .cacheKey("cache_consult_list")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)     //先使用缓存，然后使用默认的缓存策略请求网络
                .cacheTime(1000 * 60 * 60)                      //缓存时间60分钟
                .params("uid", mUid)
                .params("page", page);
        request.execute(new JsonCallback<ConsultList>(ConsultList.class) {
            @Override
            public void onSuccess(Response<ConsultList> response) {
                if (response.body() != null) {
                    ConsultList consultList = response.body();
                    mList = consultList.getList();
                    // A list with at least one item builds the recycler. A null or empty list
                    // takes the else branch.
                    if (mList != null && mList.size() >= 1) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // The loading listener is set again after every successful load, replacing
                        // the one set before.
                        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
                            @Override
                            public void onRefresh() {
                                // Refresh waits 2000 ms, then reloads through getServerData (with
                                // its dialog), ends the refresh animation and notifies the adapter
                                // held at that moment. The margin change below runs at once, not
                                // after the delay.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getServerData(mPage);
                                        mRecyclerView.completeRefresh();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }, 2000);
                                ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                                // Refresh sets the bottom margin back to 0 dp, while load-more
                                // sets it to -20 dp, which pulls the list's bottom edge down by 20
                                // dp.
                                mlp.bottomMargin = DensityUtil.dp2px(getContext(), 0);
                            }

                            @Override
                            public void onLoadMore() {
                                // Load-more requests nothing: it ends the indicator at once and
                                // leaves mPage as it is.
                                mRecyclerView.completeLoadMore();
                                ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                                mlp.bottomMargin = DensityUtil.dp2px(getContext(), -20);

                            }
                        });
                        //适配器相关
                        initRecycleView(mList);
                    } else {
                        Log.e("comein", "yes");
                        mRecyclerView.setVisibility(View.GONE);
                        mLlNull.setVisibility(View.VISIBLE);
                        mTvDesc.setText("亲~您还没有任何咨询哦");
                        mTvAskConsult.setText("立即申请咨询");
                        mTvAskConsult.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent toCreateConsult = new Intent(getActivity(), CreateConsultActivity.class);
                                startActivity(toCreateConsult);
                                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Response<ConsultList> response) {
                // Defers to JsonCallback only; the screen keeps whatever it showed before.
                super.onError(response);
            }
        });

    }

    /**
     * Main list loader, used on start and by pull-to-refresh. A non-empty list builds the
     * recycler. An empty or null list hides the add button and starts the member chain at
     * getUserInfo. A null body only closes the dialog.
     */
    private void getServerData(final int page) {

        PostRequest<ConsultList> request = OkGo.<ConsultList>post(Constants.USER_CONSULT_URL)
                .tag(this)
                .cacheKey("cache_consult_list")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)     //先使用缓存，然后使用默认的缓存策略请求网络
                .cacheTime(1000 * 60 * 60)                      //缓存时间60分钟
                .params("uid", mUid)
                .params("page", page);
        request.execute(new JsonCallback<ConsultList>(ConsultList.class) {
            @Override
            public void onStart(Request<ConsultList, ? extends Request> request) {
                super.onStart(request);
                // Built fresh for each load in onStart and dismissed in onSuccess or onError.
                // getContext() must be non-null here, so the fragment has to be attached when the
                // request starts.
                progressDialog = new Dialog(getContext(), R.style.progress_dialog);
                progressDialog.setContentView(R.layout.dialog);
                progressDialog.setCancelable(true);
                progressDialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                msg.setText("加载中");
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(Response<ConsultList> response) {
                // The dialog is dismissed before any branching, so it closes on every successful
                // reply, including one with a null body.
                progressDialog.dismiss();
                if (response.body() != null) {
                    ConsultList consultList = response.body();
                    mList = consultList.getList();
                    if (mList != null && mList.size() >= 1) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
                            @Override
                            public void onRefresh() {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getServerData(mPage);
                                        mRecyclerView.completeRefresh();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }, 2000);
                                ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                                mlp.bottomMargin = DensityUtil.dp2px(getContext(), 0);
                            }

                            @Override
                            public void onLoadMore() {
                                mRecyclerView.completeLoadMore();
                                ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                                mlp.bottomMargin = DensityUtil.dp2px(getContext(), -20);

                            }
                        });
                        //适配器相关
                        initRecycleView(mList);
                    } else {
                        // With no consultations the add button stays hidden, and the empty-state
                        // panel that the chain fills takes its place.
                        mAddView.setVisibility(View.GONE);
                        getUserInfo();
                    }
                }
            }

            @Override
            public void onError(Response<ConsultList> response) {
                super.onError(response);
                // Failed requests close the dialog too. Because outside touches are disabled, the
                // dialog otherwise closes only through the back key.
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Reload triggered by EventBus messages. Its success handling matches getServerData, but it
     * shows no progress dialog.
     */
    private void getServerData2(final int page) {

        PostRequest<ConsultList> request = OkGo.<ConsultList>post(Constants.USER_CONSULT_URL)
                .tag(this)
                .cacheKey("cache_consult_list")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)     //先使用缓存，然后使用默认的缓存策略请求网络
                .cacheTime(1000 * 60 * 60)                      //缓存时间60分钟
                .params("uid", mUid)
                .params("page", page);
        request.execute(new JsonCallback<ConsultList>(ConsultList.class) {
            @Override
            public void onSuccess(Response<ConsultList> response) {
                if (response.body() != null) {
                    ConsultList consultList = response.body();
                    mList = consultList.getList();
                    if (mList != null && mList.size() >= 1) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
                            @Override
                            public void onRefresh() {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getServerData(mPage);
                                        mRecyclerView.completeRefresh();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }, 2000);
                                ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                                mlp.bottomMargin = DensityUtil.dp2px(getContext(), 0);
                            }

                            @Override
                            public void onLoadMore() {
                                mRecyclerView.completeLoadMore();
                                ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                                mlp.bottomMargin = DensityUtil.dp2px(getContext(), -20);

                            }
                        });
                        //适配器相关
                        initRecycleView(mList);
                    } else {
                        mAddView.setVisibility(View.GONE);
                        getUserInfo();
                    }
                }
            }

            @Override
            public void onError(Response<ConsultList> response) {
                super.onError(response);
            }
        });

    }

    /**
     * Builds the list UI for a non-empty list. It first fires getMealsSatus3, whose callback runs
     * on the main thread only after this method has returned, so the footer fields assigned
     * further down are already set when it fills them. Each call replaces the previous adapter and
     * footer.
     */
    private void initRecycleView(List<ConsultList.ListBean> listData) {
        getMealsSatus3();
        mAddView.setVisibility(View.VISIBLE);
        mAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add button and the footer's create link send the same can-create check. A
                // reply of 200 continues to getUserInfo2. Any other code shows a dialog saying an
                // unreviewed consultation blocks new ones, and both of its buttons only close it.
                PostRequest<String> request = OkGo.<String>post(Constants.CAN_CREATE_NEW_CONSULT_URL)
                        .tag(ConsultFragment.this)
                        .params("uid", mUid);
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body != null) {
                            JSONObject jsonObject = JSONObject.fromObject(body);
                            int httpCode = jsonObject.getInt("httpcode");
                            if (httpCode == 200) {//可以新建消息
                                getUserInfo2();
                            } else {//待审核，不能新建新
                                new MaterialDialog.Builder(getContext())
                                        .title("提示")
                                        .content("您有未审核通过的咨询，暂时无法新建")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .show();
                            }
                        }
                    }
                });


            }
        });
        // Looks up the same id as onCreateView, so this is the same recycler view as before.
        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerview);
        final FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        // The recycler's parent is passed only for layout params; attach is false because the
        // adapter adds the view as its footer.
        mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.consult_foot_view, (ViewGroup) mRecyclerView.getParent(), false);
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        mAdapter = new ConsultInitAdapter(getContext(), listData, (MainActivity) getActivity());
        mAdapter.addFooterView(mFootView);
        mRecyclerView.setAdapter(mAdapter);
        // These lookups must follow the footer inflation; getMealsSatus2 and the getMealsSatus3
        // callback rely on these fields being set.
        mTvXuFei = (TextView) mFootView.findViewById(R.id.tv_xufei);
        mTvDeadTime = (TextView) mFootView.findViewById(R.id.tv_dead_time);
        mCreateConsult = (TextView) mFootView.findViewById(R.id.tv_create_consult);
        mllXufei = (LinearLayout) mFootView.findViewById(R.id.ll_xufei);
        //去续费
        mTvXuFei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent toXuFei = new Intent(getActivity(), BuyMealsActivity.class);
                startActivity(toXuFei);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });


        //创建咨询
        mCreateConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostRequest<String> request = OkGo.<String>post(Constants.CAN_CREATE_NEW_CONSULT_URL)
                        .tag(ConsultFragment.this)
                        .params("uid", mUid);
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body != null) {
                            JSONObject jsonObject = JSONObject.fromObject(body);
                            int httpCode = jsonObject.getInt("httpcode");
                            if (httpCode == 200) {//可以新建消息
                                getUserInfo2();
                            } else {//待审核，不能新建新
                                new MaterialDialog.Builder(getContext())
                                        .title("提示")
                                        .content("您有未审核通过的咨询，暂时无法新建")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Second step of the create chain, reached after the can-create check returned 200. Members
     * continue to getMealsSatus2, and non-members get a dialog whose confirm opens
     * JoinMemberActivity. A user-info reply other than 200 is ignored.
     */
    private void getUserInfo2() {
        PostRequest<String> request = OkGo.<String>post(Constants.USER_INFO_URL)
                .tag(this)
                .params("id", mUid);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    JSONObject jsonObject = JSONObject.fromObject(body);
                    int httpCode = jsonObject.getInt("httpcode");
                    if (httpCode == 200) {
                        mIsmember = jsonObject.getInt("ismember");
                        Log.e("mIsmember2", mIsmember + "");
                        if (mIsmember == 1) {//是会员
                            getMealsSatus2();
                        } else {
                            Log.e("不是会员", "进来了");
                            new MaterialDialog.Builder(getActivity())
                                    .title("提示")
                                    .content("您还不是会员，请开通会员")
                                    .positiveText("确定")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            Intent toJoinMember = new Intent(getActivity(), JoinMemberActivity.class);
                                            startActivity(toJoinMember);
                                            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                        }
                                    })
                                    .negativeText("取消")
                                    .show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Last step of the create chain. It reads mllXufei safely because the chain starts only from
     * buttons that initRecycleView wired after inflating the footer. A reply of 200 opens
     * CreateConsultActivity, while 203 and 206 show dialogs leading to CreateMealsActivity or
     * BuyMealsActivity. The renewal row is shown for 200 and 206 and hidden for 203.
     */
    private void getMealsSatus2() {
        PostRequest<String> request = OkGo.<String>post(Constants.MEALS_STATUS_URL)
                .tag(this)
                .params("uid", mUid);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    JSONObject jsonObject = JSONObject.fromObject(body);
                    int httpCode = jsonObject.getInt("httpcode");
                    Log.e("httpcodeMeals2", httpCode + "");
                    if (httpCode == 200) {//套餐情况，正常使用套餐，可以进行创建咨询
                        mllXufei.setVisibility(View.VISIBLE);
                        Intent toCreateConsult = new Intent(getActivity(), CreateConsultActivity.class);
                        startActivity(toCreateConsult);
                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    } else if (httpCode == 203) {//没购买套餐 ，当前无套餐，需要去购买套餐

                        mllXufei.setVisibility(View.GONE);
                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content("您的首次免费机会已用完，若要继续创建咨询请开通套餐")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent toCreateMeal = new Intent(getActivity(), CreateMealsActivity.class);
                                        // This path opens CreateMealsActivity with plain
                                        // startActivity, without the NO_CREATE_MEALS request code
                                        // the empty-state panel uses.
                                        startActivity(toCreateMeal);
                                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    }
                                })
                                .negativeText("取消")
                                .show();
                    } else if (httpCode == 206) {//过期
                        mllXufei.setVisibility(View.VISIBLE);

                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content("您的套餐已过期，请续费")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent toBuyMeal = new Intent(getActivity(), BuyMealsActivity.class);
                                        startActivity(toBuyMeal);
                                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    }
                                })
                                .negativeText("取消")
                                .show();
                    }
                }
            }
        });

    }

    /**
     * Fills the footer from the package status whenever the list is built. A reply of 200 writes
     * the expiry sentence, 203 hides the row and its texts, and 206 shows the row plus an expired
     * dialog. Other codes leave the footer as inflated.
     */
    private void getMealsSatus3() {
        PostRequest<String> request = OkGo.<String>post(Constants.MEALS_STATUS_URL)
                .tag(this)
                .params("uid", mUid);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (body != null) {
                    JSONObject jsonObject = JSONObject.fromObject(body);
                    int httpCode = jsonObject.getInt("httpcode");
                    Log.e("httpcodeMeals3", httpCode + "");
                    if (httpCode == 200) {//套餐情况，正常使用套餐，可以进行创建咨询
                        mEndtime = jsonObject.getString("endtime");
                        Log.e("mEndtime", mEndtime);
                        String substring = mEndtime.substring(0, 10);
                        Log.e("substring", substring);
                        // Same ten-character cut and '-' split as in getMealsSatus. The text below
                        // reads indexes 0 to 2, so the date part needs two '-' separators to yield
                        // three pieces.
                        mEndDateParts = substring.split("-");
                        Log.e("mStrings", "" + mEndDateParts.length);
                        if (mEndDateParts != null) {
                            mllXufei.setVisibility(View.VISIBLE);
                            mTvDeadTime.setVisibility(View.VISIBLE);
                            mTvXuFei.setVisibility(View.VISIBLE);
                            // With parts ["yyyy", "MM", "dd"], the sentence reads year, then 年,
                            // month, then 月, day, then 日, followed by the renewal link text.
                            mTvDeadTime.setText("您的会员将于" + mEndDateParts[0] + "年" + mEndDateParts[1] + "月" + mEndDateParts[2] + "日到期，");
                        } else {
                            mTvDeadTime.setVisibility(View.GONE);
                            mTvXuFei.setVisibility(View.GONE);
                        }
                    } else if (httpCode == 203) {//没购买套餐 ，当前无套餐，需要去购买套餐
                        mllXufei.setVisibility(View.GONE);
                        mTvDeadTime.setVisibility(View.GONE);
                        mTvXuFei.setVisibility(View.GONE);
                    } else if (httpCode == 206) {//过期
                        mllXufei.setVisibility(View.VISIBLE);

                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content("您的套餐已过期，请续费")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent toBuyMeal = new Intent(getActivity(), BuyMealsActivity.class);
                                        startActivity(toBuyMeal);
                                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    }
                                })
                                .negativeText("取消")
                                .show();
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        // Cancels the requests tagged with this fragment, so their callbacks do not touch views
        // after destruction.
        OkGo.getInstance().cancelTag(this);
        // Drops any pending two-second refresh runnable; otherwise it would still call
        // getServerData and touch mRecyclerView after destruction.
        mHandler.removeCallbacksAndMessages(null);
        // Matches the guarded register in onCreateView, so no events reach this instance once it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
