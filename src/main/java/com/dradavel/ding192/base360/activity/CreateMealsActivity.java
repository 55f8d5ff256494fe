/*
 * Screen with a buy button and a back path, shown with swipe-back support. The buy text opens
 * BuyMealsActivity. Three ways of leaving post a MyMsg carrying "noCreateMeals" on the default
 * EventBus: the back icon, the system back key and a completed swipe. Views are injected right
 * after setContentView, since the listeners set up below need the bound fields.
 */
package com.dradavel.ding192.base360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ViewDragHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.bean.MyMsg;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;

public class CreateMealsActivity extends SwipeBackActivity {

    private SwipeBackLayout mSwipeBackLayout;
    @InjectView(R.id.tv_buy)
    TextView mTvBuy;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_meals);
        // Must follow setContentView so the ids resolve; mTvBuy and mIvBack stay null before this
        // line.
        ButterKnife.inject(this);

        mTvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateMealsActivity.this, BuyMealsActivity.class);
                startActivity(intent);
                // Slide-in from the right pairs with the slide-from-left exit used on every way
                // out.
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same message text as the swipe and back-key paths; all three must stay in step
                // if subscribers match on it.
                MyMsg myMsg = new MyMsg();
                myMsg.setMsg("noCreateMeals");
                EventBus.getDefault().post(myMsg);

                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        // Fetched from the SwipeBackActivity base after super.onCreate has run.
        mSwipeBackLayout = getSwipeBackLayout();
        // onScrollStateChange fires on every swipe state change; "noCreateMeals" goes out once,
        // when the swipe has come to rest with the screen fully swiped away.
        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // A swipe let go early slides back and comes to rest with scrollPercent below 1,
                // so nothing is posted; only a swipe carried fully off screen rests at 1.
                if (state == ViewDragHelper.STATE_IDLE && scrollPercent >= 1f) {
                    MyMsg myMsg = new MyMsg();
                    myMsg.setMsg("noCreateMeals");
                    EventBus.getDefault().post(myMsg);
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // Edge touch and threshold crossing are only logged; neither posts the message.
                Log.e("state", "onEdgeTouch");
            }

            @Override
            public void onScrollOverThreshold() {
                Log.e("state", "onScrollOverThreshold");
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The message is posted after super.onBackPressed, then finish and the exit slide follow.
        super.onBackPressed();
        MyMsg myMsg = new MyMsg();
        myMsg.setMsg("noCreateMeals");
        EventBus.getDefault().post(myMsg);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
