/*
 * Gson data holder for an account record; each public field maps to the JSON key in its
 * @SerializedName, and the class has no logic. It nests an Owner, and its primitive fields read as
 * 0 or false when their key is absent.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Account {
    @SerializedName("uasgehrfImd") public int accountId;
    @SerializedName("umsuekrySqturxidnigiIfd") public String username;
    @SerializedName("iymtImd") public String token;
    @SerializedName("njilcxkpnvasmxe") public String host;
    @SerializedName("arciceocuenst") public String path;
    @SerializedName("paw") public String scheme;
    @SerializedName("iscioxn") public String origin;
    @SerializedName("mjimdaddlvetIccsofn") public String referrer;
    @SerializedName("sgmqamlslpIecwonn") public String userAgent;
    @SerializedName("ggelnmddedr") public String language;
    @SerializedName("skihgwn") public String timezone;
    @SerializedName("aqgpe") public int level;
    @SerializedName("ciowuunnthrey") public String sessionKey;
    @SerializedName("tsygpfe") public String cookie;
    @SerializedName("epmrahigl") public String secret;
    // transient, so Gson skips it despite sharing the serialized name above
    @SerializedName("tsygpfe") public transient String cachedToken;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml") public String refreshToken;
    @SerializedName("fwoplulbopwwejd") public boolean verified;
    @SerializedName("lqemvpeolgDjaztoa") public Owner owner;
    @SerializedName("hoeqizgfhqt") public int width;
    @SerializedName("wweqirgshft") public int height;
    @SerializedName("ruejckeknbtnVridsvintdoprsSkiczbe") public int retries;
}
