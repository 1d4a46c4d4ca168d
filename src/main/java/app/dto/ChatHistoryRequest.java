package app.dto;

/**
 * Body of the free message count query.
 */
public class ChatHistoryRequest {
}
