package r4;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Stand-in for Glide's BitmapPool under the obfuscated name e_2: a BitmapPool that hands every
 * member on to Glide's pool; f(width, height, config) is get(width, height, config).
 */
public class e_2 implements BitmapPool {
    private final BitmapPool pool;

    public e_2(@NonNull BitmapPool pool) {
        this.pool = pool;
    }

    @NonNull
    public Bitmap f(int width, int height, @NonNull Bitmap.Config config) {
        return pool.get(width, height, config);
    }

    @Override
    public long getMaxSize() {
        return pool.getMaxSize();
    }

    @Override
    public void setSizeMultiplier(float sizeMultiplier) {
        pool.setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public void put(Bitmap bitmap) {
        pool.put(bitmap);
    }

    @NonNull
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return pool.get(width, height, config);
    }

    @NonNull
    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return pool.getDirty(width, height, config);
    }

    @Override
    public void clearMemory() {
        pool.clearMemory();
    }

    @Override
    public void trimMemory(int level) {
        pool.trimMemory(level);
    }
}
