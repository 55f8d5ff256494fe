// Stand-in for PictureSelector 2.x's PictureSelector: pictures picked through the system's own picker or camera.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the picker. {@link #openGallery}/{@link #openCamera} give a {@link SelectionRequest}
 * whose forResult starts the system's content picker or camera; the activity's onActivityResult
 * then hands the returned Intent to {@link #obtainMultipleResult}, which turns it into local files.
 */
public class PictureSelector {
    /** The request last started, read back when its result arrives (the camera returns no path). */
    static SelectionRequest sPending;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Picks from the device's pictures; mimeType is a kind from PictureMimeType, e.g. ofImage(). */
    public SelectionRequest openGallery(int mimeType) {
        return new SelectionRequest(mActivity, mimeType, false);
    }

    /** Takes a new photo with the device's camera. */
    public SelectionRequest openCamera(int mimeType) {
        return new SelectionRequest(mActivity, mimeType, true);
    }

    /**
     * The pictures of a result of forResult, each as a file in the app's cache dir: the camera's
     * shot, or a copy of each picked content uri (at most the requested number). Empty when the
     * result holds nothing or no request is pending.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        SelectionRequest request = sPending;
        sPending = null;
        if (request == null) {
            return result;
        }
        if (request.mCameraPath != null) {
            File shot = new File(request.mCameraPath);
            if (shot.length() > 0) {
                result.add(request.toMedia(shot.getAbsolutePath(), "image/jpeg"));
            }
            return result;
        }
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() >= request.mMaxSelectNum) {
                break;
            }
            LocalMedia media = request.fromUri(uri);
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    /** Shows the picture at position full screen; a tap closes it. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        ImageView image = new ImageView(mActivity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(BitmapFactory.decodeFile(medias.get(position).getPath()));
        showFullScreen(image);
    }

    /** Plays a video file full screen; a tap closes it. */
    public void externalPictureVideo(String path) {
        showPlayer(path);
    }

    /** Plays an audio file; a tap closes it. */
    public void externalPictureAudio(String path) {
        showPlayer(path);
    }

    private void showPlayer(String path) {
        final VideoView player = new VideoView(mActivity);
        player.setVideoPath(path);
        showFullScreen(player).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                player.stopPlayback();
            }
        });
        player.start();
    }

    private Dialog showFullScreen(View content) {
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
}
