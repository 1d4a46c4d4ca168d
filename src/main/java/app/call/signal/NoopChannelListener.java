/*
 * Empty ChannelListener for callers that must pass a listener but ignore channel state and info.
 */
package app.call.signal;

import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

public class NoopChannelListener implements ChannelListener {

    @Override
    public void onChannelState(String channelId, int code) {

    }

    @Override
    public void onChannelInfo(ChannelFullInfo info) {

    }
}
