package app.call.signal;

/**
 * Signalling event codes; channel events occupy the 2000 range, grouped by tens per kind.
 */
public interface CallEventCodes {
    //Event Type Codes
    int CODE_NONE = -1;
    //Channel 2XXX started
    int CODE_CHANNEL_BASE = 2000;
    int CODE_CHANNEL_JOIN = 2001;
    int CODE_CHANNEL_LEAVE = 2002;

    // Invite Events
    int CODE_CHANNEL_INVITE = 2011;

    // Reject
    int CODE_CHANNEL_REJECT = 2021;

    // Control Response
    int CODE_CHANNEL_CONTROL = 2031;

    //Channel 2XXX ended
}
