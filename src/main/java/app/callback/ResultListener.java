/*
 * Callback that is handed a DiffListener to report its result through.
 */
package app.callback;

import androidx.annotation.NonNull;

public interface ResultListener<T> {
    void onResult(@NonNull DiffListener<T> callback);
}
