package app.dto;

/**
 * One error or info log entry: where it happened, what was being done, a numeric code and the
 * detail.
 */
public class ErrorLogEntry {
    public String source;
    public String action;
    public int code;
    public String message;
}
