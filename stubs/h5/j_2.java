package h5;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for Glide's RequestOptions under the obfuscated name j_2. Each member hands on to the
 * real RequestOptions: x0 placeholder, y error, s diskCacheStrategy, P0/M0 transform, N0
 * transform (required) or optionalTransform, w0 override, h centerCrop, l lock, H0
 * onlyRetrieveFromCache, m0 skipMemoryCache, c apply, W0 centerCropTransform.
 */
public class j_2 extends RequestOptions {

    @NonNull
    public static j_2 W0() {
        return new j_2().h();
    }

    @NonNull
    public j_2 x0(@DrawableRes int resId) {
        return (j_2) placeholder(resId);
    }

    @NonNull
    public j_2 y(@DrawableRes int resId) {
        return (j_2) error(resId);
    }

    @NonNull
    public j_2 s(@NonNull DiskCacheStrategy strategy) {
        return (j_2) diskCacheStrategy(strategy);
    }

    @NonNull
    @SafeVarargs
    public final j_2 P0(@NonNull Transformation<Bitmap>... transformations) {
        return (j_2) transform(transformations);
    }

    @NonNull
    public j_2 M0(@NonNull Transformation<Bitmap> transformation) {
        return (j_2) transform(transformation);
    }

    @NonNull
    public j_2 N0(@NonNull Transformation<Bitmap> transformation, boolean required) {
        return (j_2) (required ? transform(transformation) : optionalTransform(transformation));
    }

    @NonNull
    public j_2 w0(int width, int height) {
        return (j_2) override(width, height);
    }

    @NonNull
    public j_2 h() {
        return (j_2) centerCrop();
    }

    @NonNull
    public j_2 l() {
        return (j_2) lock();
    }

    @NonNull
    public j_2 H0(boolean onlyFromCache) {
        return (j_2) onlyRetrieveFromCache(onlyFromCache);
    }

    @NonNull
    public j_2 m0(boolean skip) {
        return (j_2) skipMemoryCache(skip);
    }

    @NonNull
    public j_2 c(@NonNull BaseRequestOptions<?> options) {
        return (j_2) apply(options);
    }
}
