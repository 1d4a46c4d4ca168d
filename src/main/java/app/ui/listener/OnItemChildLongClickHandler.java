/*
 * Declares a child-view long-click callback that receives the adapter, the pressed view and the
 * position, and returns a boolean.
 */
package app.ui.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemChildLongClickHandler {
    public boolean onItemChildLongClick(
        @NonNull BaseQuickAdapter adapter,
        @NonNull View view,
        int position);
}
