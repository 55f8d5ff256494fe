/*
 * Shows the signed-in user's profile and lets them edit each entry or replace the avatar. onCreate
 * reads the uid and phone from stored preferences, binds the views, and getData posts the uid to
 * fetch a UserShow that fills the texts and a MyUserShow snapshot; onResume repeats the fetch so
 * changes made on the edit screens show up on return. Row taps open edit activities with snapshot
 * values as extras, while the avatar row opens a bottom dialog whose album or camera pick comes
 * back through onActivityResult to setImgByStr, which uploads the file, saves the returned path to
 * the profile and refreshes. Every request is tagged with the activity, so onDestroy cancels any
 * still pending.
 */
package com.dradavel.ding192.base360.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.bean.MyAvatar;
import com.dradavel.ding192.base360.bean.MyUserShow;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.dao.UserEntityDao;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.AvatarInfo;
import com.dradavel.ding192.base360.net.bean.UserShow;
import com.dradavel.ding192.base360.utils.DensityUtil;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.view.PicSelector.GridImageAdapter;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.android.tpush.XGPushManager;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.sf.json.JSONObject;

public class MySettingActivity extends SwipeBackActivity {
    private static final String TAG = MySettingActivity.class.getSimpleName();
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.avatar)
    CircleImageView avatar;
    @InjectView(R.id.circle_avatar)
    RelativeLayout mCircleAvatar;
    @InjectView(R.id.rl_name)
    RelativeLayout mRlName;
    @InjectView(R.id.tv_sex)
    TextView mTvSex;
    @InjectView(R.id.rl_sex)
    RelativeLayout mRlSex;
    @InjectView(R.id.tv_age)
    TextView mTvAge;
    @InjectView(R.id.rl_age)
    RelativeLayout mRlAge;
    @InjectView(R.id.tv_status)
    TextView mTvStatus;
    @InjectView(R.id.rl_status)
    RelativeLayout mRlStatus;
    @InjectView(R.id.tv_phone)
    TextView mTvPhone;
    @InjectView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @InjectView(R.id.rl_password)
    RelativeLayout mRlPassword;
    @InjectView(R.id.tv_exit)
    TextView mTvExit;

    private static final int PHOTO_REQUEST_CAREMA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    private static final int SETTING_STATUS = 1;
    private static final String PHOTO_FILE_NAME = "temp_photo_avatar.jpg";
    private View mView;
    private ImageView back;
    private ImageView mBack;
    private UserShow mUserShow;
    private TextView mNext;
    private GridImageAdapter adapter;

    private List<LocalMedia> selectList;
    /**
     * Copy of the editable fields from the latest response; stays null until the first successful
     * load, and until then onClick opens the edit screens without extras.
     */
    private MyUserShow mMyUserShow;
    private MyAvatar mMyAvatar;
    private Bundle mBundle;
    private TextView mTvAlbum;
    private TextView mTvTakeCamera;
    private TextView mTvCancle;
    private File tempFile;
    private UserEntityDao mUserEntityDao;
    /**
     * Both are read once in onCreate, so getData and the avatar update keep using these values for
     * the life of this activity.
     */
    private String mUid;
    private String mUserPhone;
    private String mAvatarPath;
    private String mSex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_my_setting);
        // Must follow setContentView, because the views are looked up in the inflated layout, and
        // must precede initView, which relies on the bound back arrow.
        ButterKnife.inject(this);
        mUid = (String) SPUtil.get(MySettingActivity.this, "uid", "");
        mUserPhone = (String) SPUtil.get(MySettingActivity.this, "userPhone", "");
        initView();
        initData();
    }

    private void initData() {
        getData();
    }

    private void initView() {
        // Setting a listener here replaces the one the injector attached, so taps on the back
        // arrow run this handler instead of onClick; both close with the same slide animation.
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first showing fetches twice, and each
        // return from an edit screen fetches again.
        getData();
    }

    private void getData() {
        // The response is cached under one fixed key for 3600 * 1000 ms, that is one hour, with
        // the cache read before the network request.
        PostRequest<UserShow> userInfoRequest = OkGo.<UserShow>post(Constants.USER_INFO_URL)//
                .tag(this)//
                .params("id", mUid)
                .cacheKey("cache_setting_user_info")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(3600 * 1000);
        userInfoRequest.execute(new JsonCallback<UserShow>(UserShow.class) {
            @Override
            public void onSuccess(Response<UserShow> response) {
                mUserShow = response.body();
                if (mUserShow != null) {
                    // The server returns a relative avatar path, which is appended to the image
                    // base URL before loading.
                    String avatarPath = Constants.NEWS_LIST_IMAGE_URL + mUserShow.getAvatar();
                    Log.e("avatarPath2", avatarPath);
                    // Glide is given the application context, so the load is tied to the
                    // application's lifecycle rather than this activity's.
                    Glide.with(getApplicationContext()).load(avatarPath).into(avatar);
                    tvName.setText(mUserShow.getUsername());
                    // Only 0 shows the female label; any other value shows male.
                    if (mUserShow.getSex() == 0) {
                        mTvSex.setText("女");
                    } else {
                        mTvSex.setText("男");
                    }
                    mTvAge.setText("" + mUserShow.getAge());

                    // Only statuses 0, 1 and 2 have labels; any other value leaves the previous
                    // text in place because there is no default case.
                    switch (mUserShow.getStatus()) {
                        case 0:
                            mTvStatus.setText("未怀孕");
                            break;
                        case 1:
                            mTvStatus.setText("备孕中");
                            break;
                        case 2:
                            mTvStatus.setText("已怀孕");
                            break;
                    }

                    mTvPhone.setText(mUserShow.getPhone());
                    // Phone is not copied, because the phone and password screens are opened
                    // without extras.
                    mMyUserShow = new MyUserShow();
                    mMyUserShow.setUsername(mUserShow.getUsername());
                    mMyUserShow.setSex(mUserShow.getSex());
                    mMyUserShow.setAge(mUserShow.getAge());
                    mMyUserShow.setStatus(mUserShow.getStatus());
                    mMyUserShow.setPassword(mUserShow.getPassword());
                }
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.circle_avatar, R.id.rl_sex, R.id.rl_age, R.id.rl_status, R.id.tv_exit, R.id.rl_name, R.id.rl_password, R.id.rl_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;

            case R.id.circle_avatar:
                showDialog();
                break;

            case R.id.rl_name:
                Intent intentToMySettingName = new Intent(this, MySettingNameActivity.class);
                // Without a loaded snapshot the intent carries no extras, so the edit screen gets
                // no current value.
                if (mMyUserShow != null) {
                    mBundle = new Bundle();
                    mBundle.putString("username", mMyUserShow.getUsername());
                    intentToMySettingName.putExtras(mBundle);
                }
                startActivity(intentToMySettingName);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                break;

            case R.id.rl_sex:
                Intent intentToMySettingSex = new Intent(this, MySettingSexActivity.class);
                if (mMyUserShow != null) {
                    mBundle = new Bundle();
                    mBundle.putInt("sex", mMyUserShow.getSex());
                    intentToMySettingSex.putExtras(mBundle);
                }
                startActivity(intentToMySettingSex);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                break;
            case R.id.rl_age:
                Intent intentToMySettingAge = new Intent(this, MySettingAgeActivity.class);
                if (mMyUserShow != null) {
                    mBundle = new Bundle();
                    mBundle.putInt("age", mMyUserShow.getAge());
                    intentToMySettingAge.putExtras(mBundle);
                }
                startActivity(intentToMySettingAge);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                break;

            case R.id.rl_status:
                Intent intentToMySettingStatus = new Intent(this, MySettingStatusActivity.class);
                if (mMyUserShow != null) {
                    mBundle = new Bundle();
                    mBundle.putInt("status", mMyUserShow.getStatus());
                    intentToMySettingStatus.putExtras(mBundle);
                }
                startActivity(intentToMySettingStatus);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            case R.id.rl_phone:
                Intent intentToMySettingPhone = new Intent(this, MySettingPhoneActivity.class);
                startActivity(intentToMySettingPhone);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            case R.id.rl_password:
                Intent intentToMySettingPassowrd = new Intent(this, MySettingPasswordActivity.class);
                startActivity(intentToMySettingPassowrd);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                break;
            case R.id.tv_exit:
                // Logout removes the stored phone, password and uid and unregisters push before
                // leaving.
                SPUtil.remove(this, "userPhone");
                SPUtil.remove(this, "userPwd");
                SPUtil.remove(this, "uid");
                XGPushManager.unregisterPush(this);
                Intent logoutIntent = new Intent(this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK discards this activity and the whole back stack, so
                // back cannot return to the signed-in screens.
                logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(logoutIntent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;

            default:
                break;
        }

    }

    private void showDialog() {
        // Inflated with no parent, so the view has no layout params until the dialog's
        // setContentView attaches it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_avatar_menu, null);
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
        // Only valid after setContentView, which gives the content view its params; before that
        // this would be null.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Width is the screen width less 16 dp; for example a 1080-pixel screen where 16 dp
        // converts to 48 pixels gives 1032, and the 8 dp bottom margin lifts the sheet off the
        // edge.
        params.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16f);
        params.bottomMargin = DensityUtil.dp2px(this, 8f);
        contentView.setLayoutParams(params);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        // Listeners are attached after show, using views inside this dialog's content rather than
        // the activity layout.
        handleLogic2(contentView, bottomDialog);

    }

    private void handleLogic2(View contentView, final Dialog bottomDialog) {

        mTvAlbum = (TextView) contentView.findViewById(R.id.tv_album);
        mTvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CHOOSE_REQUEST must match the case in onActivityResult. maxSelectNum(1) and
                // minSelectNum(1) guarantee exactly one entry there, and compress(true) is what
                // fills the compress path read there.
                PictureSelector.create(MySettingActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .compressGrade(1)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .compress(true)
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                        .enableCrop(true)
                        .circleDimmedLayer(true)
                        .freeStyleCropEnabled(true)
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);

                bottomDialog.dismiss();
            }
        });

        mTvTakeCamera = (TextView) contentView.findViewById(R.id.tv_take_camera);
        mTvTakeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same request code and options as the album pick, so onActivityResult
                // handles a photo taken with the camera exactly like one chosen from the album.
                PictureSelector.create(MySettingActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .compressGrade(1)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .compress(true)
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                        .enableCrop(true)
                        .circleDimmedLayer(true)
                        .freeStyleCropEnabled(true)
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);

                bottomDialog.dismiss();
            }
        });

        // Cancel only closes the sheet; no picker is started and no result comes back.
        mTvCancle = (TextView) contentView.findViewById(R.id.cancle);
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    private boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick gives a result code other than OK and is ignored, and request
        // codes other than the picker's have no case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia = selectList.get(0);
                    Log.e("selectList", "" + selectList.size());
                    // The compressed copy, not the original file, is what gets uploaded.
                    String path = localMedia.getCompressPath();
                    Log.e("selectListpath", path);
                    setImgByStr(path);
                    break;
            }
        }
    }

    /**
     * 上传裁剪之后的图片并更新用户头像
     */
    private void setImgByStr(String imgStr) {
        // The picked image is sent as a multipart file field; nothing changes on screen until both
        // this upload and the profile update succeed.
        final File file = new File(imgStr);
        PostRequest<AvatarInfo> uploadAvatarRequest = OkGo.<AvatarInfo>post(Constants.UPLOAD_USER_AVATAR_URL)//
                .tag(this)//
                .params("file", file);
        uploadAvatarRequest.execute(new JsonCallback<AvatarInfo>(AvatarInfo.class) {

            @Override
            public void onSuccess(Response<AvatarInfo> response) {
                AvatarInfo resultAvatarInfo = response.body();
                if (resultAvatarInfo != null) {
                    // The upload response's info field carries the stored path, which the second
                    // request writes into the profile as the new avatar.
                    mAvatarPath = resultAvatarInfo.getInfo();
                    if (mAvatarPath != null) {
                        // Tagged with the activity too, so that onDestroy cancels it as well.
                        PostRequest<String> updateUserInfo = OkGo.<String>post(Constants.UPDATE_USER_INFO_URL)//
                                .tag(MySettingActivity.this)//
                                .params("phone", mUserPhone)
                                .params("avatar", mAvatarPath);
                        updateUserInfo.execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // The response code is only logged; the refresh and cache cleanup
                                // below run whatever code the server returns.
                                String body = response.body();
                                JSONObject json = JSONObject.fromObject(body);
                                int httpcode = json.getInt("httpcode");
                                Log.e("httpcode", "" + httpcode);

                                // Re-fetches the profile so the avatar and texts show the saved
                                // values.
                                getData();

                                // Cache deletion is done only once write-storage permission is
                                // granted; if it is refused, a toast is shown and the picker's
                                // cached files stay.
                                RxPermissions permissions = new RxPermissions(MySettingActivity.this);
                                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new Observer<Boolean>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(Boolean aBoolean) {
                                                if (aBoolean) {
                                                    PictureFileUtils.deleteCacheDirFile(MySettingActivity.this);
                                                } else {
                                                    Toast.makeText(MySettingActivity.this,
                                                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            }
                        });
                        // Runs as soon as the update request is queued, before its response
                        // arrives.
                        Log.e("mAvatarPath", mAvatarPath);
                    }

                }
            }
        });
    }

    private void getBitmapFromSharedPreferences() {
        //此处获取保存完的sharedPreferences里面保存的字符串数据
        SharedPreferences sharedPreferences = getSharedPreferences("testSP", Context.MODE_PRIVATE);
        // When nothing is stored under this key the default is an empty string, which decodes to
        // no bytes, so the length check below skips decoding.
        String imageBase64 = sharedPreferences.getString("image", "");
        //此处对字符串进行解码
        byte[] imageBytes = Base64.decode(imageBase64, Base64.DEFAULT);
        //使用BitmapFactory解码为bitmap类型
        if (imageBytes.length != 0) {
            InputStream input = new ByteArrayInputStream(imageBytes);
            // The decoded bitmap is not stored or shown anywhere.
            BitmapFactory.decodeStream(input);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are released first, then every request tagged with this activity is cancelled, so
        // no callback can reach the cleared views.
        ButterKnife.reset(this);
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Uses the same left-to-right slide as the back arrow, so both ways of leaving look alike.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }


    /**
     * Bound by the injector like the other views, then given its own click handler in initView.
     */
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
}
