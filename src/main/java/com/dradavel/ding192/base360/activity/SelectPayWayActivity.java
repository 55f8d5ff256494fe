/*
 * Shows a fixed fee and lets the user pay it by Alipay, WeChat or account balance, returning to
 * MainActivity on success. onCreate binds the views, reads the uid from SPUtil and cid from the
 * intent, registers the WeChat API and fills the price labels. onResume fetches the balance into
 * mLeft, which the radio-group listener compares with mFee. The pay button checks which radio
 * button is checked and posts an order request to the matching URL. Alipay's signed order is paid
 * on a worker thread and its result comes back through mHandler; WeChat's order fields become a
 * PayReq; a balance payment is settled by the server's httpcode. Every request is tagged with the
 * activity, so onDestroy can cancel what is pending.
 */
package com.dradavel.ding192.base360.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.bean.MyMsg;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.AliPayOrder;
import com.dradavel.ding192.base360.net.bean.WxPayOrder;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.view.MyRadioGroup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.sf.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class SelectPayWayActivity extends SwipeBackActivity {
    /**
     * These fields are filled by ButterKnife.inject in onCreate and nulled by ButterKnife.reset in
     * onDestroy.
     */
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_report_title)
    TextView mTvReportTitle;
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
    @InjectView(R.id.iv_leftmoney_pay)
    ImageView mIvLeftmoneyPay;
    @InjectView(R.id.tv_left_money_pay)
    TextView mTvLeftMoneyPay;
    @InjectView(R.id.rb_left_pay)
    RadioButton mRbLeftPay;
    @InjectView(R.id.tv_balance_desc)
    TextView mTvBalanceDesc;
    @InjectView(R.id.tv_left_money)
    TextView mTvLeftMoney;
    @InjectView(R.id.mrg)
    MyRadioGroup mMrg;
    @InjectView(R.id.tv_conDir)
    TextView mTvConDir;
    @InjectView(R.id.tv_money)
    TextView mTvMoney;
    @InjectView(R.id.tv_price)
    TextView mTvPrice;
    @InjectView(R.id.tv_total)
    TextView mTvTotal;
    @InjectView(R.id.bt_pay)
    Button mBtPay;
    @InjectView(R.id.rl_ali_pay)
    RelativeLayout mRlAliPay;
    @InjectView(R.id.rl_wechat_pay)
    RelativeLayout mRlWechatPay;
    @InjectView(R.id.rl_left_pay)
    RelativeLayout mRlLeftPay;
    /**
     * Read from SPUtil under "uid". Every request converts it with Integer.parseInt, so it must
     * hold a decimal integer; the "" default would throw NumberFormatException.
     */
    private String mUid;
    /**
     * Comes from the "cid" extra and stays null when the intent carries no extras.
     */
    private String cid;
    private String conDir;
    private String conObj;
    /**
     * Sets msg.what on the message carrying the Alipay result, so handleMessage can recognize it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    /**
     * Stays 0 until the first balance response arrives, so choosing balance payment before then
     * shows the insufficient-balance text.
     */
    private float mLeft;
    private Dialog progressDialog;
    /**
     * The handler is built with no Looper argument while the activity is constructed on the main
     * thread, so handleMessage runs on the main thread. That lets the Alipay worker thread hand
     * its result back for the Toast and startActivity calls.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String result = (String) msg.obj;
                    Log.e("result", result);
                    // Takes the characters at indices 14 to 17. For a result beginning
                    // resultStatus={9000}, the prefix resultStatus={ is 14 characters long, so
                    // this yields 9000. A result shorter than 18 characters would throw
                    // StringIndexOutOfBoundsException.
                    String resultStatus = result.substring(14, 18);
                    Log.e("resultStatus", resultStatus + "");
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SelectPayWayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        //支付成功，返回主界面
                        Intent i = new Intent(SelectPayWayActivity.this, MainActivity.class);
                        i.putExtra("index", 2);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        // Posts a MyMsg with text "refresh" on the default EventBus, for any
                        // subscriber that needs to reload after payment.
                        MyMsg message = new MyMsg();
                        message.setMsg("refresh");
                        EventBus.getDefault().post(message);
                    } else {
                            Toast.makeText(SelectPayWayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    };
    /**
     * The fee in whole units. The labels format it as "¥ 1200.00" and "1200.00元", and requests
     * send mFee * 100, that is 120000.
     */
    private int mFee = 1200;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay_way);
        ButterKnife.inject(this);
        mUid = (String) SPUtil.get(this, "uid", "");
        // getExtras returns null when the intent has no extras, which is why cid is assigned only
        // inside the check.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            cid = bundle.getString("cid");
        }
        Log.e("cid_selectpayway", "" + cid);
        // The api is created and registered here, before any pay click, and the WeChat branch
        // later sends its PayReq through this instance.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        mTvMoney.setText("¥ " + mFee + ".00");
        mTvPrice.setText(mFee + ".00元");
        mTvTotal.setText("合计：" + mFee + ".00元");
        // Recomputes the balance label on every selection. With the balance row checked and mLeft
        // 1500, 1500 is not below 1200, so the label shows "-1200.00元" in pink. With mLeft 800 it
        // shows "余额不足" in grey. Any other row resets the label to "-0.00元".
        mMrg.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (mRbLeftPay.getId() == checkedId){
                    if (mLeft < mFee){
                        mTvLeftMoney.setText("余额不足");
                        mTvLeftMoney.setTextColor(Color.parseColor("#666666"));
                    }else {
                        mTvLeftMoney.setText("-" + mFee + ".00元");
                        mTvLeftMoney.setTextColor(Color.parseColor("#ff789e"));
                    }
                }else{
                    mTvLeftMoney.setText("-0.00元");
                    mTvLeftMoney.setTextColor(Color.parseColor("#ff789e"));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is refetched on every resume, so mLeft is fresh after the user returns from
        // a payment app or another screen.
        getLeftMoney();
    }

    /**
     * 得到当前剩余余额
     */
    private void getLeftMoney() {
        // Posts the uid and expects JSON shaped like {info:{balance}}. Commas are stripped only
        // for parsing, so "1,500.00" becomes 1500.0 in mLeft while the label keeps the original
        // "1,500.00". A null body leaves mLeft and the label unchanged.
        OkGo.<String>post(Constants.USER_BALANCE_URL)
                .tag(this)
                .params("uid", Integer.parseInt(mUid))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body != null) {
                            JSONObject jsonObject = JSONObject.fromObject(body);
                            JSONObject info = jsonObject.getJSONObject("info");
                            String balance = info.getString("balance");
                            String bal = balance.replaceAll(",", "");
                            Log.e("bal", bal + "");
                            mLeft = Float.parseFloat(bal);
                            mTvBalanceDesc.setText("(可用" + balance + "元)");
                        }
                    }
                });
    }

    /**
     * The row cases only check their radio button. The bt_pay case reads the checked state to
     * decide which order request to send.
     */
    @OnClick({R.id.iv_back, R.id.rl_ali_pay, R.id.rl_wechat_pay, R.id.rl_left_pay, R.id.bt_pay})
    public void onClick(View view) {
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
            case R.id.rl_left_pay:
                mRbLeftPay.setChecked(true);
                break;
            case R.id.bt_pay:
                Log.e("cidddddd", "" + cid);
                // The branches are tested in order: Alipay, then WeChat, then balance. If none is
                // checked, no request is sent. Each request sends the fee as mFee * 100 together
                // with uid and cid.
                if (mRbAliPay.isChecked()) {
                    //发送网络请求支付宝支付
                    OkGo.<AliPayOrder>post(Constants.ALI_PAY_ORDER_URL)
                            .tag(this)
                            .params("uid", Integer.parseInt(mUid))
                            .params("subject", "支付宝")
                            .params("body", "支付宝")
                            .params("fee", mFee * 100)
                            .params("cid", cid)
                            .execute(new JsonCallback<AliPayOrder>(AliPayOrder.class) {
                                @Override
                                public void onSuccess(Response<AliPayOrder> response) {
                                    // The order's sign field is passed whole to PayTask.pay as the
                                    // order string. Passing true asks the SDK to show its loading
                                    // indicator.
                                    final AliPayOrder aliPayOrder = response.body();
                                    if (aliPayOrder != null) {
                                        int pay_status = aliPayOrder.getPay_status();
                                        Log.e("pay_status", pay_status + "");
                                            // PayTask.pay blocks until the Alipay flow ends, so it
                                            // runs on a new thread. Its result string goes back
                                            // inside a Message marked SDK_PAY_FLAG.
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(SelectPayWayActivity.this);
                                                    String result = alipay.pay(aliPayOrder.getSign(), true);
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
                } else if (mRbWechatPay.isChecked()) {
                    // Requests a WeChat prepay order from the server. The response fields are then
                    // copied into a PayReq.
                    OkGo.<WxPayOrder>post(Constants.WX_PAY_ORDER_URL)
                            .tag(this)
                            .params("uid", Integer.parseInt(mUid))
                            .params("body", "微信")
                            .params("fee", mFee * 100)
                            .params("cid", cid)
                            .execute(new JsonCallback<WxPayOrder>(WxPayOrder.class) {
                                @Override
                                public void onSuccess(Response<WxPayOrder> response) {
                                    WxPayOrder wxPayOrder = response.body();
                                    if (wxPayOrder != null) {
                                        int pay_status = wxPayOrder.getPay_status();
                                        Log.e("pay_status", pay_status + "");
                                            if (api != null) {
                                                // Each PayReq field is copied from the server's
                                                // order. The timestamp is turned into a String
                                                // because PayReq.timeStamp is a String.
                                                PayReq request = new PayReq();
                                                //应用id
                                                request.appId = APP_ID;
                                                //微信支付分配的商户号
                                                request.partnerId = wxPayOrder.getPartnerid();
                                                //预支付交易会话ID
                                                request.prepayId = wxPayOrder.getPrepayid();
                                                //随机字符串
                                                request.nonceStr = wxPayOrder.getNoncestr();
                                                //时间戳
                                                request.timeStamp = String.valueOf(wxPayOrder.getTimestamp());
                                                //扩展字段
                                                request.packageValue = wxPayOrder.getPackageX();
                                                //签名
                                                request.sign = wxPayOrder.getSign();
                                                // sendReq hands the request to WeChat and returns at
                                                // once. This callback does not receive the payment
                                                // outcome.
                                                api.sendReq(request);
                                                Log.e("start", "发起微信支付申请");
                                            }
                                    }
                                }
                            });
                } else if (mRbLeftPay.isChecked()) {
                    //钱包支付
                    Log.e("cccccccidddddd", "" + cid);
                    Log.e("mFeeeeeeeeeeeee",mFee+"");
                    Log.e("muiiiiididid",mUid+"");
                    // Balance payment is charged by the server alone. The client only reads back
                    // the httpcode.
                    OkGo.<String>post(Constants.BALANCE_PAY_URL)
                            .tag(this)
                            .params("uid", Integer.parseInt(mUid))
                            .params("fee", mFee * 100)
                            .params("body", "余额支付")
                            .params("cid", cid)
                            .execute(new StringCallback() {
                                @Override
                                public void onStart(Request<String, ? extends Request> request) {
                                    super.onStart(request);
                                    progressDialog = new Dialog(SelectPayWayActivity.this, R.style.progress_dialog);
                                    progressDialog.setContentView(R.layout.dialog);
                                    progressDialog.setCancelable(true);
                                    progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                                    //设置dialog的提示内容
                                    msg.setText("加载中");
                                    progressDialog.show();
                                    progressDialog.setCanceledOnTouchOutside(false);
                                }

                                @Override
                                public void onSuccess(Response<String> response) {
                                    // The dialog is dismissed first, so it closes whatever
                                    // httpcode comes back.
                                    progressDialog.dismiss();
                                    String body = response.body();
                                    if (body != null) {
                                        JSONObject jsonObject = JSONObject.fromObject(body);
                                        int httpcode = jsonObject.getInt("httpcode");
                                        Log.e("httpcode", httpcode + "");
                                        // An httpcode of 203 opens the insufficient-balance dialog
                                        // and 200 takes the success path. Any other code shows
                                        // nothing and only refreshes the balance below.
                                        if (httpcode == 203) {
                                            new MaterialDialog.Builder(SelectPayWayActivity.this)
                                                    .title("提示")
                                                    .content("您的余额不足，请充值或选择其他支付方式")
                                                    .positiveText("确定")
                                                    .negativeText("取消")
                                                    .show();
                                        } else if (httpcode == 200) {
                                            Toast.makeText(SelectPayWayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                            //支付成功，返回主界面
                                            Intent i = new Intent(SelectPayWayActivity.this, MainActivity.class);
                                            i.putExtra("index", 2);
                                            startActivity(i);
                                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                            MyMsg message = new MyMsg();
                                            message.setMsg("refresh");
                                            EventBus.getDefault().post(message);
                                        }
                                    }
                                    // The balance is reloaded after every response, so mLeft and
                                    // the label reflect any charge just made.
                                    getLeftMoney();
                                }
                            });

                }
                break;
        }
    }

    /**
     * reset nulls the bound views, and cancelTag stops pending requests tagged with this activity,
     * so their callbacks stop touching those views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
