package videocall;

/**
 * The extras of an incoming call that the call screens read (the signalling request, channel and
 * caller), as the call notification carries them.
 */
public final class CallParams {

    private CallParams() {
    }

    public static final String[] EXTRA_KEYS = {
            "invent_requestId", "invent_channelId", "invent_fromAccountId", "invent_from_raccid"};
}
