/*
 * Declares a child-view click callback with the same arguments as OnItemChildClickHandler but with
 * no return value.
 */
package app.ui.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemChildClickListener {
    public void onItemChildClick(
        @NonNull BaseQuickAdapter adapter,
        @NonNull View view, int position);
}
