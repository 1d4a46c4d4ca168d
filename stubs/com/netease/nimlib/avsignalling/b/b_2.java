/**
 * Stand-in for an internal of the NetEase IM SDK (renamed "_2" like the repo's patched handlers in
 * com.netease.nimlib.avsignalling.a, which compile against it). The stand-in has no packet transport: its
 * SignallingService delivers events itself, so no packet reaches these handlers. Reads signalling events
 * from notifications: tag 1 holds the event type's name; the events themselves come only from the stand-
 * in's SignallingService, so none is built here.
 */
package com.netease.nimlib.avsignalling.b;

import com.netease.nimlib.push.packet.b.c_2;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

public class b_2 {

    public static SignallingEventType a(c_2 data) {
        String name = data.c(1);
        for (SignallingEventType type : SignallingEventType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return SignallingEventType.UN_KNOW;
    }

    /** Null: the handlers log and drop it. */
    public static ChannelCommonEvent a(c_2 data, SignallingEventType type) {
        return null;
    }
}
