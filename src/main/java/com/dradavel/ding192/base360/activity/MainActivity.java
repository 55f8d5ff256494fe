/*
 * Hosts four tab fragments (home, report, consult, my) in one content frame and switches between
 * them by hiding the current fragment and showing the chosen one, adding it on first use. onCreate
 * reads the stored phone and uid and an "index" extra that picks the starting tab, then registers
 * push under the phone. A bottom-bar click calls onClick, which gates every tab but home on the
 * stored phone and uid and then calls setIndexSelected. That method keeps mIndex and the fragment
 * manager in step. A first back press only arms a two-second window; a second press inside it ends
 * the process.
 */
package com.dradavel.ding192.base360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.fragment.ConsultFragment;
import com.dradavel.ding192.base360.fragment.HomeFragment;
import com.dradavel.ding192.base360.fragment.MyFragment;
import com.dradavel.ding192.base360.fragment.ReportFragment;
import com.dradavel.ding192.base360.fragment.ServiceFragment;
import com.dradavel.ding192.base360.utils.ActivityUtils;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.beta.Beta;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @InjectView(R.id.tab_home)
    public RadioButton mTabHome;
    @InjectView(R.id.tab_report)
    public RadioButton mTabReport;
    @InjectView(R.id.tab_consult)
    public RadioButton mTabConsult;
    @InjectView(R.id.tab_my)
    public RadioButton mTabMy;
    @InjectView(R.id.RadioG_Bottem)
    RadioGroup mRadioGBottem;
    @InjectView(R.id.content)
    FrameLayout mContent;
    /**
     * Starts at 0, which matches initFragment adding home first, so setIndexSelected(0) right
     * after that is a no-op.
     */
    private int mIndex;//当前Fragment的index
    private Fragment mFragments[];//保存每个Fragment
    private HomeFragment homeFragment;
    private MyFragment myFragment;
    private ConsultFragment consultFragment;
    private ReportFragment reportFragment;
    /**
     * Read from SPUtil only in onCreate, so a login done in another screen is not seen here until
     * this activity is created again.
     */
    private String mUserPhone;
    private String mUid;
    private int mIntentIndex;
    private int mIsmember;
    private ServiceFragment serviceFragment;
    /**
     * Set by the first back press and cleared by a background thread two seconds later.
     */
    private boolean isQuit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: a recreated screen adds its tabs anew and starts on home.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        // The extra maps as follows: 6 goes to home, 1 to report, 2 to consult, 4 to my (fragment
        // index 3), and 0 or any other value stays on home and schedules the upgrade check.
        mIntentIndex = getIntent().getIntExtra("index", 0);
        Log.e("mIntentIndex", "" + mIntentIndex);
        mUserPhone = (String) SPUtil.get(MainActivity.this, "userPhone", "");
        mUid = (String) SPUtil.get(MainActivity.this, "uid", "");
        // Must run before any setIndexSelected call, because it fills mFragments and adds home as
        // the first shown fragment.
        initFragment();
        Log.e("mUserPhone", mUserPhone);
        // These branches open a tab directly and do not apply the phone and uid check that onClick
        // applies.
        if (mIntentIndex == 6) {
            setIndexSelected(0);
            mTabHome.setChecked(true);
        } else if (mIntentIndex == 1) {
            setIndexSelected(1);
            mTabHome.setChecked(false);
            mTabReport.setChecked(true);
        } else if (mIntentIndex == 2) {
            setIndexSelected(2);
            mTabHome.setChecked(false);
            mTabConsult.setChecked(true);
        } else if (mIntentIndex == 4) {
            setIndexSelected(3);
            mTabHome.setChecked(false);
            mTabMy.setChecked(true);
        } else {
            // Posting to the main looper runs Beta.checkUpgrade after onCreate returns. Only a
            // start without a recognised index reaches this branch.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Beta.checkUpgrade();
                }
            });
        }
        XGPushManager.registerPush(getApplicationContext(), mUserPhone);
    }


    @Override
    protected void onResume() {

        super.onResume();
    }


    /**
     * All four fragments are created here, but only home is added; setIndexSelected adds the
     * others the first time each is chosen.
     */
    private void initFragment() {
        homeFragment = new HomeFragment();
        reportFragment = new ReportFragment();
        consultFragment = new ConsultFragment();
        myFragment = new MyFragment();
        mFragments = new Fragment[]{homeFragment, reportFragment, consultFragment, myFragment};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.add(R.id.content, homeFragment).commit();
        setIndexSelected(0);
        mTabHome.setChecked(true);
    }

    /**
     * Same as initFragment, but commits with commitAllowingStateLoss, which does not throw when
     * the activity's state has already been saved.
     */
    private void initFragment2() {
        homeFragment = new HomeFragment();
        reportFragment = new ReportFragment();
        consultFragment = new ConsultFragment();
        myFragment = new MyFragment();
        mFragments = new Fragment[]{homeFragment, reportFragment, consultFragment, myFragment};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.add(R.id.content, homeFragment).commitAllowingStateLoss();
        setIndexSelected(0);
        mTabHome.setChecked(true);
    }

    /**
     * 根据下标选中Fragment
     *
     * @param index 下标
     */
    public void setIndexSelected(int index) {
        // Choosing the tab already shown does nothing. Callers must pass 0 to 3, and mFragments
        // must already be set.
        if (mIndex == index) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Example: the first move from home (0) to consult (2) hides home, adds consult and shows
        // it, commits, and then sets mIndex to 2. A later move back to 0 hides consult and only
        // shows home.
        ft.hide(mFragments[mIndex]);
        if (!mFragments[index].isAdded()) {
            ft.add(R.id.content, mFragments[index]).show(mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }
        ft.commit();
        mIndex = index;
    }

    @OnClick({R.id.tab_home, R.id.tab_report, R.id.tab_consult, R.id.tab_my})
    @Override
    public void onClick(View v) {
        // Home needs no login; the other three tabs open their fragment only when both stored
        // values are non-empty.
        switch (v.getId()) {
            case R.id.tab_home:
                setIndexSelected(0);
                break;
            case R.id.tab_report:
                // Report, consult and my need both a stored phone and user id. Without them the
                // login screen opens and the shown fragment and its tab stay the same.
                if (TextUtils.isEmpty(mUserPhone) || TextUtils.isEmpty(mUid)) {
                    Intent toLoginFast = new Intent(this, LoginFastActivity.class);
                    startActivity(toLoginFast);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    // The click has already checked the pressed button, so this checks it back to
                    // the current tab. The group's child at position mIndex must be the button for
                    // fragment mIndex.
                    mRadioGBottem.check(mRadioGBottem.getChildAt(mIndex).getId());
                } else {
                    setIndexSelected(1);
                }
                break;
            case R.id.tab_consult:
                if (TextUtils.isEmpty(mUserPhone) || TextUtils.isEmpty(mUid)) {
                    Intent toLoginFast = new Intent(this, LoginFastActivity.class);
                    startActivity(toLoginFast);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    mRadioGBottem.check(mRadioGBottem.getChildAt(mIndex).getId());
                } else {
                    setIndexSelected(2);
                }
                break;
            case R.id.tab_my:
                if (TextUtils.isEmpty(mUserPhone) || TextUtils.isEmpty(mUid)) {
                    Intent toLoginFast = new Intent(this, LoginFastActivity.class);
                    startActivity(toLoginFast);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    mRadioGBottem.check(mRadioGBottem.getChildAt(mIndex).getId());
                } else {
                    setIndexSelected(3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a toast and arms isQuit. The thread sleeps 2000 ms and clears
        // the flag in finally, so it is cleared even if the sleep is interrupted.
        if (!isQuit) {
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            isQuit = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        isQuit = false;
                    }
                }
            }).start();
        } else {
            // A second press within the window finishes every activity tracked by ActivityUtils
            // and then ends the process.
            ActivityUtils.getInstance().killAllActivity();
            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what onCreate set up: the upgrade download listener and the push registration.
        Beta.unregisterDownloadListener();
        XGPushManager.unregisterPush(this);
    }
}
