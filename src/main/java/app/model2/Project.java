/*
 * Gson holder for a project, held by Workspace.profile. Its id, rank and three flags are boxed and
 * stay null when absent, while locked, width, height and createdAt are primitives that default to
 * false or 0. Most keys match Account's, including the ones for width and height.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Project {
    @SerializedName("uasgehrfImd") public Long projectId;
    @SerializedName("umsuekrySqturxidnigiIfd") public String title;
    @SerializedName("iymtImd") public String key;
    @SerializedName("njilcxkpnvasmxe") public String owner;
    @SerializedName("iscioxn") public String url;
    @SerializedName("mjimdaddlvetIccsofn") public String repo;
    @SerializedName("sgmqamlslpIecwonn") public String branch;
    @SerializedName("aqgpe") public Integer rank;
    @SerializedName("skihgwn") public String status;
    @SerializedName("ggelnmddedr") public String kind;
    @SerializedName("ciowuunnthrey") public String category;
    @SerializedName("tsygpfe") public String tag;
    @SerializedName("hdi") public Boolean archived;
    @SerializedName("oxnzlpinnte") public Boolean hidden;
    @SerializedName("bcunsiy") public Boolean starred;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml") public String description;
    @SerializedName("fwoplulbopwwejd") public boolean locked;
    @SerializedName("hoeqizgfhqt") public int width;
    @SerializedName("wweqirgshft") public int height;
    @SerializedName("owfyfuLmilnbeiTjihmpe") public long createdAt;
}
