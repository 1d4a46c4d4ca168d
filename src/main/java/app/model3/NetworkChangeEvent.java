package app.model3;

/**
 * Posted when the network connection changed.
 */
public class NetworkChangeEvent {
}
