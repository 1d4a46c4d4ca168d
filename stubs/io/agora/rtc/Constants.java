package io.agora.rtc;

/**
 * Stand-in for the Agora RTC SDK's Constants (io.agora.rtc:full-sdk:3.4.0 needs native libraries
 * that do not load here), with the values the code uses.
 */
public final class Constants {
    /** Channel profile for one-to-one and group calls. */
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    /** onUserOffline reason: the user left the channel. */
    public static final int USER_OFFLINE_QUIT = 0;

    private Constants() {
    }
}
