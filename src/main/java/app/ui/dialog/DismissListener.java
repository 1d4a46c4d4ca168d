/*
 * Callback that the match dialogs invoke from onDismiss when they close.
 */
package app.ui.dialog;

public interface DismissListener {

    void onDismiss();
}
