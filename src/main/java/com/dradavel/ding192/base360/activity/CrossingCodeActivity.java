/*
 * Shows the text passed in the "content" extra of its starting intent, and closes with a slide-out
 * to the right from either the back icon or the back key.
 */
package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dradavel.ding192.base360.R;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class CrossingCodeActivity extends SwipeBackActivity {

    @InjectView(R.id.tv_crossingCode)
    TextView mTvCrossingCode;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crossing_code);
        ButterKnife.inject(this);

        // getStringExtra gives null when the extra is missing, and the text view then shows no
        // text.
        String content = getIntent().getStringExtra("content");
        mTvCrossingCode.setText(content);

        //返回
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exit animation as onBackPressed, so both ways out look alike.
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
