package app.model2;

/**
 * One recipient of a message.
 */
public class Entry {
}
