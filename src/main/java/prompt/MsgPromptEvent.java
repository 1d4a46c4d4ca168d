package prompt;

/**
 * A hint to show under the message with the given uuid.
 */
public class MsgPromptEvent {
    public String uuid;
    public String hint;
}
