/**
 * Stand-in for an internal of the NetEase IM SDK (renamed "_2" like the repo's patched handlers in
 * com.netease.nimlib.avsignalling.a, which compile against it). The stand-in has no packet transport: its
 * SignallingService delivers events itself, so no packet reaches these handlers. The hand-over of parsed
 * events to the observers; with no packets there is nothing to hand over.
 */
package com.netease.nimlib.avsignalling.g;

import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.SyncChannelListEvent;

import java.util.ArrayList;

public class a_2 {

    public static void a(ChannelCommonEvent event) {
    }

    public static void a(ArrayList<ChannelCommonEvent> events) {
    }

    public static void b(ArrayList<SyncChannelListEvent> events) {
    }
}
