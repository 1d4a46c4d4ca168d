package call;

/**
 * Kind of a call a user starts: voice only or video.
 */
public enum CallType {
    AUDIO,
    VIDEO
}
