/*
 * Gson holder for a group whose members parse as a list of LevelItem objects. memberCount and
 * maxMembers are separate ints read from JSON; nothing here keeps them in step with the size of
 * members.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Group {
    @SerializedName("lzejvteul") public int groupId;
    @SerializedName("lmewvbellyPsrmotpfoerttviioxn") public int position;
    @SerializedName("lcevvqeklkSgmdaslolkIscsopn") public String name;
    @SerializedName("lqefveeslwBmilgwIccmohn") public String color;
    @SerializedName("bhaqcskqgfrwozucnyd") public String icon;
    @SerializedName("cnoinwsmugmteed") public int memberCount;
    @SerializedName("nueixitfLoejvqeqlnGvaqp") public int maxMembers;
    @SerializedName("lnehvqexlpCpoynkfiiwg") public List<LevelItem> members;
}
