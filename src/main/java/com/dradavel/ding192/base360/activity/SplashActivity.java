/*
 * Shows a full-screen, title-less splash image for two seconds, then opens GuideActivity on the
 * first launch or MainActivity after that, and finishes itself. The first-launch decision comes
 * from an "isFirstIn" preference read through SPUtil. It defaults to true and is set to false once
 * the guide has been started, so later launches skip the guide.
 */
package com.dradavel.ding192.base360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.utils.ScaleImageUtils;

public class SplashActivity extends AppCompatActivity {
    private Intent intent;
    boolean isFirstIn = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ScaleImageUtils.scaleImage(this, findViewById(R.id.splash), R.drawable.splash);
        isFirstIn=(Boolean) SPUtil.get(this,"isFirstIn",true);
        // The Handler is bound to the main thread's looper because it is created in onCreate, so
        // the runnable runs there after 2000 milliseconds, using the isFirstIn value read above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirstIn){
                    intent=new Intent(SplashActivity.this, GuideActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    SplashActivity.this.finish();
                    SPUtil.put(getApplicationContext(),"isFirstIn",false);
                }else{
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    SplashActivity.this.finish();
                }
            }
        },2000);

    }
}
