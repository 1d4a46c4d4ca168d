/**
 * Stand-in for the NetEase IM SDK (no usable version is served): an account joined a channel the receiver
 * is in.
 */
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

public class UserJoinEvent extends ChannelCommonEvent {

    private final MemberInfo memberInfo;

    public UserJoinEvent(ChannelBaseInfo channelBaseInfo, String fromAccountId, String customInfo, MemberInfo memberInfo) {
        super(channelBaseInfo, fromAccountId, customInfo, SignallingEventType.JOIN);
        this.memberInfo = memberInfo;
    }
}
