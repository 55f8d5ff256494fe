/*
 * Lets the user pick up to nine images, shows them in a grid, and turns them into a report. The
 * grid's add tile opens the picture selector, and onActivityResult feeds the chosen media back
 * into selectList and the grid adapter. The upload button sends each image to the document
 * endpoint in its own request, collects the returned ids, and only after every upload has
 * succeeded calls toCreateReport with the uid and the id list. A successful report creation calls
 * ActivityUtils.killAllActivity and opens HospitalCheckReportActivity.
 */
package com.dradavel.ding192.base360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.bean.MyReportDoc;
import com.dradavel.ding192.base360.bean.ReportIds;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.ReportDoc;
import com.dradavel.ding192.base360.net.bean.ReportId;
import com.dradavel.ding192.base360.utils.ActivityUtils;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.view.PicSelector.FullyGridLayoutManager;
import com.dradavel.ding192.base360.view.PicSelector.GridImageAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class UploadReportActivity extends SwipeBackActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Shared by the grid adapter, the preview click handler and uploadReport; onActivityResult
     * replaces it with a new list rather than adding to it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Used both as the grid's selection cap and as the selector's maxSelectNum, so the two limits
     * stay equal.
     */
    private int maxSelectNum = 9;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_report_title)
    TextView mTvReportTitle;
    @InjectView(R.id.tv_upload)
    TextView mTvUpload;
    private MyReportDoc mMyReportDoc;
    private String mReportDocPath;
    private String mUid;
    private ReportIds mReportIds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_report);
        ButterKnife.inject(this);
        mUid = (String) SPUtil.get(this, "uid", "");
        Log.e("mUid", mUid);
        initView();
    }


    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // A span count of 4, matching the selector's imageSpanCount of 4.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter starts with the empty list; it is handed the list again after each pick
        // because the field then points to a different object.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList directly, so image preview opens at the tapped
                // image, while a video or audio item opens its file path instead.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Media types other than image, video and audio are ignored.
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(UploadReportActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(UploadReportActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(UploadReportActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_upload:
                uploadReport();
                break;
        }
    }

    /**
     * Runs when the grid's add tile is tapped; the gallery opens for images only, with a minimum
     * of one and a maximum of maxSelectNum, and returns to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(UploadReportActivity.this)
                    .openGallery(PictureMimeType.ofImage()) // 图片
                    .theme(R.style.picture_default_style) // 主题样式设置
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .compressGrade(3)
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true) // 图片列表点击 缩放效果
                    .compress(true)// 是否压缩
                    .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                    .glideOverride(160, 160)// glide 加载宽高
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the previous selection and grid as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());

                    break;
            }
        }
    }

    /**
     * 逐张上传选中的图片，全部上传成功后用返回的文件 id 创建检测报告
     */
    public void uploadReport() {
        // Nothing is sent when no image is selected.
        if (selectList.size() != 0 && selectList != null) {
            // A one-element array lets each callback of this batch increment the same counter from
            // inside its anonymous class.
            final int[] uploadedCount = {0};
            // Collects the returned ids in the order responses arrive, each followed by a comma;
            // for ids a, b and c the string becomes "a,b,c," with a trailing comma.
            StringBuffer sb = new StringBuffer();
            for (LocalMedia localMedia : selectList) {
                Log.e("selectList", "" + selectList.size());
                // Each file is read from the compressed path, which the selector fills because
                // onAddPicClick requests compress(true).
                String path = localMedia.getCompressPath();
                File file = new File(path);
                Log.e("path", path);
                // Every image is a separate request tagged with this activity, so onDestroy
                // cancels any still in flight.
                OkGo.<ReportDoc>post(Constants.CREATE_REPORT_DOC_URL)//
                        .tag(this)//
                        .params("file",file)
                        .execute(new JsonCallback<ReportDoc>(ReportDoc.class) {
                            @Override
                            public void onSuccess(Response<ReportDoc> response) {
                                if (response.body() != null) {
                                    //只有当所有图片都上传成功时，才进行下一步请求
                                     uploadedCount[0]++;
                                    ReportDoc reportDoc = response.body();
                                    mReportDocPath = reportDoc.getInfo();
                                    List<String> reportDocDatas = reportDoc.getData();
                                    Log.e("reportDocDatas", reportDocDatas.toString());
                                    // The fourth element of the response's data list is taken as
                                    // this file's id.
                                    String mDocId = reportDocDatas.get(3);
                                    sb.append(mDocId).append(",");
                                    Log.e("iiiiiiiiiiiiiiiiiii",""+uploadedCount[0]);
                                   // With three images, the third success of this batch calls
                                   // toCreateReport.
                                   if (uploadedCount[0]==selectList.size()){
                                       toCreateReport(sb.toString());
                                   }
                                   Log.e("mDocId",mDocId);
                                }
                            }

                            @Override
                            public void onError(Response<ReportDoc> response) {
                                super.onError(response);
                            }
                        });


            }
        }
    }

    //第二步创建检测报告
    private void toCreateReport(String fileIds) {
        Log.e("mids", fileIds);
        // Sends the uid together with the comma-joined ids built in uploadReport as file_ids.
        OkGo.<ReportId>post(Constants.CREATE_REPORT_UPLOAD_URL)//
                .tag(this)//
                .params("uid", mUid)
                .params("file_ids", fileIds)
                .execute(new JsonCallback<ReportId>(ReportId.class) {
                    @Override
                    public void onSuccess(Response<ReportId> response) {
                        if (response.body() != null) {
                            // The new report id is only logged; the next screen is started without
                            // it.
                            int  reportId = response.body().getId();
                            Log.e("reportId",""+reportId);
                            // ActivityUtils.killAllActivity runs first, then
                            // HospitalCheckReportActivity starts and this activity finishes with
                            // the slide-out transition.
                            ActivityUtils.getInstance().killAllActivity();
                            Intent toBack = new Intent(UploadReportActivity.this, HospitalCheckReportActivity.class);
                            startActivity(toBack);
                            finish();
                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        }
                    }

                    @Override
                    public void onError(Response<ReportId> response) {
                        super.onError(response);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        // Cancels requests tagged with this activity, including unfinished uploads and the report
        // creation.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        // The explicit finish is followed by the slide-out transition used for the back button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
