/**
 * Stand-in for an internal of the NetEase IM SDK (renamed "_2" like the repo's patched handlers in
 * com.netease.nimlib.avsignalling.a, which compile against it). The stand-in has no packet transport: its
 * SignallingService delivers events itself, so no packet reaches these handlers. A notification synced from
 * another device of the account.
 */
package com.netease.nimlib.avsignalling.f;

public class b_2 extends com.netease.nimlib.d.e.a_2 {

    private final com.netease.nimlib.push.packet.b.c_2 data;

    public b_2(int command, int code, com.netease.nimlib.push.packet.b.c_2 data) {
        super(command, code, null);
        this.data = data;
    }

    public com.netease.nimlib.push.packet.b.c_2 a() {
        return data;
    }
}
