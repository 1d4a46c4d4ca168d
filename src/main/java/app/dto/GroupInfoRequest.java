package app.dto;

/**
 * Asks whether the user may call the given IM account, for a video or a voice chat.
 */
public class GroupInfoRequest {
    public String account;
    public String chatType;

    public GroupInfoRequest(String account, String chatType) {
        this.account = account;
        this.chatType = chatType;
    }
}
