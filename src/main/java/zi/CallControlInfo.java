package zi;

/**
 * Custom info of a signalling CONTROL event between the two sides of a call, read as JSON.
 */
public class CallControlInfo {
    public int status;
}
