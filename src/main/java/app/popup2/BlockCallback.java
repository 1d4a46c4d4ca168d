/*
 * Handles the result of the block request started from ReportPopup. On success it hides the
 * loading bar, shows a success toast, closes the popup and posts a UserBlockEvent carrying the
 * user id on the default EventBus. On error it only hides the loading bar and shows a failure
 * toast, so the popup stays open.
 */
package app.popup2;

import com.renlera.me.android.R;

import org.greenrobot.eventbus.EventBus;
import app.core.CallbackManager;
import app.core.ToastUtils;
import app.event.UserBlockEvent;

/**
 * Callback for blocking a user
 */
public class BlockCallback implements CallbackManager.InfoCallback {

    public final ReportPopup reportPopup;
    public final String userId;

    public BlockCallback(ReportPopup reportPopup, String userId) {
        this.reportPopup = reportPopup;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String session) {
        this.reportPopup.hideLoading();

        ToastUtils.showToast(R.string.block_suc);
        this.reportPopup.dismiss();

        // Posted after the popup is dismissed; subscribers receive the blocked user's id with the
        // fixed value 2.
        EventBus.getDefault().post(new UserBlockEvent(userId, 2));
    }

    @Override
    public void onError(int code, String msg) {
        this.reportPopup.hideLoading();
        ToastUtils.showToast(R.string.block_failed);
    }
}
