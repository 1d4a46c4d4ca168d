package app.dto;

/**
 * Body of the free message count query: the user id of the chat partner the next message goes to.
 */
public class ChatHistoryRequest {
    public int userId;

    public ChatHistoryRequest(int userId) {
        this.userId = userId;
    }
}
