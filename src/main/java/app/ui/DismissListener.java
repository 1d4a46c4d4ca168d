/*
 * Callback that both dialogs here invoke from their onDismiss.
 */
package app.ui;

public interface DismissListener {
    void onDismiss();
}
