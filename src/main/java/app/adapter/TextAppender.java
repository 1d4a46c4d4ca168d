/*
 * Appends an int and a suffix to the caller's builder, changing it in place, then sets the result
 * on a holder view.
 */
package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class TextAppender {
    public static void appendAndSetText(StringBuilder sb, int append, String after, BaseViewHolder holder, int viewId) {
        sb.append(append);
        sb.append(after);
        holder.setText(viewId, sb.toString());
    }
}
