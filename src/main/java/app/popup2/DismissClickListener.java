/*
 * A click listener that dismisses the ReportPopup it was built with; ReportPopup attaches it to
 * its close icon.
 */
package app.popup2;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final ReportPopup reportPopup;

    public DismissClickListener(ReportPopup reportPopup) {
        this.reportPopup = reportPopup;
    }

    @Override public final void onClick(View v) {
        reportPopup.dismiss();
    }
}
