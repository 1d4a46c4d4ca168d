/*
 * Callback the dialogs in this package invoke after being dismissed.
 */
package app.dialog3;

public interface DismissListener {
    void onDismiss();
}
