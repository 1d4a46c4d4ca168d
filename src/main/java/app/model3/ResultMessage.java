package app.model3;

/**
 * Posted after a user was blocked: text is the blocked user's id. Code 2 marks an event the
 * video list has already handled itself.
 */
public class ResultMessage {
    public String text;
    public int code;

    public ResultMessage(String text) {
        this.text = text;
    }

    public ResultMessage(String text, int code) {
        this.text = text;
        this.code = code;
    }
}
