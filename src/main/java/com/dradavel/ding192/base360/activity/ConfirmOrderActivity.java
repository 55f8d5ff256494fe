/*
 * Shows an order confirmation screen. It reads the stored uid and phone, takes the order id cid
 * from the starting intent, and asks FIRST_CONSULT_URL whether this user's consultation is free.
 * The httpcode of that reply, kept in mHttpcode, sets the price labels and later decides where the
 * pay button leads: 201 returns to MainActivity, and other codes open SelectPayWayActivity with
 * the order details. Paying needs the agreement check box ticked; otherwise a dialog asks the user
 * to agree first.
 */
package com.dradavel.ding192.base360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.sf.json.JSONObject;

public class ConfirmOrderActivity extends SwipeBackActivity {

    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_proj)
    TextView mTvProj;
    @InjectView(R.id.tv_phone)
    TextView mTvPhone;
    @InjectView(R.id.tv_obj)
    TextView mTvObj;
    @InjectView(R.id.tv_money)
    TextView mTvMoney;
    @InjectView(R.id.tv_should_pay)
    TextView mTvShouldPay;
    @InjectView(R.id.cb)
    CheckBox mCb;
    @InjectView(R.id.tv_service_protocol)
    TextView mTvServiceProtocol;
    @InjectView(R.id.bt_pay)
    Button mBtPay;
    /**
     * 获取存储在SP当中的Uid
     */
    private String mUid;
    /**
     * 咨询订单id
     */
    private String cid;
    /**
     * 获取SP存储的电话
     */
    private String mPhone;
    /**
     * http状态码
     */
    private int mHttpcode;
    /**
     * 咨询方向
     */
    private String mConDir;
    /**
     * 咨询项目
     */
    private String mConObj;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.inject(this);
        mUid = (String) SPUtil.get(this, "uid", "");
        mPhone = (String) SPUtil.get(this, "userPhone", "");

        // With no extras, cid stays null, and that null is what SelectPayWayActivity receives as
        // "cid".
        Bundle bundle = this.getIntent().getExtras();//获取传递的参数
        if (bundle!=null){
            cid =bundle.getString("cid");
            Log.e("mPhone",mPhone);
            Log.e("cid", "" + cid);
        }
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTvPhone.setText(mPhone);

        getServerData();
    }

    /**
     * 通过判断服务器返回的http状态码，来判断用户是否通过首次网络咨询。
     */
    private void getServerData() {
        // Tagged with the activity so onDestroy can cancel it; with no onError override, a failed
        // request leaves mHttpcode at its default 0 and the price labels as the layout sets them.
        OkGo.<String>post(Constants.FIRST_CONSULT_URL)
                .tag(this)
                .params("uid",mUid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body != null) {
                            JSONObject jsonObject = JSONObject.fromObject(body);
                            mHttpcode = jsonObject.getInt("httpcode");
                            // Only 201 and 203 change the labels; any other httpcode leaves them
                            // unchanged but is still stored for the pay button.
                            if (mHttpcode == 201) {
                                mTvMoney.setText("首次免费");
                                mTvShouldPay.setText("应付金额：0.0元");
                            } else if (mHttpcode == 203) {
                                mTvMoney.setText("20.0元");
                                mTvShouldPay.setText("应付金额：20.0元");
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_service_protocol, R.id.bt_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back arrow opens MainActivity with index 2 before finishing, rather than
                // just returning.
                Intent intentConsult = new Intent(ConfirmOrderActivity.this, MainActivity.class);
                intentConsult.putExtra("index", 2);
                startActivity(intentConsult);
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_service_protocol:
                Intent intentToProtocol = new Intent(ConfirmOrderActivity.this, ServiceProtocolActivity.class);
                startActivity(intentToProtocol);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.bt_pay:
                if (mCb.isChecked()) {
                    // Only a 201 reply skips payment, opening MainActivity with index 2 and status
                    // 1; any other value, including 0 while the check has not answered yet, goes
                    // to SelectPayWayActivity.
                    if (mHttpcode == 201) {
                        Intent intent2 = new Intent(ConfirmOrderActivity.this, MainActivity.class);
                        intent2.putExtra("index", 2);
                        intent2.putExtra("status", 1);
                        startActivity(intent2);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    } else {
                        Intent intent = new Intent(ConfirmOrderActivity.this, SelectPayWayActivity.class);
                        Bundle mBundle = new Bundle();
                        if (mBundle != null) {
                            mBundle.putString("cid", cid);
                            mBundle.putString("conDir", mConDir);
                            mBundle.putString("conObj", mConObj);
                            // The amount passed on is the trimmed label text, such as "20.0元"
                            // after a 203 reply, not a number.
                            mBundle.putString("money",mTvMoney.getText().toString().trim());
                            intent.putExtras(mBundle);
                        }
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                }else {
                    // The dialog sets no button callbacks, so either button only closes it and no
                    // payment starts.
                    new MaterialDialog.Builder(this)
                            .title("提示")
                            .content("您必须同意服务协议，才能支付")
                            .positiveText("确定")
                            .negativeText("取消")
                            .show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
