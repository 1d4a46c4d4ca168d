/*
 * Turns an HTML string into styled text whose links report their URL to a callback, after
 * stripping trailing line breaks. htmlWithClickableLinks parses the string with Html.fromHtml and
 * passes a copy through trimTrailingNewline. It then layers a ClickableSpan over each URLSpan
 * found in the trimmed text.
 */
package app.common;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

public class HtmlUtil {
    /**
     * Strips each trailing '\n' or '\r' by recursion, one character per call. For example,
     * "ab\r\n" becomes "ab\r", then "ab", which ends in 'b' and is returned as a new copy. Empty
     * input comes back as the same object, and a lone line break yields an empty builder.
     */
    public static SpannableStringBuilder trimTrailingNewline(SpannableStringBuilder spannableStringBuilder) {
        if (TextUtils.isEmpty(spannableStringBuilder.toString())) {
            return spannableStringBuilder;
        }
        if (spannableStringBuilder.length() == 1) {
            char charAt2 = spannableStringBuilder.charAt(0);
            if (charAt2 != '\r' && charAt2 != '\n') {
                return spannableStringBuilder;
            }
            return new SpannableStringBuilder();
        }
        int length = spannableStringBuilder.length() - 1;
        char charAt3 = spannableStringBuilder.charAt(length);
        if (charAt3 != '\n' && charAt3 != '\r') {
            return new SpannableStringBuilder(spannableStringBuilder.subSequence(0, length + 1));
        }
        return trimTrailingNewline(new SpannableStringBuilder(spannableStringBuilder.subSequence(0, length)));
    }

    public static CharSequence htmlWithClickableLinks(String str, final UrlClickListener urlClickListener) {
        Spanned fromHtml = Html.fromHtml(str);
        SpannableStringBuilder trimTrailingNewline = trimTrailingNewline(new SpannableStringBuilder(fromHtml));
        for (final URLSpan uRLSpan : trimTrailingNewline.getSpans(0, fromHtml.length(), URLSpan.class)) {
            int spanStart = trimTrailingNewline.getSpanStart(uRLSpan);
            int spanEnd = trimTrailingNewline.getSpanEnd(uRLSpan);
            int spanFlags = trimTrailingNewline.getSpanFlags(uRLSpan);
            // Keeps the original URLSpan and adds a second span over the same range with the same
            // flags. With a null listener, a click on this added span does nothing.
            trimTrailingNewline.setSpan(new ClickableSpan() {
                @Override // android.text.style.ClickableSpan
                public void onClick(View view) {
                    UrlClickListener urlClickListener2 = urlClickListener;
                    if (urlClickListener2 != null) {
                        urlClickListener2.onUrlClick(uRLSpan.getURL());
                    }
                }
            }, spanStart, spanEnd, spanFlags);
        }
        return trimTrailingNewline;
    }

    public interface UrlClickListener {
        void onUrlClick(String str);
    }
}
