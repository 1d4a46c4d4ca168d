package messageevents;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * An incoming message that the call screen shows when it belongs to the current call partner.
 */
public class FilteredMessageEvent {
    public IMMessage message;

    public FilteredMessageEvent(IMMessage message) {
        this.message = message;
    }
}
