package hj;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Carries the call record message saved locally when a call ended.
 */
public class NetCallMessageEvent {
    public IMMessage message;

    public NetCallMessageEvent(IMMessage message) {
        this.message = message;
    }
}
