/**
 * Stand-in for an internal of the NetEase IM SDK (renamed "_2" like the repo's patched handlers in
 * com.netease.nimlib.avsignalling.a, which compile against it). The stand-in has no packet transport: its
 * SignallingService delivers events itself, so no packet reaches these handlers. A response packet.
 */
package com.netease.nimlib.d.e;

public class a_2 {

    private final int command;
    private final int code;
    /** The request this packet answers. */
    public final Object request;
    /** What the handler made of it. */
    public Object result;

    public a_2(int command, int code, Object request) {
        this.command = command;
        this.code = code;
        this.request = request;
    }

    /** Whether the server answered with success. */
    public boolean n() {
        return code == 200;
    }

    /** The command answered. */
    public int q() {
        return command;
    }

    /** The response code. */
    public int r() {
        return code;
    }
}
