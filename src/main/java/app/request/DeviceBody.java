/*
 * Gson body describing a device: the caller supplies the model, and the constructor reads the
 * advertising id from AdvertisingIdUtils, so each instance holds the id returned at that moment.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

import app.common.AdvertisingIdUtils;

public class DeviceBody {
    @SerializedName("ihdbTkobkrefn")
    public String model;
    @SerializedName("alazild")
    public String advertisingId;

    public DeviceBody(String model) {
        this.model = model;
        this.advertisingId = AdvertisingIdUtils.getAdvertisingId();
    }

}
