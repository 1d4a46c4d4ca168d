package imageoptions;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Stand-in for the static factories of Glide's RequestOptions under the invented name
 * imageoptions.ImageLoader: load(resId) is RequestOptions.errorOf(resId).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    @NonNull
    public static RequestOptions2 load(@DrawableRes int errorResId) {
        return new RequestOptions2().error(errorResId);
    }
}
