package app.ui.listener;

/**
 * Callback that an ItemStateListener registers; nothing calls it yet.
 */
public interface ItemStateCallback {
}
