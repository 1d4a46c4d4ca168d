/*
 * Declares one method that adds an ItemStateCallback; null is allowed by its annotation.
 */
package app.ui.listener;

import androidx.annotation.Nullable;

public interface ItemStateListener {
    void addStateListener(@Nullable ItemStateCallback listener);
}
