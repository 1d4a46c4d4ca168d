/**
 * Stand-in for the NetEase IM SDK (no usable version is served): an account left a channel the receiver is
 * in.
 */
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

public class UserLeaveEvent extends ChannelCommonEvent {

    private final MemberInfo memberInfo;

    public UserLeaveEvent(ChannelBaseInfo channelBaseInfo, String fromAccountId, String customInfo, MemberInfo memberInfo) {
        super(channelBaseInfo, fromAccountId, customInfo, SignallingEventType.LEAVE);
        this.memberInfo = memberInfo;
    }
}
