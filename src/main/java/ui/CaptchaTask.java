package ui;

// Runs the captcha token request of the given dialog.
public final class CaptchaTask implements Runnable {
    /**
     * Hands the captcha request to the dialog, so it can run right away or be queued on the
     * dialog's executor.
     */
    public final BindPhoneDialog dialog;
    public final boolean silent;

    public CaptchaTask(BindPhoneDialog dialog, boolean silent) {
        this.dialog = dialog;
        this.silent = silent;
    }

    @Override
    public final void run() {
        BindPhoneDialog.executeCaptcha(dialog, silent);
    }
}
