/*
 * Shows the signed-in user's health profile and opens one edit screen per field. The uid stored
 * under "uid" by SPUtil is posted to the profile endpoint, and the reply fills the patient name
 * and sex text and is copied into mMyUserFile. Each row click starts an edit activity, passing
 * that field's current value in a Bundle once a reply has arrived. The fetch runs in onCreate and
 * again in every onResume, and each request is tagged with this activity so onDestroy can cancel
 * it.
 */
package com.dradavel.ding192.base360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.bean.MyUserFile;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.UserFile;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MyFileActivity extends SwipeBackActivity {

    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_report_title)
    TextView mTvReportTitle;
    @InjectView(R.id.iv_enter1)
    ImageView mIvEnter1;
    @InjectView(R.id.rl_sex)
    RelativeLayout mRlSex;
    @InjectView(R.id.iv_enter2)
    ImageView mIvEnter2;
    @InjectView(R.id.rl_id)
    RelativeLayout mRlId;
    @InjectView(R.id.iv_enter3)
    ImageView mIvEnter3;
    @InjectView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @InjectView(R.id.iv_enter4)
    ImageView mIvEnter4;
    @InjectView(R.id.rl_sick_desc)
    RelativeLayout mRlSickDesc;
    @InjectView(R.id.iv_enter5)
    ImageView mIvEnter5;
    @InjectView(R.id.rl_ever_sick)
    RelativeLayout mRlEverSick;
    @InjectView(R.id.iv_enter6)
    ImageView mIvEnter6;
    @InjectView(R.id.rl_home_sick)
    RelativeLayout mRlHomeSick;
    @InjectView(R.id.iv_enter7)
    ImageView mIvEnter7;
    @InjectView(R.id.rl_sense_sick)
    RelativeLayout mRlSenseSick;
    @InjectView(R.id.iv_enter8)
    ImageView mIvEnter8;
    @InjectView(R.id.rl_emergency_contact)
    RelativeLayout mRlEmergencyContact;
    @InjectView(R.id.iv_enter9)
    ImageView mIvEnter9;
    @InjectView(R.id.rl_emergency_contact_phone)
    RelativeLayout mRlEmergencyContactPhone;
    /**
     * tvSex and mTvSex below both inject R.id.tv_sex, so they are the same view; getData writes
     * only through mTvSex.
     */
    @InjectView(R.id.tv_sex)
    TextView tvSex;
    /**
     * Empty string when no uid is stored, since that is the default given to SPUtil.get; it is
     * still sent as the uid parameter.
     */
    private String mUid;
    @InjectView(R.id.tv_patient)
    TextView mTvPatient;
    @InjectView(R.id.tv_sex)
    TextView mTvSex;
    @InjectView(R.id.rl_name)
    RelativeLayout mRlName;
    /**
     * Reassigned with a fresh Bundle on each row click that has data, so no extras carry over from
     * one row's intent to another.
     */
    private Bundle mBundle;
    /**
     * Null until a reply with a non-null info object arrives; while it is null, row clicks open
     * edit screens with no extras.
     */
    private MyUserFile mMyUserFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_my_file);
        // Must follow setContentView so the injector can find the layout's views, and must precede
        // getData because the callback writes to injected fields.
        ButterKnife.inject(this);
        mUid = (String) SPUtil.get(this, "uid", "");
        Log.e("mUid", mUid);
        getData();
    }

    /**
     * Sends uid as a form parameter; JsonCallback is given UserFile.class so onSuccess receives a
     * UserFile body. A reply with no body or no info changes nothing and leaves earlier values on
     * screen.
     */
    private void getData() {
        // Tagged with this so that cancelTag(this) in onDestroy drops the request if the screen
        // closes first.
        OkGo.<UserFile>post(Constants.USER_FILE_URL)
                .tag(this)
                .params("uid", mUid)
                .execute(new JsonCallback<UserFile>(UserFile.class) {
                    @Override
                    public void onSuccess(Response<UserFile> response) {
                        if (response.body()!=null){
                            UserFile.InfoBean infoBean = response.body().getInfo();
                            if (infoBean != null) {
                                String patient = infoBean.getPatient();
                                // sex is an int here, and the rl_sex click passes it on as an int
                                // extra under "sex".
                                int sex = infoBean.getSex();
                                mTvPatient.setText(patient);
                                // Only 0 maps to 女 (female); every other value, for example 1 or
                                // -1, shows 男 (male).
                                if (sex == 0) {
                                    mTvSex.setText("女");
                                } else {
                                    mTvSex.setText("男");
                                }
                                Log.e("patient", "" + patient);
                                Log.e("sex", sex + "");
                                Log.e("desc", "" + infoBean.getDesc());
                                // A new MyUserFile replaces the previous one on each reply with
                                // info, so row clicks hand over the values from the latest reply.
                                mMyUserFile = new MyUserFile();
                                mMyUserFile.setId(infoBean.getId());
                                mMyUserFile.setAge(infoBean.getAge());
                                mMyUserFile.setSex(infoBean.getSex());
                                // phone, idcard and the history fields are copied only for the
                                // edit screens; this screen itself shows just the patient name and
                                // sex.
                                mMyUserFile.setPhone(infoBean.getPhone());
                                mMyUserFile.setIdcard(infoBean.getIdcard());
                                mMyUserFile.setDesc(infoBean.getDesc());
                                mMyUserFile.setMedical_history(infoBean.getMedical_history());
                                mMyUserFile.setFamily_history(infoBean.getFamily_history());
                                mMyUserFile.setAllergic_history(infoBean.getAllergic_history());
                                mMyUserFile.setContact(infoBean.getContact());
                                mMyUserFile.setPatient(infoBean.getPatient());
                                mMyUserFile.setPatient(infoBean.getPatient());
                                mMyUserFile.setCreated(infoBean.getCreated());
                                mMyUserFile.setUpdated(infoBean.getCreated());
                                mMyUserFile.setContact_phone(infoBean.getContact_phone());
                            }
                        }
                    }
                });
    }

    /**
     * Runs after onCreate on launch and again each time an edit screen closes, so saved edits are
     * refetched. The uid is reread as well in case the stored value changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mUid = (String) SPUtil.get(this, "uid", "");
        Log.e("mUid", mUid);
        getData();
    }

    /**
     * Listeners for these eleven ids are installed by MyFileActivity$$ViewInjector, and each id
     * listed here has a case in the switch below.
     */
    @OnClick({R.id.iv_back, R.id.rl_name,R.id.rl_sex, R.id.rl_id, R.id.rl_phone, R.id.rl_sick_desc, R.id.rl_ever_sick, R.id.rl_home_sick, R.id.rl_sense_sick, R.id.rl_emergency_contact, R.id.rl_emergency_contact_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                // Called after finish so the exit uses the slide_from_left and slide_to_right
                // pair, the mirror of the pair used when opening edit screens.
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.rl_name:
                Intent intentToMyFileName = new Intent(this,MyFileNameActivity.class);
                // Extras are added only when a reply has been stored. Otherwise the edit screen
                // starts with no extras and must cope with a null Bundle, as
                // MyFileEmergencyContactActivity does.
                if (mMyUserFile != null) {
                    mBundle = new Bundle();
                    mBundle.putString("name",mMyUserFile.getPatient());
                    intentToMyFileName.putExtras(mBundle);
                }
                startActivity(intentToMyFileName);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.rl_sex:
                Intent intentToMyFileSex = new Intent(this,MyFileSexActivity.class);
                if (mMyUserFile != null) {
                    mBundle = new Bundle();
                    // The only int extra; every other row passes a String.
                    mBundle.putInt("sex",mMyUserFile.getSex());
                    intentToMyFileSex.putExtras(mBundle);
                }
                startActivity(intentToMyFileSex);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.rl_id:
                Intent intentToMyFileId = new Intent(this,MyFileIdActivity.class);
                if (mMyUserFile != null) {
                    mBundle = new Bundle();
                    mBundle.putString("idcard",mMyUserFile.getIdcard());
                    intentToMyFileId.putExtras(mBundle);
                }
                startActivity(intentToMyFileId);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.rl_phone:
                Intent intentToMyFilePhone = new Intent(this,MyFilePhoneActivity.class);
                if (mMyUserFile != null) {
                    mBundle = new Bundle();
                    mBundle.putString("phone",mMyUserFile.getPhone());
                    intentToMyFilePhone.putExtras(mBundle);
                }
                startActivity(intentToMyFilePhone);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.rl_sick_desc:
                Intent intentToMyFileSickDesc = new Intent(this,MyFileSickDescActivity.class);
                if (mMyUserFile != null) {
                    mBundle = new Bundle();
                    mBundle.putString("sickDesc",mMyUserFile.getDesc());
                    intentToMyFileSickDesc.putExtras(mBundle);
                }
                startActivity(intentToMyFileSickDesc);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.rl_ever_sick:
                Intent intentToMyFileEverSick = new Intent(this,MyFileEverSickActivity.class);
                if (mMyUserFile != null) {
                    mBundle = new Bundle();
                    mBundle.putString("everSick",mMyUserFile.getMedical_history());
                    intentToMyFileEverSick.putExtras(mBundle);
                }
                startActivity(intentToMyFileEverSick);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.rl_home_sick:
                Intent intentToMyFileHomeSick = new Intent(this,MyFileHomeSickActivity.class);
                if (mMyUserFile != null) {
                    mBundle = new Bundle();
                    mBundle.putString("homeSick",mMyUserFile.getFamily_history());
                    intentToMyFileHomeSick.putExtras(mBundle);
                }
                startActivity(intentToMyFileHomeSick);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.rl_sense_sick:
                Intent intentToMyFileSenseSick = new Intent(this,MyFileSenseSickActivity.class);
                if (mMyUserFile != null) {
                    mBundle = new Bundle();
                    // The key is spelled senseScik, and the receiving activity must read exactly
                    // that spelling to get the allergy history.
                    mBundle.putString("senseScik",mMyUserFile.getAllergic_history());
                    intentToMyFileSenseSick.putExtras(mBundle);
                }
                startActivity(intentToMyFileSenseSick);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.rl_emergency_contact:
                Intent intentToMyFileEmergencyContact = new Intent(this,MyFileEmergencyContactActivity.class);
                if (mMyUserFile != null) {
                    mBundle = new Bundle();
                    // MyFileEmergencyContactActivity reads this "contact" key in onCreate to
                    // prefill its text field.
                    mBundle.putString("contact",mMyUserFile.getContact());
                    intentToMyFileEmergencyContact.putExtras(mBundle);
                }
                startActivity(intentToMyFileEmergencyContact);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.rl_emergency_contact_phone:
                Intent intentToMyFileEmergencyContactPhone = new Intent(this,MyFileEmergencyContactPhoneActivity.class);
                if (mMyUserFile != null) {
                    mBundle = new Bundle();
                    mBundle.putString("contactPhone",mMyUserFile.getContact_phone());
                    intentToMyFileEmergencyContactPhone.putExtras(mBundle);
                }
                startActivity(intentToMyFileEmergencyContactPhone);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this, so a pending profile reply is dropped instead of
        // being delivered after the activity is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        // The extra finish and transition give the back key the same slide-out as the iv_back
        // arrow.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
    }
}
