package app.call.signal;

/**
 * Supplies a title and subtitle for display.
 */
public interface LabelledItem {
    String getTitle();

    String getSubtitle();
}
