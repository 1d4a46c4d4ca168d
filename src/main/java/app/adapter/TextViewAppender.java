/*
 * Appends a string to the caller's builder in place and shows the result in a TextView.
 */
package app.adapter;

import android.widget.TextView;

public final class TextViewAppender {
    public static void appendToView(StringBuilder sb, String append, TextView view) {
        sb.append(append);
        view.setText(sb.toString());
    }
}
