package image;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for Glide's RequestOptions under the invented name image.RequestOptions2: a real
 * RequestOptions (so app.ui2.RequestHelper can round it) whose error keeps this type.
 */
public class RequestOptions2 extends RequestOptions {

    @NonNull
    @Override
    public RequestOptions2 error(@DrawableRes int resourceId) {
        return (RequestOptions2) super.error(resourceId);
    }
}
