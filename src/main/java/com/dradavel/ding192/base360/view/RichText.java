/*
 * TextView that renders an HTML string, turning each img tag into a placeholder drawable whose
 * image Glide fetches in the background. When a bitmap arrives it is scaled down to the view's
 * inner width if wider, keeping its aspect ratio, stored in the placeholder, and the text is set
 * again so layout picks up the new bounds. Until then a placeholder has zero size and draws
 * nothing.
 */
package com.dradavel.ding192.base360.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 显示HTML内容的TextView, 其中的图片用Glide异步加载, 按控件宽度缩放
 */
public class RichText extends AppCompatTextView {

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示一段HTML
     */
    public void setRichText(String html) {
        // A null string clears the text instead of reaching Html.fromHtml.
        if (html == null) {
            setText("");
            return;
        }
        Spanned spanned;
        // The flags overload exists from API 24; legacy mode keeps the older method's block
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, mImageGetter, null);
        } else {
            spanned = Html.fromHtml(html, mImageGetter, null);
        }
        setText(spanned);
    }

    /**
     * Html.fromHtml calls this once per img tag with its src; the returned object is what the
     * image span keeps, so the loaded image must be put into that same object.
     */
    private final Html.ImageGetter mImageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            final UrlDrawable urlDrawable = new UrlDrawable();
            Glide.with(getContext()).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // Width inside the padding; before the first layout getWidth is 0, so the
                    // image keeps its natural size.
                    int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                    if (maxWidth > 0 && width > maxWidth) {
                        // Example: 1200x800 into a 600 px inner width gives 600x400.
                        height = height * maxWidth / width;
                        width = maxWidth;
                    }
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                    drawable.setBounds(0, 0, width, height);
                    urlDrawable.mDrawable = drawable;
                    // The placeholder's bounds decide the space the span reserves, so they are set
                    // before the text is set again.
                    urlDrawable.setBounds(0, 0, width, height);
                    // 重新设置文字, 让图片占位按新尺寸排版
                    setText(getText());
                }
            });
            return urlDrawable;
        }
    };

    /**
     * 图片加载完成前的占位, 加载后绘制真正的图片
     */
    private static class UrlDrawable extends BitmapDrawable {
        /**
         * Null until the image loads, so draw does nothing until then.
         */
        private Drawable mDrawable;

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }
    }
}
