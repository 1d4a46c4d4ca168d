package y4;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.security.MessageDigest;

/**
 * Stand-in for Glide's RoundedCorners (a final class) under the obfuscated name k0: every member
 * is handed on to a RoundedCorners of the same radius.
 */
public final class k0 implements Transformation<Bitmap> {
    private final RoundedCorners corners;

    public k0(int roundingRadius) {
        corners = new RoundedCorners(roundingRadius);
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        return corners.transform(context, resource, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        corners.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof k0 && corners.equals(((k0) o).corners);
    }

    @Override
    public int hashCode() {
        return corners.hashCode();
    }
}
