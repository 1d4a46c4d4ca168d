package app.ui.listener;

/**
 * Callback that an ItemScrollListener registers; nothing calls it yet.
 */
public interface ItemScrollCallback {
}
