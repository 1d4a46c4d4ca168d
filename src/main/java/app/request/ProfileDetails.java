/*
 * Gson-mapped profile with a name string and integer gender, age, height and weight, each under
 * its annotated key.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class ProfileDetails {
    @SerializedName("ciowuunnthrey")
    public String name;
    @SerializedName("aoggenBsedggicn")
    public int gender;
    @SerializedName("abgleaEfnyd")
    public int age;
    @SerializedName("ggelnmddedr")
    public int height;
    @SerializedName("sdivzge")
    public int weight;
}
