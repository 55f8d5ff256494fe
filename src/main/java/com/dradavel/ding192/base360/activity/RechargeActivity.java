/*
 * Shows a balance top-up screen where the user picks one of five amount tiers and a payment
 * channel. It then requests a payment order from the server and hands that order to the WeChat or
 * Alipay SDK. onCreate reads the stored uid, sets the layout, binds the views and registers the
 * WeChat API. Every click goes to onClick: the row cases only check radio buttons, while the
 * recharge case maps the checked tier to a charge and posts the order. WeChat orders become a
 * PayReq sent through the shared api field. Alipay orders are paid on a worker thread, and the
 * result comes back through mHandler to show a toast.
 */
package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.AliPayOrder;
import com.dradavel.ding192.base360.net.bean.WxPayOrder;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 用户余额充值界面
 */
public class RechargeActivity extends SwipeBackActivity {

    /**
     * The what value of messages posted by the Alipay worker thread; it lets mHandler recognise
     * the payment result.
     */
    private static final int SDK_PAY_FLAG = 1;


    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_report_title)
    TextView mTvReportTitle;
    @InjectView(R.id.tv_recharge_title)
    TextView mTvRechargeTitle;
    @InjectView(R.id.tv_pay_way_title)
    TextView mTvPayWayTitle;
    @InjectView(R.id.iv_aliPay)
    ImageView mIvAliPay;
    @InjectView(R.id.rb_ali_pay)
    RadioButton mRbAliPay;
    @InjectView(R.id.iv_wechat_pay)
    ImageView mIvWechatPay;
    @InjectView(R.id.rb_wechat_pay)
    RadioButton mRbWechatPay;
    @InjectView(R.id.tv_recharge)
    TextView mTvRecharge;
    @InjectView(R.id.tv_price_50)
    TextView tvPrice50;
    @InjectView(R.id.tv_price_100)
    TextView tvPrice100;
    @InjectView(R.id.tv_price_500)
    TextView tvPrice500;
    @InjectView(R.id.tv_price_1000)
    TextView tvPrice1000;
    @InjectView(R.id.tv_price_2000)
    TextView tvPrice2000;
    @InjectView(R.id.rb_50)
    RadioButton rb50;
    @InjectView(R.id.rb_100)
    RadioButton rb100;
    @InjectView(R.id.rb_500)
    RadioButton rb500;
    @InjectView(R.id.rb_1000)
    RadioButton rb1000;
    @InjectView(R.id.rb_2000)
    RadioButton rb2000;
    @InjectView(R.id.rl_pay_50)
    RelativeLayout mRlPay50;
    @InjectView(R.id.rl_pay_100)
    RelativeLayout mRlPay100;
    @InjectView(R.id.rl_pay_500)
    RelativeLayout mRlPay500;
    @InjectView(R.id.rl_pay_1000)
    RelativeLayout mRlPay1000;
    @InjectView(R.id.tv_2000)
    TextView mTv2000;
    @InjectView(R.id.rl_pay_2000)
    RelativeLayout mRlPay2000;
    @InjectView(R.id.rl_ali_pay)
    RelativeLayout mRlAliPay;
    @InjectView(R.id.rl_wechat_pay)
    RelativeLayout mRlWechatPay;
    /**
     * Created and registered in initView. The WeChat success callback checks it for null before
     * sending the PayReq.
     */
    private IWXAPI api;
    private final static String APP_ID = "YOUR_WX_APP_ID";//微信支付ID
    /**
     * The user id read through SPUtil under the key "uid", with "" as the default. Each order
     * request parses it to an int.
     */
    private String mUid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because the injector looks up every
        // required view in it and fails when one is missing.
        setContentView(R.layout.activity_recharge);
        mUid = (String) SPUtil.get(this, "uid", "");
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // Both createWXAPI and registerApp use APP_ID, the same value that is copied into every
        // PayReq.appId.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @OnClick({R.id.iv_back, R.id.rl_ali_pay, R.id.rl_wechat_pay, R.id.tv_recharge, R.id.rl_pay_50,
            R.id.rl_pay_100, R.id.rl_pay_500, R.id.rl_pay_1000, R.id.rl_pay_2000})
    public void onClick(View view) {
        // The row and payment-method cases only toggle radio buttons. The order is built only in
        // the tv_recharge case, from whatever is checked when it is tapped.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.rl_ali_pay:
                mRbAliPay.setChecked(true);
                break;
            case R.id.rl_wechat_pay:
                mRbWechatPay.setChecked(true);
                break;
            case R.id.tv_recharge:
                if (mRbWechatPay.isChecked()) { //微信支付

                    // Maps each tier to the amount actually charged: 50 to "45", 100 to "90", 500
                    // to "450", 1000 to "900", 2000 to "1800". The first checked button in this
                    // if-else order wins.
                    String money = "";
                    if (rb50.isChecked()){
                        money = "45";
                    }else if (rb100.isChecked()){
                        money = "90";
                    }else if (rb500.isChecked()){
                        money = "450";
                    }else if (rb1000.isChecked()){
                        money = "900";
                    }else if (rb2000.isChecked()){
                        money = "1800";
                    }
                    Float moneyFloat = Float.parseFloat(money);

                    // The fee is 100 times the charge, sent as a float; for example, rb100 gives
                    // "90", which becomes 90.0f and then a fee of 9000.0. The tag lets onDestroy
                    // cancel this request.
                    OkGo.<WxPayOrder>post(Constants.WX_PAY_ORDER_URL)
                            .tag(this)
                            .params("uid", Integer.parseInt(mUid))
                            .params("body", "余额充值")
                            .params("fee", 100 * moneyFloat)
                            .params("type", 1)
                            .execute(new JsonCallback<WxPayOrder>(WxPayOrder.class) {
                                @Override
                                public void onSuccess(Response<WxPayOrder> response) {
                                    // A null body skips payment without any message. pay_status is
                                    // only logged and is not checked before the request is sent.
                                    WxPayOrder wxPayOrder = response.body();
                                    if (wxPayOrder != null) {
                                        int pay_status = wxPayOrder.getPay_status();
                                        Log.e("pay_status", pay_status + "");

                                        if (api != null) {
                                            // Each PayReq field is copied from the server's order,
                                            // with the numeric timestamp turned into a string.
                                            // sendReq hands the request to WeChat, and nothing in
                                            // this class receives the outcome.
                                            PayReq req = new PayReq();//发送微信支付请求
                                            req.appId = APP_ID;//appid
                                            req.partnerId = wxPayOrder.getPartnerid();//商家ID
                                            req.prepayId = wxPayOrder.getPrepayid();//预支付订单序号
                                            req.nonceStr = wxPayOrder.getNoncestr();//随机字符串
                                            req.timeStamp = String.valueOf(wxPayOrder.getTimestamp());//时间戳
                                            req.packageValue = wxPayOrder.getPackageX();
                                            req.sign = wxPayOrder.getSign();
                                            api.sendReq(req);
                                            Log.e("start", "发起微信支付申请");
                                        }
                                    }
                                }
                            });
                } else if (mRbAliPay.isChecked()) { //支付宝支付
                    // Uses the same tier-to-charge mapping and fee formula as the WeChat branch,
                    // and adds a subject parameter.
                    String money = "";
                    if (rb50.isChecked()){
                        money = "45";
                    }else if (rb100.isChecked()){
                        money = "90";
                    }else if (rb500.isChecked()){
                        money = "450";
                    }else if (rb1000.isChecked()){
                        money = "900";
                    }else if (rb2000.isChecked()){
                        money = "1800";
                    }
                    Float moneyFloat = Float.parseFloat(money);
                    OkGo.<AliPayOrder>post(Constants.ALI_PAY_ORDER_URL)
                            .tag(this)
                            .params("uid", Integer.parseInt(mUid))
                            .params("subject", "余额充值")
                            .params("body", "余额充值")
                            .params("fee", 100 * moneyFloat)
                            .params("type", 1)
                            .execute(new JsonCallback<AliPayOrder>(AliPayOrder.class) {
                                @Override
                                public void onSuccess(Response<AliPayOrder> response) {
                                    final AliPayOrder aliPayOrder = response.body();
                                    if (aliPayOrder != null) {
                                        int pay_status = aliPayOrder.getPay_status();
                                        Log.e("pay_status", pay_status + "");
                                        // pay blocks while the Alipay flow is open, so it runs on
                                        // a new thread. The result string is posted to mHandler
                                        // under SDK_PAY_FLAG, so the toast is shown on the main
                                        // thread.
                                        final Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask payTask = new PayTask(RechargeActivity.this);
                                                // The order argument is the value returned by
                                                // aliPayOrder.getSign().
                                                String result = payTask.pay(aliPayOrder.getSign(), true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }
                                }
                            });
                }
                break;
            case R.id.rl_pay_50:
                rb50.setChecked(true);
                break;
            case R.id.rl_pay_100:
                rb100.setChecked(true);
                break;
            case R.id.rl_pay_500:
                rb500.setChecked(true);
                break;
            case R.id.rl_pay_1000:
                rb1000.setChecked(true);
                break;
            case R.id.rl_pay_2000:
                rb2000.setChecked(true);
                break;
        }
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates the activity, the
     * main thread, which is why handleMessage can show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    Log.e("result", (String) msg.obj);
                    // Takes the characters at indexes 14 to 17 of the raw result string. Only
                    // "9000" there shows the success toast; any other value shows failure, and a
                    // result shorter than 18 characters makes substring throw.
                    String resultStatus = ((String) msg.obj).substring(14, 18);
                    Log.e("resultStatus", resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // reset nulls the bound view fields. cancelTag cancels the order requests tagged with this
        // activity, so their callbacks do not run against a destroyed screen.
        ButterKnife.reset(this);
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        // Plays the same slide-out transition as the back icon in onClick.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
