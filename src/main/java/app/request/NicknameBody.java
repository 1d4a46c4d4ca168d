/*
 * Gson body wrapping one nickname string passed to the constructor.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class NicknameBody {
    @SerializedName("amnicrhzonrcIamtIyd")
    public String nickname;

    public NicknameBody(String nickname) {
        this.nickname = nickname;
    }
}
