/*
 * Gson body carrying a single integer age under its annotated key.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class AgeBody {
    @SerializedName("peazcrkmektvIhndtaevrhvcarl")
    public int age;

    public AgeBody(int age) {
        this.age = age;
    }
}
