/*
 * Puts the PageStateView into its loading state, then returns a ToggleBody built with its
 * no-argument constructor.
 */
package app.ui2;

import com.renlera.me.android.common.view.PageStateView;

import app.request.ToggleBody;

public final class PageStateHelper {

    public static ToggleBody resetPageState(PageStateView pageStateView) {
        pageStateView.showLoading();
        return new ToggleBody();
    }
}
