package app.call.signal;

/**
 * Supplies a title and subtitle for display.
 */
public interface LabelledItem {
    String getTitle();

    String getSubtitle();

    /** The activities that show an incoming audio call and an incoming video call (class names). */
    String getAudioActivityName();

    String getVideoActivityName();
}
