/*
 * Sets up process-wide services at start-up: it initializes OkGo's HTTP client, configures Bugly
 * upgrade checks so upgrade prompts appear only on MainActivity, and installs MultiDex before
 * onCreate. It also keeps a static reference to itself for global access.
 */
package com.dradavel.ding192.base360;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.dradavel.ding192.base360.activity.MainActivity;
import com.lzy.okgo.OkGo;
import com.mob.MobApplication;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

public class MyApplication extends MobApplication {
    public static MyApplication instances;

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.getInstance().init(this);//必须调用初始化
        instances = this;
        /*Bugly 升级*/
        Beta.initDelay = 1 * 1000;
        Beta.upgradeCheckPeriod = 60 * 1000;            //设置sdk自动检查升级周期60s
        Beta.autoCheckUpgrade = false;
        Beta.upgradeDialogLayoutId = R.layout.dialog_confirm;
        Beta.strToastYourAreTheLatestVersion = "";
        Beta.strToastCheckingUpgrade = "";
        Beta.canShowUpgradeActs.add(MainActivity.class);
        // appId is set by a field initializer, so it already holds its value here even though it
        // is declared below.
        Bugly.init(getApplicationContext(), appId, false);
    }
    private String appId = "YOUR_BUGLY_APP_ID";
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes kept in secondary dex files can
        // load.
        MultiDex.install(this);
    }


    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstances() {
        return instances;
    }
}
