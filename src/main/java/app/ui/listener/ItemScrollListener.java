/*
 * Declares one method that adds an ItemScrollCallback; null is allowed by its annotation.
 */
package app.ui.listener;

import androidx.annotation.Nullable;

public interface ItemScrollListener {
    void addScrollListener(@Nullable ItemScrollCallback listener);
}
