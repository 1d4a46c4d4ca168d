/*
 * Mutates the builder, appending the number then the suffix, and shows the result.
 */
package app.popup;

import android.widget.TextView;

public final class TextAppender {

    public static void appendAndSet(StringBuilder date, int second, String typeValue, TextView title) {
        date.append(second);
        date.append(typeValue);
        title.setText(date.toString());
    }
}
