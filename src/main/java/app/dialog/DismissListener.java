/*
 * Lets AvatarDialog and IncomingCallDialog tell a caller, from their onDismiss, that they have
 * closed.
 */
package app.dialog;

public interface DismissListener {

    
    /**
     * 当弹窗关闭的时候回调
     */
    void onDismiss();
}
