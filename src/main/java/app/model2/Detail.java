/*
 * Gson holder for one Detail, the element type of Category.entries. Its fields are strings except
 * width and rating, primitive ints that read as 0 when missing, and views, a boxed Integer that
 * stays null, so a missing views count can be told apart from zero.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Detail {
    @SerializedName("ind") public String detailId;
    @SerializedName("nqakmye") public String title;
    @SerializedName("mgoenqtahwPxrmiacse") public String description;
    @SerializedName("gvoqoldlsaItcyoxn") public String url;
    @SerializedName("dxezsvc") public String path;
    @SerializedName("nuunmbbxetr") public String host;
    @SerializedName("ccumrbraeonuczyeTwylpqe") public String mimeType;
    @SerializedName("cwotuxnvtlruymTzyhpfe") public String encoding;
    @SerializedName("ghoroxdtsnTxyypce") public int width;
    @SerializedName("prrviicie") public String source;
    @SerializedName("rfeybgartee") public String license;
    @SerializedName("sbhfoywiFxliaqg") public int rating;
    @SerializedName("sqhhokwlPorlincge") public Integer views;
    @SerializedName("dboslqlkakr") public String owner;
}
