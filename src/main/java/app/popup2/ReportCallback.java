/*
 * Handles the report upload result for ReportPopup. Both outcomes hide the loading bar and show a
 * toast, but only success dismisses the popup, so after a failure the chosen reason and the typed
 * text stay in place for another try.
 */
package app.popup2;

import com.renlera.me.android.R;

import app.core.CallbackManager;
import app.core.ToastUtils;

/**
 * Callback for submitting a report.
 */
public class ReportCallback implements CallbackManager.UploadCallback {

    public final ReportPopup reportPopup;

    public ReportCallback(ReportPopup popup) {
        this.reportPopup = popup;
    }

    @Override
    public void onSuccess() {
        reportPopup.hideLoading();
        ToastUtils.showToast(R.string.report_suc);
        reportPopup.dismiss();
    }

    @Override
    public void onError() {
        reportPopup.hideLoading();
        ToastUtils.showToast(R.string.report_failed);
    }
}
