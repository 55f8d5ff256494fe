/*
 * Switches between two fragments in the fl_content frame from two text tabs. onCreate adds only
 * the first fragment. setIndexSelected adds the second the first time its tab is tapped and after
 * that hides and shows, so each fragment keeps its state while hidden. mIndex tracks the visible
 * fragment and must match what the frame shows.
 */
package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.fragment.PublishFragment;
import com.dradavel.ding192.base360.fragment.ReplyFragment;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * My community: two tabs, 我的发帖 (PublishFragment) and 我的回复 (ReplyFragment). As in MainActivity,
 * a tab's fragment is added when it is first chosen and then hidden and shown.
 */
public class MyCommentListActivity extends SwipeBackActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvPublish;
    private TextView mTvReply;
    /**
     * Index 0 is the posts list and index 1 the replies list; onClick maps the tab ids to these
     * indexes.
     */
    private Fragment mFragments[];
    /**
     * Starts at 0 by default, matching the fragment added in onCreate.
     */
    private int mIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment_list);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvPublish = (TextView) findViewById(R.id.tv_publish);
        mTvReply = (TextView) findViewById(R.id.tv_reply);
        mIvBack.setOnClickListener(this);
        mTvPublish.setOnClickListener(this);
        mTvReply.setOnClickListener(this);
        mFragments = new Fragment[]{new PublishFragment(), new ReplyFragment()};
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mFragments[0]).commit();
    }

    private void setIndexSelected(int index) {
        // Colors are set before the early return, so tapping the current tab still leaves it pink
        // (0xffff789e) and the other gray (0xff999999).
        mTvPublish.setTextColor(index == 0 ? 0xffff789e : 0xff999999);
        mTvReply.setTextColor(index == 1 ? 0xffff789e : 0xff999999);
        if (mIndex == index) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(mFragments[mIndex]);
        // Example: going from 0 to 1 the first time hides 0 and adds 1; going back hides 1 and
        // shows 0, since 0 is already added.
        if (!mFragments[index].isAdded()) {
            ft.add(R.id.fl_content, mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }
        ft.commit();
        mIndex = index;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_publish:
                setIndexSelected(0);
                break;
            case R.id.tv_reply:
                setIndexSelected(1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
