package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** This class holds information related to the gift. */
public class GiftInfo implements Serializable {

    // The id of the gift
    @SerializedName("giftId")
    public long giftId;

    // The gift icon URL
    @SerializedName("iconUrl")
    public String iconUrl;

    // The number of diamonds for the gift
    @SerializedName("diamondNumber")
    public int diamondNumber;

    // The integral for the gift
    @SerializedName("integral")
    public long integral;

    /**
     * The name and description come in anchor and user variants, each with its own key.
     */
    @SerializedName("anchorGiftName")
    public String anchorGiftName;

    @SerializedName("anchorGiftDesc")
    public String anchorGiftDesc;

    @SerializedName("userGiftName")
    public String userGiftName;

    @SerializedName("userGiftDesc")
    public String userGiftDesc;
}
