package image;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Stand-in for the static factories of Glide's RequestOptions under the invented name
 * image.ImageLoader: placeholder(resId) is RequestOptions.placeholderOf(resId).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    @NonNull
    public static RequestOptions2 placeholder(@DrawableRes int resId) {
        return (RequestOptions2) new RequestOptions2().placeholder(resId);
    }
}
