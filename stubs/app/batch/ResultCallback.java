package app.batch;

/**
 * Stand-in for Facebook's FacebookCallback under the invented name ResultCallback.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(LoginError error);
}
