package app.event;

/**
 * Posted when a system message reports a change of the user's VIP state.
 */
public class VipChangedEvent {
}
