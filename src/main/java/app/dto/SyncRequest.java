package app.dto;

/**
 * Asks for the quick replies (tags) of the given type.
 */
public class SyncRequest {
    public int type;

    public SyncRequest(int type) {
        this.type = type;
    }
}
