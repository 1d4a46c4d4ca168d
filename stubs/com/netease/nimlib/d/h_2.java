/**
 * Stand-in for an internal of the NetEase IM SDK (renamed "_2" like the repo's patched handlers in
 * com.netease.nimlib.avsignalling.a, which compile against it). The stand-in has no packet transport: its
 * SignallingService delivers events itself, so no packet reaches these handlers. The packet sender; with no
 * transport, what it is handed goes nowhere.
 */
package com.netease.nimlib.d;

public class h_2 {

    private static final h_2 INSTANCE = new h_2();

    public static h_2 a() {
        return INSTANCE;
    }

    public void a(com.netease.nimlib.d.d.d.a_2 request, com.netease.nimlib.d.g.b_2 priority) {
    }
}
