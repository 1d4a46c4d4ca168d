/*
 * Callback that both dialogs call from onDismiss once they have closed.
 */
package app.dialog2;

public interface DismissListener {
    void onDismiss();
}
