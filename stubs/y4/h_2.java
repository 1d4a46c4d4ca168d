package y4;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import r4.e_2;

/**
 * Stand-in for Glide's BitmapTransformation under the obfuscated name h_2: Glide's
 * transform(pool, bitmap, width, height) is handed on to the obfuscated a(...) that subclasses
 * implement, with the pool seen as r4.e_2.
 */
public abstract class h_2 extends BitmapTransformation {

    public abstract Bitmap a(@NonNull e_2 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight);

    @Override
    protected final Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return a(pool instanceof e_2 ? (e_2) pool : new e_2(pool), toTransform, outWidth, outHeight);
    }
}
