/*
 * Shows one payment record, picked by the sn extra, and lets the user pay it again while it is
 * unpaid. onCreate registers the WeChat API and binds views. Each onResume fetches the order
 * detail for the stored uid and sn, parses its info object and fills the text views. For status 0
 * the pay view is shown, and a click requests a fresh payment order by the stored method. Method 0
 * runs the Alipay PayTask on a worker thread and posts its result to mHandler for a toast; method
 * 1 sends a WeChat PayReq.
 */
package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.sf.json.JSONObject;

/***
 * 类型名: TradeListDetailActivity
 * <p> 功能描述: 支付记录详情页
 */

public class TradeListDetailActivity extends AppCompatActivity {

    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_report_title)
    TextView mTvReportTitle;
    @InjectView(R.id.tv_money)
    TextView mTvMoney;
    @InjectView(R.id.tv_goods)
    TextView mTvGoods;
    @InjectView(R.id.tv_status)
    TextView mTvStatus;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.tv_method)
    TextView mTvMethod;
    @InjectView(R.id.tv_sn)
    TextView mTvSn;
    @InjectView(R.id.tv_pay)
    TextView mTvPay;

    private String mUid;
    private String mSn;
    /**
     * Both are set from the latest detail response, and the pay click reads mMethod at click time,
     * so a newer response changes which payment path runs.
     */
    private int mStatus;
    private int mMethod;
    /**
     * msg.what value that marks an Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Used both to create and register the WeChat API and as the appId of every PayReq.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";//微信支付的APP_ID
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_list_detail);
        // 自己注册Appid到微信
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);//将该app注册到微信
        ButterKnife.inject(this);
        mUid = (String) SPUtil.get(this, "uid", "");
        // mSn stays null if the activity was started without extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSn = bundle.getString("sn");
        }
        initView();
    }

    /**
     * Empty; all views are filled from the network response in getServerData.
     */
    private void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the detail whenever the activity returns
        // to the foreground, so the paid or unpaid state is read again after a screen on top of it
        // closes.
        getServerData();
    }

    /**
     * Posts uid and sn with a one-hour (3,600,000 ms) cache and parses the raw string body as
     * JSON; every shown field comes from its info object.
     */
    private void getServerData() {
        OkGo.<String>post(Constants.USER_ORDER_DETAIL_URL)
                .tag(this)                      // 请求的 tag, 主要用于取消对应的请求
                .cacheKey("user_order_detail")            // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)  // 缓存模式
                .cacheTime(1000 * 60 * 60)
                .params("uid", mUid)
                .params("sn", mSn)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        if (result != null) {
                            JSONObject jsonObject = JSONObject.fromObject(result);
                            JSONObject info = jsonObject.getJSONObject("info");
                            info.getString("fee");
                            final String money = info.getString("money");
                            String body = info.getString("body");
                            // Status and method are kept in fields because the pay click listener
                            // and the method label below depend on them.
                            mStatus = info.getInt("status");
                            mMethod = info.getInt("method");
                            String created = info.getString("created");
                            final String sn = info.getString("sn");
                            // Example: a money value of "12.50" is shown as "¥ 12.50".
                            mTvMoney.setText("¥ " + money);
                            mTvGoods.setText(body);
                            // Status 0 shows the unpaid label and attaches the pay click; any
                            // other status shows the paid label and hides the pay view.
                            if (mStatus == 0) {
                                mTvStatus.setText("未支付");
                                mTvPay.setVisibility(View.VISIBLE);
                                mTvPay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only methods 0 and 1 start a payment; for methods 2 and
                                        // 3 the click does nothing.
                                        if (mMethod == 0) {
                                            OkGo.<AliPayOrder>post(Constants.ALI_RE_PAY_ORDER_URL)
                                                    .tag(this)                      // 请求的 tag, 主要用于取消对应的请求
                                                    .params("sn", sn)
                                                    .execute(new JsonCallback<AliPayOrder>(AliPayOrder.class) {
                                                        @Override
                                                        public void onSuccess(Response<AliPayOrder> response) {
                                                            final AliPayOrder aliPayOrder = response.body();
                                                            // A null body ends the click without starting a
                                                            // payment.
                                                            if (aliPayOrder != null) {
                                                                Runnable payRunnable = new Runnable() {

                                                                    @Override
                                                                    public void run() {
                                                                        // PayTask.pay blocks until the Alipay flow returns,
                                                                        // which is why this runs on its own thread.
                                                                        PayTask alipay = new PayTask(TradeListDetailActivity.this);
                                                                        //调用支付接口，获取支付结果
                                                                        String result = alipay.pay(aliPayOrder.getSign(), true);
                                                                        //把返回的支付结果发给主线程，方便UI更新
                                                                        Message msg = new Message();
                                                                        msg.what = SDK_PAY_FLAG;
                                                                        msg.obj = result;
                                                                        mHandler.sendMessage(msg);
                                                                    }
                                                                };
                                                                // 必须异步调用,起一个线程处理
                                                                Thread payThread = new Thread(payRunnable);
                                                                // start returns at once, so the network callback
                                                                // finishes without waiting for the payment.
                                                                payThread.start();
                                                            }
                                                        }
                                                    });
                                        } else if (mMethod == 1) {
                                            OkGo.<WxPayOrder>post(Constants.WX_RE_PAY_ORDER_URL)
                                                    .tag(this)                      // 请求的 tag, 主要用于取消对应的请求
                                                    .params("sn", sn)
                                                    .execute(new JsonCallback<WxPayOrder>(WxPayOrder.class) {
                                                        @Override
                                                        public void onSuccess(Response<WxPayOrder> response) {
                                                            WxPayOrder wxPayOrder = response.body();
                                                            if (wxPayOrder != null) {
                                                                // The request is skipped if the WeChat API object
                                                                // was never created.
                                                                if (api != null) {
                                                                    PayReq req = new PayReq();
                                                                    req.appId = APP_ID;
                                                                    req.partnerId = wxPayOrder.getPartnerid();
                                                                    req.prepayId = wxPayOrder.getPrepayid();
                                                                    req.nonceStr = wxPayOrder.getNoncestr();
                                                                    // PayReq takes the timestamp as a string, so the
                                                                    // server value is converted with String.valueOf.
                                                                    req.timeStamp = String.valueOf(wxPayOrder.getTimestamp());
                                                                    req.packageValue = wxPayOrder.getPackageX();
                                                                    req.sign = wxPayOrder.getSign();
                                                                    // sendReq hands the signed request to the WeChat
                                                                    // app.
                                                                    api.sendReq(req);
                                                                    Log.e("start", "发起微信支付申请");
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Response<WxPayOrder> response) {
                                                            super.onError(response);
                                                        }
                                                    });
                                        }
                                    }
                                });
                            } else {
                                mTvStatus.setText("已支付");
                                mTvPay.setVisibility(View.GONE);
                            }
                            // Methods 1 and 2 both show the WeChat label and 3 shows gold-coin
                            // exchange; any other value leaves the label unchanged.
                            switch (mMethod) {
                                case 0:
                                    mTvMethod.setText("支付宝");
                                    break;
                                case 1:
                                    mTvMethod.setText("微信");
                                    break;
                                case 2:
                                    mTvMethod.setText("微信");
                                    break;
                                case 3:
                                    mTvMethod.setText("金币兑换");
                                    break;
                            }
                            mTvSn.setText(sn);
                            mTvTime.setText(created);
                        }
                    }
                });
    }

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
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Created as a field initializer during construction on the main thread, so handleMessage runs
     * there and may show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String result = (String) msg.obj;
                    Log.e("result", result);
                    // Takes the four characters at indexes 14 to 17 of the Alipay result, so the
                    // result must be at least 18 characters long. For example, a result whose
                    // characters 14–17 read 9000 gives the success toast.
                    String resultStatus = result.substring(14, 18);
                    Log.e("resultStatus", resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {//ResultStatus:9000表示成功
                        Toast.makeText(TradeListDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TradeListDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

}
