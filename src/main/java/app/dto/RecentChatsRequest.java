package app.dto;

/**
 * Body of the recent chats query.
 */
public class RecentChatsRequest {
}
