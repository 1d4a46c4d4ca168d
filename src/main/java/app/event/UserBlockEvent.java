package app.event;

/**
 * Posted after a user was blocked (type 2) or blocked from the profile screen (type 1). The chat
 * screen compares userId with its partner; the contact lists read the same id as account.
 */
public class UserBlockEvent {
    public String userId;
    public String account;
    public int type;

    public UserBlockEvent(String userId, int type) {
        this.userId = userId;
        this.account = userId;
        this.type = type;
    }
}
