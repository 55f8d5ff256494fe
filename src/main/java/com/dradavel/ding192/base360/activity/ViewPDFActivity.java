/*
 * Downloads a PDF with the OkHttpClient that OkGo holds, writes it to one fixed file in the cache
 * directory, and draws every page into ImageViews inside ll_pages. The download callback runs on
 * OkHttp's background thread, so drawing and toasts are posted to the UI thread. mCall keeps the
 * download so onDestroy can cancel it, and showPages skips drawing when the activity is already
 * finishing. An empty extra, a failed request, a non-success status and a PDF that cannot be
 * opened all end with the same 报告加载失败 toast.
 */
package com.dradavel.ding192.base360.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dradavel.ding192.base360.R;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows a check report PDF: the "pdf" extra (the report's URL as the step lines give it, empty
 * while the report isn't out yet) is downloaded into the cache directory, and each page is drawn
 * by PdfRenderer into an ImageView of a scrolling list.
 */
public class ViewPDFActivity extends SwipeBackActivity {

    private ImageView mIvBack;
    private LinearLayout mLlPages;
    private Call mCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pdf);
        mLlPages = (LinearLayout) findViewById(R.id.ll_pages);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        String pdf = getIntent().getStringExtra("pdf");
        // A step still in progress has no PDF yet ("").
        if (TextUtils.isEmpty(pdf)) {
            showError();
        } else {
            downloadPdf(pdf);
        }
    }

    private void downloadPdf(String url) {
        // Each download overwrites the same report.pdf, so only the latest report is kept on disk.
        final File file = new File(getCacheDir(), "report.pdf");
        mCall = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build());
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed before returning so its connection is released.
                if (!response.isSuccessful()) {
                    response.close();
                    showError();
                    return;
                }
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // The whole body is read into memory and then written in one call; the finally
                    // block closes both the file and the response even when writing fails.
                    out.write(response.body().bytes());
                } finally {
                    out.close();
                    response.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPages(file);
                    }
                });
            }
        });
    }

    private void showError() {
        // Posts to the UI thread because it is called both from onCreate and from OkHttp's
        // background callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ViewPDFActivity.this, "报告加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each page is drawn at the screen's width on white, keeping the page's aspect ratio.
     */
    private void showPages(File file) {
        // The download can finish after the user has left; adding views to a finishing screen is
        // skipped.
        if (isFinishing()) {
            return;
        }
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(fd);
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // The height keeps the page's ratio at screen width, and multiplying before
                // dividing keeps integer precision. Example: a width of 1080 and a 595×842 page
                // give 1080*842/595 = 1528 pixels.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(),
                        Bitmap.Config.ARGB_8888);
                // A new ARGB_8888 bitmap is transparent, so the white fill gives the page a
                // background.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next openPage.
                page.close();
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                mLlPages.addView(imageView);
            }
            renderer.close();
            fd.close();
        } catch (IOException e) {
            Toast.makeText(this, "报告加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCall != null) {
            mCall.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
