/**
 * Stand-in for an internal of the NetEase IM SDK (renamed "_2" like the repo's patched handlers in
 * com.netease.nimlib.avsignalling.a, which compile against it). The stand-in has no packet transport: its
 * SignallingService delivers events itself, so no packet reaches these handlers. The channels the account
 * is in, synced at login.
 */
package com.netease.nimlib.avsignalling.f;

import com.netease.nimlib.sdk.avsignalling.event.SyncChannelListEvent;

import java.util.ArrayList;

public class f_2 extends com.netease.nimlib.d.e.a_2 {

    private final ArrayList<SyncChannelListEvent> data;

    public f_2(int command, int code, ArrayList<SyncChannelListEvent> data) {
        super(command, code, null);
        this.data = data;
    }

    public ArrayList<SyncChannelListEvent> a() {
        return data;
    }
}
