/*
 * Handles a batch of unread signalling notifications. Each item is decoded into an event; items
 * with an unknown type or a null event are logged and skipped, and the positive field-22 value of
 * each kept item is collected. The collected ids go out in one request through h_2. The kept
 * events are sorted by time and passed to SignallingInteract.b and then g.a_2. Nothing happens
 * when n() is false or the list is null or empty.
 */
package com.netease.nimlib.avsignalling.a;

import com.netease.nimlib.avsignalling.plugin.SignallingInteract;
import com.netease.nimlib.d.c.i_2;
import com.netease.nimlib.d.h_2;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class e_2 extends i_2 {

    @Override
    public void a(com.netease.nimlib.d.e.a_2 packet) {
        if(!packet.n()){
            return;
        }
      ArrayList<com.netease.nimlib.push.packet.b.c_2> dataList = ((com.netease.nimlib.avsignalling.f.c_2) packet).a();
        if(dataList==null||dataList.isEmpty()){
            return;
        }
        ArrayList<Long> readChannelIds = new ArrayList<>();
        ArrayList<ChannelCommonEvent> events = new ArrayList<>();
        for(com.netease.nimlib.push.packet.b.c_2 data:dataList){
            SignallingEventType eventType = com.netease.nimlib.avsignalling.b.b_2.a(data);
            if(eventType== SignallingEventType.UN_KNOW){
                com.netease.nimlib.log.c.b.a_2.e("SignallingSyncUnreadHandler", "event type is nu know , attach = " +data.c(19));
                continue;
            }
            ChannelCommonEvent event = com.netease.nimlib.avsignalling.b.b_2.a(data, eventType);
            if(event==null){
                com.netease.nimlib.log.c.b.a_2.e("SignallingSyncUnreadHandler", "event = null  , eventType = " +eventType);
                continue;
            }
            events.add(event);
            // Read only for kept items, so a skipped item's field 22 is never collected, and
            // values of 0 or below are left out.
            long readId = data.e(22);
            if(readId>0){
                readChannelIds.add(readId);
            }
        }
        // At most one request is sent per batch, carrying all collected ids together.
        if(readChannelIds.size()>0){
            a(readChannelIds);
        }
        if(events.size()>0){
            // The list is sorted in place before forwarding, so both consumers receive the same
            // list oldest first.
            a(events);
            SignallingInteract.b(events);
            com.netease.nimlib.avsignalling.g.a_2.a(events);
        }
    }


    // sorts the events by time, oldest first
    private void a(ArrayList<ChannelCommonEvent> events){
        Collections.sort(events, new Comparator<ChannelCommonEvent>() {
            @Override
            public int compare(ChannelCommonEvent o1, ChannelCommonEvent o2) {
                // Example: times 1000 and 400 give 600, a positive result, so the 400 event is
                // placed first. Collections.sort is stable, so events with equal times keep their
                // received order.
                return (int) (o1.getTime() - o2.getTime());
            }
        });
    }

    private void a(List<Long> readChannelIds){
        com.netease.nimlib.d.d.d.a_2 req = new com.netease.nimlib.d.d.d.a_2();
        req.a((byte) 0x0F);
        req.b((byte) 11);
        req.a(readChannelIds);
        h_2.a().a(req, com.netease.nimlib.d.g.b_2.d);
    }

}
