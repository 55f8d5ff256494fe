/*
 * Shows the dialog_confirm layout in a full-screen window without a title bar.
 */
package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.dradavel.ding192.base360.R;

public class UpgradeActivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置无标题栏和全屏显示效果
        HideStatusBar();
        setContentView(R.layout.dialog_confirm);
    }

    //无标题栏和全屏显示效果
    private void HideStatusBar() {
        // requestWindowFeature must run before setContentView, which is why onCreate calls
        // HideStatusBar first; calling it later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window myWindow = this.getWindow();
        // Passing the flag as both value and mask sets only FLAG_FULLSCREEN.
        myWindow.setFlags(flag, flag);
    }

}
