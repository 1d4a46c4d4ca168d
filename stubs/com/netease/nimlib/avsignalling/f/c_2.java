/**
 * Stand-in for an internal of the NetEase IM SDK (renamed "_2" like the repo's patched handlers in
 * com.netease.nimlib.avsignalling.a, which compile against it). The stand-in has no packet transport: its
 * SignallingService delivers events itself, so no packet reaches these handlers. The notifications kept
 * while the account was offline.
 */
package com.netease.nimlib.avsignalling.f;

import java.util.ArrayList;

public class c_2 extends com.netease.nimlib.d.e.a_2 {

    private final ArrayList<com.netease.nimlib.push.packet.b.c_2> data;

    public c_2(int command, int code, ArrayList<com.netease.nimlib.push.packet.b.c_2> data) {
        super(command, code, null);
        this.data = data;
    }

    public ArrayList<com.netease.nimlib.push.packet.b.c_2> a() {
        return data;
    }
}
