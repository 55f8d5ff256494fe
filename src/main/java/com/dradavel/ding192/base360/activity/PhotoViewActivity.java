package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.adapter.ViewPagerAdapter;
import com.dradavel.ding192.base360.bean.PhotoListEvent;
import com.dradavel.ding192.base360.constants.Constants;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Full-screen viewer of a report's photos. The "photoListEvent" extra holds their upload paths and
 * "currentPosition" the one tapped; the pages swipe through all of them, starting there.
 */
public class PhotoViewActivity extends SwipeBackActivity {

    private ViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        PhotoListEvent listEvent = (PhotoListEvent) getIntent().getSerializableExtra("photoListEvent");
        List<View> pages = new ArrayList<>();
        for (String path : listEvent.getList()) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The same upload path the thumbnails load, prefixed with the uploads address.
            Glide.with(this).load(Constants.PHOTO_PRE_URL + path).into(imageView);
            pages.add(imageView);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(pages));
        mViewPager.setCurrentItem(getIntent().getIntExtra("currentPosition", 0));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
