package event;

/**
 * Closes the call screen of the given channel when its invite timed out or was cancelled.
 */
public class CallDismissEvent {
    public String channelId;

    public CallDismissEvent(String channelId) {
        this.channelId = channelId;
    }
}
