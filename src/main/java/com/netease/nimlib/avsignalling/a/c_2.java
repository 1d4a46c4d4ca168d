/*
 * Handles close-channel and leave-channel responses. For q() 5 or 3, the channel id from the
 * decoded response is passed to the shared c.a_2 instance and logged. Every path ends in exactly
 * one a(packet, null) call.
 */
package com.netease.nimlib.avsignalling.a;

import com.netease.nimlib.avsignalling.e.k_2;
import com.netease.nimlib.d.c.i_2;

/**
 * 描述: 关闭通道，离开房间请求返回处理
 */
public class c_2 extends i_2 {

    @Override
    public void a(com.netease.nimlib.d.e.a_2 packet) {
        if (!packet.n()) {
            a(packet, null);
            return;
        }
        if(packet.q() ==5){
            k_2 leaveChannelResponse = (k_2) b(packet);
            com.netease.nimlib.avsignalling.c.a_2.a().a(leaveChannelResponse.d());
            com.netease.nimlib.log.c.b.a_2.c("SignallingHelper", "leave channel  , channel id = " + leaveChannelResponse.d());
        }else if(packet.q() ==3){
            com.netease.nimlib.avsignalling.e.d_2 closeChannelResponse = (com.netease.nimlib.avsignalling.e.d_2) b(packet);
            com.netease.nimlib.avsignalling.c.a_2.a().a(closeChannelResponse.d());
            com.netease.nimlib.log.c.b.a_2.c("SignallingHelper", "close channel  , channel id = " + closeChannelResponse.d());
        }
        // Reached for any q() value, including values other than 3 and 5, which skip the state
        // update.
        a(packet, null);
    }
}
