/**
 * Stand-in for the NetEase IM SDK (no usable version is served): the invitee accepted or rejected an invite
 * (sent to the inviter).
 */
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

public class InviteAckEvent extends ChannelCommonEvent {

    private final InviteAckStatus ackStatus;

    public InviteAckEvent(ChannelBaseInfo channelBaseInfo, String fromAccountId, String customInfo, InviteAckStatus ackStatus) {
        super(channelBaseInfo, fromAccountId, customInfo,
                ackStatus == InviteAckStatus.ACCEPT ? SignallingEventType.ACCEPT : SignallingEventType.REJECT);
        this.ackStatus = ackStatus;
    }

    public InviteAckStatus getAckStatus() {
        return ackStatus;
    }
}
