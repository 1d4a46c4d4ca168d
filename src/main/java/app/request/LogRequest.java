package app.request;

/**
 * Binds a phone number: the number, the verification token and the action it is done for.
 */
public class LogRequest {
    public String phone;
    public String token;
    public String action;

    public LogRequest(String phone, String token, String action) {
        this.phone = phone;
        this.token = token;
        this.action = action;
    }
}
