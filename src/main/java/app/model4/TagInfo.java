package app.model4;

import com.google.gson.annotations.SerializedName;

public class TagInfo {

    /**
     * Field names differ from the JSON keys given in the annotations.
     */
    @SerializedName("tsygpfe")
    public String name;

    @SerializedName("uknfilt")
    public String avatar;

    @SerializedName("cvouskt")
    public int age;

    /**
     * The kind of chat the tag prices (e.g. "videoChat") and its price per minute, as the call
     * screen reads them.
     */
    public String type;

    public int price;
}
