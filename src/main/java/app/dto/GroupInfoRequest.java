package app.dto;

/**
 * Body of the call check: the IM account to call and the kind of call ("videoChat" or
 * "voiceChat").
 */
public class GroupInfoRequest {
    public String account;
    public String chatType;

    public GroupInfoRequest(String account, String chatType) {
        this.account = account;
        this.chatType = chatType;
    }
}
