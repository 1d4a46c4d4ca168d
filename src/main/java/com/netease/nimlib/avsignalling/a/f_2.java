/*
 * Handles a channel-list sync. When n() holds and u.a_2.a(events) returns false, the channel ids
 * are logged, then the events go to SignallingInteract.a, the c.a_2 instance and g.a_2.b in that
 * order.
 */
package com.netease.nimlib.avsignalling.a;

import com.netease.nimlib.avsignalling.plugin.SignallingInteract;
import com.netease.nimlib.d.c.i_2;
import com.netease.nimlib.sdk.avsignalling.event.SyncChannelListEvent;

import java.util.ArrayList;

public class f_2 extends i_2{
    @Override
    public void a(com.netease.nimlib.d.e.a_2 packet) {
        if(!packet.n()){
            return;
        }
        ArrayList<SyncChannelListEvent> events = ((com.netease.nimlib.avsignalling.f.f_2) packet).a();
        if (com.netease.nimlib.u.a_2.a(events)) return;

        a(events);
        SignallingInteract.a(events);
        com.netease.nimlib.avsignalling.c.a_2.a().a(events);
        com.netease.nimlib.avsignalling.g.a_2.b(events);
    }
    private void a(ArrayList<SyncChannelListEvent> events) {
        // Example: channels 12 and 34 produce "sync channels :[  12  34  ]".
        StringBuilder builder = new StringBuilder("sync channels :[  ");
        for (SyncChannelListEvent event : events) {
            builder.append(event.getChannelFullInfo().getChannelId());
            builder.append("  ");
        }
        builder.append("]");
        com.netease.nimlib.log.c.b.a_2.c("SyncChannelsHandler", builder.toString());
    }
}
