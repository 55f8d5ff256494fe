/*
 * Shows the logged-in user's avatar and name, and opens one screen per tapped row. The profile
 * comes from an OkGo POST tagged with the fragment. The request runs from onResume while the
 * fragment is visible and from onHiddenChanged when it becomes visible, so it refreshes after
 * returning from any opened screen and when its tab is switched to. Responses are dropped once
 * onDestroyView has cleared mView, and onDestroy cancels pending requests.
 */
package com.dradavel.ding192.base360.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.AvatarActivity;
import com.dradavel.ding192.base360.activity.ConsultLogActivity;
import com.dradavel.ding192.base360.activity.MyCommentListActivity;
import com.dradavel.ding192.base360.activity.MyConsultActivity;
import com.dradavel.ding192.base360.activity.MyFeedBackActivity;
import com.dradavel.ding192.base360.activity.MyFileActivity;
import com.dradavel.ding192.base360.activity.MySettingActivity;
import com.dradavel.ding192.base360.activity.RechargeActivity;
import com.dradavel.ding192.base360.activity.TradeRecordActivity;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.UserShow;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的: the user's avatar and name from user/show, and one row per "my" screen. Like ReportFragment
 * it loads again whenever its tab is shown, and whenever it is resumed while shown.
 */
public class MyFragment extends Fragment implements View.OnClickListener {

    private View mView;
    private CircleImageView mCivAvatar;
    private TextView mTvUsername;
    private String mUid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read only when the view is created, then sent as id with every profile request. An empty
        // value is still sent.
        mUid = (String) SPUtil.get(getContext(), "uid", "");
        mView = inflater.inflate(R.layout.frag_my, container, false);
        mCivAvatar = (CircleImageView) mView.findViewById(R.id.civ_avatar);
        mTvUsername = (TextView) mView.findViewById(R.id.tv_username);
        // Every id here must also appear in onClick's switch. An id listed only here gets a
        // listener that does nothing.
        int[] ids = {R.id.civ_avatar, R.id.rl_setting, R.id.rl_file, R.id.rl_consult, R.id.rl_comment,
                R.id.rl_trade, R.id.rl_recharge, R.id.rl_feedback, R.id.rl_consult_log};
        for (int id : ids) {
            mView.findViewById(id).setOnClickListener(this);
        }
        return mView;
    }

    /** Also on coming back from a screen it opened (settings may have changed name or avatar). */
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for a hidden tab when the host resumes, so a hidden tab skips the
        // request; onHiddenChanged loads it once it is shown.
        if (!isHidden()) {
            getUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the hidden state changes, not on the first show; the first load comes
        // from onResume.
        if (!hidden) {
            getUserInfo();
        }
    }

    private void getUserInfo() {
        // Requests started from onResume and onHiddenChanged can overlap. Each success rewrites
        // the same two views, so the reply that arrives last wins.
        OkGo.<UserShow>post(Constants.USER_INFO_URL)
                .tag(this)
                .params("id", mUid)
                .execute(new JsonCallback<UserShow>(UserShow.class) {
                    @Override
                    public void onSuccess(Response<UserShow> response) {
                        UserShow userShow = response.body();
                        if (userShow != null && mView != null) {
                            // The default avatar shows while loading and on any failed load, and
                            // dontAnimate loads the image into the CircleImageView with no
                            // transition.
                            RequestOptions options = new RequestOptions().dontAnimate()
                                    .placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar);
                            // The avatar value is appended to PHOTO_PRE_URL.
                            // Glide.with(MyFragment.this) ties the load to the fragment's
                            // lifecycle.
                            Glide.with(MyFragment.this).load(Constants.PHOTO_PRE_URL + userShow.getAvatar())
                                    .apply(options).into(mCivAvatar);
                            mTvUsername.setText(userShow.getUsername());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Stays null for ids not in the switch, so such clicks start nothing.
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.civ_avatar:
                target = AvatarActivity.class;
                break;
            case R.id.rl_setting:
                target = MySettingActivity.class;
                break;
            case R.id.rl_file:
                target = MyFileActivity.class;
                break;
            case R.id.rl_consult:
                target = MyConsultActivity.class;
                break;
            case R.id.rl_comment:
                target = MyCommentListActivity.class;
                break;
            case R.id.rl_trade:
                target = TradeRecordActivity.class;
                break;
            case R.id.rl_recharge:
                target = RechargeActivity.class;
                break;
            case R.id.rl_feedback:
                target = MyFeedBackActivity.class;
                break;
            case R.id.rl_consult_log:
                target = ConsultLogActivity.class;
                break;
        }
        if (target != null) {
            startActivity(new Intent(getActivity(), target));
            // Must follow startActivity so the slide from the right applies to this transition.
            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The profile callback checks this null before touching the avatar or name views.
        mView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any profile request still in flight, since each one is tagged with this
        // fragment.
        OkGo.getInstance().cancelTag(this);
    }
}
