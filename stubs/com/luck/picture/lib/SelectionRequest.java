// Stand-in for PictureSelector 2.x's selection builder: the options of one picker request.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * One picker request. The system's picker and camera have their own screens, so the options
 * about the look of a picker screen (span count, zoom, theme, preview, crop frame) are accepted
 * and have no effect; what counts is the source, the maximum number, the selection mode and
 * whether a file to upload (the compress path) is wanted.
 */
public class SelectionRequest {
    private static final String TAG = "PictureSelector";

    /** The screen that starts the request; let go once started, as the pending request is kept statically. */
    private Activity mActivity;
    private final Context mAppContext;
    private final int mMimeType;
    private final boolean mCamera;
    int mMaxSelectNum = 9;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private boolean mCompress;
    /** Where the camera is asked to write its shot. */
    String mCameraPath;

    SelectionRequest(Activity activity, int mimeType, boolean camera) {
        mActivity = activity;
        mAppContext = activity.getApplicationContext();
        mMimeType = mimeType;
        mCamera = camera;
    }

    public SelectionRequest maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    /** The system's picker gives back at least one picture whenever it answers RESULT_OK. */
    public SelectionRequest minSelectNum(int minSelectNum) {
        return this;
    }

    /** PictureConfig.MULTIPLE lets the picker return more than one picture (up to the maximum). */
    public SelectionRequest selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    /** Asks for a file to upload, given by LocalMedia.getCompressPath. */
    public SelectionRequest compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    public SelectionRequest compressGrade(int compressGrade) {
        return this;
    }

    public SelectionRequest compressMode(int compressMode) {
        return this;
    }

    /** A camera button inside the picker screen; the system's picker has none of its own. */
    public SelectionRequest isCamera(boolean isCamera) {
        return this;
    }

    public SelectionRequest imageSpanCount(int imageSpanCount) {
        return this;
    }

    public SelectionRequest previewImage(boolean previewImage) {
        return this;
    }

    public SelectionRequest isZoomAnim(boolean isZoomAnim) {
        return this;
    }

    public SelectionRequest enableCrop(boolean enableCrop) {
        return this;
    }

    public SelectionRequest circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public SelectionRequest freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public SelectionRequest rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public SelectionRequest scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    public SelectionRequest theme(int themeStyleId) {
        return this;
    }

    public SelectionRequest glideOverride(int width, int height) {
        return this;
    }

    /**
     * Starts the camera (writing its shot to a new file in the cache dir, handed to it as a content
     * address of the app's FileProvider) or the system's content picker, for a result under
     * requestCode; PictureSelector.obtainMultipleResult reads it.
     */
    public void forResult(int requestCode) {
        Intent intent;
        if (mCamera) {
            File shot = PictureFileUtils.createCacheFile(mAppContext, "jpg");
            mCameraPath = shot.getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(mAppContext, mAppContext.getPackageName() + ".fileprovider", shot));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(mMimeType == PictureConfig.TYPE_IMAGE ? "image/*" : "*/*");
            if (mSelectionMode == PictureConfig.MULTIPLE && mMaxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        PictureSelector.sPending = this;
        mActivity.startActivityForResult(intent, requestCode);
        mActivity = null;
    }

    LocalMedia toMedia(String path, String type) {
        return new LocalMedia(path, mCompress ? path : null, type);
    }

    /**
     * A picked uri as a LocalMedia: a file uri as it is, a content uri copied into a new file in
     * the cache dir. Null when it can't be read.
     */
    LocalMedia fromUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            String path = uri.getPath();
            return toMedia(path, guessType(path));
        }
        String type = mAppContext.getContentResolver().getType(uri);
        if (type == null) {
            type = guessType(uri.getLastPathSegment());
        }
        File copy = PictureFileUtils.createCacheFile(mAppContext, extensionOf(type));
        try (InputStream in = mAppContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                copy.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "can't read " + uri, e);
            copy.delete();
            return null;
        }
        return toMedia(copy.getAbsolutePath(), type);
    }

    /** The mime type told by a file name, else "image/jpeg" when pictures were asked for. */
    private String guessType(String name) {
        String type = name == null ? null : URLConnection.guessContentTypeFromName(name);
        if (type == null && mMimeType == PictureConfig.TYPE_IMAGE) {
            type = "image/jpeg";
        }
        return type;
    }

    private static String extensionOf(String type) {
        if (type == null || "image/jpeg".equals(type)) {
            return "jpg";
        }
        String sub = type.substring(type.indexOf('/') + 1);
        return sub.matches("[a-z0-9]+") ? sub : "bin";
    }
}
