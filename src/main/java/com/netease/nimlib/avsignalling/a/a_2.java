/*
 * Handles the response to a create or join channel request, branching on q(). For 2 the channel
 * and its members are stored in the shared c.a_2 instance. For 4 they are stored with a false flag
 * and also passed on as a ChannelFullInfo. Any other value passes on only the base info.
 */
package com.netease.nimlib.avsignalling.a;

import com.netease.nimlib.avsignalling.e.g_2;
import com.netease.nimlib.d.c.i_2;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.ArrayList;

/**
 * 描述: 创建信令通道请求返回处理
 */
public class a_2 extends i_2 {

    @Override
    public void a(com.netease.nimlib.d.e.a_2 packet) {
        // Runs before the n() test, so for q() 2 with r() 10406 the channel id from d() is handed
        // to c.a_2 and logged even when the packet then takes the n() false path.
        if (packet.q() == 2 && packet.r() == 10406) {
            g_2 response = (g_2) b(packet);
            com.netease.nimlib.avsignalling.c.a_2.a().a(response.d());
            com.netease.nimlib.log.c.b.a_2.c("CreateChannelResponseHandler", "delay channel failed (not in channel ), channel id = " + response.d());
        }
        // When n() is false, a(packet, null) is called and no channel state is touched beyond the
        // case above.
        if(!packet.n()){
            a(packet,null);
            return;
        }
        com.netease.nimlib.avsignalling.f.a_2 resultPacket = (com.netease.nimlib.avsignalling.f.a_2) packet;
        ChannelBaseInfo baseInfo = resultPacket.a();
        ArrayList<MemberInfo> members = resultPacket.b();

        // For q() 2 the method stores the channel but makes no a(packet, ...) call.
        if (packet.q() == 2) {
            com.netease.nimlib.avsignalling.c.a_2.a().a(new ChannelFullInfo(baseInfo,members));
        }else if(packet.q()== 4){
            com.netease.nimlib.avsignalling.c.a_2.a().a(new ChannelFullInfo(baseInfo,members),false);
            a(packet,new ChannelFullInfo(baseInfo,members));
            com.netease.nimlib.log.c.b.a_2.c("CreateChannelResponseHandler", "join channel succeed , channel id = " + baseInfo.getChannelId());

        } else {
            a(packet,baseInfo);
        }
    }
}
