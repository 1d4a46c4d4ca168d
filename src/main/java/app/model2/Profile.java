/*
 * Gson holder for a profile record that nests no other objects; createdAt and updatedAt are raw
 * long values, and every primitive reads as 0 or false when absent. level is an int, but its key
 * is the one Account.cookie and Credentials.grantType read as strings, so a non-numeric string
 * under that key fails here with a JsonSyntaxException instead of converting.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Profile {
    @SerializedName("voizphIunjtjexcfexplt") public boolean active;
    @SerializedName("tsygpfe") public int level;
    @SerializedName("ipmzgmUlrrl") public String name;
    @SerializedName("mratttczhxianwgpSmtdraiqnzgtIbd") public String nickname;
    @SerializedName("vxitdcetokUlrql") public String email;
    @SerializedName("crorvbefrlUdrjl") public String phone;
    @SerializedName("maaftvcghxianfgwAicjcxikd") public String address;
    @SerializedName("mmaztjcihkimnjgyUmsmeereIqd") public long createdAt;
    @SerializedName("njilcxkpnvasmxe") public String avatarUrl;
    @SerializedName("iscioxn") public String region;
    @SerializedName("mjimdaddlvetIccsofn") public String department;
    @SerializedName("sgmqamlslpIecwonn") public String title;
    @SerializedName("aqgpe") public int score;
    @SerializedName("skihgwn") public String code;
    @SerializedName("ggelnmddedr") public String note;
    @SerializedName("ciowuunnthrey") public String tag;
    @SerializedName("hoeqizgfhqt") public int rank;
    @SerializedName("wweqirgshft") public int age;
    @SerializedName("mxaltvcuhdienegbIhd") public long updatedAt;
    @SerializedName("vbirddedoxHtemifgihht") public int width;
    @SerializedName("vgiadjepouWoivddthh") public int height;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml") public String bio;
}
