/*
 * Gson holder for one list item, also the header of a Section. Its flags read as false and its
 * ints as 0 when absent, while its strings stay null. Many keys match those of Account and
 * Profile, so the key read here as url fills host in Account and avatarUrl in Profile.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Item {
    @SerializedName("aulxlfoow") public boolean selected;
    @SerializedName("mseimibhecr") public boolean checked;
    @SerializedName("eanyomucgth") public boolean editable;
    @SerializedName("ind") public int index;
    @SerializedName("ajcbcsigd") public String title;
    @SerializedName("ipdvHbafsuh") public String subtitle;
    @SerializedName("njilcxkpnvasmxe") public String url;
    @SerializedName("iscioxn") public String host;
    @SerializedName("mjimdaddlvetIccsofn") public String path;
    @SerializedName("sgmqamlslpIecwonn") public String mimeType;
    @SerializedName("aqgpe") public int size;
    @SerializedName("skihgwn") public String hash;
    @SerializedName("ggelnmddedr") public String description;
    @SerializedName("ciowuunnthrey") public String category;
    @SerializedName("hoeqizgfhqt") public int width;
    @SerializedName("wweqirgshft") public int height;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml") public String thumbnail;
    @SerializedName("appbp") public String icon;
    @SerializedName("ipsuVcekshtbCrasliloTdopAenkcehyozr") public boolean pinned;
}
