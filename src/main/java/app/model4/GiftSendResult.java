package app.model4;

/**
 * The record of a sent gift: the order, the gift (icon, name, price, count and its animation in
 * extra) and both IM accounts.
 */
public class GiftSendResult {
    public long orderId;
    public long giftId;
    public String fromAccount;
    public String giftIcon;
    public String toAccount;
    public String giftName;
    public int price;
    public int count;
    public String extra;
}
