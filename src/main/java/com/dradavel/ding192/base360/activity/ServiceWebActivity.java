/*
 * Shows one of nine web service pages in an AgentWeb view hosted in mLlContainer, and picks the
 * page from the integer "id" extra of the launching intent. onCreate reads the id, then initView
 * builds the AgentWeb with a progress indicator and loads SERVICE_VIEW_URL followed by a Service
 * constant's name. Pause and resume are forwarded to the AgentWeb lifecycle, so the page pauses
 * along with the screen. The back icon and the system back button both close the screen with a
 * left-to-right slide.
 */
package com.dradavel.ding192.base360.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.constants.Constants;
import com.just.library.AgentWeb;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ServiceWebActivity extends SwipeBackActivity {

    @InjectView(R.id.ll_container)
    LinearLayout mLlContainer;
    /**
     * Built once in initView and used afterwards by onPause and onResume. It is assigned only when
     * the id is 1 through 9.
     */
    private AgentWeb mAgentWeb;
    private ImageView mBack;
    private int mId;

    /**
     * Each constant's name is appended to the base URL, because string concatenation uses the
     * enum's toString, which returns the declared name. The id-to-constant mapping follows the
     * switch in initView, not declaration order; for example, id 2 selects igd, which is declared
     * eighth.
     */
    public enum Service{
        cgd,
        pgs,
        nipt,
        chd,
        ngd,
        hwsg,
        bybx,
        igd,
        pgd,
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_web_detail_activity);
        ButterKnife.inject(this);
        // A missing extra defaults to 0, which matches no case in initView.
        mId=getIntent().getIntExtra("id",0);
        Log.e("mid",mId+"");
        // initData is empty, so initView does all of the setup here.
        initData();
        initView();
    }

    private void initData() {

    }


    private void initView() {
        // The back icon is looked up directly, because only mLlContainer has an injected binding.
        mBack = (ImageView)findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        // Ids map to pages as 1 cgd, 2 igd, 3 pgs, 4 pgd, 5 nipt, 6 chd, 7 ngd, 8 hwsg and 9 bybx.
        // Every case builds the same web view configuration and differs only in that suffix.
        switch (mId){
            case 1:
                // MATCH_PARENT in both directions makes the web view fill mLlContainer,
                // and the URL loads right away. For example, id 1 loads SERVICE_VIEW_URL + "cgd".
                mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                        .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator()
                        .setIndicatorColor(Color.parseColor("#ff789e"))
                        .createAgentWeb()
                        .ready()
                        .go(Constants.SERVICE_VIEW_URL + Service.cgd);
                Log.e("url",Constants.SERVICE_VIEW_URL + Service.cgd);
                break;
            case 2:
                mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                        .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator()
                        .setIndicatorColor(Color.parseColor("#ff789e"))
                        .createAgentWeb()
                        .ready()
                        .go(Constants.SERVICE_VIEW_URL + Service.igd);
                break;
            case 3:
                mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                        .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator()
                        .setIndicatorColor(Color.parseColor("#ff789e"))
                        .createAgentWeb()
                        .ready()
                        .go(Constants.SERVICE_VIEW_URL + Service.pgs);
                break;
            case 4:
                mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                        .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator()
                        .setIndicatorColor(Color.parseColor("#ff789e"))
                        .createAgentWeb()
                        .ready()
                        .go(Constants.SERVICE_VIEW_URL + Service.pgd);
                break;
            case 5:
                mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                        .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator()
                        .setIndicatorColor(Color.parseColor("#ff789e"))
                        .createAgentWeb()
                        .ready()
                        .go(Constants.SERVICE_VIEW_URL + Service.nipt);
                break;
            case 6:
                mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                        .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator()
                        .setIndicatorColor(Color.parseColor("#ff789e"))
                        .createAgentWeb()
                        .ready()
                        .go(Constants.SERVICE_VIEW_URL + Service.chd);
                break;
            case 7:
                mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                        .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator()
                        .setIndicatorColor(Color.parseColor("#ff789e"))
                        .createAgentWeb()
                        .ready()
                        .go(Constants.SERVICE_VIEW_URL + Service.ngd);
                break;
            case 8:
                mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                        .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator()
                        .setIndicatorColor(Color.parseColor("#ff789e"))
                        .createAgentWeb()
                        .ready()
                        .go(Constants.SERVICE_VIEW_URL + Service.hwsg);
                break;
            case 9:
                mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                        .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator()
                        .setIndicatorColor(Color.parseColor("#ff789e"))
                        .createAgentWeb()
                        .ready()
                        .go(Constants.SERVICE_VIEW_URL + Service.bybx);
                break;
        }

    }

    @Override
    protected void onPause() {
            // The pause is forwarded to AgentWeb's lifecycle hook before the activity's own
            // onPause runs, so the page's web view pauses along with the activity.
            mAgentWeb.getWebLifeCycle().onPause();
            super.onPause();

    }

    @Override
    protected void  onResume() {
            // Resumes the web view that onPause paused, before the activity's own onResume runs.
            mAgentWeb.getWebLifeCycle().onResume();
            super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Closes the screen with the same slide-out transition as the back icon.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

    }

}
