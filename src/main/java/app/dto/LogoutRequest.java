package app.dto;

/**
 * Reports the hang-up of the call on the given RTC channel.
 */
public class LogoutRequest {
    public String channelName;

    public LogoutRequest(String channelName) {
        this.channelName = channelName;
    }
}
