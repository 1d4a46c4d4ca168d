/**
 * Stand-in for the NetEase IM SDK (no usable version is served): a signalling event, delivered by
 * SignallingServiceObserver.
 */
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

import java.io.Serializable;

public class ChannelCommonEvent implements Serializable {

    private final ChannelBaseInfo channelBaseInfo;
    private final String fromAccountId;
    private final String customInfo;
    private final SignallingEventType eventType;
    private final long time;

    public ChannelCommonEvent(ChannelBaseInfo channelBaseInfo, String fromAccountId, String customInfo, SignallingEventType eventType) {
        this.channelBaseInfo = channelBaseInfo;
        this.fromAccountId = fromAccountId;
        this.customInfo = customInfo;
        this.eventType = eventType;
        this.time = System.currentTimeMillis();
    }

    /** The channel as it was when the event happened. */
    public ChannelBaseInfo getChannelBaseInfo() {
        return channelBaseInfo;
    }

    /** The account whose action made the event. */
    public String getFromAccountId() {
        return fromAccountId;
    }

    /** What that account passed along, as it passed it. */
    public String getCustomInfo() {
        return customInfo;
    }

    public SignallingEventType getEventType() {
        return eventType;
    }

    public long getTime() {
        return time;
    }
}
