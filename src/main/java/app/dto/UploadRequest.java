package app.dto;

/**
 * Unlocks a private photo sent in the chat: the photo, the partner's IM account and the message.
 */
public class UploadRequest {
    public long photoId;
    public String imAccount;
    public String uuid;

    public UploadRequest(long photoId, String imAccount, String uuid) {
        this.photoId = photoId;
        this.imAccount = imAccount;
        this.uuid = uuid;
    }
}
