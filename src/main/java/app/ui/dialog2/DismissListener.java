/*
 * Callback with no arguments, run after a dialog has been dismissed.
 */
package app.ui.dialog2;

public interface DismissListener {
    void onDismiss();
}
