/*
 * Identity Glide transformation that returns the input resource untouched. It adds nothing to the
 * disk cache key, so transformed and untransformed loads share keys.
 */
package app.transform;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

public final class UnitTransformation<T> implements Transformation<T> {
    public static final Transformation<?> UNIT_TRANSFORMATION = new UnitTransformation<>();
    @NonNull
    public static <T> UnitTransformation<T> get() {
        // One shared instance serves every T because the class has no state and never inspects the
        // resource type.
        return (UnitTransformation<T>) UNIT_TRANSFORMATION;
    }
    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
