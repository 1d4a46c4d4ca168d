/**
 * Stand-in for the NetEase IM SDK (no usable version is served): message events of the logged-in account,
 * on the main thread.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {

    /** Messages received from other accounts. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** Status changes of the account's own messages (sent, failed, file transferred). */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);

    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);

    /** Conversations whose latest message or unread count changed. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);
}
