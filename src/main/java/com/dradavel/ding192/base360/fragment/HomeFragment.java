/*
 * Builds the home tab from one layout and up to four OkGo POST requests, all tagged with the
 * fragment so onDestroy can cancel them together. onCreateView reads the stored uid, binds the
 * views and adds ServiceFragment once. It then always starts the news and community requests, and
 * starts the report request only when a uid is stored. The report request chains into a step
 * request for the newest report, which is the only path that reveals the step section. Every
 * callback checks mView, which onDestroyView clears, before touching views, and onClick maps four
 * view ids to activities.
 */
package com.dradavel.ding192.base360.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.CommentListActivity;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.activity.PregnantInsuranceActivity;
import com.dradavel.ding192.base360.activity.PregnantStatusActivity;
import com.dradavel.ding192.base360.activity.TopNewsListActivity;
import com.dradavel.ding192.base360.adapter.MyCommentIndexAdapter;
import com.dradavel.ding192.base360.adapter.MyRecycleViewAdapter;
import com.dradavel.ding192.base360.adapter.StepAdapter;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.IndexCommentBean;
import com.dradavel.ding192.base360.net.bean.NewsList;
import com.dradavel.ding192.base360.net.bean.ReportList;
import com.dradavel.ding192.base360.net.bean.StepLines;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 首页: the service entries (ServiceFragment as a child), the pregnancy status and insurance
 * pages, the progress of the newest personal check report when logged in, the news list and a
 * preview of the community, each list with a "more" link to its full screen.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    private View mView;
    private String mUid;
    private LinearLayout mLlStep;
    private TextView mTvStepTitle;
    private RecyclerView mRvStep;
    private RecyclerView mRvNews;
    private RecyclerView mRvComment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read once per view creation. An empty string means no login and skips the step request
        // below, so a login that happens while this view exists is only picked up when the view is
        // created again.
        mUid = (String) SPUtil.get(getContext(), "uid", "");
        mView = inflater.inflate(R.layout.frag_home, container, false);
        mLlStep = (LinearLayout) mView.findViewById(R.id.ll_step);
        mTvStepTitle = (TextView) mView.findViewById(R.id.tv_step_title);
        // All three lists get the same vertical setup from initRecyclerView, which must run after
        // mView is inflated because it looks each list up in mView.
        mRvStep = initRecyclerView(R.id.rv_step);
        mRvNews = initRecyclerView(R.id.rv_news);
        mRvComment = initRecyclerView(R.id.rv_comment);
        mView.findViewById(R.id.ll_pregnant_status).setOnClickListener(this);
        mView.findViewById(R.id.ll_pregnant_insurance).setOnClickListener(this);
        mView.findViewById(R.id.tv_news_more).setOnClickListener(this);
        mView.findViewById(R.id.tv_comment_more).setOnClickListener(this);
        // After recreation the child FragmentManager restores the existing ServiceFragment itself,
        // so adding one unconditionally would put a second copy into fl_service.
        if (getChildFragmentManager().findFragmentById(R.id.fl_service) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_service, new ServiceFragment()).commit();
        }
        getNewsData();
        getCommentData();
        if (!TextUtils.isEmpty(mUid)) {
            getStepData();
        }
        return mView;
    }

    private RecyclerView initRecyclerView(int id) {
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off, so a scrolling parent moves these lists as part of the page
        // instead of handing the scroll to each list.
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }

    /**
     * The first page of the news list, as TopNewsListActivity loads it; rows open the news detail.
     */
    private void getNewsData() {
        // Only page 0 is requested and the counts of NewsList are not read, so the home tab never
        // loads further pages.
        OkGo.<NewsList>post(Constants.NEWS_LIST_URL)
                .tag(this)
                .params("page", 0)
                .execute(new JsonCallback<NewsList>(NewsList.class) {
                    @Override
                    public void onSuccess(Response<NewsList> response) {
                        NewsList newsList = response.body();
                        // mView is null once onDestroyView has run, so a response that arrives
                        // after the view is gone is dropped instead of touching detached views.
                        if (newsList != null && newsList.getList() != null && mView != null) {
                            mRvNews.setAdapter(new MyRecycleViewAdapter(getActivity(), newsList.getList()));
                        }
                    }
                });
    }

    /**
     * The community topics chosen for the home page; rows open the topic's detail.
     */
    private void getCommentData() {
        OkGo.<IndexCommentBean>post(Constants.INDEX_COMMENT_URL)
                .tag(this)
                .execute(new JsonCallback<IndexCommentBean>(IndexCommentBean.class) {
                    @Override
                    public void onSuccess(Response<IndexCommentBean> response) {
                        IndexCommentBean bean = response.body();
                        if (bean != null && bean.getTopics() != null && mView != null) {
                            // The cast requires the host activity to be MainActivity; any other
                            // host throws ClassCastException here.
                            mRvComment.setAdapter(new MyCommentIndexAdapter((MainActivity) getActivity(), bean.getTopics()));
                        }
                    }
                });
    }

    /**
     * Finds the newest personal check report (type 0) and shows its steps; a finished step with a
     * PDF opens the report.
     */
    private void getStepData() {
        // type 0 limits which reports are listed. The chosen report's own type is sent again with
        // the step request.
        OkGo.<ReportList>post(Constants.REPORT_LIST_URL)
                .tag(this)
                .params("uid", mUid)
                .params("type", 0)
                .execute(new JsonCallback<ReportList>(ReportList.class) {
                    @Override
                    public void onSuccess(Response<ReportList> response) {
                        ReportList reportList = response.body();
                        if (reportList == null || reportList.getList() == null) {
                            return;
                        }
                        // Keeps the item whose created string is greatest by String.compareTo,
                        // which is lexicographic. For "1500" against "1499" it keeps "1500", but
                        // "999" also beats "1000", so the strings must share one fixed width to
                        // give the newest. On a tie the first item seen stays. Every item needs a
                        // non-null created, and an empty list leaves newest null so nothing more
                        // is requested.
                        ReportList.ListBean newest = null;
                        for (ReportList.ListBean item : reportList.getList()) {
                            if (newest == null || item.getCreated().compareTo(newest.getCreated()) > 0) {
                                newest = item;
                            }
                        }
                        if (newest != null) {
                            getSteps(newest);
                        }
                    }
                });
    }

    /**
     * Second request of the chain, sending the chosen report's uid, number and type. report is
     * final so the callback can read its serial for the title.
     */
    private void getSteps(final ReportList.ListBean report) {
        OkGo.<StepLines>post(Constants.GET_BYN_URL)
                .tag(this)
                .params("uid", report.getUid())
                .params("number", report.getNumber())
                .params("type", report.getType())
                .execute(new JsonCallback<StepLines>(StepLines.class) {
                    @Override
                    public void onSuccess(Response<StepLines> response) {
                        StepLines stepLines = response.body();
                        // Unless httpcode is 200 and there is at least one step, the section keeps
                        // whatever visibility the layout gave it. A failed or empty reply changes
                        // nothing on screen.
                        if (stepLines != null && stepLines.getHttpcode() == 200 && stepLines.getInfo() != null
                                && stepLines.getInfo().size() > 0 && mView != null) {
                            mTvStepTitle.setText("检测进度  " + report.getSerial());
                            mRvStep.setAdapter(new StepAdapter(getActivity(), stepLines.getInfo(), (MainActivity) getActivity()));
                            // Shown only after the title and adapter are set, so the section never
                            // appears half filled.
                            mLlStep.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id not in the switch, so such a click starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_pregnant_status:
                intent = new Intent(getActivity(), PregnantStatusActivity.class);
                break;
            case R.id.ll_pregnant_insurance:
                intent = new Intent(getActivity(), PregnantInsuranceActivity.class);
                break;
            case R.id.tv_news_more:
                intent = new Intent(getActivity(), TopNewsListActivity.class);
                break;
            case R.id.tv_comment_more:
                intent = new Intent(getActivity(), CommentListActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
            // Must follow startActivity so the slide from the right applies to this transition.
            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing mView is the signal the response callbacks check before using any view field.
        mView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this fragment, including a step request started inside
        // a report callback, because all of them use tag(this).
        OkGo.getInstance().cancelTag(this);
    }
}
