package emoji;

/**
 * Hears a tap in the emoji panel: the emoji's text, or "/delete" for the delete key.
 */
public interface OnEmojiListener {
    void onEmoji(String text);
}
