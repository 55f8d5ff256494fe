/*
 * Full-screen introduction of three pages in a ViewPager that leads on to MainActivity. initView
 * inflates the pages and hands them to ViewPagerAdapter. MainActivity opens either from the enter
 * text on the third page or when the user keeps dragging past that last page. Three flags carry
 * page and drag state between the listener callbacks: onPageSelected and onPageScrollStateChanged
 * update them, and onPageScrolled reads them to decide when to jump.
 */
package com.dradavel.ding192.base360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.adapter.ViewPagerAdapter;
import com.dradavel.ding192.base360.utils.ScaleImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    @InjectView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * isLastPage means the current page is the final one, isDragPage means a finger is dragging,
     * and canJumpPage means the drag-past jump has not fired yet; it is never set back, so that
     * jump fires at most once per activity instance.
     */
    private boolean isLastPage = false;
    private boolean isDragPage = false;
    private boolean canJumpPage = true;

    private List<View> mViewList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the first layout is already drawn full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        mViewList = new ArrayList<>();
        getLayoutInflater();
        LayoutInflater lf = LayoutInflater.from(this);
        View view1 = lf.inflate(R.layout.guide_01, null);
        View view2 = lf.inflate(R.layout.guide_02, null);
        View view3 = lf.inflate(R.layout.guide_03, null);
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);

        ScaleImageUtils.scaleImage(GuideActivity.this, view1, R.drawable.guide_01);
        ScaleImageUtils.scaleImage(GuideActivity.this, view2, R.drawable.guide_02);
        ScaleImageUtils.scaleImage(GuideActivity.this, view3, R.drawable.guide_03);

        mViewpager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (isLastPage && isDragPage) {
                    // On the last page there is nowhere further to scroll, so a drag there keeps
                    // reporting zero offset pixels; that zero while dragging counts as a swipe
                    // past the end.
                    if (positionOffsetPixels == 0) {
                        if (canJumpPage) {
                            canJumpPage = false;
                            JumpToNext();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // With the three pages added above, this is true only for position 2.
                isLastPage = (position == mViewList.size() - 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Both settling and idle clear the flag.
                isDragPage = (state == ViewPager.SCROLL_STATE_DRAGGING);
            }
        });

        TextView enter = (TextView) view3.findViewById(R.id.tv_enter);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }

    private void JumpToNext() {
        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }
}
