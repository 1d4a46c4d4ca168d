/*
 * Gson fills a user's profile from JSON, taking each key from the annotation rather than the field
 * name, so renaming a field keeps the wire format while changing an annotation value breaks it.
 * Nested values arrive the same way: tags as a list of TagInfo and levelInfo as a LevelInfo with
 * its own annotated keys. Keys missing from the JSON leave Java defaults of null, 0 or false.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import app.model4.TagInfo;

import java.util.List;

public class UserProfile {
    @SerializedName("uasgehrfImd")
    public long userId;

    @SerializedName("umsuekrySqturxidnigiIfd")
    public String nickname;

    @SerializedName("iymtImd")
    public String imAccount;

    @SerializedName("njilcxkpnvasmxe")
    public String city;

    @SerializedName("iscioxn")
    public String country;

    @SerializedName("mjimdaddlvetIccsofn")
    public String signature;

    @SerializedName("sgmqamlslpIecwonn")
    public String avatarUrl;

    @SerializedName("aqgpe")
    public int age;

    @SerializedName("skihgwn")
    public String occupation;

    @SerializedName("ggelnmddedr")
    public String gender;

    @SerializedName("ciowuunnthrey")
    public String education;

    @SerializedName("tsygpfe")
    public String income;

    @SerializedName("hdi")
    public boolean isOnline;

    @SerializedName("oxnzlpinnte")
    public boolean isBusy;

    @SerializedName("bcunsiy")
    public boolean isVip;

    @SerializedName("nzavttinoinqamlmFjloavgtUorml")
    public String bio;

    @SerializedName("pwrnimcsecIetwenmys")
    public List<TagInfo> tags;

    @SerializedName("lqemvpeolgDjaztoa")
    public LevelInfo levelInfo;
}
