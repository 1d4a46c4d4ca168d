package app.group;

/**
 * The answer to a call check: whether the call may start, whether the server already handled the
 * refusal, whether the balance is too low, and the channel sign and uid to join with.
 */
public class GroupInfo {
    public boolean canCall;
    public boolean handled;
    public boolean lackBalance;
    public String sign;
    public long uid;
}
