/*
 * Gson model with a label, a value and an integer count, each read from its own JSON key.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public class ChatHistory {

    @SerializedName("irsvSveznfd")
    public String label;

    @SerializedName("irsvRkekcohrazrrgpezd")
    public String value;

    @SerializedName("tdaslbkpNjudmibgelr")
    public int count;
}
