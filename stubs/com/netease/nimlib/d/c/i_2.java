/**
 * Stand-in for an internal of the NetEase IM SDK (renamed "_2" like the repo's patched handlers in
 * com.netease.nimlib.avsignalling.a, which compile against it). The stand-in has no packet transport: its
 * SignallingService delivers events itself, so no packet reaches these handlers. A response handler.
 */
package com.netease.nimlib.d.c;

public abstract class i_2 {

    public abstract void a(com.netease.nimlib.d.e.a_2 packet);

    /** Completes the request the packet answers. */
    public void a(com.netease.nimlib.d.e.a_2 packet, Object result) {
        packet.result = result;
    }

    /** The request the packet answers. */
    public Object b(com.netease.nimlib.d.e.a_2 packet) {
        return packet.request;
    }
}
