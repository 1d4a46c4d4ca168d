package event;

/**
 * Ends the running call, whatever its channel.
 */
public class HangUpEvent {
}
