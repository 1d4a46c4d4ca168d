package y4;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Stand-in for Glide's TransformationUtils under the obfuscated name m0_2: b is centerCrop.
 */
public final class m0_2 {

    private m0_2() {
    }

    public static Bitmap b(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int width, int height) {
        return TransformationUtils.centerCrop(pool, inBitmap, width, height);
    }
}
