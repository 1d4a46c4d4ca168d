/**
 * Stand-in for the NetEase IM SDK (no usable version is served): a signalling channel, as it was when an
 * event or answer was made.
 */
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import java.io.Serializable;

public class ChannelBaseInfo implements Serializable {

    private final String channelId;
    private final String channelName;
    private final ChannelType type;
    private final String creatorAccountId;
    private final ChannelStatus channelStatus;

    public ChannelBaseInfo(String channelId, String channelName, ChannelType type, String creatorAccountId, ChannelStatus channelStatus) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.type = type;
        this.creatorAccountId = creatorAccountId;
        this.channelStatus = channelStatus;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public ChannelType getType() {
        return type;
    }

    public ChannelStatus getChannelStatus() {
        return channelStatus;
    }
}
