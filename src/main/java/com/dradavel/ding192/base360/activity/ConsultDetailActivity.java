/*
 * Shows one consultation's details handed over by the caller. onCreate inflates the layout, binds
 * the views, copies string extras from the launching intent into fields and then fills the views
 * in initView. The numeric status extra is turned into a status label. The back icon and the back
 * key both close the screen with a slide animation.
 */
package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ConsultDetailActivity extends SwipeBackActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_consult_title)
    TextView mTvConsultTitle;
    @InjectView(R.id.tv_number)
    TextView mTvNumber;
    @InjectView(R.id.tv_con_obj)
    TextView mTvConObj;
    @InjectView(R.id.tv_con_dir)
    TextView mTvConDir;
    @InjectView(R.id.tv_date)
    TextView mTvDate;
    @InjectView(R.id.tv_desc)
    TextView mTvDesc;
    @InjectView(R.id.tv_his)
    TextView mTvHis;
    @InjectView(R.id.tv_contact)
    TextView mTvContact;
    @InjectView(R.id.tv_contact_phone)
    TextView mTvContactPhone;
    @InjectView(R.id.tv_status)
    TextView mTvStatus;
    @InjectView(R.id.tv_stime)
    TextView mTvStime;

    /**
     * Filled from intent extras in onCreate; any field not set there stays null and shows as empty
     * text.
     */
    private String mNumber;
    private String mCon_obj;
    private String mCon_dir;
    private String mCreated;
    private String mDesc;
    private String mHis;
    private String mFamily;
    private String mAllergic;
    private String mContact;
    private String mContact_phone;
    private String mStatus;
    private String mStime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_detail);
        // Injection has to follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.inject(this);

        //获取页面跳转传递过来的数据
        Bundle bundle = getIntent().getExtras();
        // With no extras every field stays null, yet initView still runs.
        if (bundle != null) {
            mNumber = bundle.getString("number");
            mCreated = bundle.getString("created");
            mDesc = bundle.getString("desc");
            mHis = bundle.getString("his");
            mFamily = bundle.getString("family");
            mAllergic = bundle.getString("allergic");
            mContact = bundle.getString("contact");
            mContact_phone = bundle.getString("contact_phone");
            mStatus = bundle.getString("status");
            mStime = bundle.getString("stime");
        }
        initView();
    }

    private void initView() {
        mTvNumber.setText(mNumber);
        mTvDate.setText(mCreated);
        mTvDesc.setText(mDesc);
        mTvHis.setText(mHis);
        mTvContact.setText(mContact);
        mTvContactPhone.setText(mContact_phone);

        // The status extra must be numeric text, since Integer.parseInt throws
        // NumberFormatException on null or other text. For example "2" selects the in-progress
        // label, while a value outside -1..3 matches no case and leaves the status view's layout
        // text.
        switch (Integer.parseInt(mStatus)) {
            case -1:
                mTvStatus.setText("用户取消");
                break;
            case 0:
                mTvStatus.setText("审核中");
                break;
            case 1:
                mTvStatus.setText("未开始");
                break;
            case 2:
                mTvStatus.setText("进行中");
                break;
            case 3:
                mTvStatus.setText("已结束");
                break;
        }
        mTvStime.setText(mStime);
    }

    /**
     * Only the back icon is routed here; overridePendingTransition after finish swaps the default
     * exit for the slide-back animation.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the transition override has to follow
        // a finish to set the exit animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
