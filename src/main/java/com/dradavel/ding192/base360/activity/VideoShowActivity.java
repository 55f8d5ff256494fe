/*
 * Plays one video from a URL in a VideoView with a MediaController, starting as soon as the screen
 * opens. Playback pauses when the screen leaves the foreground, and the player is released when
 * the screen is destroyed.
 */
package com.dradavel.ding192.base360.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dradavel.ding192.base360.R;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Plays the recording of a finished consultation: the "videoUrl" extra in a VideoView, with the
 * system's play controls.
 */
public class VideoShowActivity extends SwipeBackActivity {

    private VideoView mVideoView;
    private ImageView mIvBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_show);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        // Uri.parse throws on a null string, so the screen needs the "videoUrl" extra.
        String videoUrl = getIntent().getStringExtra("videoUrl");
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoURI(Uri.parse(videoUrl));
        // start may be called before the video is prepared; VideoView begins playback once it is.
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        mVideoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // stopPlayback releases the media player before the view goes away.
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
