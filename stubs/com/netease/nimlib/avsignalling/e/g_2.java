/**
 * Stand-in for an internal of the NetEase IM SDK (renamed "_2" like the repo's patched handlers in
 * com.netease.nimlib.avsignalling.a, which compile against it). The stand-in has no packet transport: its
 * SignallingService delivers events itself, so no packet reaches these handlers. The create or delay-
 * channel request.
 */
package com.netease.nimlib.avsignalling.e;

public class g_2 {

    private final String channelId;

    public g_2(String channelId) {
        this.channelId = channelId;
    }

    /** The channel id. */
    public String d() {
        return channelId;
    }
}
