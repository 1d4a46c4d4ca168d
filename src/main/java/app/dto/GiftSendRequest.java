package app.dto;

/**
 * Sends one gift: the chat screen names the receiver by user id, the gift dialog by nickname.
 */
public class GiftSendRequest {
    public long userId;
    public String nickname;
    public long giftId;

    public GiftSendRequest(long userId, long giftId) {
        this.userId = userId;
        this.giftId = giftId;
    }

    public GiftSendRequest(String nickname, long giftId) {
        this.nickname = nickname;
        this.giftId = giftId;
    }
}
