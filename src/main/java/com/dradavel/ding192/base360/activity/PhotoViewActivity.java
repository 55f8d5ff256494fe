package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.bean.PhotoListEvent;
import com.dradavel.ding192.base360.constants.Constants;

import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Full-screen viewer of a report's photos. The "photoListEvent" extra holds their upload paths and
 * "currentPosition" the one tapped; the pages swipe through all of them, starting there.
 */
public class PhotoViewActivity extends SwipeBackActivity {

    private ViewPager mViewPager;
    private List<String> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        PhotoListEvent listEvent = (PhotoListEvent) getIntent().getSerializableExtra("photoListEvent");
        mList = listEvent.getList();
        int currentPosition = getIntent().getIntExtra("currentPosition", 0);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoViewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The same upload path the thumbnails load, prefixed with the uploads address.
                Glide.with(PhotoViewActivity.this).load(Constants.PHOTO_PRE_URL + mList.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
