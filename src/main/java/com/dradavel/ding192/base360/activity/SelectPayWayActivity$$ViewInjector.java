/*
 * Binds each view of the pay-way screen to its matching SelectPayWayActivity field through
 * ButterKnife's Finder, casting each view to the field's widget type. It also forwards clicks from
 * five views to the activity's single onClick: the back icon, the pay button and the three payment
 * rows. inject fills every field and attaches the listeners. reset nulls the same fields again.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.view.MyRadioGroup;

public class SelectPayWayActivity$$ViewInjector
{
    /**
     * Each findRequiredView call throws instead of returning null when the id is absent from
     * source, so once inject returns, every field holds a view. The quoted description names the
     * field, and the method where one applies, for that error message.
     */
    public static void inject(ButterKnife.Finder finder, final SelectPayWayActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field \'mIvBack\' and method \'onClick\'");
        target.mIvBack = (ImageView) view;
        // The listener captures the final target and passes along the clicked view, so
        // target.onClick can switch on its id to pick the branch.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // This binding skips the local variable, but the lookup and cast are the same as the rest.
        target.mTvReportTitle = (TextView) finder.findRequiredView(source, R.id.tv_report_title, "field \'mTvReportTitle\'");
        view = finder.findRequiredView(source, R.id.tv_pay_way_title, "field \'mTvPayWayTitle\'");
        target.mTvPayWayTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_aliPay, "field \'mIvAliPay\'");
        target.mIvAliPay = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rb_ali_pay, "field \'mRbAliPay\'");
        target.mRbAliPay = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.iv_wechat_pay, "field \'mIvWechatPay\'");
        target.mIvWechatPay = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rb_wechat_pay, "field \'mRbWechatPay\'");
        target.mRbWechatPay = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.iv_leftmoney_pay, "field \'mIvLeftmoneyPay\'");
        target.mIvLeftmoneyPay = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_left_money_pay, "field \'mTvLeftMoneyPay\'");
        target.mTvLeftMoneyPay = (TextView) view;
        view = finder.findRequiredView(source, R.id.rb_left_pay, "field \'mRbLeftPay\'");
        target.mRbLeftPay = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.tv_balance_desc, "field \'mTvBalanceDesc\'");
        target.mTvBalanceDesc = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_left_money, "field \'mTvLeftMoney\'");
        target.mTvLeftMoney = (TextView) view;
        // The cast succeeds only if the layout's mrg element is a MyRadioGroup; any other widget
        // type raises ClassCastException here.
        view = finder.findRequiredView(source, R.id.mrg, "field \'mMrg\'");
        target.mMrg = (MyRadioGroup) view;
        view = finder.findRequiredView(source, R.id.tv_conDir, "field \'mTvConDir\'");
        target.mTvConDir = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_money, "field \'mTvMoney\'");
        target.mTvMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_price, "field \'mTvPrice\'");
        target.mTvPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_total, "field \'mTvTotal\'");
        target.mTvTotal = (TextView) view;
        // The pay button shares the back icon's onClick, so both land in the same switch.
        view = finder.findRequiredView(source, R.id.bt_pay, "field \'mBtPay\' and method \'onClick\'");
        target.mBtPay = (Button) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The three payment rows also forward to onClick, so a tap anywhere in a row checks that
        // row's radio button.
        view = finder.findRequiredView(source, R.id.rl_ali_pay, "field \'mRlAliPay\' and method \'onClick\'");
        target.mRlAliPay = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_wechat_pay, "field \'mRlWechatPay\' and method \'onClick\'");
        target.mRlWechatPay = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_left_pay, "field \'mRlLeftPay\' and method \'onClick\'");
        target.mRlLeftPay = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the same fields that inject set. The click listeners stay attached to the views, but
     * the activity stops holding any of them.
     */
    public static void reset(SelectPayWayActivity target)
    {
        target.mIvBack = null;
        target.mTvReportTitle = null;
        target.mTvPayWayTitle = null;
        target.mIvAliPay = null;
        target.mRbAliPay = null;
        target.mIvWechatPay = null;
        target.mRbWechatPay = null;
        target.mIvLeftmoneyPay = null;
        target.mTvLeftMoneyPay = null;
        target.mRbLeftPay = null;
        target.mTvBalanceDesc = null;
        target.mTvLeftMoney = null;
        target.mMrg = null;
        target.mTvConDir = null;
        target.mTvMoney = null;
        target.mTvPrice = null;
        target.mTvTotal = null;
        target.mBtPay = null;
        target.mRlAliPay = null;
        target.mRlWechatPay = null;
        target.mRlLeftPay = null;
    }
}
