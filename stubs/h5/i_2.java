package h5;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Stand-in for the static factory of Glide's RequestOptions under the obfuscated name i_2:
 * a(resId) is RequestOptions.errorOf(resId).
 */
public final class i_2 {

    private i_2() {
    }

    @NonNull
    public static j_2 a(@DrawableRes int errorResId) {
        return new j_2().y(errorResId);
    }
}
