/*
 * Screen for composing a post: a title, a rich-text body with inline images, and up to three tags,
 * all sent to the create-comment endpoint. Tags are chosen in SelectTagActivity and come back as a
 * TagListEvent on EventBus, which rebuilds the tag chips and the comma list in tagString. Each
 * image picked through PictureSelector is uploaded at once and inserted into the editor by its
 * local path, and the URLs from successful uploads collect in mMInfos. Pressing create joins those
 * URLs, checks the tag count and text lengths, and posts uid, HTML content, title, tags and pics.
 */
package com.dradavel.ding192.base360.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.bean.CreateComentListEvent;
import com.dradavel.ding192.base360.bean.TagListEvent;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.utils.DensityUtil;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.view.PicSelector.GridImageAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;
import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

import net.sf.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateCommentActivity extends SwipeBackActivity {

    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.et_title)
    EditText mEtTitle;
    @InjectView(R.id.tv_create)
    TextView mTvCreate;

    @InjectView(R.id.iv_photo)
    ImageView mIvPhoto;
    @InjectView(R.id.et_content)
    RichEditor mEtContent;
    /**
     * Request code for SelectTagActivity; onActivityResult has no case for it, because the chosen
     * tags arrive through onEvent instead.
     */
    private static final int BACK_TO_CREATE = 1;
    private GridImageAdapter adapter;
    private String mUid;
    private CharSequence mContentDescription;

    @InjectView(R.id.tagview)
    TagView tagview;
    private List<Tag> mList;
    private StringBuilder mSb;
    private List<String> mListPhotos;
    @InjectView(R.id.ll_img_select)
    LinearLayout mLlImgSelect;
    /**
     * Comma-joined tag texts with a trailing comma, sent as the tag param; it stays empty until a
     * TagListEvent carrying a list arrives.
     */
    private String tagString = "";
    /**
     * Server URLs from uploadPhoto, in the order the replies arrive rather than the order of
     * picking; they are read when create is pressed, so uploads still in flight at that moment are
     * not included.
     */
    private List<String> mMInfos;
    private String mInfo;
    private String mCompressPath;
    private String mTitle;
    /**
     * Comma-joined mMInfos, sent as pics; stays empty when no upload has succeeded.
     */
    private String mSubstring = "";
    private List<String> mPaths;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_coment);
        // EventBus throws if the same subscriber is registered twice, so the call is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mUid = (String) SPUtil.get(this, "uid", "");

        // Must come after setContentView, since it looks the ids up in the inflated layout, and
        // before initView, which uses the injected fields.
        ButterKnife.inject(this);

        initView();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagListEvent event) {
        mList = event.getList();
        if (mList != null) {
            Log.e("mlist", "" + mList.size());
            Log.e("mlist", "" + mList.toString());

            // Each event starts a fresh builder, so tagString reflects only the latest choice:
            // tags "a" and "b" give "a,b,".
            mSb = new StringBuilder();
            for (Tag s : mList) {
                s.isDeletable = true;
                mSb.append(s.text).append(",");
            }
            Log.e("sb", mSb.toString());

            tagString = mSb.toString();
        }
        // A new choice replaces the chips of the earlier one; the first chip "添加标签" stays.
        List<Tag> shown = new ArrayList<>(tagview.getTags());
        // Walks a copy taken before any removal, so removeTag cannot change the list being
        // iterated; starting at index 1 keeps the add-tag chip at position 0, which the click
        // listener relies on.
        for (Tag old : shown.subList(1, shown.size())) {
            tagview.removeTag(old);
        }
        tagview.addTags(mList);
    }


    private void initView() {
        mMInfos = new ArrayList<>();

        ArrayList<Tag> tags = new ArrayList<>();

        // This chip is added first and never removed, so the click listener treats position 0 as
        // the add-tag action.
        Tag tag = new Tag("添加标签");
        tag.layoutColor = Color.parseColor("#ff789e");
        tags.add(tag);
        //添加一个创建tag的监听   如果点击创建一个tag 跳转到tag界面
        tagview.addTags(tags);
        tagview.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(int position, Tag text) {
                // Only the first chip opens the tag picker; taps on chosen tags do nothing.
                if (position == 0) {
                    Intent intent = new Intent(CreateCommentActivity.this, SelectTagActivity.class);
                    startActivityForResult(intent, BACK_TO_CREATE);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }

            }
        });


        showSoftInputFromWindow(CreateCommentActivity.this);

        // hasFocus is never read, so both gaining and losing focus hide the image bar here, and
        // any focus change on the content editor shows it again.
        mEtTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mLlImgSelect.setVisibility(View.GONE);
            }
        });

        mEtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mLlImgSelect.setVisibility(View.VISIBLE);
            }
        });
        //设置提示文字
        mEtContent.setPlaceholder("正文不小于10个字");
        //设置字体颜色
        mEtContent.setEditorFontColor(Color.parseColor("#666666"));
        //设置字体大小
        mEtContent.setEditorFontSize(DensityUtil.dp2px(this, 7.5f));
        //设置编辑器背景颜色
        mEtContent.setBackgroundColor(Color.parseColor("#f6f6f6"));

        //上传照片点击事件
        mIvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
            }
        });
    }

    /**
     * CHOOSE_REQUEST must match the case in onActivityResult, or the picked image is never
     * uploaded or inserted.
     */
    private void selectPhoto() {
        // Minimum and maximum are both 1, so each pick yields one image; compression is on, and
        // onActivityResult uploads and inserts the compressed path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片 true or false
                .compressGrade(1)// luban压缩档次
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩 true or false
                .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 压缩方式
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the system to show the keyboard whenever this window
     * gains focus, so typing can start at once.
     */
    public static void showSoftInputFromWindow(CreateCommentActivity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @OnClick({R.id.iv_back, R.id.tv_create})
    public void onClick(View view) {
        // Reached through the listeners set by the view injector; the view id picks the action.
        switch (view.getId()) {
            case R.id.iv_back://点击finish 返回到评论列表
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_create:
                // The title is trimmed before its length check, so surrounding spaces don't count;
                // the content is the editor's HTML, so its markup characters count toward the 10.
                mTitle = mEtTitle.getText().toString().trim();
                String mContent = mEtContent.getHtml();

                // Joins the uploaded URLs and drops the trailing comma: ["u1","u2"] builds
                // "u1,u2," and becomes "u1,u2". The size check keeps substring away from an empty
                // string, where length - 1 would be -1.
                if (mMInfos != null && mMInfos.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    Log.e("mMInfos", mMInfos.size() + "");
                    for (String path : mMInfos) {
                        sb.append(path).append(",");
                    }
                    String s = sb.toString();
                    mSubstring = s.substring(0, s.length() - 1);
                    Log.e("substring", mSubstring);

                }

                // the first tag is the "add tag" button, so at most three real tags
                if (tagview.getTags().size() > 4) {
                    Toast.makeText(this, "最多发布三个标签哦!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // An empty title or content skips the request and shows the toast in the else
                // branch; the lengths are checked only once both are non-empty.
                if (!TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mContent)) {

                    if (mTitle.length() < 10) {
                        Toast.makeText(this, "标题内容不能少于10个字", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (mContent.length() < 10) {
                        Toast.makeText(this, "正文内容不能少于10个字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    OkGo.<String>post(Constants.CREATE_COMMENT_URL)
                            .tag(this)
                            .params("uid", mUid)
                            .params("content", mContent)
                            .params("title", mTitle)
                            .params("tag", tagString)
                            .params("pics", mSubstring)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // A null body is ignored; otherwise httpcode 200 shows the
                                    // success toast and opens CommentListActivity, and any other
                                    // code leaves the screen unchanged with no message.
                                    String body = response.body();
                                    if (body != null) {
                                        JSONObject json = JSONObject.fromObject(body);
                                        int httpcode = json.getInt("httpcode");
                                        Log.e("httpcode", httpcode + "");
                                        if (httpcode == 200) {
                                            Toast.makeText(CreateCommentActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(CreateCommentActivity.this, CommentListActivity.class);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

                                        }
                                    }
                                }
                            });

                    // Posted right after the request is queued, before any reply, so subscribers
                    // receive it whether or not the server accepts the post.
                    CreateComentListEvent event = new CreateComentListEvent();
                    event.setList(mListPhotos);
                    EventBus.getDefault().post(event);


                } else {
                    Toast.makeText(this, "标题或者内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Collects each img src value in document order; the lazy group stops at the first closing
     * quote, so <img src="a.jpg" alt="x"> yields a.jpg. Only tags written exactly as <img src="
     * match.
     */
    private List<String> getStrings(String content) {
        Pattern pattern = Pattern.compile("<img src=\"(.*?)\"");
        Matcher matcher = pattern.matcher(content);
        ArrayList<String> strings = new ArrayList<>();
        while (matcher.find()) {
            strings.add(matcher.group(1));
        }
        return strings;
    }


    /**
     * Sends the file as the multipart field "file"; on status 1 the returned info string is kept
     * in mInfo and appended to mMInfos. Empty paths are skipped, and a failed request only runs
     * the default onError, so that image never reaches pics.
     */
    public void uploadPhoto(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            Log.e("path", path);
            OkGo.<String>post(Constants.UPLOAD_USER_AVATAR_URL)
                    .tag(this)
                    .params("file", file)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            if (body != null) {
                                JSONObject jsonObject = JSONObject.fromObject(body);
                                int status = jsonObject.getInt("status");
                                if (status == 1) {
                                    Log.e("上传帖子图片", "上传成功");
                                    mInfo = jsonObject.getString("info");
                                    Log.e("mInfo", mInfo.toString());

                                    mMInfos.add(mInfo);
                                }
                                Log.e("mMInfos",mMInfos.size()+"");

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);

                        }
                    });
        }
    }



    /**
     * The inflated view gets layout params only once the dialog adds it, so setContentView must
     * precede getLayoutParams; the width is then set to the full screen width in pixels and the
     * window is pinned to the bottom.
     */
    private void showPopUpWindow() {

        View view = LayoutInflater.from(this).inflate(R.layout.popup_photo_input_dialog, null);
        Dialog dialog = new Dialog(CreateCommentActivity.this, R.style.BottomPhotoInputDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        //set width
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(marginParams);
        //set gravity
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //set animation
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();

        // Runs after show and wires the popup's photo icon to the picker.
        handleLogic(view, dialog);

    }

    private void handleLogic(View view, Dialog dialog) {
        ImageView photo = (ImageView) view.findViewById(R.id.iv_photo);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker setup as selectPhoto, except that the later isCamera(false) replaces
                // the earlier true, so this path offers no camera tile.
                PictureSelector.create(CreateCommentActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .isCamera(true)
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片 true or false
                        .compressGrade(1)// luban压缩档次
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(true)// 是否压缩 true or false
                        .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)// 压缩方式
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        });
    }

    /**
     * Result of the latest pick; replaced on each CHOOSE_REQUEST.
     */
    private List<LocalMedia> selectList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Each image is uploaded asynchronously and inserted at once by its local
                    // compressed path, so the body HTML refers to device files while pics carries
                    // the server URLs.
                    for (LocalMedia media : selectList) {
                        mCompressPath = media.getCompressPath();
                        uploadPhoto(mCompressPath);
                        mEtContent.insertImage(mCompressPath, null);
                    }


                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate so that events stop reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same left-to-right slide as the back icon.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

    }
}
