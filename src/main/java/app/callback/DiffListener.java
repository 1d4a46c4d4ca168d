/*
 * Callback that receives both an old and a new list of items.
 */
package app.callback;

import androidx.annotation.NonNull;

import java.util.List;

public interface DiffListener<T> {
    void onDiff(@NonNull List<T> oldData, @NonNull List<T> newData);
}
