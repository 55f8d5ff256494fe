// Stand-in for RichText (com.zzhoujay.richtext): HTML shown in a TextView through android.text.Html.
package com.zzhoujay.richtext;

import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * {@code RichText.from(html).into(textView)} shows the HTML as styled text with working links.
 * Pictures are not fetched: each stays as Html's placeholder, so the scale type and cache mode
 * (which are about pictures) have nothing to act on.
 */
public class RichText {
    private final String mHtml;

    private RichText(String html) {
        mHtml = html;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText scaleType(int scaleType) {
        return this;
    }

    public RichText cache(int cacheType) {
        return this;
    }

    @SuppressWarnings("deprecation")
    public void into(TextView textView) {
        String html = mHtml == null ? "" : mHtml;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(html));
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
