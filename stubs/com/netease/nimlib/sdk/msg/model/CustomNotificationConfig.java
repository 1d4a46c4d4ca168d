/**
 * Stand-in for the NetEase IM SDK (no usable version is served): delivery options of a custom notification.
 */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomNotificationConfig implements Serializable {

    /** Whether an offline receiver gets a push; the stand-in has no push service. */
    public boolean enablePush = true;
    /** Whether the notification counts as unread; custom notifications never touch the stand-in's unread counts. */
    public boolean enableUnreadCount = true;
}
