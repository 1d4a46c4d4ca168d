package app.model2;

/**
 * One call record with the other user's card. The record lists read the name and time under two
 * names each, so both are carried.
 */
public class CallInfo {
    public String userId;
    public String imAccount;
    public String nickname;
    public String name;
    public String avatarUrl;
    public String gender;
    public boolean online;
    public long time;
    public long timestamp;
}
