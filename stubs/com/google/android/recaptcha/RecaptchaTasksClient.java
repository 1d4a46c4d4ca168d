package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for reCAPTCHA's RecaptchaTasksClient (a verification service, not served by any
 * registry): every action is answered with the token "test-recaptcha-token:&lt;siteKey&gt;:&lt;action&gt;"
 * as a completed gms Task.
 */
public final class RecaptchaTasksClient {
    /** Tokens are this prefix, the site key, ':' and the action name. */
    public static final String TOKEN_PREFIX = "test-recaptcha-token:";

    private final String siteKey;

    RecaptchaTasksClient(String siteKey) {
        this.siteKey = siteKey;
    }

    public Task<String> executeTask(RecaptchaAction action) {
        return Tasks.forResult(TOKEN_PREFIX + siteKey + ":" + action.getAction());
    }
}
