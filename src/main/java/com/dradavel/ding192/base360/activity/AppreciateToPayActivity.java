/*
 * Lets the user choose a tip amount and a payment channel, then places the payment for the item
 * identified by the "value" extra. onCreate reads the stored uid and the extra, injects the views
 * and registers the WeChat API; onResume fetches the account balance whenever a uid is present.
 * The layout rows only check radio buttons; the recharge button reads which channel is checked and
 * posts an order to the matching server URL. WeChat orders are handed to the WeChat app, Alipay
 * orders are paid on a worker thread whose result comes back through mHandler, and balance
 * payments show a progress dialog and act on the returned httpcode. Every request is tagged with
 * the activity so onDestroy can cancel them all.
 */
package com.dradavel.ding192.base360.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.AliPayOrder;
import com.dradavel.ding192.base360.net.bean.WxPayOrder;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.sf.json.JSONObject;

public class AppreciateToPayActivity extends SwipeBackActivity {

    /**
     * The same id is used to create and register the WeChat API and as appId in each PayReq, so
     * all three must agree.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_report_title)
    TextView mTvReportTitle;
    @InjectView(R.id.tv_recharge_title)
    TextView mTvRechargeTitle;
    @InjectView(R.id.tv_price_1)
    TextView mTvPrice1;
    @InjectView(R.id.rb_1)
    RadioButton mRb1;
    @InjectView(R.id.rl_price_1)
    RelativeLayout mRlPrice1;
    @InjectView(R.id.tv_price_5)
    TextView mTvPrice5;
    @InjectView(R.id.rb_5)
    RadioButton mRb5;
    @InjectView(R.id.rl_price_5)
    RelativeLayout mRlPrice5;
    @InjectView(R.id.tv_price_10)
    TextView mTvPrice10;
    @InjectView(R.id.rb_10)
    RadioButton mRb10;
    @InjectView(R.id.rl_price_10)
    RelativeLayout mRlPrice10;
    @InjectView(R.id.et_enter_money)
    EditText mEtEnterMoney;
    @InjectView(R.id.tv_pay_way_title)
    TextView mTvPayWayTitle;
    @InjectView(R.id.iv_aliPay)
    ImageView mIvAliPay;
    @InjectView(R.id.rb_ali_pay)
    RadioButton mRbAliPay;
    @InjectView(R.id.rl_ali_pay)
    RelativeLayout mRlAliPay;
    @InjectView(R.id.iv_wechat_pay)
    ImageView mIvWechatPay;
    @InjectView(R.id.rb_wechat_pay)
    RadioButton mRbWechatPay;
    @InjectView(R.id.rl_wechat_pay)
    RelativeLayout mRlWechatPay;
    @InjectView(R.id.tv_recharge)
    TextView mTvRecharge;
    /**
     * User id read from shared preferences with "" as default; an empty value suppresses the
     * balance fetch in onResume.
     */
    private String mUid;
    /**
     * Item id passed in by the caller; sent as "newid" with every order and handed back when
     * returning to TopNewsDetailActivity.
     */
    private String mValue;
    /**
     * what-code that marks the Alipay result message posted from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI api;
    @InjectView(R.id.rb_left_pay)
    RadioButton mRbLeftPay;
    @InjectView(R.id.rl_left_pay)
    RelativeLayout mRlLeftPay;
    @InjectView(R.id.tv_left_money_pay)
    TextView mTvLeftMoneyPay;
    private float mLeft;
    @InjectView(R.id.tv_balance_desc)
    TextView mTvBalanceDesc;
    /**
     * Created fresh in the balance request's onStart and dismissed in its onSuccess.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.inject, otherwise the required lookups
        // find no views.
        setContentView(R.layout.activity_appreciate_to_pay);
        mUid = (String) SPUtil.get(this, "uid", "");
        Intent intent = getIntent();
        mValue = intent.getStringExtra("value");
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // The third argument asks the WeChat SDK to check the app signature; registerApp then
        // makes the app id known to WeChat before any PayReq is sent.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the balance is refreshed when the user
        // comes back from another screen or payment app.
        if (!TextUtils.isEmpty(mUid)) {
            getLeftMoney();
        }
    }

    /**
     * Posts the numeric uid and expects a JSON body holding an "info" object whose "balance"
     * string is shown in mTvBalanceDesc.
     */
    private void getLeftMoney() {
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
                            String left_money = info.getString("balance");
                            mTvBalanceDesc.setText("(可用" + left_money + "元)");
                        }
                    }
                });
    }


    /**
     * Single handler for all eight bound clickable views; the row cases only check a radio button,
     * and only tv_recharge sends anything.
     */
    @OnClick({R.id.iv_back, R.id.rl_price_1, R.id.rl_price_5, R.id.rl_price_10, R.id.rl_ali_pay, R.id.rl_wechat_pay,R.id.rl_left_pay, R.id.tv_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.rl_price_1:
                mRb1.setChecked(true);
                break;
            case R.id.rl_price_5:
                mRb5.setChecked(true);
                break;
            case R.id.rl_price_10:
                mRb10.setChecked(true);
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
            case R.id.tv_recharge:
                // Channels are tested in order WeChat, Alipay, balance; if none is checked the
                // click does nothing.
                if (mRbWechatPay.isChecked()) {
                    String money = "";
                    // A typed amount wins over the radios: typing "3" while the 5 radio is checked
                    // gives money "3"; with nothing typed the first checked radio of 1, 5 and 10
                    // is used.
                    String enterMoney = mEtEnterMoney.getText().toString().trim();
                    if (!TextUtils.isEmpty(enterMoney)) {
                        money = enterMoney;
                    } else if (mRb1.isChecked()) {
                        money = "1";
                    } else if (mRb5.isChecked()) {
                        money = "5";
                    } else if (mRb10.isChecked()) {
                        money = "10";
                    }
                    // The fee is sent in hundredths of the entered unit: "2.5" parses to 2.5f and
                    // is posted as fee 250.0.
                    Float moneyFloat = Float.parseFloat(money);
                    OkGo.<WxPayOrder>post(Constants.WX_PAY_ORDER_URL)
                            .tag(this)
                            .params("uid", Integer.parseInt(mUid))
                            .params("body","赞赏支付")
                            .params("fee", moneyFloat * 100)
                            .params("type", 0)
                            .params("newid", mValue)
                            .execute(new JsonCallback<WxPayOrder>(WxPayOrder.class) {
                                @Override
                                public void onSuccess(Response<WxPayOrder> response) {
                                    WxPayOrder wxPayOrder = response.body();
                                    if (wxPayOrder != null) {
                                        // httpcode 206 means only a toast is shown and no WeChat
                                        // request or navigation happens.
                                        if (wxPayOrder.getHttpcode() == 206) {
                                            Toast.makeText(AppreciateToPayActivity.this, "已支付赞赏", Toast.LENGTH_SHORT).show();
                                        } else {
                                            int pay_status = wxPayOrder.getPay_status();
                                            Log.e("pay_status", pay_status + "");
                                            if (api != null) {
                                                PayReq req = new PayReq();
                                                req.appId = APP_ID;
                                                req.partnerId = wxPayOrder.getPartnerid();
                                                req.prepayId = wxPayOrder.getPrepayid();
                                                req.nonceStr = wxPayOrder.getNoncestr();
                                                // PayReq takes the timestamp as a string, so the
                                                // order's value is converted here.
                                                req.timeStamp = String.valueOf(wxPayOrder.getTimestamp());
                                                req.packageValue = wxPayOrder.getPackageX();
                                                req.sign = wxPayOrder.getSign();
                                                // sendReq hands the request to the WeChat app; this
                                                // callback does not wait for the payment outcome
                                                // before the navigation below.
                                                api.sendReq(req);
                                                Log.e("start", "发起微信支付申请");
                                            }
                                            // Opens TopNewsDetailActivity with the same item id
                                            // straight after sending the request, whatever the
                                            // payment later returns.
                                            Intent back = new Intent(AppreciateToPayActivity.this, TopNewsDetailActivity.class);
                                            back.putExtra("value", mValue);
                                            startActivity(back);
                                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                        }
                                    }
                                }
                            });
                } else if (mRbAliPay.isChecked()) {
                    String money = "";
                    String enterMoney = mEtEnterMoney.getText().toString().trim();
                    if (!TextUtils.isEmpty(enterMoney)) {
                        money = enterMoney;
                    } else if (mRb1.isChecked()) {
                        money = "1";
                    } else if (mRb5.isChecked()) {
                        money = "5";
                    } else if (mRb10.isChecked()) {
                        money = "10";
                    }
                    Float moneyFloat = Float.parseFloat(money);
                    OkGo.<AliPayOrder>post(Constants.ALI_PAY_ORDER_URL)
                            .tag(this)
                            .params("uid", Integer.parseInt(mUid))
                            .params("subject", "赞赏支付")
                            .params("body", "赞赏支付")
                            .params("fee", moneyFloat * 100)
                            .params("type", 0)
                            .params("newid", mValue)
                            .execute(new JsonCallback<AliPayOrder>(AliPayOrder.class) {
                                @Override
                                public void onSuccess(Response<AliPayOrder> response) {
                                    final AliPayOrder aliPayOrder = response.body();
                                    if (aliPayOrder != null) {
                                        // Same 206 handling as the WeChat branch: toast only, no
                                        // payment started.
                                        if (aliPayOrder.getHttpcode() == 206) {
                                            Toast.makeText(AppreciateToPayActivity.this, "已支付赞赏", Toast.LENGTH_SHORT).show();
                                        } else {
                                            int pay_status = aliPayOrder.getPay_status();
                                            Log.e("pay_status", pay_status + "");
                                            // PayTask.pay blocks until the Alipay flow ends, so it
                                            // runs on a new thread rather than the main thread.
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    // 新建任务
                                                    PayTask alipay = new PayTask(AppreciateToPayActivity.this);
                                                    // 获取支付结果
                                                    String result = alipay.pay(aliPayOrder.getSign(), true);

                                                    Message msg = new Message();
                                                    msg.what = SDK_PAY_FLAG;
                                                    msg.obj = result;
                                                    // The raw result string travels to mHandler, which
                                                    // shows the toast on the thread that created the
                                                    // handler.
                                                    mHandler.sendMessage(msg);
                                                }
                                            };
                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();
                                            // Navigation starts as soon as the thread is started,
                                            // so the result toast may appear after
                                            // TopNewsDetailActivity is shown.
                                            Intent back = new Intent(AppreciateToPayActivity.this, TopNewsDetailActivity.class);
                                            back.putExtra("value", mValue);
                                            startActivity(back);
                                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                        }
                                    }
                                }
                            });
                }else if (mRbLeftPay.isChecked()) {
                    String money = "";
                    String enterMoney = mEtEnterMoney.getText().toString().trim();
                    if (!TextUtils.isEmpty(enterMoney)) {
                        money = enterMoney;
                    } else if (mRb1.isChecked()) {
                        money = "1";
                    } else if (mRb5.isChecked()) {
                        money = "5";
                    } else if (mRb10.isChecked()) {
                        money = "10";
                    }
                    Float moneyFloat = Float.parseFloat(money);
                    // Balance payment carries no type parameter, unlike the two external channels,
                    // and reads a plain string reply.
                    OkGo.<String>post(Constants.BALANCE_PAY_URL)
                            .tag(this)
                            .params("uid", Integer.parseInt(mUid))
                            .params("fee", moneyFloat * 100)
                            .params("body", "赞赏支付")
                            .params("newid",mValue)
                            .execute(new StringCallback() {
                                @Override
                                public void onStart(Request<String, ? extends Request> request) {
                                    super.onStart(request);
                                    // Built in onStart, so a new dialog is created for each
                                    // balance request; setCancelable(true) lets the back key close
                                    // it while outside touches are ignored.
                                    progressDialog = new Dialog(AppreciateToPayActivity.this, R.style.progress_dialog);
                                    progressDialog.setContentView(R.layout.dialog);
                                    progressDialog.setCancelable(true);
                                    progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                                    msg.setText("加载中");
                                    progressDialog.show();
                                    progressDialog.setCanceledOnTouchOutside(false);
                                }

                                @Override
                                public void onSuccess(Response<String> response) {
                                    // Dismissed before parsing, so the dialog closes even if the
                                    // body is null.
                                    progressDialog.dismiss();
                                    String body = response.body();
                                    Log.e("body", String.valueOf(body));
                                    if (body != null) {
                                        JSONObject jsonObject = JSONObject.fromObject(body);
                                        int httpcode = jsonObject.getInt("httpcode");
                                        // Three httpcodes are handled: 203 opens a dialog offering
                                        // no action beyond its two buttons, 200 confirms and
                                        // navigates back, 206 only toasts; any other code shows
                                        // nothing.
                                        if (httpcode==203){
                                            new MaterialDialog.Builder(AppreciateToPayActivity.this)
                                                    .title("提示")
                                                    .content("您的余额不足，请充值或选择其他支付方式")
                                                    .positiveText("确定")
                                                    .negativeText("取消")
                                                    .show();
                                        }else if (httpcode==200){
                                            Toast.makeText(AppreciateToPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                            Intent back = new Intent(AppreciateToPayActivity.this, TopNewsDetailActivity.class);
                                            back.putExtra("value",mValue);
                                            startActivity(back);
                                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

                                        }else if (httpcode==206){
                                            Toast.makeText(AppreciateToPayActivity.this,"已支付赞赏",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    // The balance is refreshed after every successful response,
                                    // whichever httpcode came back.
                                    getLeftMoney();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Created as a field during construction on the main thread, so handleMessage runs there and
     * may touch views and show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Log.e("result", (String) msg.obj);
                    String result = (String) msg.obj;
                    // Takes the four characters at indices 14 to 17 of the raw result and compares
                    // them with the success code.
                    String resultStatus = result.substring(14, 18);
                    Log.e("resultStatus", resultStatus);
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(AppreciateToPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AppreciateToPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Plays the same slide-out animation as the back arrow in onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset nulls the bound views; cancelTag then drops pending requests tagged with this
        // activity so their callbacks do not run against a destroyed screen.
        ButterKnife.reset(this);
        OkGo.getInstance().cancelTag(this);
    }
}
