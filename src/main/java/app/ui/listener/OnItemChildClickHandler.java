/*
 * Declares a child-view click callback that receives the adapter, the clicked view and the
 * position, and returns a boolean.
 */
package app.ui.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemChildClickHandler {
    public boolean onItemChildClick(
        @NonNull BaseQuickAdapter adapter,
        @NonNull View view, int position);
}
