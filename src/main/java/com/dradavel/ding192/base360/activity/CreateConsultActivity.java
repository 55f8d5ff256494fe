/*
 * Builds and submits a consultation request. On start it fills the description and history boxes
 * from the user's file and loads prenatal assessments into a spinner whose choice sets
 * mBirthCheckId. The user then attaches either an existing report, which arrives as an EventBus
 * event setting mReportId and showing its name, or up to nine images from the gallery or camera.
 * On next, the request goes straight to appoint when no images are picked. Otherwise each image is
 * uploaded, the returned document ids are joined into a new report, and appoint runs with that
 * report's id. A 200 reply opens ConfirmOrderActivity with the returned consultation id.
 */
package com.dradavel.ding192.base360.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.BirthCheckBean;
import com.dradavel.ding192.base360.net.bean.ReportDoc;
import com.dradavel.ding192.base360.net.bean.ReportId;
import com.dradavel.ding192.base360.net.bean.ReportList;
import com.dradavel.ding192.base360.net.bean.UserFile;
import com.dradavel.ding192.base360.utils.ActivityUtils;
import com.dradavel.ding192.base360.utils.DensityUtil;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.view.PicSelector.FullyGridLayoutManager;
import com.dradavel.ding192.base360.view.PicSelector.GridImageAdapter2;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.sf.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateConsultActivity extends SwipeBackActivity {
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.spinner)
    MaterialSpinner mSpinner;
    @InjectView(R.id.et_patient_desc)
    EditText mEtPatientDesc;
    @InjectView(R.id.et_ever_sick_his)
    EditText mEtEverSickHis;
    @InjectView(R.id.tv_report_name)
    TextView mTvReportName;
    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @InjectView(R.id.next)
    TextView mNext;
    @InjectView(R.id.scrollView)
    ScrollView mScrollView;
    @InjectView(R.id.tv_report_title)
    TextView mTvReportTitle;
    private GridImageAdapter2 adapter;
    /**
     * Current picks from the picture selector. onActivityResult replaces this list with a new one
     * rather than appending, so the adapter has to be handed the new reference each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String mUid;
    /**
     * Id of an existing report delivered by onEventMainThread. appoint uses it only when no images
     * are selected.
     */
    private String mReportId;
    /**
     * Stays null until the spinner is used, and is set to "" when the placeholder is picked.
     * Either value blocks the next button.
     */
    private String mBirthCheckId;
    private int mBirthCheckPosition = 0;
    private TextView mExixtedReport;
    private TextView mTvAlbum;
    private TextView mTvTakeCamera;
    private TextView mTvCancle;
    private String mReportDocPath;
    /**
     * Tapping the adapter's add tile opens the bottom sheet with the existing-report, album,
     * camera and cancel choices.
     */
    private GridImageAdapter2.onAddPicClickListener onAddPicClickListener = new GridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            showPopupWindow();
        }
    };
    private String mCid;
    private String mReport_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_consult);
        ActivityUtils.getInstance().addActivity(this);
        // Must follow setContentView, because injection looks the views up in the layout that is
        // already set.
        ButterKnife.inject(this);
        mUid = (String) SPUtil.get(CreateConsultActivity.this, "uid", "");
        // If these two requests are not made, mBirthCheckId stays null and the next button keeps
        // showing the incomplete-information toast.
        if (mUid != "" && mUid != null) {
            getBirthCheck();
            getServerData();
        }
        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // onCreate safe. The matching unregister happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * 订阅消息
     *
     * @param listbean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReportList.ListBean listbean) {
        String name = listbean.getName();
        // mReportId keeps the latest event's id. A second event replaces both the id and the shown
        // name.
        mReportId = listbean.getId();
        // The visibility of this label serves as the "existing report attached" flag that the next
        // button and the album option both read.
        mTvReportName.setVisibility(View.VISIBLE);
        mTvReportName.setText(name);
        mTvReportName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new MaterialDialog.Builder(CreateConsultActivity.this)
                        .title("提示")
                        .content("确定删除选中报告吗")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Removing the report only hides the label and leaves mReportId as
                                // it was. From then on the hidden label means no report is
                                // attached.
                                mTvReportName.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                        })
                        .negativeText("取消")
                        .show();
                return true;
            }
        });
    }

    /**
     * 获取基本信息
     */
    private void getServerData() {
        OkGo.<UserFile>post(Constants.USER_FILE_URL)
                .tag(this)
                .params("uid", mUid)
                .execute(new JsonCallback<UserFile>(UserFile.class) {
                    @Override
                    public void onSuccess(Response<UserFile> response) {
                        // Either a missing body or missing info leaves both text boxes as they
                        // are, so the user must type them.
                        if (response.body() != null) {
                            UserFile.InfoBean infoBean = response.body().getInfo();
                            if (infoBean != null) {
                                mEtPatientDesc.setText(String.valueOf(infoBean.getDesc()));
                                mEtEverSickHis.setText(String.valueOf(infoBean.getMedical_history()));
                            }
                        }
                    }
                });
    }

    private void init() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        // Four columns, matching the imageSpanCount(4) used in the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(manager);
        adapter = new GridImageAdapter2(this, onAddPicClickListener);
        // The adapter holds this list reference. A new list from onActivityResult must be passed
        // in again, as happens there.
        adapter.setList(selectList);
        // Nine matches maxSelectNum(9) in both picker calls, so the grid and the picker agree on
        // the limit.
        adapter.setSelectMax(9);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Image, video and audio each open their own preview. Other values do nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(CreateConsultActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(CreateConsultActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(CreateConsultActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every check must pass: an assessment chosen, both text boxes non-empty, and
                // either a visible report name or at least one image. For example, with the report
                // label hidden and nothing picked, the last clause is true and the toast appears.
                if (TextUtils.isEmpty(mBirthCheckId)
                        || TextUtils.isEmpty(mEtPatientDesc.getText().toString())
                        || TextUtils.isEmpty(mEtEverSickHis.getText().toString())
                        || (mTvReportName.getVisibility() == View.GONE && (selectList == null || selectList.size() <= 0))) {
                    Toast.makeText(CreateConsultActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                } else {
                    // Images win over an attached report. The camera option is not blocked by a
                    // visible report, so both can be present, and then uploadReport builds a new
                    // report instead of using mReportId.
                    if (selectList == null || selectList.size() == 0) {
                        appoint(mReportId);
                    } else {
                        uploadReport();
                    }
                }
            }
        });
    }

    /**
     * 预约咨询
     *
     * @param mReportId
     */
    private void appoint(String mReportId) {
        // Each parseInt needs decimal integer text, or NumberFormatException is thrown before the
        // request is sent. When called from toCreateReport, report_id is the new report's id
        // instead of the field mReportId.
        OkGo.<String>post(Constants.CREATE_CONSULT_URL)
                .tag(this)
                .params("uid", Integer.parseInt(mUid))
                .params("report_id", Integer.parseInt(mReportId))
                .params("forecast_id", Integer.parseInt(mBirthCheckId))
                .params("desc", mEtPatientDesc.getText().toString().trim())
                .params("medical_history", mEtEverSickHis.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body != null) {
                            // The reply is a JSON object whose httpcode field decides the outcome.
                            // Codes other than 200, 206 and 203 produce no feedback.
                            JSONObject jsonObject = JSONObject.fromObject(body);
                            int httpcode = jsonObject.getInt("httpcode");
                            Log.e("httpcode", "" + httpcode);
                            if (httpcode == 200) {
                                // The id field of the reply becomes the cid extra that
                                // ConfirmOrderActivity receives.
                                mCid = jsonObject.getString("id");
                                //预约咨询成功---》确认订单
                                Intent backToConsult = new Intent(CreateConsultActivity.this, ConfirmOrderActivity.class);
                                backToConsult.putExtra("cid", mCid);
                                startActivity(backToConsult);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                ActivityUtils.getInstance().killActivity(CreateConsultActivity.this);
                            } else if (httpcode == 206) {
                                Toast.makeText(CreateConsultActivity.this, "咨询审核中", Toast.LENGTH_SHORT).show();
                            } else if (httpcode == 203) {
                                Toast.makeText(CreateConsultActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * 产检评估
     */
    private void getBirthCheck() {
        OkGo.<BirthCheckBean>post(Constants.GET_BIRTH_CHECK_LIST_URL)
                .tag(this)
                .params("uid", mUid)
                .execute(new JsonCallback<BirthCheckBean>(BirthCheckBean.class) {
                    @Override
                    public void onSuccess(Response<BirthCheckBean> response) {
                        BirthCheckBean body = response.body();
                        if (body != null) {
                            int httpcode = body.getHttpcode();
                            Log.e("httpcode_birth_check", httpcode + "");
                            // Any code other than 200 is treated as "no assessment", and the else
                            // branch offers a way to create one.
                            if (httpcode == 200) {
                                List<BirthCheckBean.InfosBean> infos = body.getInfos();
                                List<String> list = new ArrayList<>();
                                // Index 0 is a placeholder without a bracket, which the listener
                                // below uses to tell it apart from real entries.
                                list.add("请选择");
                                for (BirthCheckBean.InfosBean infosBean : infos) {
                                    // Each label carries its id in brackets so the id can be
                                    // recovered from the selected text. For example, id 12 with
                                    // text "A" becomes "[12]A".
                                    list.add("[" + infosBean.getId() + "]" + infosBean.getStr());
                                }
                                mSpinner.setItems(list);
                                mSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                                    @Override
                                    public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                                        if (item.contains("[")) {
                                            int indexNext = item.indexOf("]");
                                            Log.e("indexNext", indexNext + "");
                                            // The id is the text between the first character and
                                            // the first closing bracket. For "[12]A", indexOf
                                            // gives 3 and substring(1, 3) gives "12".
                                            mBirthCheckId = item.substring(1, indexNext);
                                            mBirthCheckPosition = position;
                                            Log.e("mBirthCheckId", mBirthCheckId);
                                            Log.e("mBirthCheckposition", position + "");
                                            Log.e("mBirthCheck_id", id + "");
                                        } else {
                                            // Choosing the placeholder clears the earlier choice,
                                            // so next is blocked again.
                                            mBirthCheckId = "";
                                            mBirthCheckPosition = 0;
                                        }
                                    }
                                });
                            } else {
                                List<String> list = new ArrayList<>();
                                list.add("请选择");
                                list.add("去评估");
                                mSpinner.setItems(list);
                                // Selecting any item, including the placeholder, opens
                                // BirthCommentActivity. mBirthCheckId is left null on this path.
                                mSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                                    @Override
                                    public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                                        Intent intent = new Intent(CreateConsultActivity.this, BirthCommentActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    }
                                });
                                Toast.makeText(CreateConsultActivity.this, "评估不存在", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * 显示底部弹出选择图片框
     */
    private void showPopupWindow() {
        //BottomDialog
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_report_menu, null);
        // The dialog's style and window animation provide the bottom-sheet look. Gravity and width
        // are set afterwards.
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        // The layout parameters exist only after setContentView has attached the view, since the
        // inflate call has no parent. Reading them earlier would give null.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Width is the screen width minus 16dp, with an 8dp bottom margin. For example, if dp2px
        // returns 48 for 16dp, a 1080-pixel screen gives a width of 1032.
        params.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16f);
        params.bottomMargin = DensityUtil.dp2px(this, 8f);
        contentView.setLayoutParams(params);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        handleLogic2(contentView, bottomDialog);
    }

    private void handleLogic2(View contentView, final Dialog bottomDialog) {
        // These views belong to the newly inflated sheet, so the fields are reassigned each time
        // the sheet opens.
        mExixtedReport = (TextView) contentView.findViewById(R.id.tv_existed_report);
        mExixtedReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is requested here. A chosen report reaches this screen only through
                // onEventMainThread.
                Intent selectReport = new Intent(CreateConsultActivity.this, ConsultReportActivity.class);
                startActivity(selectReport);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                bottomDialog.dismiss();
            }
        });
        mTvAlbum = (TextView) contentView.findViewById(R.id.tv_album);
        mTvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a report name is shown, the gallery does not open. The user has to remove
                // the report by long press first.
                if (mTvReportName.getVisibility() == View.VISIBLE) {
                    Toast.makeText(CreateConsultActivity.this, "请长按删除已有报告", Toast.LENGTH_SHORT).show();
                } else {
                    PictureSelector.create(CreateConsultActivity.this)
                            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .maxSelectNum(9)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)// 是否可预览图片
                            .compressGrade(1)
                            .isCamera(false)// 是否显示拍照按钮
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .compress(true)// 是否压缩
                            .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                            .rotateEnabled(true) // 裁剪是否可旋转图片
                            .scaleEnabled(true)// 裁剪是否可放大缩小图片
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调
                }
                // The sheet is dismissed in both branches, so a refused album tap still closes it.
                bottomDialog.dismiss();
            }
        });
        mTvTakeCamera = (TextView) contentView.findViewById(R.id.tv_take_camera);
        mTvTakeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the album option, the camera opens even when a report is attached. Its
                // result comes back through the same CHOOSE_REQUEST code.
                PictureSelector.create(CreateConsultActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(9)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)// 是否可预览图片
                        .compressGrade(1)
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(true)// 是否压缩
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .rotateEnabled(true) // 裁剪是否可旋转图片
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调
                bottomDialog.dismiss();
            }
        });
        mTvCancle = (TextView) contentView.findViewById(R.id.cancle);
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the previous selection and grid
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The new list must be handed to the adapter before the refresh, because the
                    // adapter still holds the old reference.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 上传报告
     */
    public void uploadReport() {
        if (selectList.size() == 0 || selectList == null) {
            return;
        }
        // Ids are appended with a trailing comma in the order responses arrive, not the order of
        // selectList. Three uploads might yield "7,5,9,", and that text is sent unchanged as
        // file_ids.
        final StringBuffer sb = new StringBuffer();
        // 每批上传从 0 开始计数
        final int[] i = {0};
        // Sends one request per picture, all started at once. Completion is tracked by the batch's
        // counter, not by request order.
        for (LocalMedia localMedia : selectList) {
            Log.e("selectList", selectList.size() + "");
            // Uploads send the compressed file, since both picker calls enable compress(true).
            String path = localMedia.getCompressPath();
            File file = new File(path);
            Log.e("path", path);
            OkGo.<ReportDoc>post(Constants.CREATE_REPORT_DOC_URL)
                    .tag(this)
                    .params("file", file)
                    .execute(new JsonCallback<ReportDoc>(ReportDoc.class) {
                        @Override
                        public void onSuccess(Response<ReportDoc> response) {
                            if (response.body() != null) {
                                i[0]++;
                                ReportDoc reportDoc = response.body();
                                // Each response overwrites this field, so it keeps the value from
                                // whichever upload answered last.
                                mReportDocPath = reportDoc.getInfo();
                                // The document id is taken from the fourth entry of the data list.
                                String mDocId = reportDoc.getData().get(3);
                                sb.append(mDocId).append(",");
                                // Counts successful uploads in the batch's i. The report is built
                                // only when the count reaches selectList.size(). Only responses
                                // with a body advance the count.
                                if (i[0] == selectList.size()) {
                                    toCreateReport(sb.toString());
                                }
                                Log.e("mDocId", mDocId);
                            }
                        }

                        @Override
                        public void onError(Response<ReportDoc> response) {
                            // A failed upload does not advance the count. For example, with three
                            // images and one failure, i ends at 2 and toCreateReport is not
                            // reached for that batch.
                            super.onError(response);
                        }
                    });
        }
    }

    /**
     * 生成式检报告文件id
     *
     * @param mids
     */
    private void toCreateReport(String mids) {
        Log.e("mids", mids);
        // Runs once per complete batch. The joined document ids become one report whose id is then
        // used for the consultation.
        OkGo.<ReportId>post(Constants.CREATE_REPORT_UPLOAD_URL)
                .tag(this)
                .params("uid", mUid)
                .params("file_ids", mids)
                .execute(new JsonCallback<ReportId>(ReportId.class) {
                    @Override
                    public void onSuccess(Response<ReportId> response) {
                        if (response.body() != null) {
                            // The numeric id is converted to text because appoint parses it back
                            // with Integer.parseInt.
                            mReport_id = String.valueOf(response.body().getId());
                            Log.e("reportId", mReport_id + "");
                            // appoint is asynchronous, so the permission request and cache cleanup
                            // below start without waiting for its reply.
                            appoint(mReport_id);
                            RxPermissions permissions = new RxPermissions(CreateConsultActivity.this);
                            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean) {
                                        // With write permission granted, the picture library's
                                        // cache directory is cleared once the report exists.
                                        // Without it, only a toast is shown.
                                        PictureFileUtils.deleteCacheDirFile(CreateConsultActivity.this);
                                    } else {
                                        Toast.makeText(CreateConsultActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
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
                    }

                    @Override
                    public void onError(Response<ReportId> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Uses the same reverse slide as the back arrow in init, so both ways of leaving animate
        // alike.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
