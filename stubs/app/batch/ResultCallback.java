package app.batch;

import com.facebook.FacebookException;

/**
 * Stand-in for Facebook's FacebookCallback under the invented name ResultCallback.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
