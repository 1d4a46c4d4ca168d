package app.dto;

/**
 * Body of the chat settings update.
 */
public class DeleteMessageRequest {
}
