/*
 * Lets a signed-in user pick a meal package and pay for it by Alipay, WeChat or account balance.
 * onResume fetches the package list and the balance. Once the list arrives, initView builds the
 * adapter, whose setSelectedPosition posts a MealsBean on EventBus; onEvent turns it into mFee and
 * mMealId, the price and id later sent with the order. Tapping tv_pay posts an order for the
 * checked method: Alipay runs on a worker thread and reports through mHandler, WeChat is handed to
 * the WeChat API and answered through onEvent2, and balance payment is answered by the server
 * directly. Each success path opens MainActivity with index 2.
 */
package com.dradavel.ding192.base360.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
import com.dradavel.ding192.base360.net.bean.MealsBean;
import com.dradavel.ding192.base360.net.bean.MealsListBean;
import com.dradavel.ding192.base360.net.bean.WxPayOrder;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.view.MyListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.sf.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyMealsActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {
    /**
     * Marks the Message sent by the Alipay thread so mHandler knows it carries the pay result
     * string.
     */
    private static final int SDK_PAY_FLAG = 1;

    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_phone)
    TextView mTvPhone;
    @InjectView(R.id.rl_ali_pay)
    RelativeLayout mRlAliPay;
    @InjectView(R.id.rl_wechat_pay)
    RelativeLayout mRlWechatPay;
    @InjectView(R.id.tv_balance_desc)
    TextView mTvBalanceDesc;
    @InjectView(R.id.rl_left_pay)
    RelativeLayout mRlLeftPay;
    @InjectView(R.id.cb_agree)
    CheckBox mCbAgree;
    @InjectView(R.id.tv_service_protocol)
    TextView mTvServiceProtocol;
    @InjectView(R.id.tv_pay)
    TextView mTvPay;
    @InjectView(R.id.rb_ali_pay)
    RadioButton mRbAliPay;
    @InjectView(R.id.rb_wechat_pay)
    RadioButton mRbWechatPay;
    @InjectView(R.id.rb_left_pay)
    RadioButton mRbLeftPay;
    /**
     * Read from SPUtil in onCreate with "" as the default. Every request parses it with
     * Integer.parseInt, so an empty or non-numeric value throws NumberFormatException before the
     * request is sent.
     */
    private String mUid;
    private String mUserPhone;
    private IWXAPI api;
    /**
     * Whole price of the selected package. It stays 1, and mMealId stays null, until
     * setSelectedPosition posts the first MealsBean. It is multiplied by 100 when sent, so a fee
     * of 30 goes out as 3000.
     */
    private int mFee = 1;
    private String mMealId;
    /**
     * Balance as a number, set by getLeftMoney after the thousands commas are stripped.
     */
    private float mLeft;
    private Dialog progressDialog;
    /**
     * Set by getMealsData and read by ListAdapter for its count, its rows and the selection, so
     * the adapter can only be built after the list has arrived.
     */
    private List<MealsListBean.InfosBean> mInfos;
    private String mAlongtime;
    private String mName;
    private MyListView listview;
    private ListAdapter adapter;
    /**
     * The same id is used to create and register api in onCreate and is set as appId in every
     * PayReq.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Registers with EventBus before anything can post, because the first setSelectedPosition in
     * initView posts synchronously to onEvent; onDestroy undoes the registration. Views are
     * injected before any field is used. uid and phone are read only here, so later changes to
     * them reach this screen only when it is created again.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_buy_meals);
        ButterKnife.inject(this);
        mUid = (String) SPUtil.get(this, "uid", "");
        mUserPhone = (String) SPUtil.get(this, "userPhone", "");

        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);

    }

    /**
     * Builds a fresh adapter over the outer mInfos each time the list arrives, so each onResume
     * resets the choice to row 0. Selecting row 0 here posts that package's price and id, so
     * paying without touching the list buys the first package.
     */
    private void initView(List<MealsListBean.InfosBean> mInfos) {
        listview = (MyListView) findViewById(R.id.listview);
        adapter = new ListAdapter(this);
        adapter.setSelectedPosition(0);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

    }

    /**
     * 得到更新的价格和套餐ID
     *
     * @param mealsBean
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MealsBean mealsBean) {
        // POSTING delivery runs this on the poster's thread inside post(), so mFee and mMealId are
        // already updated when setSelectedPosition returns.
        mFee = mealsBean.getFee();
        mMealId = mealsBean.getMealsId();
        Log.e("iiiiiiiiiidddddd1", mMealId);
        Log.e("feeeeeee1", "" + mFee);
    }

    /**
     * 微信支付成功后
     *
     * @param myMsg
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent2(MyMsg myMsg) {
        // Only the text "success_wx_pay" leads anywhere: MainActivity opens with index 2, as after
        // the other successful payments. Any other message is only logged.
        String msg = myMsg.getMsg();
        Log.e("msg", msg);
        if ("success_wx_pay".equals(msg)){
            Intent intent = new Intent(BuyMealsActivity.this,MainActivity.class);
            intent.putExtra("index",2);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }

    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return, such as back from the Alipay or WeChat flow, so
        // the list and the balance are fetched again each time. The two requests are independent
        // and may finish in either order.
        super.onResume();
        //获取手机号并显示出来
        mTvPhone.setText(mUserPhone);
        //获取套餐数据
        getMealsData();
        //获取用户余额
        getLeftMoney();
    }

    /**
     * 获取用户余额
     */
    private void getLeftMoney() {
        // Expects a JSON body whose info object holds balance as a string. Commas are removed only
        // for parsing: "1,234.50" becomes "1234.50" and mLeft becomes 1234.5, while the label
        // keeps "1,234.50".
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
                            Log.e("bal", bal);
                            mLeft = Float.parseFloat(bal);
                            mTvBalanceDesc.setText("(可用" + balance + "元)");
                        }
                    }
                });
    }

    /**
     * 获取套餐数据
     */
    private void getMealsData() {
        // JsonCallback parses the body into MealsListBean. A null result leaves the screen
        // unchanged and shows no toast.
        OkGo.<MealsListBean>get(Constants.GET_MEALS_LIST_URL)
                .tag(this)
                .execute(new JsonCallback<MealsListBean>(MealsListBean.class) {
                    @Override
                    public void onSuccess(Response<MealsListBean> response) {
                        MealsListBean mealsListBean = response.body();
                        if (mealsListBean != null) {
                            // An empty list is told as no package, as a refusal is: initView selects the first.
                            if (mealsListBean.getHttpcode() == 200 && !mealsListBean.getInfos().isEmpty()) {
                                mInfos = mealsListBean.getInfos();
                                Log.e("mInfos.size:", mInfos.size() + "");
                                initView(mInfos);
                            } else {
                                Toast.makeText(BuyMealsActivity.this, "套餐不存在", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.rl_ali_pay, R.id.rl_wechat_pay, R.id.rl_left_pay,
            R.id.tv_service_protocol, R.id.tv_pay})
    public void onClick(View view) {
        // Handles the six ids bound in the injector. A tap on any of the three payment rows only
        // checks that row's RadioButton.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.rl_ali_pay:
                //设置支付宝RadioButton选中
                mRbAliPay.setChecked(true);
                break;
            case R.id.rl_wechat_pay:
                //设置微信RadioButton选中
                mRbWechatPay.setChecked(true);
                break;
            case R.id.rl_left_pay:
                //设置账户余额RadioButton选中
                mRbLeftPay.setChecked(true);
                break;
            case R.id.tv_service_protocol:

                break;
            case R.id.tv_pay:
                // The agreement box gates every payment method; while it is unchecked, the tap
                // only shows a toast.
                if (!mCbAgree.isChecked()) {
                    Toast.makeText(BuyMealsActivity.this, "请查看并同意服务协议后再支付", Toast.LENGTH_SHORT).show();
                } else {
                    // mFee and mMealId are the values last posted by setSelectedPosition.
                    Log.e("iiiiiiiiiidddddd", "" + mMealId);
                    Log.e("feeeeeee", "" + mFee);
                    //申请支付
                    if (mRbAliPay.isChecked()) {
                        // Methods are tested in the order Alipay, WeChat, balance, and only the
                        // first checked one is used; with none checked the tap sends nothing.
                        // tag(this) here is the activity itself, since onClick is the activity's
                        // own method, so cancelTag in onDestroy covers this request too.
                        OkGo.<AliPayOrder>post(Constants.ALI_PAY_ORDER_URL)
                                .tag(this)
                                .params("uid", Integer.parseInt(mUid))
                                .params("subject", "支付宝")//商品名字
                                .params("body", "支付宝")
                                .params("fee", mFee * 100)//支付的金额转成以分为单位
                                .params("meal_id", mMealId)
                                .execute(new JsonCallback<AliPayOrder>(AliPayOrder.class) {
                                    @Override
                                    public void onSuccess(Response<AliPayOrder> response) {
                                        final AliPayOrder aliPayOrder = response.body();
                                        if (aliPayOrder != null) {
                                            int pay_status = aliPayOrder.getPay_status();
                                            Log.e("pay_status", pay_status + "");
                                            // The server's signed order string goes to PayTask,
                                            // whose pay call returns the outcome string directly.
                                            // It therefore runs on a new thread, and the result is
                                            // passed to mHandler to be handled on the main thread.
                                            // pay_status is only logged; the pay flow starts
                                            // whatever its value.
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(BuyMealsActivity.this);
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
                        OkGo.<WxPayOrder>post(Constants.WX_PAY_ORDER_URL)
                                .tag(this)
                                .params("uid", Integer.parseInt(mUid))
                                .params("body", "微信")
                                .params("fee", mFee * 100)//支付的金额转成以分为单位
                                .params("meal_id", mMealId)
                                .execute(new JsonCallback<WxPayOrder>(WxPayOrder.class) {
                                    @Override
                                    public void onSuccess(Response<WxPayOrder> response) {
                                        WxPayOrder wxPayOrder = response.body();
                                        if (wxPayOrder != null) {
                                            int pay_status = wxPayOrder.getPay_status();
                                            Log.e("pay_status", pay_status + "");
                                            // The order fields are copied into a PayReq, with the
                                            // timestamp turned into text. Only the request is sent
                                            // here; this class learns of a success only through a
                                            // later MyMsg reaching onEvent2.
                                            if (api != null) {
                                                PayReq request = new PayReq();
                                                request.appId = APP_ID;
                                                request.partnerId = wxPayOrder.getPartnerid();
                                                request.prepayId = wxPayOrder.getPrepayid();
                                                request.nonceStr = wxPayOrder.getNoncestr();
                                                request.timeStamp = String.valueOf(wxPayOrder.getTimestamp());
                                                request.packageValue = wxPayOrder.getPackageX();
                                                request.sign = wxPayOrder.getSign();
                                                api.sendReq(request);
                                                Log.e("start", "发起微信支付申请");
                                            }

                                        }
                                    }
                                });

                    } else if (mRbLeftPay.isChecked()) {
                        OkGo.<String>post(Constants.BALANCE_PAY_URL)
                                .tag(this)
                                .params("uid", Integer.parseInt(mUid))
                                .params("fee", mFee * 100)//支付的金额转成以分为单位
                                .params("body", "余额支付")//订单简述
                                .params("meal_id", mMealId)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                        // Runs before the request is sent and shows a loading
                                        // dialog. The back key can cancel it, but a touch outside
                                        // cannot.
                                        progressDialog = new Dialog(BuyMealsActivity.this, R.style.progress_dialog);
                                        progressDialog.setContentView(R.layout.dialog);
                                        progressDialog.setCancelable(true);
                                        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                                        msg.setText("加载中");
                                        progressDialog.show();
                                        progressDialog.setCanceledOnTouchOutside(false);
                                        Log.e("start", "hahaha");
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        // Dismisses the loading dialog, then reads httpcode. 203
                                        // opens a notice that the balance is too low, 200 shows a
                                        // toast and opens MainActivity with index 2, and any other
                                        // code shows nothing. The balance is fetched again in
                                        // every case, even for a null body, so the label shows the
                                        // server's balance after the attempt.
                                        progressDialog.dismiss();
                                        String body = response.body();
                                        if (body != null) {
                                            JSONObject jsonObject = JSONObject.fromObject(body);
                                            int code = jsonObject.getInt("httpcode");
                                            Log.e("httpcodeleft", code + "");
                                            if (code == 203) {
                                                new MaterialDialog.Builder(BuyMealsActivity.this)
                                                        .title("提示")
                                                        .content("您的余额不足，请充值或选择其他支付方式")
                                                        .positiveText("确定")
                                                        .negativeText("取消")
                                                        .show();
                                            } else if (code == 200) {
                                                Toast.makeText(BuyMealsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(BuyMealsActivity.this, MainActivity.class);
                                                intent.putExtra("index",2);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                            }
                                        }
                                        //更新余额
                                        getLeftMoney();
                                    }
                                });
                    }
                }
                break;
        }

    }

    /**
     * Created as a field initializer while the activity is built on the main thread, so it handles
     * the Alipay result there, where toasts and startActivity can run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    Log.e("result", (String) msg.obj);
                    String result = (String) msg.obj;
                    // The status is read by position, as characters 14 to 17 of the result. Only
                    // "9000" there counts as success and anything else is reported as a failure. A
                    // result shorter than 18 characters makes substring throw
                    // StringIndexOutOfBoundsException.
                    String resultStatus = result.substring(14, 18);
                    Log.e("resultStatus", resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(BuyMealsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(BuyMealsActivity.this, MainActivity.class);
                        intent.putExtra("index",2);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    } else {
                        Toast.makeText(BuyMealsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Draws mInfos as a single-choice list and holds the selected row. Choosing a row also
     * publishes its price and id over EventBus, which is how onEvent learns which package to pay
     * for.
     */
    class ListAdapter extends BaseAdapter {
        private Context context;

        /**
         * -1 marks no row, but initView sets 0 straight away.
         */
        private int selectedPosition = -1;// 选中的位置

        public ListAdapter(Context context) {
            this.context = context;

        }

        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return mInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        //判断当前点击的位置,实现单选
        public void setSelectedPosition(int position) {
            // position must lie within mInfos. The fee string goes through Integer.parseInt, so
            // "30" becomes 30 while "30.5" throws NumberFormatException. The post reaches onEvent
            // before this returns. Rows are not redrawn here; onItemClick does that after calling
            // it.
            selectedPosition = position;
            String mId = mInfos.get(position).getId();
            int mfee = Integer.parseInt(mInfos.get(position).getFee());
            Log.e("idddddd", mId);
            Log.e("mFee", "" + mfee);
            MealsBean mealsBean = new MealsBean();
            mealsBean.setFee(mfee);
            mealsBean.setMealsId(mId);
            Log.e("mealsBean", "" + mealsBean.toString());
            EventBus.getDefault().post(mealsBean);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row brings its ViewHolder in the tag, which saves inflating the layout
            // and repeating the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.custom_radio_view, null);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_one_month);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_meals_name);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv_one_month);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MealsListBean.InfosBean infosBean = mInfos.get(position);
            // The raw fee string is shown with the currency unit, e.g. "30元".
            holder.tvPrice.setText(infosBean.getFee() + "元");
            holder.tvName.setText(infosBean.getName());

            // Selected, pressed and the radio image are set for every row, chosen or not, because
            // a recycled view may still carry the mark of the row it showed before.
            if (position % 2 == 0) {
                if (selectedPosition == position) {
                    convertView.setSelected(true);
                    convertView.setPressed(true);
                } else {
                    convertView.setSelected(false);
                    convertView.setPressed(false);
                }
                if (selectedPosition == position) {
                    holder.iv.setImageResource(R.drawable.radio_selected);
                } else {
                    holder.iv.setImageResource(R.drawable.radio_normal);

                }

            } else {
                if (selectedPosition == position) {
                    convertView.setSelected(true);
                    convertView.setPressed(true);
                } else {
                    convertView.setSelected(false);
                    convertView.setPressed(false);
                }
                if (selectedPosition == position) {
                    holder.iv.setImageResource(R.drawable.radio_selected);
                } else {
                    holder.iv.setImageResource(R.drawable.radio_normal);

                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView tvPrice;
            ImageView iv;
            TextView tvName;
        }
    }

    // 监听item选中
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 改变状态
        adapter.setSelectedPosition(position);
        // 刷新界面
        adapter.notifyDataSetInvalidated();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate. cancelTag then drops pending requests tagged
        // with this activity; the list, balance and order requests all carry that tag.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the same slide-out animation as the back icon.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
