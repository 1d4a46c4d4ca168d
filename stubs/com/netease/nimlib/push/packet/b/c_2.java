/**
 * Stand-in for an internal of the NetEase IM SDK (renamed "_2" like the repo's patched handlers in
 * com.netease.nimlib.avsignalling.a, which compile against it). The stand-in has no packet transport: its
 * SignallingService delivers events itself, so no packet reaches these handlers. A notification's
 * properties by tag.
 */
package com.netease.nimlib.push.packet.b;

import java.util.Map;

public class c_2 {

    private final Map<Integer, String> properties;

    public c_2(Map<Integer, String> properties) {
        this.properties = properties;
    }

    /** The property as text. */
    public String c(int tag) {
        return properties.get(tag);
    }

    /** The property as a number; 0 when missing or not a number. */
    public long e(int tag) {
        try {
            return Long.parseLong(properties.get(tag));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
