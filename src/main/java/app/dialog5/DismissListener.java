/*
 * Notified by both dialogs from onDismiss, after the base handling.
 */
package app.dialog5;

public interface DismissListener {

    void onDismiss();
}
