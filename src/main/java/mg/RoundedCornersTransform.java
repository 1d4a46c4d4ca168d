/*
 * Provides a Glide BitmapTransformation that center-crops to the requested size and then paints
 * the result through a BitmapShader into a rounded rectangle. The constructor scales the dp radius
 * to px and stores it both in the instance and in the static cornerRadius, which the public static
 * toRoundedBitmap reads.
 */
package mg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Rounds the corners of a bitmap that has first been passed through TransformationUtils.centerCrop with the requested
 * output size. Each instance draws with the radius given to its own constructor.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    // Shared by all instances; every constructor call overwrites it.
    public static float cornerRadius;

    /**
     * The px radius used by transform. It is fixed at construction, so instances built later do
     * not change it.
     */
    private final float radiusPx;

    public RoundedCornersTransform() {
        this(4);
    }

    /**
     * For example, radius 4 on a density 2.5 screen gives 10 px.
     */
    public RoundedCornersTransform(int radius) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        cornerRadius = density * radius;
        radiusPx = cornerRadius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return toRoundedBitmap(pool, source, radiusPx);
    }

    /**
     * Uses the px radius of the instance constructed most recently, or 0 if none has been built.
     */
    public static Bitmap toRoundedBitmap(BitmapPool pool, Bitmap source) {
        return toRoundedBitmap(pool, source, cornerRadius);
    }

    private static Bitmap toRoundedBitmap(BitmapPool pool, Bitmap source, float radius) {
        if (source == null) {
            return null;
        }
        // Takes a bitmap of the same size from the pool when it can. ARGB_8888 has an alpha
        // channel, so the cut corners can stay transparent.
        Bitmap target = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (null == target) {
            target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return target;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
