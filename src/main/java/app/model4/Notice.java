/*
 * Gson model holding one string field, street, from a single JSON key.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public class Notice {
    @SerializedName("nyimmuAguztchbTroxkresn")
    public String street;
}
