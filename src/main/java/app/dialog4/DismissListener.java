/*
 * Callback that both match dialogs call from onDismiss, after the framework has handled the
 * dismissal.
 */
package app.dialog4;

public interface DismissListener {
    void onDismiss();
}
