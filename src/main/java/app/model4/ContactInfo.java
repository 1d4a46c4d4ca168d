/*
 * Gson model for a contact: name, numeric id, icon string and integer price, each under its own
 * JSON key.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public class ContactInfo {
    @SerializedName("nqakmye")
    public String name;

    @SerializedName("ind")
    public long id;

    @SerializedName("iwmdaygye")
    public String icon;

    @SerializedName("prrviicie")
    public int price;
}
