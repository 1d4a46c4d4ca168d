/*
 * Callbacks for a channel's state code and its full info.
 */
package app.call.signal;

import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

public interface ChannelListener {

    void onChannelState(String uid, int code);

    void onChannelInfo(ChannelFullInfo info);
}
