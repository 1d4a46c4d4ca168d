/*
 * Gson body that selects a relation list by type and carries offset and total counts.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class RelationInfo {

    /**
     * These are values for the type field. For example, new RelationInfo(0, 20, TYPE_FANS)
     * serializes offset 0, total 20 and type "fans".
     */
    public final static String TYPE_FRIENDS = "friends";
    public final static String TYPE_FOLLOWERS = "followers";
    public final static String TYPE_FANS = "fans";

    @SerializedName("pcaygfegSviwzme")
    public int total;
    @SerializedName("pialgheaNkuqm")
    public int offset;
    @SerializedName("tsygpfe")
    public String type;

    public RelationInfo(int offset, int total, String type) {
        this.total = total;
        this.offset = offset;
        this.type = type;
    }
}
