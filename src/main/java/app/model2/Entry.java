package app.model2;

/**
 * One element of the lists that Thread, Conversation and Message2 carry under their entry key; no
 * screen reads its fields, so none are mapped and Gson skips them.
 */
public class Entry {
}
