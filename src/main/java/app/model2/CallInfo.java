package app.model2;

/**
 * One entry of the call history: the other user (ids, IM account, name, gender, avatar, whether
 * online now) and when the call was.
 */
public class CallInfo {
    public String userId;
    public long id;
    public String imAccount;
    public String nickname;
    public String gender;
    public String avatarUrl;
    public long time;
    public boolean online;
}
