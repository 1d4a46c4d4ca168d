/** Stand-in for the NetEase IM SDK (no usable version is served): the invitee's side of an invite. */
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

public class InvitedEvent extends ChannelCommonEvent {

    private final String requestId;

    public InvitedEvent(ChannelBaseInfo channelBaseInfo, String fromAccountId, String customInfo, String requestId) {
        super(channelBaseInfo, fromAccountId, customInfo, SignallingEventType.INVITE);
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
