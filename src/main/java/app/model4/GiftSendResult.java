package app.model4;

/**
 * The record of a sent gift. The chat screen and the gift dialog read it under different names,
 * so both sets are carried.
 */
public class GiftSendResult {
    public long recordId;
    public long giftId;
    public int quantity;
    public String description;
    public int diamonds;
    public String name;
    public String iconUrl;
    public int amount;
    public int status;

    public long orderId;
    public String fromAccount;
    public String giftIcon;
    public String toAccount;
    public String giftName;
    public int price;
    public int count;
    public String extra;
}
